/*
 * Fills each placed widget instance with the current month name and two totals from the
 * repository. onUpdate builds one RemoteViews per widget id, writes the month header into it, and
 * starts two loads. Each load's callback writes its own text field into that shared RemoteViews
 * and pushes the whole view with updateAppWidget. The other lifecycle hooks only null-check their
 * arguments.
 */
package com.valvarel.expenser.view.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import org.joda.time.DateTime;

import com.valvarel.expenser.R;

import unnamed.ExpenseRepository;
import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ExpenseWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.onReceive(context, intent);
    }

    /**
     * Widget ids are handled one at a time; an empty id array does nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(appWidgetManager, "appWidgetManager");
        Intrinsics.checkParameterIsNotNull(appWidgetIds, "appWidgetIds");

        int count = appWidgetIds.length;

        for (int index = 0; index < count; ++index) {
            int appWidgetId = appWidgetIds[index];
            ExpenseRepository repository = ExpenseRepository.getInstance(context);
            // One RemoteViews object is shared by both callbacks, so whichever finishes later
            // pushes the header and both totals together.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_expense);
            remoteViews.setTextViewText(R.id.tv_widget_month, AppUtils.formatDateWithPattern(new DateTime(), "MMMM yyyy"));

            repository.loadTodayTotal(new TodayTotalCallback(remoteViews, appWidgetManager, appWidgetId));
            // The first argument is passed as the literal 1.
            repository.loadMonthlyTotals(1, new LatestMonthTotalCallback(remoteViews, appWidgetManager, appWidgetId));
        }

    }

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
