/*
 * Sets up a chart view with fixed styling. The constructor turns off double-tap zoom, and the
 * overridden a() hides the description and legend and sets up the x axis and both y axes. setData
 * stores the data and then restyles every data set, using a MoneyAxisFormatter built with false
 * for the value labels, the same kind the left axis gets. The right axis gets an
 * EmptyAxisFormatter, and animateBars starts the inherited b animation with a fixed length.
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
import unnamed.ub;
import unnamed.uk;
import unnamed.um;
import unnamed.up;
import unnamed.uq;
import unnamed.ur;
import unnamed.uy;
import unnamed.vp;
import unnamed.wd;

public final class AppBarChart extends ub {

    public AppBarChart(Context context, AttributeSet attrs) {
        super(checkParameter(context, "context"), checkParameter(attrs, "attrs"));
        setDoubleTapToZoomEnabled(false);
    }

    // Runs the non-null parameter check before the value reaches the super constructor
    private static <T> T checkParameter(T value, String name) {
        dmw.b(value, name);
        return value;
    }

    /**
     * Styling is applied to what getData() returns after super.setData, so it must run after that
     * call, and every set in the list it gets must be a wd or the cast throws.
     */
    @Override
    public void setData(ur barData) {
        dmw.b(barData, "data");
        super.setData((uy) barData);

        uy chartData = getData();
        dmw.a(chartData, "getData()");
        Iterator i = ((ur) chartData).i().iterator();

        while (i.hasNext()) {
            wd set = (wd) i.next();

            dmw.a(set, "set");
            set.a((vp) (new MoneyAxisFormatter(false)));
            set.d(fh.c(this.getContext(), 2131099780));
            set.a((float) 12);
        }

    }

    /**
     * Every getXAxis() result is checked non-null before use, except in the direct a(false) call;
     * the left axis gets money labels and the right axis gets empty labels.
     */
    @Override
    public void a() {
        super.a();

        uk description = this.getDescription();
        dmw.a(description, "description");
        description.b(false);
        um legend = this.getLegend();
        dmw.a(legend, "legend");
        legend.b(false);

        up xAxis = this.getXAxis();
        dmw.a(xAxis, "xAxis");
        xAxis.a(1.0F);
        xAxis = this.getXAxis();
        dmw.a(xAxis, "xAxis");
        xAxis.d(12.0F);
        xAxis = this.getXAxis();
        dmw.a(xAxis, "xAxis");
        xAxis.b(fh.c(this.getContext(), 2131099780));
        this.getXAxis().a(false);
        xAxis = this.getXAxis();
        dmw.a(xAxis, "xAxis");
        xAxis.a(up.a.BOTTOM);

        uq yAxis = this.getAxisLeft();
        dmw.a(yAxis, "axisLeft");
        yAxis.a((vp) (new MoneyAxisFormatter(false)));

        yAxis = this.getAxisRight();
        dmw.a(yAxis, "axisRight");
        yAxis.a((vp) (new EmptyAxisFormatter()));
    }

    /**
     * Uses the same tx.k easing constant as the line chart, but with 700 instead of 500.
     */
    public final void animateBars() {
        this.b(700, tx.k);
    }
}
