// Stand-in for Unity Ads' banner view (see com.unity3d.ads.UnityAds): a load is only logged.
package com.unity3d.services.banners;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class BannerView extends View {
    private final String placementId;

    /**
     * The size is ignored here, unlike Unity Ads.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void load() {
        Log.i("BannerView", "banner loaded: " + placementId);
    }
}
