// Stand-in for Google Mobile Ads (not served here in a usable version); there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once. The real SDK reports later.
        listener.onInitializationComplete();
    }
}
