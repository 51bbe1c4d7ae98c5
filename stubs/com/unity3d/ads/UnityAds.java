/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): no network, no real ads.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Initialisation always completes, every placement loads, and a shown ad starts and completes at
 * once. Callbacks arrive on the main thread, as the SDK's do.
 */
public class UnityAds {

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    /**
     * gameId and testMode are ignored and initialisation always succeeds, unlike the SDK, which
     * contacts its servers and can fail.
     */
    public static void initialize(Context context, String gameId, boolean testMode, final IUnityAdsInitializationListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null)
                    listener.onInitializationComplete();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (initialized)
                    listener.onUnityAdsAdLoaded(placementId);
                else
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
            }
        });
    }

    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options, final IUnityAdsShowListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (!initialized) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "not initialized");
                    return;
                }
                // Nothing is displayed; start and COMPLETED fire together, where the SDK plays an
                // ad first.
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
