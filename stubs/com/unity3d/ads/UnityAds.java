// Stand-in for the Unity Ads SDK, which no registry here serves: no ads are fetched or shown.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public final class UnityAds {

    public enum UnityAdsShowError { NOT_READY }

    /**
     * Empty here, unlike the SDK, whose completion states include SKIPPED and COMPLETED.
     */
    public enum UnityAdsShowCompletionState {}

    public enum FinishState {}

    public enum UnityAdsError {}

    public enum UnityAdsInitializationError {}

    /** Placement events never come from the stand-in, so the listener is not kept. */
    public static void addListener(IUnityAdsListener listener) {
    }

    /** Initialization completes at once. */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        listener.onInitializationComplete();
    }

    /** No ad can be shown: the failure is reported at once, so callers move on. */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad to show: stand-in SDK");
    }
}
