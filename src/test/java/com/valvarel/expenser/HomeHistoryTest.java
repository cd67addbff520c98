/*
 * Checks the Home pager, the History list and the expense list screen under Robolectric against
 * rows stored in setUp: two categories, with expenses and incomes in this month and in the last
 * one. Screens are built with Robolectric.buildActivity, and because their adapters fill in later,
 * each check polls with waitFor or idles the main looper before reading adapter items or view
 * text. Taps on rows are checked through the Intent they start, which is then used to build the
 * next screen. The rule tests cover refreshing on posted AppEvents and month ranges that hold
 * their whole last day.
 */
package com.valvarel.expenser;

import static com.valvarel.expenser.ExpenseEntryTest.storedExpense;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ChartsTest.await;
import static unnamed.ChartsTest.layout;
import static unnamed.ChartsTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.activity.AddExpenseActivity;
import com.valvarel.expenser.activity.AddIncomeActivity;
import com.valvarel.expenser.activity.ExpenseListActivity;
import com.valvarel.expenser.activity.MainActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.Category;
import unnamed.CategoryBudget;
import unnamed.CategoryDistributionAdapter;
import unnamed.DatePagerAdapter;
import unnamed.DateRangePickerDialog;
import unnamed.ExpandableHistoryAdapter;
import unnamed.Expense;
import unnamed.ExpenseListAdapter;
import unnamed.ExpenseSection;
import unnamed.ExpenseTag;
import unnamed.ExpenseTag_Table;
import unnamed.Income;
import unnamed.MonthSummaryAdapter;
import unnamed.MonthlySummary;
import unnamed.Tag;
import unnamed.Tag_Table;
import unnamed.TagNameDialog;

