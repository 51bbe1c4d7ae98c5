/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): no network, no real ads.
 */
package com.unity3d.services.banners;

public class BannerErrorInfo {

    public String errorCode;
    public String errorMessage;
}
