/*
 * Callback that shows the expense of the first entry in a list of monthly totals in one text field
 * of a widget, using zero when the list is empty, and then pushes the widget update.
 */
package com.valvarel.expenser.view.widget;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import java.math.BigDecimal;
import java.util.List;

import com.valvarel.expenser.R;

import unnamed.MonthlyExpenseTotal;
import unnamed.Callback;
import unnamed.AppUtils;

final class LatestMonthTotalCallback implements Callback<List<MonthlyExpenseTotal>> {

    LatestMonthTotalCallback(RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId) {
        this.remoteViews = remoteViews;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
    }

    /**
     * Only the first element counts; for example, a list of two entries shows the first one's
     * getExpense(). A null list (a failed load) shows zero like an empty one.
     */
    @Override
    public final void onResult(boolean success, List<MonthlyExpenseTotal> totals) {
        // Starts at zero so an empty list still shows a formatted zero amount instead of leaving
        // the field unset.
        BigDecimal expense = new BigDecimal(0);
        if (totals != null && !totals.isEmpty()) {
            expense = totals.get(0).getExpense();
        }

        this.remoteViews.setTextViewText(R.id.tv_month_total, AppUtils.formatMoney(expense));
        this.appWidgetManager.updateAppWidget(this.appWidgetId, this.remoteViews);
    }

    final RemoteViews remoteViews;
    final AppWidgetManager appWidgetManager;
    final int appWidgetId;
}
