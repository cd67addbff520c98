/*
 * Sets up a pie chart view that shows percentage values, a centre hole and styled centre text.
 * Rotation is turned off in the constructor, and the overridden a() hides the description and
 * legend and starts an animation.
 */
package com.valvarel.expenser.view.chart;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import unnamed.dmw;
import unnamed.fh;
import unnamed.tx;
import unnamed.uf;
import unnamed.uk;
import unnamed.um;

public final class AppPieChart extends uf {

    public AppPieChart(Context context, AttributeSet attrs) {
        super(checkParameter(context, "context"), checkParameter(attrs, "attrs"));
        setRotationEnabled(false);
    }

    // Runs the non-null parameter check before the value reaches the super constructor
    private static <T> T checkParameter(T value, String name) {
        dmw.b(value, name);
        return value;
    }

    @Override
    public void a() {
        super.a();

        setUsePercentValues(true);

        uk description = getDescription();
        dmw.a(description, "description");
        description.b(false);

        // The four offsets are 5, 10, 5, 5; the second is twice the others.
        b(5.0F, 10.0F, 5.0F, 5.0F);
        // Both durations are 500 and both use the easing constant tx.a.
        a(500, 500, tx.a, tx.a);
        setCenterTextSize(18.0f);
        setCenterTextColor(fh.c(getContext(), 2131099773));
        setCenterTextTypeface(Typeface.SANS_SERIF);
        setDrawHoleEnabled(true);
        // The hole radius of 60 leaves room for the centre text set just above.
        setHoleRadius(60.0f);

        um legend = getLegend();
        dmw.a(legend, "legend");
        legend.b(false);
    }
}
