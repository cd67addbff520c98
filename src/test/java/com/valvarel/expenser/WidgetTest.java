/*
 * Robolectric tests for the home-screen expense widget. Two tests create a widget through the
 * shadow AppWidgetManager, let the provider fill it and read the text views of the resulting view.
 * A third starts the main screen, posts an expense-update event and looks for the widget update
 * broadcast with the widget's id. Timing comes from StartTest.settle and StartTest.startMain, and
 * tearDown reuses StartTest.resetApp so each test starts with fresh singletons and event bus.
 * Totals are read as "$" strings, matching the default currency set on first start.
 */
package com.valvarel.expenser;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.activity.MainActivity;
import com.valvarel.expenser.view.widget.ExpenseWidget;

import org.greenrobot.eventbus.EventBus;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AppEvent;
import unnamed.Category;
import unnamed.Expense;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A widget update shows the month, today's total and the latest month's total.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @After
    public void tearDown() throws Exception {
        StartTest.resetApp();
    }

    @Test
    public void updateShowsTheMonthTodaysTotalAndTheMonthsTotal() {
        Context context = RuntimeEnvironment.getApplication();
        // Any seeded category will do; the test only needs one to attach the expenses to.
        Category category = SQLite.select().from(Category.class).querySingle();
        DateTime now = new DateTime();
        save("lunch", "12.50", now, category);
        save("coffee", "3.00", now, category);
        // Earlier this month when possible; on the 1st the earlier day is the same day.
        save("books", "20.00", now.getDayOfMonth() > 1 ? now.minusDays(1) : now, category);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Creating the widget through the shadow runs the provider's update for the new id; settle
        // then lets any posted work finish before the view is read.
        int id = widgets.createWidget(ExpenseWidget.class, R.layout.widget_expense);
        StartTest.settle();
        View view = widgets.getViewFor(id);

        // The expected month uses the same pattern in the default locale, so the check follows the
        // machine's locale.
        String month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(now.toDate());
        assertEquals(month, text(view, R.id.tv_widget_month));
        // Worked totals: 12.50 + 3.00 = 15.50 for today; on the 1st the books expense is also
        // today, giving 35.50.
        String today = now.getDayOfMonth() > 1 ? "$15.50" : "$35.50";
        assertEquals(today, text(view, R.id.tv_today_total));
        // The month total is 35.50 on any day, as all three expenses fall in this month.
        assertEquals("$35.50", text(view, R.id.tv_month_total));
    }

    @Test
    public void updateWithoutExpensesShowsZeroTotals() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // With no saved expenses, both totals are expected to be formatted zero.
        int id = widgets.createWidget(ExpenseWidget.class, R.layout.widget_expense);
        StartTest.settle();
        View view = widgets.getViewFor(id);
        assertEquals("$0.00", text(view, R.id.tv_today_total));
        assertEquals("$0.00", text(view, R.id.tv_month_total));
    }

    @Test
    public void savedExpenseOnTheMainScreenRefreshesTheWidget() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(ExpenseWidget.class, R.layout.widget_expense);
        StartTest.startMain(new Intent(context, MainActivity.class));
        // Broadcasts sent while the main screen started are cleared, so only those caused by the
        // post below are searched.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // The main screen, registered on the default bus, must react to this event by sending a
        // widget update broadcast.
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.EVENT_EXPENSE_UPDATE));
        Intent update = null;
        // Keeps the last matching broadcast if there are several.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction())) {
                update = sent;
            }
        }
        assertNotNull(update);
        assertEquals(ExpenseWidget.class.getName(), update.getComponent().getClassName());
        // The update must target exactly the one widget id created above.
        assertArrayEquals(new int[]{id}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
    }

    private static void save(String note, String amount, DateTime date, Category category) {
        // The amount string goes straight into BigDecimal, so its scale is kept as written.
        Expense expense = new Expense(note, new BigDecimal(amount), false, category);
        expense.setDate(date);
        expense.save();
    }

    private static String text(View root, int id) {
        // The cast throws ClassCastException if the id is not a TextView, and findViewById gives
        // null if the id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
