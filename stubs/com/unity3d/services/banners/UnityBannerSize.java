// Stand-in for Unity Ads' banner size (see com.unity3d.ads.UnityAds).
package com.unity3d.services.banners;

public class UnityBannerSize {
    /**
     * Width and height are dropped here, unlike Unity Ads.
     */
    public UnityBannerSize(int width, int height) {
    }
}
