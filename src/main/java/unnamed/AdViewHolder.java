/*
 * Finds the ad_view FrameLayout in its item view and places at most one AdView in it. attachAdView
 * adds the view only while the container has no children, so rebinding a recycled holder keeps the
 * first ad it received.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

public final class AdViewHolder extends BaseViewHolder {
    private ViewGroup adContainer;

    public final void attachAdView(AdView adView) {
        Intrinsics.checkParameterIsNotNull(adView, "adView");
        ViewGroup container = this.adContainer;
        // A layout without an ad_view child leaves adContainer null, and attaching then throws.
        if (container == null) {
            Intrinsics.throwNpe();
        }

        if (container.getChildCount() == 0) {
            container = this.adContainer;
            if (container == null) {
                Intrinsics.throwNpe();
            }

            container.addView(adView);
        }

    }

    public final ViewGroup getAdContainer() {
        return this.adContainer;
    }

    public AdViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        this.adContainer = (FrameLayout)itemView.findViewById(R.id.ad_view);
    }
}
