// Stand-in for Unity Ads (not served here); there is no ad server. A load after an initialize with
// a game id makes the placement ready, else it fails; showing starts and finishes at once.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    public enum UnityAdsError { NOT_INITIALIZED }

    public enum FinishState { COMPLETED }

    private static String gameId;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /**
     * Context and testMode are ignored here; real Unity Ads uses both.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void removeListener(IUnityAdsListener listener) {
        if (UnityAds.listener == listener) {
            UnityAds.listener = null;
        }
    }

    public static void load(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (gameId == null || gameId.isEmpty()) {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "no game id");
            } else {
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "ad shown: " + placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
        }
        if (listener != null) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
