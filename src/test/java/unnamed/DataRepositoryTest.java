/*
 * Tests ExpenseRepository's totals and list queries against expenses, incomes, tags and plans
 * saved through the entities. setUp initialises both databases, gets the repository from
 * getInstance and saves the categories "food" and "travel"; tearDown destroys FlowManager. The
 * static category and expense helpers are also used by DataLayerTest. Most queries report through
 * a callback, so each test puts the list into an AtomicReference and await runs the main looper
 * until it is set. getGroupedTransactions returns its sections directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The repository queries that the Home, History, Statistics, Tags, expense-list and plan screens
 * rest on, run on data inserted through the entities.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private Context context;
    private ExpenseRepository repository;
    private Category food;
    private Category travel;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppDatabase.INSTANCE.init(context, "expenser");
        DevDatabase.initialize(context);
        repository = ExpenseRepository.getInstance(context);
        food = category("food", 1);
        travel = category("travel", 2);
    }

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    /**
     * The priority serves as both the constructor argument and the sort order, and every category
     * gets the colour "#ff0000".
     */
    static Category category(String name, int priority) {
        Category category = new Category(name, "#ff0000", priority);
        category.setSortOrder(priority);
        category.save();
        return category;
    }

    /**
     * Each tag name becomes a new Tag, and no names give an empty list. The expense is returned
     * after save, so callers can use its id.
     */
    static Expense expense(String amount, DateTime date, Category category, boolean adhoc, String... tags) {
        Expense expense = new Expense("note " + amount, new BigDecimal(amount), adhoc, category);
        expense.setDate(date);
        List<Tag> tagList = new ArrayList<>();
        for (String tag : tags) {
            tagList.add(new Tag(tag));
        }
        expense.setTags(tagList);
        expense.save();
        return expense;
    }

    /**
     * Incomes are saved with the note "salary" and a false flag. Only the amount and date vary.
     */
    private static Income income(String amount, DateTime date) {
        Income income = new Income(new BigDecimal(amount), false, "salary");
        income.setDate(date);
        income.save();
        return income;
    }

    /** Waits for a repository callback, running the main looper where results are delivered. */
    private static <T> T await(AtomicReference<T> result) {
        // The wait gives up after five seconds. Each pass runs the main looper, where callbacks
        // are delivered, then sleeps 5 ms so background work can finish. A callback that delivers
        // a null list also ends with "no callback".
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    private static Expense load(long id) {
        return SQLite.select().from(Expense.class).where(Expense_Table.id.eq(id)).querySingle();
    }

    @Test
    public void monthCategoryTotalsCountTheWholeLastDay() {
        expense("10", new DateTime(2024, 2, 1, 0, 10), food, false);
        expense("5", new DateTime(2024, 2, 29, 18, 30), food, false);
        expense("7", new DateTime(2024, 3, 1, 0, 0), food, false);
        AtomicReference<List<CategoryBudget>> result = new AtomicReference<>();

        // 2024 is a leap year, so February's last day is the 29th. The 10 on the 1st and the 5 at
        // 18:30 on the 29th give 15, and the 7 at midnight on 1 March is left out.
        repository.loadCategoryTotalsForMonth(2024, 2, false, (success, list) -> result.set(list));

        List<CategoryBudget> budgets = await(result);
        assertEquals(1, budgets.size());
        assertEquals(0, new BigDecimal("15").compareTo(budgets.get(0).getSpent()));
    }

    @Test
    public void categoryTotalsLeaveOutAdHocExpensesAndSortBySpending() {
        expense("10", new DateTime(2024, 5, 2, 12, 0), food, false);
        expense("30", new DateTime(2024, 5, 3, 12, 0), travel, false);
        expense("100", new DateTime(2024, 5, 4, 12, 0), food, true);
        AtomicReference<List<CategoryBudget>> result = new AtomicReference<>();

        // The end is null and the flag is true. Leaving out the ad hoc 100 puts travel (30) ahead
        // of food (10); with it counted, food would lead with 110.
        repository.loadCategoryTotals(new DateTime(2024, 5, 1, 0, 0), null, true, (success, list) -> result.set(list));

        List<CategoryBudget> budgets = await(result);
        assertEquals("travel", budgets.get(0).getName());
        assertEquals("food", budgets.get(1).getName());
        assertEquals(0, BigDecimal.TEN.compareTo(budgets.get(1).getSpent()));
    }

    @Test
    public void monthlyTotalsGiveTheLatestMonthFirst() {
        expense("10", new DateTime(2024, 4, 10, 12, 0), food, false);
        expense("2.5", new DateTime(2024, 5, 1, 8, 0), food, false);
        expense("4", new DateTime(2024, 5, 31, 23, 0), travel, false);
        expense("50", new DateTime(2024, 5, 20, 12, 0), travel, true);
        AtomicReference<List<MonthlyExpenseTotal>> result = new AtomicReference<>();

        // With 1 passed, the test expects only May: 2.5 + 4 = 6.5. The ad hoc 50 and April's 10
        // are left out.
        repository.loadMonthlyTotals(1, (success, list) -> result.set(list));

        List<MonthlyExpenseTotal> totals = await(result);
        assertEquals(1, totals.size());
        assertEquals(0, new BigDecimal("6.5").compareTo(totals.get(0).getExpense()));
    }

    @Test
    public void periodTotalsPutExpensesAndIncomesOfAMonthTogether() {
        expense("40", new DateTime(2024, 6, 3, 12, 0), food, false);
        expense("60", new DateTime(2024, 6, 30, 20, 0), travel, false);
        income("1000", new DateTime(2024, 6, 1, 9, 0));
        expense("5", new DateTime(2024, 5, 3, 12, 0), food, false);
        AtomicReference<List<MonthlySummary>> result = new AtomicReference<>();

        // June's expenses add up to 40 + 60 = 100, with 1000 of income. May, which has only the 5,
        // comes second.
        repository.loadPeriodTotals(6, true, false, (success, list) -> result.set(list));

        List<MonthlySummary> months = await(result);
        assertEquals(2, months.size());
        assertEquals(6, months.get(0).getMonth());
        assertEquals(0, new BigDecimal("100").compareTo(months.get(0).getTotalExpense()));
        assertEquals(0, new BigDecimal("1000").compareTo(months.get(0).getTotalIncome()));
        assertEquals(5, months.get(1).getMonth());
    }

    @Test
    public void tagTotalsSumTheTaggedExpensesInTheRange() {
        expense("10", new DateTime(2024, 7, 2, 12, 0), food, false, "coffee");
        expense("15", new DateTime(2024, 7, 9, 12, 0), food, false, "coffee", "work");
        expense("99", new DateTime(2024, 8, 1, 12, 0), food, false, "coffee");
        AtomicReference<List<TagTotal>> result = new AtomicReference<>();

        // July holds the coffee expenses 10 + 15 = 25, while August's 99 falls outside the range.
        // "work" comes after "coffee" because its only expense is 15.
        repository.loadTagTotals(new DateTime(2024, 7, 1, 0, 0), new DateTime(2024, 7, 31, 23, 59, 59),
                "amount", true, (success, list) -> result.set(list));

        List<TagTotal> tags = await(result);
        assertEquals(2, tags.size());
        assertEquals("coffee", tags.get(0).getName());
        assertTrue(tags.get(0).getFormattedAmount().contains("25"));
        assertEquals("work", tags.get(1).getName());
    }

    @Test
    public void categoryListHoldsTheCategorysExpensesInTheRangeNewestFirst() {
        Expense first = expense("1", new DateTime(2024, 9, 1, 12, 0), food, false);
        Expense second = expense("2", new DateTime(2024, 9, 2, 12, 0), food, false);
        expense("3", new DateTime(2024, 9, 2, 13, 0), travel, false);
        expense("4", new DateTime(2024, 10, 1, 12, 0), food, false);
        AtomicReference<List<Expense>> result = new AtomicReference<>();

        // Only food's September expenses qualify, so travel's 3 and October's 4 are left out.
        // second (2 September) comes before first (1 September).
        repository.loadTransactionsInRange(food.getId(), new DateTime(2024, 9, 1, 0, 0),
                new DateTime(2024, 9, 30, 23, 59, 59), (success, list) -> result.set(list));

        List<Expense> expenses = await(result);
        assertEquals(Arrays.asList(second.getId(), first.getId()),
                Arrays.asList(expenses.get(0).getId(), expenses.get(1).getId()));
    }

    @Test
    public void weekdayTotalsAreLabelledWithTheirOwnDay() {
        // 2024-09-02 is a Monday, 2024-09-08 a Sunday.
        expense("8", new DateTime(2024, 9, 2, 12, 0), food, false);
        expense("3", new DateTime(2024, 9, 8, 12, 0), food, false);
        AtomicReference<List<ExpenseSummary>> result = new AtomicReference<>();

        // Seven entries are expected, Monday at index 0 through Sunday at index 6. Each title is
        // the weekday string in upper case, and each total is that day's amount.
        repository.loadWeekdayTotals(new DateTime(2024, 9, 1, 0, 0), new DateTime(2024, 9, 30, 0, 0),
                (success, list) -> result.set(list));

        List<ExpenseSummary> days = await(result);
        assertEquals(7, days.size());
        assertEquals(context.getString(R.string.monday).toUpperCase(), days.get(0).getTitle());
        assertEquals(0, new BigDecimal("8").compareTo(days.get(0).getTotal()));
        assertEquals(context.getString(R.string.sunday).toUpperCase(), days.get(6).getTitle());
        assertEquals(0, new BigDecimal("3").compareTo(days.get(6).getTotal()));
    }

    @Test
    public void weekdayListHoldsOnlyThatWeekdaysExpenses() {
        Expense monday = expense("8", new DateTime(2024, 9, 2, 12, 0), food, false);
        expense("3", new DateTime(2024, 9, 3, 12, 0), food, false);
        AtomicReference<List<Expense>> result = new AtomicReference<>();

        // Weekday 1 matches the Monday, 2 September. The Tuesday expense on 3 September is left
        // out.
        repository.loadTransactionsForWeekday(1, new DateTime(2024, 9, 1, 0, 0),
                new DateTime(2024, 9, 30, 23, 59, 59), (success, list) -> result.set(list));

        List<Expense> expenses = await(result);
        assertEquals(1, expenses.size());
        assertEquals(monday.getId(), expenses.get(0).getId());
    }

    @Test
    public void taggedExpensesCanLeaveOutAdHocOnes() {
        Expense kept = expense("5", new DateTime(2024, 9, 2, 12, 0), food, false, "gift");
        expense("6", new DateTime(2024, 9, 3, 12, 0), food, true, "gift");
        // The helper does not return the Tag it creates, so the tag's id is found by its name.
        Tag gift = SQLite.select().from(Tag.class).where(Tag_Table.name.eq("gift")).querySingle();
        AtomicReference<List<Expense>> result = new AtomicReference<>();

        // Both range bounds are null. The first flag leaves out the ad hoc 6, so only the 5
        // remains.
        repository.loadTaggedTransactionsInRange(gift.getId(), null, null, true, false,
                (success, list) -> result.set(list));

        List<Expense> expenses = await(result);
        assertEquals(1, expenses.size());
        assertEquals(kept.getId(), expenses.get(0).getId());
    }

    @Test
    public void historySectionsAreMonthsWithIncomeLessCountedExpenses() {
        expense("29.9", new DateTime(2024, 6, 3, 12, 0), food, false);
        expense("999", new DateTime(2024, 6, 4, 12, 0), food, true);
        income("100", new DateTime(2024, 6, 1, 9, 0));
        expense("7", new DateTime(2024, 5, 3, 12, 0), food, false);

        // June lists three items: two expenses and the income. Its total is income minus counted
        // expenses, 100 − 29.9 = 70.1, because the ad hoc 999 is shown but not subtracted. May's
        // total is −7.
        List<ExpenseSection> sections = repository.getGroupedTransactions(true);

        assertEquals(2, sections.size());
        assertEquals(3, sections.get(0).getItems().size());
        assertEquals(0, new BigDecimal("70.1").compareTo(sections.get(0).getTotal()));
        assertEquals(0, new BigDecimal("-7").compareTo(sections.get(1).getTotal()));
    }

    @Test
    public void fixedExpensePlansComeBackWithTheirTagsKeptFromCopiesThatDropThem() {
        Tag rent = new Tag("rent");
        rent.save();
        FixedExpense plan = new FixedExpense();
        plan.setNote("flat");
        plan.setAmount(new BigDecimal("700"));
        plan.setDay(3);
        plan.setCategory(food);
        plan.setTags(new ArrayList<>(Arrays.asList(rent)));
        plan.save();
        // A month's copy whose tag is taken off leaves the tag to the plan that still holds it.
        Expense paid = expense("700", new DateTime(2024, 6, 3, 12, 0), food, false, "rent");
        repository.removeTagFromExpense(paid.getId(), rent.getId());
        repository.deleteTagIfUnused(rent.getId());
        AtomicReference<List<FixedExpense>> result = new AtomicReference<>();

        repository.loadFixedExpenses((success, list) -> result.set(list));

        // Only one plan is saved, so the first entry is "flat" with its day of 3.
        FixedExpense loaded = await(result).get(0);
        assertEquals("flat", loaded.getNote());
        assertEquals(3, loaded.getDay());
        assertEquals("rent", loaded.loadTags().get(0).getName());
    }
}
