/*
 * Callback that puts a money-formatted BigDecimal into one text field of a widget's RemoteViews
 * and pushes the update for the stored widget id.
 */
package com.valvarel.expenser.view.widget;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import java.math.BigDecimal;

import com.valvarel.expenser.R;

import unnamed.Callback;
import unnamed.AppUtils;

final class TodayTotalCallback implements Callback<BigDecimal> {

    TodayTotalCallback(RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId) {
        this.remoteViews = remoteViews;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
    }

    /**
     * The success flag is not read, so on a failed load the total is formatted as given;
     * updateAppWidget runs on every call.
     */
    @Override
    public final void onResult(boolean success, BigDecimal total) {
        this.remoteViews.setTextViewText(R.id.tv_today_total, AppUtils.formatMoney(total));
        this.appWidgetManager.updateAppWidget(this.appWidgetId, this.remoteViews);
    }

    /**
     * These are captured at construction and also hold the text already set by the other callback.
     */
    final RemoteViews remoteViews;
    final AppWidgetManager appWidgetManager;
    final int appWidgetId;
}
