/*
 * Shows a title and a formatted amount in an inflated layout, setting both from XML attributes at
 * inflation and through setters afterwards. Each setter finds its TextView once through
 * getCachedView and reuses it after that. An amount can be passed as ready text, or as a
 * BigDecimal that AppUtils formats before it reaches the same text setter.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;

import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import com.valvarel.expenser.R;
import kotlin.text.StringsKt;

public final class HomeAmountView extends FrameLayout {
    private HashMap viewCache;

    /**
     * Without attrs both texts keep what the layout defines; with attrs, a missing attribute gives
     * null from getString, which is passed on to the setter.
     */
    private final void init(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_home_amount, this);
        if(attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.HomeAmountView);
            this.setTitle(array.getString(R.styleable.HomeAmountView_title));
            this.setAmount(array.getString(R.styleable.HomeAmountView_amount));
            // The TypedArray is recycled only after both values have been handed to the views.
            array.recycle();
        }

    }

    /**
     * Finds each id once with findViewById; a null result is stored but reads as a miss, so it is
     * searched again next time.
     */
    public View getCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public final void setAmount(String amount) {
        TextView amountView = (TextView) this.getCachedView(R.id.txt_amount);
        if(amountView == null) {
            Intrinsics.throwNpe();
        }

        amountView.setText((CharSequence) amount);
    }

    public final void setAmount(BigDecimal amount) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        // Delegates to the String overload, so both overloads end in the same TextView.
        this.setAmount(AppUtils.formatMoneyWithCents(amount, false));
    }

    /**
     * Takes a size string such as "18sp" or "20dp"; null is ignored and the current size stays.
     */
    public final void setAmountTextSize(String textSize) {
        if(textSize != null) {
            // unit 1 (dp) when the value contains "dp", otherwise 2 (sp); the two-letter suffix is cut off
            byte unitType;
            if(StringsKt.contains((CharSequence) textSize, (CharSequence) "dp", false)) {
                unitType = TypedValue.COMPLEX_UNIT_DIP;
            } else {
                unitType = TypedValue.COMPLEX_UNIT_SP;
            }

            byte unit = unitType;
            // For "20dp" this leaves "20", parsed as 20.0 dip. The last two characters are dropped
            // whatever they are, so "18px" becomes 18 sp, and a string shorter than two characters
            // or with no number throws from substring or parseFloat.
            String number = textSize.substring(0, textSize.length() - 2);
            Intrinsics.checkExpressionValueIsNotNull((Object) number, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            float size = Float.parseFloat(number);
            TextView amountView = (TextView) this.getCachedView(R.id.txt_amount);
            if(amountView == null) {
                Intrinsics.throwNpe();
            }

            amountView.setTextSize(unit, size);
        }

    }

    public final void setTitle(String title) {
        TextView titleView = (TextView) this.getCachedView(R.id.txt_title);
        if(titleView == null) {
            Intrinsics.throwNpe();
        }

        titleView.setText((CharSequence) title);
    }

    public HomeAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.init(attrs);
    }
}
