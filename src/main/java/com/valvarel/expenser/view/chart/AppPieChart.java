/*
 * Sets up a pie chart view that shows percentage values, a centre hole and styled centre text.
 * Rotation is turned off in the constructor, and the overridden init() hides the description and
 * legend and starts an animation.
 */
package com.valvarel.expenser.view.chart;

import com.valvarel.expenser.R;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;
import android.support.v4.content.ContextCompat;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public final class AppPieChart extends PieChart {

    public AppPieChart(Context context, AttributeSet attrs) {
        super(checkParameter(context, "context"), checkParameter(attrs, "attrs"));
        setRotationEnabled(false);
    }

    // Runs the non-null parameter check before the value reaches the super constructor
    private static <T> T checkParameter(T value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
        return value;
    }

    @Override
    public void init() {
        super.init();

        setUsePercentValues(true);

        Description description = getDescription();
        Intrinsics.checkExpressionValueIsNotNull(description, "description");
        description.setEnabled(false);

        // The four offsets are 5, 10, 5, 5; the second is twice the others.
        setExtraOffsets(5.0F, 10.0F, 5.0F, 5.0F);
        // Both durations are 500 and both use the easing Linear.
        animateXY(500, 500, Easing.Linear, Easing.Linear);
        setCenterTextSize(18.0f);
        setCenterTextColor(ContextCompat.getColor(getContext(), R.color.dark_grey));
        setCenterTextTypeface(Typeface.SANS_SERIF);
        setDrawHoleEnabled(true);
        // The hole radius of 60 leaves room for the centre text set just above.
        setHoleRadius(60.0f);

        Legend legend = getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "legend");
        legend.setEnabled(false);
    }
}
