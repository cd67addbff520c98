/*
 * Robolectric tests for the statistics tab (pie by category, monthly line, weekday bars), its
 * filters, and the line chart screen of a single tag or category. Each test saves categories,
 * expenses and incomes dated relative to the start of the current month, opens the screen, and
 * uses waitFor to run the main looper until the chart has data from the background queries, then
 * checks data sets, labels and formatters. setUp restarts the trial if it is over, so the charts
 * are not gated unless a test ends it. picture draws screens and, when CHARTS_PNG_DIR is set,
 * writes them as PNG files. The last tests check the date range dialog and the label formatters
 * directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.R;
import com.valvarel.expenser.activity.ExpenseLineChartActivity;
import com.valvarel.expenser.activity.ExpenseListActivity;
import com.valvarel.expenser.activity.MainActivity;
import com.valvarel.expenser.view.chart.AppBarChart;
import com.valvarel.expenser.view.chart.AppLineChart;
import com.valvarel.expenser.view.chart.AppPieChart;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Statistics tab (pie by category, monthly line, weekday bars), its filters and the line chart
 * screen of one tag or category, from the main screen with data entered beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    private Context context;
    private Category food;
    private Category travel;
    /**
     * Midnight on day 1 of the current month; every test date is built from it, so the tests hold
     * whatever day they run.
     */
    private DateTime monthStart;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A fresh install runs the 60-day trial (settings kept by singletons between tests can
        // make the app skip its first-run setup).
        if (PremiumBilling.INSTANCE.isTrialOver()) {
            // Restarts the trial only when it has ended; a running trial is left as it is.
            PremiumBilling.INSTANCE.saveTrialStart();
        }
        food = category("Food", "#E53935");
        travel = category("Travel", "#1E88E5");
        // withTimeAtStartOfDay avoids DST gaps that withMillisOfDay(0) can hit.
        monthStart = new DateTime().withDayOfMonth(1).withTimeAtStartOfDay();
    }

    // ---------------------------------------------------------------- what the user does

    @Test
    public void pieTabShowsOneSlicePerCategoryOfTheMonth() {
        expense(food, 30, monthStart.plusHours(10));
        expense(travel, 90, monthStart.plusHours(11));
        // Last month's 500 lies outside the current month and must not appear in the pie.
        expense(food, 500, monthStart.minusMonths(1).plusDays(3));

        Activity main = openStatistics();
        AppPieChart pie = await(main, R.id.pie_chart);
        waitFor(() -> pie.getData() != null);

        IPieDataSet set = pie.getData().getDataSet();
        // Worked case: this month has 30 Food and 90 Travel, a total of 120.
        assertEquals(2, set.getEntryCount());
        assertEquals("Travel", ((CategoryBudget) set.getEntryForIndex(0).getData()).getName());
        // The larger slice comes first: 90 / 120 = 75 % for Travel, 30 / 120 = 25 % for Food.
        assertEquals(75f, set.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(25f, set.getEntryForIndex(1).getY(), 0.01f);
        // The centre text starts with the first slice's name and a newline.
        assertTrue(pie.getCenterText().toString().startsWith("Travel\n"));

        RecyclerView legend = main.findViewById(R.id.list);
        assertEquals(2, legend.getAdapter().getItemCount());
        // The RecyclerView creates its rows only after a measure and layout pass; without it
        // getChildAt returns null.
        layout(main);
        // The second legend row is Food, with 25.0 in the percentage string.
        TextView percent = legend.getChildAt(1).findViewById(R.id.txt_percentage);
        assertEquals(context.getString(R.string.percentage, "25.0"), percent.getText().toString());
        picture(main, "statistics-pie");
    }

    @Test
    public void pieMonthFilterShowsTheChosenMonth() {
        expense(food, 30, monthStart.plusHours(10));
        expense(travel, 40, monthStart.minusMonths(1).plusDays(2));
        expense(travel, 60, monthStart.minusMonths(1).plusDays(5));

        Activity main = openStatistics();
        AppPieChart pie = await(main, R.id.pie_chart);
        waitFor(() -> pie.getData() != null);
        // Before the filter changes, the current month's only category, Food, is shown.
        assertEquals("Food", ((CategoryBudget) pie.getData().getDataSet().getEntryForIndex(0).getData()).getName());

        // The expected result is last month's data: Travel with 40 + 60 = 100.
        main.findViewById(R.id.txt_option_m2).performClick();
        // Data is already non-null from the first load, so the wait is for the first slice's name
        // to change.
        waitFor(() -> pie.getData() != null
                && "Travel".equals(((CategoryBudget) pie.getData().getDataSet().getEntryForIndex(0).getData()).getName()));
        assertEquals(1, pie.getData().getDataSet().getEntryCount());
        assertEquals("Travel\n" + AppUtils.formatMoney(new BigDecimal(100)), pie.getCenterText().toString());
    }

    @Test
    public void pieLegendRowOpensTheCategoryExpenses() {
        expense(food, 30, monthStart.plusHours(10));
        expense(travel, 90, monthStart.plusHours(11));

        Activity main = openStatistics();
        AppPieChart pie = await(main, R.id.pie_chart);
        waitFor(() -> pie.getData() != null);
        RecyclerView legend = main.findViewById(R.id.list);
        layout(main);
        // Clicks the second row, which is Food, the smaller slice.
        legend.getChildAt(1).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpenseListActivity.class.getName(), started.getComponent().getClassName());
        // The category id, name and month start travel as extras under "eci", "ete" and "est".
        assertEquals(food.getId(), started.getLongExtra("eci", 0));
        assertEquals("Food", started.getStringExtra("ete"));
        // The 999 ms tolerance allows the start extra to differ from monthStart by less than a
        // second.
        assertEquals(monthStart.getMillis(), started.getLongExtra("est", 0), 999);
        // Clicking the legend row also highlights the matching slice, found by the highlight's x
        // index.
        assertEquals("Food", ((CategoryBudget) pie.getData().getDataSet()
                .getEntryForIndex((int) pie.getHighlighted().getX()).getData()).getName());
    }

    @Test
    public void monthlyTabShowsExpenseIncomeAndSavingPerMonth() {
        expense(food, 100, monthStart.minusMonths(2).plusDays(14));
        expense(food, 200, monthStart.minusMonths(1).plusDays(4));
        expense(travel, 50, monthStart.plusHours(9));
        income(500, monthStart.minusMonths(1).plusDays(9));
        // Three months, oldest first: expenses 100, 200, 50 and incomes 0, 500, 300.
        income(300, monthStart.plusHours(8));

        Activity main = openStatistics();
        selectStatisticsTab(main, 1);
        AppLineChart line = await(main, R.id.line_chart);
        // Waits for all three series, since the expense series alone may appear first.
        waitFor(() -> line.getData() != null && line.getData().getDataSetCount() == 3);

        LineData data = line.getData();
        assertEquals(context.getString(R.string.expense), data.getDataSetByIndex(0).getLabel());
        assertEquals(context.getString(R.string.total_income), data.getDataSetByIndex(1).getLabel());
        assertEquals(context.getString(R.string.saving), data.getDataSetByIndex(2).getLabel());
        assertValues(data.getDataSetByIndex(0), 100, 200, 50);
        assertValues(data.getDataSetByIndex(1), 0, 500, 300);
        // Saving is income minus expense per month: 0 − 100 = −100, 500 − 200 = 300, 300 − 50 =
        // 250.
        assertValues(data.getDataSetByIndex(2), -100, 300, 250);
        assertTrue(line.getXAxis().getValueFormatter() instanceof YearMonthLabelFormatter);

        // The newest month is selected and described under the chart.
        assertEquals(AppUtils.formatMoney(new BigDecimal(50)), text(main, R.id.text_total_expense));
        assertEquals(AppUtils.formatMoney(new BigDecimal(300)), text(main, R.id.text_total_income));
        assertEquals(AppUtils.formatMoney(new BigDecimal(250)), text(main, R.id.text_saving));
        picture(main, "statistics-line");

        // The expense row toggles the expense series (the row names in the code are swapped).
        main.findViewById(R.id.row_income).performClick();
        waitFor(() -> line.getData().getDataSetCount() == 2);
        assertEquals(context.getString(R.string.total_income), line.getData().getDataSetByIndex(0).getLabel());
    }

    @Test
    public void monthlyRangeFilterOfOneMonthPlotsDays() {
        expense(food, 100, monthStart.minusMonths(2).plusDays(14));
        expense(food, 200, monthStart.minusMonths(1).plusDays(4));
        income(500, monthStart.minusMonths(1).plusDays(9));
        expense(travel, 50, monthStart.plusHours(9));

        Activity main = openStatistics();
        selectStatisticsTab(main, 1);
        AppLineChart line = await(main, R.id.line_chart);
        // Waits for the default three monthly points before changing the range.
        waitFor(() -> line.getData() != null && line.getData().getDataSetByIndex(0).getEntryCount() == 3);

        // After the one-month filter the expense series has four points, and the x formatter
        // switches to day and month labels.
        main.findViewById(R.id.txt_option_1m).performClick();
        waitFor(() -> line.getData().getDataSetByIndex(0).getEntryCount() == 4);
        assertValues(line.getData().getDataSetByIndex(0), 100, 200, 0, 50);
        assertTrue(line.getXAxis().getValueFormatter() instanceof DayMonthLabelFormatter);
        // The label at x = 3 must be the day of this month's 50 expense.
        assertEquals(monthStart.plusHours(9).toString("d/M"),
                line.getXAxis().getValueFormatter().getFormattedValue(3f));

        // A new expense redraws the picked range, and with income turned off after the expense
        // row was unchecked, the expense series still shows.
        expense(travel, 25, monthStart.plusHours(10));
        // Posting the update event is what makes the screen reload the range currently picked.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AppEvent(AppEvent.EventType.EVENT_EXPENSE_UPDATE));
        waitFor(() -> line.getData().getDataSetByIndex(0).getEntryForIndex(
                line.getData().getDataSetByIndex(0).getEntryCount() - 1).getY() == 75f);
        assertValues(line.getData().getDataSetByIndex(0), 100, 200, 0, 75);
        // Clicks the same row as the earlier test, leaving two series.
        main.findViewById(R.id.row_income).performClick();
        waitFor(() -> line.getData().getDataSetCount() == 2);
        // The finally block turns income back on, so a setting kept by a singleton cannot change
        // later tests.
        AppSettings.Companion.getInstance(context).setIncomeEnabled(false);
        try {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AppEvent(AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE));
            // Waits for the count to move away from two, then expects the expense series alone,
            // not an empty chart.
            waitFor(() -> line.getData().getDataSetCount() != 2);
            assertEquals(1, line.getData().getDataSetCount());
            assertEquals(context.getString(R.string.expense), line.getData().getDataSetByIndex(0).getLabel());
        } finally {
            AppSettings.Companion.getInstance(context).setIncomeEnabled(true);
        }
    }

    @Test
    public void weekdayTabShowsSpendingPerWeekday() {
        // Noon on day 1; one and two weeks ahead fall on known weekdays of the same month.
        DateTime first = monthStart.plusHours(12);
        expense(food, 10, first);
        expense(food, 5, first.plusDays(7));
        expense(travel, 20, first.plusDays(1));
        // Worked case: 10 + 5 on the first day's weekday gives 15, the next weekday gets 20, and
        // last month's 999 is excluded.
        expense(travel, 999, first.minusMonths(1));

        Activity main = openStatistics();
        selectStatisticsTab(main, 2);
        AppBarChart bars = await(main, R.id.bar_chart);
        waitFor(() -> bars.getData() != null);

        IBarDataSet set = bars.getData().getDataSetByIndex(0);
        assertEquals(7, set.getEntryCount());
        int weekday = first.getDayOfWeek();
        int next = first.plusDays(1).getDayOfWeek();
        // Joda numbers weekdays 1 = Monday to 7 = Sunday, and the bar at index weekday − 1 carries
        // that number as its x.
        assertEquals(weekday, (int) set.getEntryForIndex(weekday - 1).getX());
        assertEquals(15f, set.getEntryForIndex(weekday - 1).getY(), 0.001f);
        assertEquals(20f, set.getEntryForIndex(next - 1).getY(), 0.001f);

        RecyclerView list = main.findViewById(R.id.list_daily);
        layout(main);
        View row = list.getChildAt(weekday - 1);
        String dayName = first.dayOfWeek().getAsText(Locale.ENGLISH);
        // Upper-casing both sides keeps the check from depending on the row's letter case.
        assertEquals(dayName.toUpperCase(), ((TextView) row.findViewById(R.id.txt_day)).getText().toString().toUpperCase());
        // Only the first three letters are compared, so full or short weekday names both pass.
        assertEquals(dayName.substring(0, 3),
                bars.getXAxis().getValueFormatter().getFormattedValue(weekday).substring(0, 3));
        picture(main, "statistics-bars");

        row.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpenseListActivity.class.getName(), started.getComponent().getClassName());
        // The weekday, month start and day name travel as extras under "ewd", "est" and "ete".
        assertEquals(weekday, started.getIntExtra("ewd", 0));
        assertEquals(monthStart.getMillis(), started.getLongExtra("est", 0));
        assertEquals(dayName.toUpperCase(), started.getStringExtra("ete").toUpperCase());
    }

    @Test
    public void chartsStayBehindTheGateWhenTheTrialIsOver() {
        expense(food, 30, monthStart.plusHours(10));
        // Deletes every AppMeta row whose key contains a hyphen; the next line requires that this
        // ends the trial.
        SQLite.delete().from(AppMeta.class).where(AppMetaAdapter.KEY.like("%-%")).execute();
        assertTrue(PremiumBilling.INSTANCE.isTrialOver());

        Activity main = openStatistics();
        waitFor(() -> main.findViewById(R.id.premium_info_view_root) != null);
        // An extra 1500 ms lets any chart load that would add views run, so the empty container
        // below is a real result.
        idle(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.premium_info_view_root).getVisibility());
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.lyt_chart_container)).getChildCount());
    }

    @Test
    public void lineChartScreenOfATagGroupsByMonthAndTogglesValueLabels() {
        Tag trip = new Tag("trip");
        trip.save();
        expense(travel, 40, monthStart.minusMonths(1).plusDays(2), trip);
        expense(travel, 60, monthStart.minusMonths(1).plusDays(6), trip);
        expense(travel, 25, monthStart.plusHours(7), trip);
        // The 1000 expense has no tag, so it stays out of the tag's chart.
        expense(travel, 1000, monthStart.plusHours(8));

        Activity activity = Robolectric.buildActivity(ExpenseLineChartActivity.class,
                ExpenseLineChartActivity.Companion.tagIntent(context, trip.getId(), false)).setup().get();
        AppLineChart line = activity.findViewById(R.id.line_chart);
        waitFor(() -> line.getData() != null);

        // Grouped by month: 40 + 60 = 100 last month and 25 this month.
        assertValues(line.getData().getDataSetByIndex(0), 100, 25);
        assertEquals("trip", activity.getTitle().toString());
        // The amount text shows the newest month, 25.
        assertEquals(AppUtils.formatMoney(new BigDecimal(25)), text(activity, R.id.txt_amount));
        assertTrue(line.getData().getDataSetByIndex(0).getValueFormatter() instanceof EmptyAxisFormatter);

        Menu menu = shadowOf(activity).getOptionsMenu();
        MenuItem toggle = menu.findItem(R.id.action_smooth_curve);
        // This menu item switches the value labels from the empty formatter to the money
        // formatter.
        activity.onOptionsItemSelected(toggle);
        assertTrue(line.getData().getDataSetByIndex(0).getValueFormatter() instanceof MoneyAxisFormatter);
        picture(activity, "line-chart-tag");
    }

    /**
     * Toggling before any data exists must still flip the menu item's checked state.
     */
    @Test
    public void lineChartScreenTogglesValueLabelsBeforeAnyData() {
        Tag unused = new Tag("unused");
        unused.save();
        Activity activity = Robolectric.buildActivity(ExpenseLineChartActivity.class,
                ExpenseLineChartActivity.Companion.tagIntent(context, unused.getId(), false)).setup().get();
        MenuItem toggle = shadowOf(activity).getOptionsMenu().findItem(R.id.action_smooth_curve);
        boolean before = toggle.isChecked();
        activity.onOptionsItemSelected(toggle);
        assertEquals(!before, toggle.isChecked());
    }

    @Test
    public void lineChartScreenOfACategoryGroupsByDayForAShortRange() {
        expense(food, 10, monthStart.minusMonths(1).plusDays(2));
        expense(food, 15, monthStart.minusMonths(1).plusDays(2).plusHours(3));
        // Two expenses on the same day last month sum to 25; this month has 30.
        expense(food, 30, monthStart.plusHours(7));

        Activity activity = Robolectric.buildActivity(ExpenseLineChartActivity.class,
                ExpenseLineChartActivity.Companion.categoryIntent(context, food.getId())).setup().get();
        AppLineChart line = activity.findViewById(R.id.line_chart);
        waitFor(() -> line.getData() != null);
        assertEquals("Food", activity.getTitle().toString());
        // Default grouping is by month, giving two points.
        assertValues(line.getData().getDataSetByIndex(0), 25, 30);

        activity.findViewById(R.id.txt_option_3m).performClick();
        // The three-month option groups by day; the values stay 25 and 30 because each falls on a
        // single day.
        waitFor(() -> line.getXAxis().getValueFormatter() instanceof DayMonthLabelFormatter);
        assertValues(line.getData().getDataSetByIndex(0), 25, 30);
        // The first point is labelled with the day of last month's two expenses.
        assertEquals(monthStart.minusMonths(1).plusDays(2).toString("d/M"),
                line.getXAxis().getValueFormatter().getFormattedValue(0f));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void pieOfTheMonthIncludesItsLastDay() {
        // 18:00 on the last day of the month, so the month range must include that day's later
        // hours.
        DateTime lastDay = monthStart.dayOfMonth().withMaximumValue().withHourOfDay(18);
        expense(food, 30, lastDay);

        Activity main = openStatistics();
        AppPieChart pie = await(main, R.id.pie_chart);
        waitFor(() -> pie.getData() != null);
        assertEquals("Food", ((CategoryBudget) pie.getData().getDataSet().getEntryForIndex(0).getData()).getName());
    }

    @Test
    public void dateRangePickerLabelFollowsThePickedDate() {
        DateTime start = new DateTime(2024, 3, 5, 0, 0);
        // The dialog opens on a ten-day range starting 5 March 2024.
        DateRangePickerDialog dialog = new DateRangePickerDialog(
                Robolectric.buildActivity(Activity.class).setup().get(), start, start.plusDays(10));
        final List<DateTime> picked = new ArrayList<>();
        dialog.setListener(new DateRangePickerDialog.DateRangeListener() {
            @Override
            public void onRangeSelected(DateTime startDate, DateTime endDate) {
                picked.add(startDate);
                picked.add(endDate);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        idle(100);
        TextView label = dialog.findViewById(R.id.txt_label);
        String before = label.getText().toString();

        DatePicker picker = dialog.findViewById(R.id.view_pager).findViewById(R.id.date_picker);
        // DatePicker months are zero-based, so 2 means March; the label must change at once to
        // start with 1 March.
        picker.updateDate(2024, 2, 1);
        assertTrue(!before.equals(label.getText().toString()));
        assertTrue(label.getText().toString().startsWith(AppUtils.formatDate(new DateTime(2024, 3, 1, 0, 0))));

        ((Button) dialog.findViewById(R.id.btn_next)).performClick();
        idle(100);
        ((Button) dialog.findViewById(R.id.btn_next)).performClick();
        // After two clicks on btn_next the listener has received the range, and its start must be
        // the picked 1 March, not the 5th.
        assertEquals(new DateTime(2024, 3, 1, 0, 0), picked.get(0));
    }

    @Test
    public void labelFormattersFollowTheirRules() {
        // 29 February is a valid label in any year
        assertEquals("29/2", new DayMonthLabelFormatter(new String[]{"0229"}).getFormattedValue(0f));
        int year = new DateTime().getYear();
        // A label in the current year shows the month alone; the next line shows that other years
        // add a slash and two-digit year.
        assertEquals("APR", new YearMonthLabelFormatter(new String[]{year + "4"}).getFormattedValue(0f));
        assertEquals("DEC/19", new YearMonthLabelFormatter(new String[]{"201912"}).getFormattedValue(0f));
        // 1260 rounds to one decimal in thousands: 1.3k.
        assertEquals("1.3k", new MoneyAxisFormatter(false).getFormattedValue(1260f));
        assertEquals("", new EmptyAxisFormatter().getFormattedValue(12f));
        // A value of 8 gives an empty day label.
        assertEquals("", new DayLabelFormatter(context).getFormattedValue(8f));
    }

    // ---------------------------------------------------------------- helpers

    private Category category(String name, String color) {
        // Each test category is saved with a budget of 100 and its own colour.
        Category category = new Category(name, color, 100);
        category.save();
        return category;
    }

    /**
     * Tags are optional; with none passed the expense is saved with an empty tag list.
     */
    private void expense(Category category, double amount, DateTime date, Tag... tags) {
        Expense expense = new Expense("note", amount, false, category);
        expense.setDate(date);
        List<Tag> list = new ArrayList<>();
        Collections.addAll(list, tags);
        expense.setTags(list);
        expense.save();
    }

    private void income(double amount, DateTime date) {
        // Incomes are saved as non-recurring with the note "salary".
        Income income = new Income(BigDecimal.valueOf(amount), false, "salary");
        income.setDate(date);
        income.save();
    }

    private Activity openStatistics() {
        // Builds the main screen with its default intent, idles so its first load runs, then
        // switches to the statistics tab and idles again.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        main.findViewById(R.id.action_statistics).performClick();
        idle(200);
        return main;
    }

    /** Waits until the view with this id is in the activity's views. */
    public static <T extends View> T await(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    private void selectStatisticsTab(Activity main, int index) {
        // Tab index 0 is the pie, 1 the monthly line and 2 the weekday bars.
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(index).select();
        idle(200);
    }

    /**
     * Checks the count, that each entry's x equals its index, and each y against the expected
     * value within 0.001.
     */
    private static void assertValues(ILineDataSet set, float... values) {
        assertEquals(values.length, set.getEntryCount());
        for (int i = 0; i < values.length; i++) {
            Entry entry = set.getEntryForIndex(i);
            assertEquals(i, entry.getX(), 0.001f);
            assertEquals(values[i], entry.getY(), 0.001f);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void layout(Activity activity) {
        // A height of 4000 lets lists lay out every row, not just those that fit a phone screen.
        layout(activity, 4000);
    }

    static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // Measures the whole window at 1080 pixels wide with exact specs, then places it at the
        // origin.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** Draws the screen (which runs the charts' drawing); CHARTS_PNG_DIR keeps it as a PNG. */
    private static void picture(Activity activity, String name) {
        layout(activity);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the size the layout just gave, so drawing runs the charts' real draw
        // code at that size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String dir = System.getenv("CHARTS_PNG_DIR");
        if (dir != null) {
            // When the directory is set, a failed write becomes an AssertionError that fails the
            // test.
            try (FileOutputStream out = new FileOutputStream(dir + "/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle(long millis) {
        // Advances in 50 ms steps, rounding up: idle(120) runs three steps, 150 ms.
        for (long i = 0; i < millis; i += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper (and lets background queries finish) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Allows 10 seconds of wall time; each round gives 100 ms of looper time, checks the
        // condition, then sleeps 10 ms so background queries can post.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when the condition stayed false for the whole budget.
        fail("condition not reached");
    }
}
