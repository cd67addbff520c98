/*
 * Sets up a line chart view with fixed styling. The constructor turns off double-tap zoom. The
 * overridden a() sets the background, the bottom offset and the x axis, and applies one colour to
 * the x axis, the left axis and the legend. setData restyles data sets after storing them but
 * skips any set whose p() is already an EmptyAxisFormatter, so callers can mark sets that keep
 * their own labels.
 */
package com.valvarel.expenser.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Iterator;

import unnamed.EmptyAxisFormatter;
import unnamed.MoneyAxisFormatter;
import unnamed.dmw;
import unnamed.fh;
import unnamed.tx;
import unnamed.ue;
import unnamed.uk;
import unnamed.um;
import unnamed.up;
import unnamed.uq;
import unnamed.uy;
import unnamed.vb;
import unnamed.vp;
import unnamed.wh;

public final class AppLineChart extends ue {

    public AppLineChart(Context context, AttributeSet attrs) {
        super(checkParameter(context, "context"), checkParameter(attrs, "attrs"));
        setDoubleTapToZoomEnabled(false);
    }

    // Runs the non-null parameter check before the value reaches the super constructor
    private static <T> T checkParameter(T value, String name) {
        dmw.b(value, name);
        return value;
    }

    /**
     * Unlike the bar chart, the legend stays shown and is only coloured, and the left axis keeps
     * its own label formatter.
     */
    @Override
    public void a() {
        super.a();

        uk description = this.getDescription();
        dmw.a(description, "description");
        description.b(false);

        up xAxis = this.getXAxis();
        dmw.a(xAxis, "xAxis");
        xAxis.a(1.0F);
        this.getXAxis().a(false);
        xAxis = this.getXAxis();
        dmw.a(xAxis, "xAxis");
        xAxis.a(up.a.BOTTOM);

        // Adds 10 units of extra room below the chart, on top of what the x axis placed at BOTTOM
        // takes.
        this.setExtraBottomOffset(10f);
        this.setBackgroundColor(fh.c(this.getContext(), 2131099727));
        // Read once so the x axis, the left axis and the legend all get the same colour value.
        final int axisColor = fh.c(this.getContext(), 2131099878);

        xAxis = this.getXAxis();
        dmw.a(xAxis, "xAxis");
        xAxis.b(axisColor);

        uq yAxis = this.getAxisLeft();
        dmw.a(yAxis, "axisLeft");
        yAxis.b(axisColor);

        yAxis = this.getAxisRight();
        dmw.a(yAxis, "axisRight");
        yAxis.a((vp) (new EmptyAxisFormatter()));

        um legend = this.getLegend();
        dmw.a(legend, "legend");
        legend.b(axisColor);
    }

    /**
     * A set already given an EmptyAxisFormatter is left untouched, so it keeps its empty labels
     * and is not given the money formatter, colour or size; all other sets get all three.
     */
    @Override
    public void setData(vb lineData) {
        dmw.b(lineData, "data");
        super.setData((uy) lineData);
        uy chartData = getData();
        dmw.a(chartData, "getData()");
        Iterator i = ((vb) chartData).i().iterator();

        while (i.hasNext()) {
            wh set = (wh) i.next();

            dmw.a(set, "set");
            if (!(set.p() instanceof EmptyAxisFormatter)) {
                set.a((vp) (new MoneyAxisFormatter(false)));
                set.d(fh.c(this.getContext(), 2131099878));
                set.a((float) 12);
            }
        }

    }

    /**
     * Calls the inherited a(500, tx.k), the counterpart of the bar chart's b(700, tx.k).
     */
    public final void animateLines() {
        a(500, tx.k);
    }
}
