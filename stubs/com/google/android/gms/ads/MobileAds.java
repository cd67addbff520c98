// Stand-in for play-services-ads' MobileAds (play-services-ads is not served by any registry); nothing is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "stand-in initialised for " + appId + "; no ads are fetched");
    }
}