/**
 * The Home and History tabs and the expense list, from the main screen, with expenses and incomes
 * entered in this month and the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHistoryTest {

    private Category food;
    private Category travel;
    private DateTime thisMonth;
    private DateTime lastMonth;
    /**
     * Kept so the history test can compare the ids the edit screens receive.
     */
    private Expense lunch;
    private Income salary;

    @Before
    public void setUp() {
        food = category("Food", "#E53935");
        travel = category("Travel", "#1E88E5");
        // Midnight on the 1st of the current month, so the hours added below land on this month's
        // first day and lastMonth starts one month before it.
        thisMonth = new DateTime().withDayOfMonth(1).withTimeAtStartOfDay();
        lastMonth = thisMonth.minusMonths(1);
        // This month: lunch 30 Food at noon, tagged meal; bus 20 Travel at 08:00; salary 500 at
        // 09:00. Expenses total 50 and the balance is 500 - 50 = 450.
        lunch = storedExpense("30", "lunch", food, thisMonth.plusHours(12), "meal");
        storedExpense("20", "bus", travel, thisMonth.plusHours(8));
        salary = income("500", "salary", thisMonth.plusHours(9));
        // On the last day of last month, late: a month range must still hold it.
        storedExpense("100", "dinner", food, thisMonth.minusMinutes(30));
        // Last month: dinner 100 and this bonus 300 on the 5th, so its totals are 100 spent and
        // 300 earned.
        income("300", "bonus", lastMonth.plusDays(4));
    }

    // ---------------------------------------------------------------- what the user does

    @Test
    public void homeShowsEachMonthsTotalsAndTheCategoriesOfThePageShown() {
        // Two months hold data, and the test waits until the pager has exactly two pages.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = await(main, R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        // Item 0 is this month and item 1 last month, so pages run newest first.
        MonthSummaryAdapter months = (MonthSummaryAdapter) pager.getAdapter();
        assertMonth(months.getItem(0), thisMonth, "50", "500");
        assertMonth(months.getItem(1), lastMonth, "100", "300");
        // The page shown (this month) reads the balance and both amounts.
        View page = pager.getChildAt(0);
        // Income 500 minus 50 spent gives the 450 balance, formatted with the same AppUtils call
        // the screen's text is compared against.
        assertEquals(AppUtils.formatMoneyWithCents(new BigDecimal(450), false), text(page, R.id.txt_total_amt));
        assertEquals(AppUtils.formatMoneyWithCents(new BigDecimal(500), false),
                text(page.findViewById(R.id.hav_income), R.id.txt_amount));
        assertEquals(AppUtils.formatMoneyWithCents(new BigDecimal(50), false),
                text(page.findViewById(R.id.hav_expense), R.id.txt_amount));

        RecyclerView categories = main.findViewById(R.id.list_expenses);
        // Food 30 and Travel 20 are this month's only expenses, so the list settles at two
        // categories.
        waitFor(() -> spent(categories).size() == 2);
        assertEquals("Food 30, Travel 20", describe(spent(categories)));

        // Paging to last month lists last month's spending, the last day's dinner included.
        pager.setCurrentItem(1);
        waitFor(() -> describe(spent(categories)).equals("Food 100"));

        // Lays out the views so the category rows have view holders to tap.
        layout(main);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started Intent is read instead of followed, and carries the category id under "eci"
        // and its name under "ete".
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpenseListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(food.getId(), started.getLongExtra("eci", 0));
        assertEquals("Food", started.getStringExtra("ete"));

        // Building the list from that Intent opens Food for last month, the page shown when the
        // row was tapped.
        ExpenseListActivity list = Robolectric.buildActivity(ExpenseListActivity.class, started).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_expense);
        waitFor(() -> rows.getAdapter() != null);
        ExpenseListAdapter adapter = (ExpenseListAdapter) rows.getAdapter();
        // The total row, then the one expense of the category in that month.
        assertEquals(2, adapter.getItemCount());
        assertEquals("dinner", adapter.getItems().get(1).getName());
        // Row 0 is the total, here the single dinner's 100.
        assertEquals(0, new BigDecimal(100).compareTo(adapter.getItems().get(0).getAmount()));
    }

    @Test
    public void historyShowsMonthSectionsAndOpensTheirRowsForEditing() {
        // The history tab is tapped only after the main screen has idled.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.action_history).performClick();
        RecyclerView history = await(main, R.id.rv_history);
        waitFor(() -> history.getAdapter() != null);

        ExpandableHistoryAdapter adapter = (ExpandableHistoryAdapter) history.getAdapter();
        // This month holds lunch, salary and bus, so 3 items; last month holds dinner and bonus,
        // so 2, with expenses and incomes sharing one section.
        List<ExpenseSection> sections = sections(adapter);
        assertEquals(2, sections.size());
        assertEquals(monthTitle(thisMonth), sections.get(0).getTitle());
        assertEquals(monthTitle(lastMonth), sections.get(1).getTitle());
        assertEquals(3, sections.get(0).getItemCount());
        assertEquals(2, sections.get(1).getItemCount());
        // The newest section is open: its header and three rows, then the closed older header.
        assertEquals(5, adapter.getItemCount());

        // Layout gives the rows view holders at their adapter positions, which the taps below use.
        layout(main);
        // Newest first: the lunch expense at noon, then the salary, then the bus ride.
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editExpense = shadowOf(main).getNextStartedActivity();
        assertEquals(AddExpenseActivity.class.getName(), editExpense.getComponent().getClassName());
        assertEquals(lunch.getId(), editExpense.getLongExtra("extra_expense", 0));
        // Building the editor from the Intent shows it loads the expense by that id and fills in
        // its note.
        AddExpenseActivity editor = Robolectric.buildActivity(AddExpenseActivity.class, editExpense).setup().get();
        assertEquals("lunch", ((com.valvarel.expenser.view.KeyValueView) editor.findViewById(R.id.kv_remarks)).getValue());

        // Position 2 is the salary, so the income editor is started with its id.
        history.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent editIncome = shadowOf(main).getNextStartedActivity();
        assertEquals(AddIncomeActivity.class.getName(), editIncome.getComponent().getClassName());
        assertEquals(salary.getId(), editIncome.getLongExtra("extra_income_id", 0));

        // A tap that opens the older section turns its caret down.
        View olderHeader = history.findViewHolderForAdapterPosition(4).itemView;
        olderHeader.performClick();
        // Idling a full second lets the caret's rotation settle before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(90f, olderHeader.findViewById(R.id.img_caret).getRotation(), 0f);
    }

    @Test
    public void aTagsExpenseListRenamesAndDeletesTheTag() {
        // The meal tag was created in setUp when lunch was stored.
        Tag meal = SQLite.select().from(Tag.class).where(Tag_Table.name.eq("meal")).querySingle();
        // The range runs from the start of last month to a month ahead, which holds the lunch.
        Intent intent = ExpenseListActivity.FACTORY.createTagIntent(RuntimeEnvironment.getApplication(),
                meal.getId(), lastMonth.getMillis(), new DateTime().plusMonths(1).getMillis());
        ExpenseListActivity list = Robolectric.buildActivity(ExpenseListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_expense);
        waitFor(() -> rows.getAdapter() != null);
        // Row 0 is the total, so the tagged lunch is row 1.
        assertEquals("lunch", ((ExpenseListAdapter) rows.getAdapter()).getItems().get(1).getName());

        // The toolbar opens the range picker.
        ((Toolbar) list.findViewById(R.id.toolbar)).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DateRangePickerDialog);
        // Dismissed so the rename dialog below is the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        // Menu items are sent straight to onOptionsItemSelected rather than through an inflated
        // menu.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        TagNameDialog rename = (TagNameDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_name)).setText("meals");
        rename.findViewById(R.id.btn_ok).performClick();
        // The rename is saved to the Tag row and becomes the screen title.
        assertEquals("meals", SQLite.select().from(Tag.class).where(Tag_Table.id.eq(meal.getId())).querySingle().getName());
        assertEquals("meals", list.getTitle().toString());

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the tag closes its list and removes both the tag and every ExpenseTag link to
        // it.
        assertTrue(list.isFinishing());
        assertEquals(null, SQLite.select().from(Tag.class).where(Tag_Table.id.eq(meal.getId())).querySingle());
        assertEquals(0, SQLite.select().from(ExpenseTag.class).where(ExpenseTag_Table.tagId.eq(meal.getId())).queryList().size());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void savedExpensesAndIncomesReachHomeAndHistory() {
        // Both tabs are opened and loaded first, so the later changes must reach screens already
        // showing.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = await(main, R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        main.findViewById(R.id.action_history).performClick();
        RecyclerView history = await(main, R.id.rv_history);
        waitFor(() -> history.getAdapter() != null);
        RecyclerView categories = main.findViewById(R.id.list_expenses);

        // The taxi is written straight to the database, and the posted event is what the test
        // relies on for the views to refresh: Travel becomes 20 + 15 = 35 and this month's section
        // grows from 3 to 4.
        storedExpense("15", "taxi", travel, thisMonth.plusHours(20));
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.EVENT_EXPENSE_UPDATE));
        waitFor(() -> describe(spent(categories)).equals("Food 30, Travel 35"));
        waitFor(() -> sections((ExpandableHistoryAdapter) history.getAdapter()).get(0).getItemCount() == 4);

        // The gift raises this month's income to 500 + 50 = 550 and its section to 5 entries.
        income("50", "gift", thisMonth.plusHours(21));
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.EVENT_INCOME_UPDATE));
        waitFor(() -> ((MonthSummaryAdapter) pager.getAdapter()).getItem(0).getTotalIncome().compareTo(new BigDecimal(550)) == 0);
        waitFor(() -> sections((ExpandableHistoryAdapter) history.getAdapter()).get(0).getItemCount() == 5);
    }

    @Test
    public void aMonthRangeEndsAtTheEndOfItsLastDay() {
        // The end is 23:59:59.999 on the last day of last month, so the dinner at 23:30 is inside
        // the range.
        Intent intent = ExpenseListActivity.FACTORY.createCategoryIntent(RuntimeEnvironment.getApplication(),
                food.getId(), lastMonth.getMillis(),
                lastMonth.dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999).getMillis());
        ExpenseListActivity list = Robolectric.buildActivity(ExpenseListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_expense);
        waitFor(() -> rows.getAdapter() != null);
        // The total row plus the dinner.
        assertEquals(2, rows.getAdapter().getItemCount());

        // A range picked in the dialog holds its last day too: ending on the 1st brings in its lunch.
        ((Toolbar) list.findViewById(R.id.toolbar)).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first next moves the picker from the start date page to the end date page.
        picker.findViewById(R.id.btn_next).performClick();
        idle();
        ((DatePagerAdapter) ((ViewPager) picker.findViewById(R.id.view_pager)).getAdapter()).getEndDateHolder()
                .getDatePicker().updateDate(thisMonth.getYear(), thisMonth.getMonthOfYear() - 1, 1);
        // The second next applies the range, and the list grows to three rows: total, dinner and
        // lunch.
        picker.findViewById(R.id.btn_next).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
    }

    // ---------------------------------------------------------------- helpers

    private static Category category(String name, String color) {
        // Saved at once so the category has an id for the expenses and intents that refer to it.
        Category category = new Category(name, color, 0);
        category.save();
        return category;
    }

    /**
     * Stores an income with the given note and date and returns it saved, so its id can be
     * compared.
     */
    private static Income income(String amount, String note, DateTime date) {
        Income income = new Income(new BigDecimal(amount), false, note);
        income.setDate(date);
        income.save();
        return income;
    }

    /**
     * Compares with compareTo, so 50 and 50.00 match; the year and month must be those of month.
     */
    private static void assertMonth(MonthlySummary summary, DateTime month, String expense, String income) {
        assertEquals(month.getYear(), summary.getYear());
        assertEquals(month.getMonthOfYear(), summary.getMonth());
        assertEquals(0, new BigDecimal(expense).compareTo(summary.getTotalExpense()));
        assertEquals(0, new BigDecimal(income).compareTo(summary.getTotalIncome()));
    }

    /**
     * Returns an empty list until the adapter is set, so waitFor can poll before the categories
     * load.
     */
    private static List<CategoryBudget> spent(RecyclerView categories) {
        CategoryDistributionAdapter adapter = (CategoryDistributionAdapter) categories.getAdapter();
        return adapter == null ? new ArrayList<CategoryBudget>() : adapter.getItems();
    }

    /**
     * Joins name and amount as "Food 30, Travel 20"; stripTrailingZeros with toPlainString turns
     * 30.00 into 30 and keeps 100 as 100 instead of 1E+2.
     */
    private static String describe(List<CategoryBudget> budgets) {
        StringBuilder text = new StringBuilder();
        for (CategoryBudget budget : budgets) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(budget.getName()).append(' ').append(budget.getSpent().stripTrailingZeros().toPlainString());
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<ExpenseSection> sections(ExpandableHistoryAdapter adapter) {
        return (List<ExpenseSection>) adapter.getGroups();
    }

    /**
     * Builds the section title the history shows: month name and year, with the first letter
     * upper-cased in case the locale gives the month name in lower case.
     */
    private static String monthTitle(DateTime month) {
        String title = AppUtils.formatDateWithPattern(month, "MMMM yyyy");
        return title.substring(0, 1).toUpperCase() + title.substring(1);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper tasks due within the next 200 ms.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }
}
