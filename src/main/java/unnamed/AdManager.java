/*
 * Shares one banner-ad helper and one ad request across the app. The static block builds the
 * single AdManager and a single AdRequest, and loadAd and createAdView reuse that request for
 * every view. initAds starts the Mobile Ads SDK with the app id string, and the other two methods
 * build and load banners.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public final class AdManager {
    private static final AdRequest adRequest;
    public static final AdManager instance;

    public final void loadAd(AdView adView) {
        Intrinsics.checkParameterIsNotNull(adView, "adView");
        adView.loadAd(adRequest);
    }

    public final AdView createAdView(Context context, String adUnitId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(adUnitId, "adUnitId");
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // Loading starts before the view is returned, so callers get a banner that is already
        // fetching its ad.
        this.loadAd(adView);
        return adView;
    }

    public final void initAds(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
    }

    private AdManager() {

    }

    static {
        AdManager manager = new AdManager();
        instance = manager;
        AdRequest request = (new AdRequest.Builder()).build();
        Intrinsics.checkExpressionValueIsNotNull(request, "AdRequest.Builder().build()");
        adRequest = request;
    }
}
