/*
 * Sets up a line chart view with fixed styling. The constructor turns off double-tap zoom. The
 * overridden init() sets the background, the bottom offset and the x axis, and applies one colour to
 * the x axis, the left axis and the legend. setData restyles data sets after storing them but
 * skips any set whose value formatter is already an EmptyAxisFormatter, so callers can mark sets that keep
 * their own labels.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public final class AppLineChart extends LineChart {

    public AppLineChart(Context context, AttributeSet attrs) {
        super(checkParameter(context, "context"), checkParameter(attrs, "attrs"));
        setDoubleTapToZoomEnabled(false);
    }

    // Runs the non-null parameter check before the value reaches the super constructor
    private static <T> T checkParameter(T value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
        return value;
    }

    /**
     * Unlike the bar chart, the legend stays shown and is only coloured, and the left axis keeps
     * its own label formatter.
     */
    @Override
    public void init() {
        super.init();

        Description description = this.getDescription();
        Intrinsics.checkExpressionValueIsNotNull(description, "description");
        description.setEnabled(false);

        XAxis xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setGranularity(1.0F);
        this.getXAxis().setDrawGridLines(false);
        xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Adds 10 units of extra room below the chart, on top of what the x axis placed at BOTTOM
        // takes.
        this.setExtraBottomOffset(10f);
        this.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
        // Read once so the x axis, the left axis and the legend all get the same colour value.
        final int axisColor = ContextCompat.getColor(this.getContext(), R.color.white);

        xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setTextColor(axisColor);

        YAxis yAxis = this.getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(yAxis, "axisLeft");
        yAxis.setTextColor(axisColor);

        yAxis = this.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(yAxis, "axisRight");
        yAxis.setValueFormatter((ValueFormatter) (new EmptyAxisFormatter()));

        Legend legend = this.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "legend");
        legend.setTextColor(axisColor);
    }

    /**
     * A set already given an EmptyAxisFormatter is left untouched, so it keeps its empty labels
     * and is not given the money formatter, colour or size; all other sets get all three.
     */
    @Override
    public void setData(LineData lineData) {
        Intrinsics.checkParameterIsNotNull(lineData, "data");
        super.setData(lineData);
        ChartData chartData = getData();
        Intrinsics.checkExpressionValueIsNotNull(chartData, "getData()");
        Iterator i = ((LineData) chartData).getDataSets().iterator();

        while (i.hasNext()) {
            ILineDataSet set = (ILineDataSet) i.next();

            Intrinsics.checkExpressionValueIsNotNull(set, "set");
            if (!(set.getValueFormatter() instanceof EmptyAxisFormatter)) {
                set.setValueFormatter((ValueFormatter) (new MoneyAxisFormatter(false)));
                set.setValueTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
                set.setValueTextSize((float) 12);
            }
        }

    }

    /**
     * Calls the inherited animateX(500, EaseInSine), the counterpart of the bar chart's animateY(700, EaseInSine).
     */
    public final void animateLines() {
        animateX(500, Easing.EaseInSine);
    }
}
