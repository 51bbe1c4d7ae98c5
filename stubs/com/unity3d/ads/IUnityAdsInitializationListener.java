/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): no network, no real ads.
 */
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
