/*
 * Sets up a chart view with fixed styling. The constructor turns off double-tap zoom, and the
 * overridden init() hides the description and legend and sets up the x axis and both y axes. setData
 * stores the data and then restyles every data set, using a MoneyAxisFormatter built with false
 * for the value labels, the same kind the left axis gets. The right axis gets an
 * EmptyAxisFormatter, and animateBars starts the inherited animateY with a fixed length.
 */
package com.valvarel.expenser.view.chart;

import com.valvarel.expenser.R;
import android.content.Context;
import android.util.AttributeSet;

import java.util.Iterator;

import unnamed.EmptyAxisFormatter;
import unnamed.MoneyAxisFormatter;
import kotlin.jvm.internal.Intrinsics;
import android.support.v4.content.ContextCompat;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public final class AppBarChart extends BarChart {

    public AppBarChart(Context context, AttributeSet attrs) {
        super(checkParameter(context, "context"), checkParameter(attrs, "attrs"));
        setDoubleTapToZoomEnabled(false);
    }

    // Runs the non-null parameter check before the value reaches the super constructor
    private static <T> T checkParameter(T value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
        return value;
    }

    /**
     * Styling is applied to what getData() returns after super.setData, so it must run after that
     * call, and every set in the list it gets must be an IBarDataSet or the cast throws.
     */
    @Override
    public void setData(BarData barData) {
        Intrinsics.checkParameterIsNotNull(barData, "data");
        super.setData(barData);

        ChartData chartData = getData();
        Intrinsics.checkExpressionValueIsNotNull(chartData, "getData()");
        Iterator i = ((BarData) chartData).getDataSets().iterator();

        while (i.hasNext()) {
            IBarDataSet set = (IBarDataSet) i.next();

            Intrinsics.checkExpressionValueIsNotNull(set, "set");
            set.setValueFormatter((ValueFormatter) (new MoneyAxisFormatter(false)));
            set.setValueTextColor(ContextCompat.getColor(this.getContext(), R.color.grey_text));
            set.setValueTextSize((float) 12);
        }

    }

    /**
     * Every getXAxis() result is checked non-null before use, except in the direct setDrawGridLines(false) call;
     * the left axis gets money labels and the right axis gets empty labels.
     */
    @Override
    public void init() {
        super.init();

        Description description = this.getDescription();
        Intrinsics.checkExpressionValueIsNotNull(description, "description");
        description.setEnabled(false);
        Legend legend = this.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "legend");
        legend.setEnabled(false);

        XAxis xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setGranularity(1.0F);
        xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setTextSize(12.0F);
        xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setTextColor(ContextCompat.getColor(this.getContext(), R.color.grey_text));
        this.getXAxis().setDrawGridLines(false);
        xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yAxis = this.getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(yAxis, "axisLeft");
        yAxis.setValueFormatter((ValueFormatter) (new MoneyAxisFormatter(false)));

        yAxis = this.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(yAxis, "axisRight");
        yAxis.setValueFormatter((ValueFormatter) (new EmptyAxisFormatter()));
    }

    /**
     * Uses the same EaseInSine easing as the line chart, but with 700 instead of 500.
     */
    public final void animateBars() {
        this.animateY(700, Easing.EaseInSine);
    }
}
