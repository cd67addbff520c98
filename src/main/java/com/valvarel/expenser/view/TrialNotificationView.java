/*
 * Shows a trial notice in an AppTipView, choosing its text once at construction from the remaining
 * trial days reported by PremiumBilling. The text is not refreshed afterwards. Callers that need
 * to change it reach the tip view through getAppTipView.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PremiumBilling;
import com.valvarel.expenser.R;

public final class TrialNotificationView extends FrameLayout {
    public TrialNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView(attrs);
    }

    private HashMap _$_findViewCache;

    private final void initView(AttributeSet attrs) {
        inflate(this.getContext(), 2131493050, this);
        int remainingDays = PremiumBilling.INSTANCE.getRemainingTrialDays();
        // A positive count picks a formatted string that takes the count as its argument, so 3
        // fills in 3. Zero or a negative count picks a different string that takes no argument.
        if(remainingDays > 0) {
            AppTipView tipView = (AppTipView)this._$_findCachedViewById(R.id.app_tip_view);
            if(tipView == null) {
                Intrinsics.throwNpe();
            }

            tipView.setText(this.getContext().getString(2131692874, new Object[]{Integer.valueOf(remainingDays)}));
        } else {
            AppTipView tipView = (AppTipView)this._$_findCachedViewById(R.id.app_tip_view);
            if(tipView == null) {
                Intrinsics.throwNpe();
            }

            tipView.setText(this.getContext().getString(2131692873));
        }

    }

    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Throws if the layout has no app_tip_view, rather than returning null.
     */
    public final AppTipView getAppTipView() {
        AppTipView tipView = (AppTipView)this._$_findCachedViewById(R.id.app_tip_view);
        Intrinsics.checkExpressionValueIsNotNull(tipView, "app_tip_view");
        return tipView;
    }
}
