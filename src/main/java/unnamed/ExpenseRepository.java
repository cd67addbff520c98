/*
 * Reads and updates the app's expenses, incomes, categories, tags and related rows through DBFlow,
 * and reshapes the results into lists, totals and sections for display. Most loaders build a query
 * with DBFlow's SQLite builder, or with QueryBuilder plus StringQuery for raw SQL, run it
 * asynchronously and pass the rows, often merged or filtered first, to a Callback along with a
 * success flag. Some methods instead work synchronously on the caller's thread, such as
 * getGroupedTransactions, deleteCategory, saveTagsIfAbsent and the tag-link removals. The raw SQL
 * queries bind date bounds as yyyy-MM-dd HH:mm:ss text and slice transaction_date with SUBSTR at
 * the matching positions to get year, month and day. One shared instance keeps the Context used
 * for resources, system services and settings.
 */
package unnamed;

import com.valvarel.expenser.R;
import org.greenrobot.eventbus.EventBus;
import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;

import com.raizlabs.android.dbflow.sql.language.CursorResult;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

import unnamed.SettingItem.SettingType;

public class ExpenseRepository {

    /**
     * Single shared instance, created by the first getInstance call and kept from then on.
     */
    private static ExpenseRepository instance;
    /**
     * Context from the first getInstance call, used for string and color resources, the alarm
     * service and settings lookups; a Context passed on a later call does not replace it.
     */
    private Context context;

    private ExpenseRepository(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared repository, creating it on the first call; the context argument of every
     * later call is ignored.
     */
    public static ExpenseRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ExpenseRepository(context);
        }

        return instance;
    }

    /**
     * Returns eight ranges: the current month and the six months before it, newest first, each
     * covering a whole calendar month, followed by one range built with the no-argument
     * constructor and flagged custom for the caller to fill in.
     */
    public List<DateRange> getPeriods() {
        List<DateRange> dateRanges = new ArrayList<>();

        DateTime currentDate = new DateTime();
        final int NUM_PERIODS = 7;

        for (int i = 0; i < NUM_PERIODS; i++) {
            // minusMonths clamps the day when the target month is shorter, so the 31st minus one
            // month lands on the 30th or earlier, but only year and month are read from
            // periodDate, so the clamp never changes the range.
            DateTime periodDate = currentDate.minusMonths(i);
            // Each range starts on day 1 at the start of the day and ends on the month's last day
            // at 23:59:59. For February of a leap year, dayOfMonth().getMaximumValue() gives 29.
            DateTime dateStart = new DateTime(
                    periodDate.getYear(), periodDate.getMonthOfYear(), 1, 0, 0, 0, 0);
            DateTime dateEnd = new DateTime(
                    periodDate.getYear(), periodDate.getMonthOfYear(),
                    periodDate.dayOfMonth().getMaximumValue(), 23, 59, 59);
            DateRange dateRange = new DateRange(dateStart, dateEnd);
            dateRanges.add(dateRange);
        }

        DateRange customRange = new DateRange();
        customRange.setCustom(true);
        dateRanges.add(customRange);

        return dateRanges;
    }

    /**
     * Builds month sections for the transaction list synchronously: reads every expense joined
     * with its category through a raw cursor, optionally adds all incomes, sorts the mix newest
     * first, then walks it once, opening a section whenever year or month changes and storing a
     * running total on each section. loadGroupedTransactions wraps this method for callers that
     * need a callback.
     */
    public List<ExpenseSection> getGroupedTransactions(boolean includeIncome) {
        List<Expense> expenses = new ArrayList<>();
        DateTimeConverter dateTimeConverter = new DateTimeConverter();

        // The category id is selected as c_id because both tables have an id column, so reading
        // 'id' gets the expense's id and 'c_id' the category's. The inner join leaves out any
        // expense whose category_id matches no category.
        String queryExpenses = QueryBuilder.create()
                .select("e.*", "c.id AS c_id", "c.name", "c.color_code", "c.icon_id")
                .from("expenses", "e")
                .innerJoin("e", "categories", "c",
                        "c.id = e.category_id")
                .orderBy("transaction_date", true)
                .build();

        // The cursor is read by hand because each row carries category columns next to the expense
        // ones, and both objects are filled from the same row.
        Cursor expensesCursor = new StringQuery<>(Expense.class,
                queryExpenses).queryResults().cursor();

        // Each row gets its own freshly built Category, so expenses that share a category still
        // hold separate Category objects.
        while (expensesCursor.moveToNext()) {
            Category category = new Category();
            category.setId(expensesCursor.getLong(
                expensesCursor.getColumnIndex("c_id")));
            category.setName(expensesCursor.getString(
                    expensesCursor.getColumnIndex("name")));
            category.setColorCode(expensesCursor.getString(
                    expensesCursor.getColumnIndex("color_code")));
            category.setPosition(expensesCursor.getLong(
                    expensesCursor.getColumnIndex("icon_id")));

            Expense expense = new Expense();
            expense.setId(expensesCursor.getLong(
                    expensesCursor.getColumnIndex("id")));
            // The amount is stored as decimal text, read as text so a stored 0.1 stays 0.1.
            expense.setAmount(new BigDecimal(expensesCursor.getString(
                    expensesCursor.getColumnIndex("amount"))));
            expense.setName(expensesCursor.getString(
                    expensesCursor.getColumnIndex("note")));
            expense.setDate(dateTimeConverter.parseDateTime(
                    expensesCursor.getString(expensesCursor.getColumnIndex("transaction_date"))
            ));
            // is_adhoc is stored as an integer; only the value 1 reads as ad hoc, any other value
            // reads as false.
            expense.setAdhoc(expensesCursor.getInt(
                    expensesCursor.getColumnIndex("is_adhoc")) == 1);
            expense.setCategory(category);

            expenses.add(expense);
        }
        expensesCursor.close();

        List<Income> incomes;
        // Incomes are loaded through DBFlow's model mapping instead of the cursor; with
        // includeIncome false this list stays empty, so the loop below sees only expenses.
        if (includeIncome) {
            incomes = SQLite.select()
                    .from(Income.class)
                    .orderBy(Income_Table.transactionDate, false)
                    .queryList();
        } else {
            incomes = new ArrayList<>();
        }

        // Combine expenses and incomes into one list.
        List<BaseTransaction> combined = new ArrayList<>();
        combined.addAll(expenses);
        combined.addAll(incomes);

        // Sort descending by date.
        Collections.sort(combined, new Comparator<BaseTransaction>() {
                @Override
                public int compare(BaseTransaction lhs, BaseTransaction rhs) {
                    // Comparing rhs to lhs reverses the natural order so newer dates come first.
                    // Collections.sort is stable, and expenses were added before incomes, so an
                    // expense and an income at the same instant keep the expense first.
                    return rhs.getDate().compareTo(lhs.getDate());
                }
        });

        // Running total for the month being built; it is written into the current section when the
        // month changes and once more after the last transaction.
        BigDecimal monthlyExpense = new BigDecimal(0);
        ExpenseSection currentSection = null;

        List<ExpenseSection> sections = new ArrayList<>();

        // Zero matches no real year or month, since Joda months run 1 to 12, so the first
        // transaction always opens the first section.
        int currentYear = 0;
        int currentMonth = 0;

        int index = 0;

        for (BaseTransaction transaction : combined) {
            DateTime date = transaction.getDate();

            // Sorting newest first puts a month's transactions next to each other, so a section is
            // opened once for each run of one year and month.
            if (date.getYear() != currentYear || date.getMonthOfYear() != currentMonth) {
                // The start of a new month?
                if (currentSection != null) {
                    // Save the previous expense total for the last month set.
                    currentSection.setTotal(monthlyExpense);

                    // Reset the expense total for the new month.
                    monthlyExpense = new BigDecimal(0);
                }

                // Capitalize the month label.
                String sectionTitle = AppUtils.formatDateWithPattern(date, "MMMM yyyy");
                // The empty check keeps substring(0, 1) from failing on a blank formatted label;
                // the month name is formatted per locale, so its first letter may come out
                // lowercase.
                if (!sectionTitle.isEmpty()) {
                    sectionTitle = sectionTitle.substring(0, 1).toUpperCase() +
                            sectionTitle.substring(1);
                }

                currentSection = new ExpenseSection(sectionTitle, new ArrayList<TransactionItem>());
                sections.add(currentSection);

                currentYear = date.getYear();
                currentMonth = date.getMonthOfYear();
            }

            // An income always adds to the month total, and when incomes are excluded every
            // expense adds too. With incomes included, an expense only changes the total when it
            // is not ad hoc, and then it subtracts, so the total is a net figure.
            if (transaction instanceof Income || !includeIncome) {
                // Example with includeIncome true: an income of 1000, a regular expense of 300 and
                // an ad hoc expense of 50 in one month give 1000 - 300 = 700; with includeIncome
                // false the same month's expenses give 300 + 50 = 350.
                monthlyExpense = monthlyExpense.add(transaction.getAmount());
            } else {
                if (!transaction.isAdhoc()) {
                    monthlyExpense = monthlyExpense.subtract(transaction.getAmount());
                }
            }

            // The last transaction has no following month change to store its total, so the final
            // section's total is set here, after monthlyExpense already includes this
            // transaction's amount. An empty combined list never enters the loop and returns no
            // sections.
            if (index == combined.size() - 1) {
                currentSection.setTotal(monthlyExpense);
            }

            TransactionItem transactionItem = new TransactionItem(transaction);
            currentSection.getItems().add(transactionItem);

            index++;
        }

        return sections;
    }

    /**
     * month runs 1 to 12; Joda throws when building startDate from any other value. The end
     * computed here is never null, so loadCategoryTotals' own end-of-month fallback does not
     * apply.
     */
    public void loadCategoryTotalsForMonth(
            int year, int month, boolean sortBySpent,
            final Callback<List<CategoryBudget>> callback) {
        // Start is the first of the month at midnight and the end is the last second of the
        // month's last day. For month 2 of 2024 the range runs from Feb 1 00:00:00 to Feb 29
        // 23:59:59.
        DateTime startDate = new DateTime(year, month, 1, 0, 0, 0);
        int lastDayOfMonth = startDate.dayOfMonth().getMaximumValue();
        DateTime endDate = startDate.withDate(year, month, lastDayOfMonth).withTime(23, 59, 59, 0);

        loadCategoryTotals(startDate, endDate, sortBySpent, callback);
    }

    /**
     * Sums non ad hoc expenses per calendar month by slicing transaction_date text: characters 1
     * to 4 give the year, kept as text, and characters 6 and 7 the month, cast so a stored '07'
     * becomes 7. limit caps the number of month rows; incomes are not read.
     */
    public void loadMonthlyTotals(int limit, final Callback<List<MonthlyExpenseTotal>> callback) {
        String queryString = QueryBuilder.create()
                .select("SUBSTR(transaction_date, 1, 4) AS year",
                        "CAST(SUBSTR(transaction_date, 6, 2) AS INT) AS month",
                        "SUM(amount) AS total")
                .from("expenses", "e")
                .where("is_adhoc = 0")
                .groupBy("SUBSTR(transaction_date, 1, 4), SUBSTR(transaction_date, 6, 2)")
                .orderBy("transaction_date", true)
                .limit(limit)
                .build();

        // Expense.class only fills StringQuery's type parameter; the rows are turned into
        // MonthlyExpenseTotal objects in the result handler.
        StringQuery<Expense> customQuery = new StringQuery<>(Expense.class,
                queryString);

        customQuery.async().queryResultCallback(
                new QueryTransaction.QueryResultCallback<Expense>() {
                    @Override
                    public void onQueryResult(QueryTransaction<Expense> transaction,
                                              CursorResult<Expense> tResult) {
                        List<MonthlyExpenseTotal> customList =
                                tResult.toCustomList(MonthlyExpenseTotal.class);

                        // An empty result is replaced by one zero total for the current month and
                        // year, so each time the result arrives the callback gets at least one
                        // entry, with success reported as true.
                        if (customList.isEmpty()) {
                            DateTime today = new DateTime();
                            MonthlyExpenseTotal fallback =
                                    new MonthlyExpenseTotal(
                                            today.getMonthOfYear(), new BigDecimal(0));
                            fallback.setYear(today.getYear());
                            customList.add(fallback);
                        }
                        callback.onResult(true, customList);
                    }
                }).execute();
    }

    /**
     * Expenses with transactionDate exactly at startDate or endDate are included, since BETWEEN
     * covers both bounds; ad hoc expenses are not filtered out.
     */
    public void loadTransactionsForWeekday(int weekDay, DateTime startDate, DateTime endDate,
                                                  final Callback<List<Expense>> callback) {
        // Lists one weekday's expenses (Joda numbering, 1 for Monday to 7 for Sunday), as the
        // weekday chart's rows ask for; category lists use loadTransactionsInRange.
        SQLite.select()
                .from(Expense.class)
                .where(Expense_Table.weekDay.eq(weekDay))
                .and(Expense_Table.transactionDate.between(startDate).and(endDate))
                .orderBy(Expense_Table.transactionDate, false)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Expense>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction,
                                                  List<Expense> tResult) {
                        // A null callback is allowed: the query still runs and its result is
                        // discarded.
                        if (callback == null) return;

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Returns expense totals, and with includeIncome also income totals, per month or per day in
     * two stages: SQL sums non ad hoc rows per period and per source table, tagging each row with
     * its type, then the result handler merges the expense row and income row of one period into a
     * single MonthlySummary and stops after limit periods, or 30 when grouping by day.
     */
    public void loadPeriodTotals(final int limit, boolean includeIncome, boolean groupByDay,
                                 final Callback<List<MonthlySummary>> callback) {
        String groupByArgs;

        // Grouping uses the select list's aliases, so one select list serves both granularities;
        // in month mode the day column is still selected but is not a group key.
        if (groupByDay) {
            groupByArgs = "year, month, day";
        } else {
            groupByArgs = "year, month";
        }

        QueryBuilder queryBuilder = QueryBuilder.create()
                .select("SUBSTR(transaction_date, 1, 4) AS year",
                        "CAST(SUBSTR(transaction_date, 6, 2) AS INT) AS month",
                        "CAST(SUBSTR(transaction_date, 9, 2) AS INT) AS day",
                        "SUM(amount) AS total",
                        "is_adhoc", "\"expense\" AS type")
                .from("expenses", "e")
                .where("is_adhoc = 0")
                .groupBy(groupByArgs);

        // The expense query is ordered only when it stands alone. SQLite allows ORDER BY only
        // after the last SELECT of a UNION, where it orders the combined rows, so with incomes the
        // ordering is attached to the income query instead.
        if (!includeIncome) {
            queryBuilder
                    .orderBy("year", true)
                    .thenOrderBy("month", true);

            if (groupByDay) {
                queryBuilder.thenOrderBy("day", true);
            }
        }

        String queryString = queryBuilder.build();

        // UNION drops duplicate rows, but the type column differs between the two halves, so an
        // expense total and an income total for the same period both stay as separate rows.
        if (includeIncome) {
            queryString += " UNION ";
            QueryBuilder incomeQueryBuilder = QueryBuilder.create()
                    .select("SUBSTR(transaction_date, 1, 4) AS year",
                            "CAST(SUBSTR(transaction_date, 6, 2) AS INT) AS month",
                            "CAST(SUBSTR(transaction_date, 9, 2) AS INT) AS day",
                            "SUM(amount) AS total", "is_adhoc", "\"income\" AS type")
                    .from("incomes", "e")
                    .where("is_adhoc = 0")
                    .groupBy(groupByArgs)
                    .orderBy("year", true)
                    .thenOrderBy("month", true);

            if (groupByDay) {
                incomeQueryBuilder.thenOrderBy("day", true);
            }

            queryString += incomeQueryBuilder.build();
        }

        StringQuery<Expense> customQuery = new StringQuery<Expense>(
                Expense.class, queryString);

        // Query failures reach this handler, which only logs them; the result handler below and so
        // the callback are not reached for a failed query.
        customQuery.async().error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                AppUtils.logError("", error);
            }
        }).queryResultCallback(
                new QueryTransaction.QueryResultCallback<Expense>() {
                    @Override
                    public void onQueryResult(QueryTransaction<Expense> transaction,
                                              CursorResult<Expense> tResult) {
                        List<MonthlySummary> monthlySummaries = new ArrayList<>();
                        List<MonthlySummary> customList =
                                tResult.toCustomList(MonthlySummary.class);

                        // With no rows the caller still gets one zero entry for today: current
                        // year and month, plus the current day when grouping by day.
                        if (customList.isEmpty()) {
                            DateTime today = new DateTime();
                            MonthlySummary fallback =
                                    new MonthlySummary(
                                            today.getMonthOfYear(), new BigDecimal(0));
                            fallback.setYear(today.getYear());
                            if (groupByDay) {
                                fallback.setDay(today.getDayOfMonth());
                            }
                            monthlySummaries.add(fallback);
                        } else {
                            MonthlySummary currentItem = null;
                            // Cap on the number of periods returned: limit in month mode, a fixed
                            // 30 entries in day mode, where limit is not used.
                            int maxSize = limit;

                            if (groupByDay) {
                                maxSize = 30;
                            }

                            // Rows come ordered by year, month and day, so the expense and income
                            // rows of one period sit next to each other and merge. Example by
                            // month with limit 2: rows (month 3, expense, 100), (month 3, income,
                            // 500), (month 4, expense, 40), (month 5, income, 20) give month 3
                            // with expense 100 and income 500, then month 4 with expense 40; month
                            // 5 meets the cap of 2 and ends the loop.
                            for (MonthlySummary item : customList) {
                                if (currentItem != null &&
                                        currentItem.getYear() == item.getYear() &&
                                        currentItem.getMonth() == item.getMonth()) {
                                    // In day mode a matching year and month is not enough: a
                                    // different day falls through to start a new entry after the
                                    // cap check, and only the same day merges.
                                    if (groupByDay) {
                                        if (currentItem.getDay() != item.getDay()) {
                                            if (monthlySummaries.size() == maxSize) {
                                                break;
                                            }
                                        } else {
                                            currentItem = addAmounts(currentItem, item);
                                            continue;
                                        }
                                    } else {
                                        currentItem = addAmounts(currentItem, item);
                                        continue;
                                    }
                                } else {
                                    if (monthlySummaries.size() == maxSize) {
                                        break;
                                    }
                                }

                                // A new entry takes the row's period and gets only the one total
                                // matching its type; the other total stays at MonthlySummary's
                                // default until a merge sets it.
                                currentItem = new MonthlySummary();
                                currentItem.setYear(item.getYear());
                                currentItem.setMonth(item.getMonth());

                                if (groupByDay) {
                                    currentItem.setDay(item.getDay());
                                }

                                // The type selects which total gets the row's amount. A type
                                // other than "expense" or "income" creates an entry with neither
                                // total set.
                                switch (item.getType()) {
                                    case "expense":
                                        currentItem.setTotalExpense(item.getAmount());
                                        break;
                                    case "income":
                                        currentItem.setTotalIncome(item.getAmount());
                                        break;
                                }

                                monthlySummaries.add(currentItem);
                            }
                        }

                        callback.onResult(true, monthlySummaries);
                    }

                    // Adds next's amount to current's expense or income total, depending on next's
                    // type. The current object is changed in place and returned.
                    private MonthlySummary addAmounts(
                            MonthlySummary current, MonthlySummary next) {
                        switch (next.getType()) {
                            case "expense":
                                current.setTotalExpense(
                                        current.getTotalExpense().add(next.getAmount()));
                                break;
                            case "income":
                                current.setTotalIncome(
                                        current.getTotalIncome().add(next.getAmount()));
                                break;
                        }
                        return current;
                    }
                }).execute();
    }

    /**
     * Tag lookup with ad hoc expenses included and newest first; null dates drop the date filter,
     * as loadTaggedTransactionsInRange allows.
     */
    public void loadTransactionsInRangeForTag(
            long tagId, DateTime startDate, DateTime endDate, Callback<List<Expense>> callback) {
        loadTaggedTransactionsInRange(tagId, startDate, endDate, false, true, callback);
    }

    /**
     * Newest-first form of loadTransactionsInRangeOrdered.
     */
    public void loadTransactionsInRange(long categoryId, DateTime startDate, DateTime endDate,
                                        final Callback<List<Expense>> callback) {
        loadTransactionsInRangeOrdered(categoryId, startDate, endDate, false, callback);
    }

    /**
     * Lists one category's expenses with transactionDate between the bounds, both included;
     * ascending true gives oldest first. Ad hoc expenses are not filtered out, and a null callback
     * discards the result.
     */
    public void loadTransactionsInRangeOrdered(long categoryId, DateTime startDate,
                                               DateTime endDate, boolean ascending,
                                               final Callback<List<Expense>> callback) {
        SQLite.select()
                .from(Expense.class)
                .where(Expense_Table.categoryId.eq(categoryId))
                .and(Expense_Table.transactionDate.between(startDate).and(endDate))
                .orderBy(Expense_Table.transactionDate, ascending)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Expense>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction,
                                                  List<Expense> tResult) {
                        if (callback == null) return;

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Lists expenses linked to a tag through the ExpenseTag join. Only Expense's columns are
     * selected, so the joined ExpenseTag columns stay out of the rows mapped to Expense.
     * includeAdHoc false keeps only non ad hoc expenses, and the date filter applies only when
     * both dates are given, so a single null date lists all dates.
     */
    public void loadTaggedTransactionsInRange(long tagId, DateTime startDate, DateTime endDate,
                                              boolean ascending, boolean includeAdHoc,
                                              final Callback<List<Expense>> callback) {
        Where query = SQLite.select(Property.allProperty(Expense.class))
                .from(Expense.class)
                .innerJoin(ExpenseTag.class).on(
                        Expense_Table.id.withTable().eq(
                                ExpenseTag_Table.expenseId.withTable()))
                .where(ExpenseTag_Table.tagId.eq(tagId));

        // query.and adds to the same Where object, so the optional conditions pile up on it before
        // orderBy runs.
        if (!includeAdHoc) {
            query.and(Expense_Table.isAdhoc.eq(false));
        }

        if (startDate != null && endDate != null) {
            query.and(Expense_Table.transactionDate.between(startDate)
                    .and(endDate));
        }

        query.orderBy(Expense_Table.transactionDate, ascending)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Expense>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction,
                                                  List<Expense> tResult) {
                        if (callback == null) return;

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Moves the category's expenses to the category with id 1 before deleting it, so no expense
     * keeps a category_id pointing at a removed row; getGroupedTransactions' inner join would
     * otherwise leave those expenses out. Both steps run synchronously on the calling thread, and
     * the id goes in as a bound parameter through QueryBuilder's args.
     */
    public void deleteCategory(Category category) {
        QueryBuilder queryBuilder = QueryBuilder.create()
                .update("expenses")
                .set("category_id", "1")
                .where("category_id = :categoryId")
                .bind("categoryId", category.getId());
        String queryString = queryBuilder.build();

        StringQuery<Category> customQuery = new StringQuery<>(
                Category.class, queryString, queryBuilder.getArgs());
        customQuery.executeUpdateDelete();

        category.delete();
    }

    /**
     * Loads all categories by priority, ascending. When selected is given, each category's hidden
     * flag is set by id comparison, true for the selected one and false for every other,
     * overwriting any earlier flags; with null the flags stay as loaded.
     */
    public void loadCategories(final Category selected, final Callback<List<Category>> callback) {
        SQLite.select()
                .from(Category.class)
                .orderBy(Category_Table.priority, true)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Category>() {
                    @Override
                    public void onListQueryResult(
                            QueryTransaction transaction,
                            List<Category> tResult) {

                        // Mark the selected category as hidden.
                        if (selected != null) {
                            for (Category category : tResult) {
                                category.setHidden(category.getId() == selected.getId());
                            }
                        }

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Resolves 25 color resources to color ints through ContextCompat.getColor, then calls the
     * callback synchronously before returning. The list keeps the array's order.
     */
    public void loadColorOptions(final Callback<List<IntHolder>> callback) {
        int[] colors = new int[] {
                R.color.red_700, R.color.color1, R.color.color2, R.color.color3,
                R.color.color4, R.color.color5, R.color.color6, R.color.color7,
                R.color.color8, R.color.color9, R.color.color10, R.color.color11,
                R.color.color12, R.color.color13, R.color.color14, R.color.color15,
                R.color.color16, R.color.material_teal_600, R.color.material_teal_500,
                R.color.color17, R.color.color18, R.color.color19, R.color.color20,
                R.color.color21, R.color.color22
        };

        List<IntHolder> colorHolders = new ArrayList<>();

        for (int color : colors) {
            colorHolders.add(new IntHolder(ContextCompat.getColor(context, color)));
        }

        if (callback == null) return;

        callback.onResult(true, colorHolders);
    }

    /**
     * Saves each tag whose name has no exact match in the tags table, one lookup per tag on the
     * calling thread. Since save runs before the next lookup, a name repeated in the list is saved
     * once: the second copy finds the first and is skipped. An existing tag is not updated from
     * the passed object.
     */
    public void saveTagsIfAbsent(List<Tag> tags) {
        for (Tag tag : tags) {
            Tag existingTag = SQLite.select()
                    .from(Tag.class)
                    .where(Tag_Table.name.eq(tag.getName()))
                    .querySingle();

            if (existingTag == null) {
                tag.save();
            }
        }
    }

    /**
     * Totals non ad hoc expenses per weekday over a range widened at both ends: the start moves
     * back to the first of its month at midnight and the end moves to 23:59:59 of its own day.
     * Example: a start on the 20th becomes the 1st of that month, so the range covers more days
     * than the caller passed.
     */
    public void loadWeekdayTotals(DateTime startDate, DateTime endDate,
                                  final Callback<List<ExpenseSummary>> callback) {
        startDate = new DateTime(startDate.getYear(), startDate.getMonthOfYear(), 1, 0, 0, 0);
        endDate = new DateTime(endDate.getYear(), endDate.getMonthOfYear(),
                endDate.getDayOfMonth(), 23, 59, 59);

        SQLite.select()
                .from(Expense.class)
                .where(Expense_Table.transactionDate.between(startDate).and(endDate))
                .and(Expense_Table.isAdhoc.eq(false)) // Only list ACTUAL expenses.
                .orderBy(Expense_Table.transactionDate, true)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Expense>() {
                    @Override
                    public void onListQueryResult(
                            QueryTransaction transaction,
                            List<Expense> tResult) {
                        if (callback == null) return;

                        SimpleDateFormat dayOfWeek = new SimpleDateFormat(
                                "EEEE", Locale.getDefault());

                        Map<Integer, ExpenseSummary> weekDayTotals = new HashMap<>();
                        // Keyed by Joda's getDayOfWeek, 1 for Monday to 7 for Sunday.
                        int[] resources = new int[] {
                                R.string.monday, R.string.tuesday, R.string.wednesday,
                                R.string.thursday, R.string.friday, R.string.saturday,
                                R.string.sunday,
                        };

                        // Initialize the map with 0's.
                        for (int i = 1; i <= 7; i ++) {
                            // Every weekday from 1 to 7 gets an entry before any expense is read,
                            // so days without expenses still appear with zero and the map lookup
                            // below finds a summary for any date.
                            ExpenseSummary summary = new ExpenseSummary(i);
                            summary.setTitle(context.getString(resources[i - 1]).toUpperCase());
                            weekDayTotals.put(i, summary);
                        }

                        for (Expense expense : tResult) {
                            ExpenseSummary summary = weekDayTotals.get(expense.getDate().getDayOfWeek());
                            summary.addAmount(expense.getAmount());
                        }

                        // Copy the values from the map into a list.
                        List<ExpenseSummary> sortedList = new ArrayList<>(weekDayTotals.values());

                        // Sort the list by day-of-week in ascending order.
                        Collections.sort(sortedList, new Comparator<ExpenseSummary>() {
                            // HashMap gives no iteration order, so the values are sorted by id,
                            // which is the weekday number, giving Monday first through Sunday; the
                            // subtraction stays small for ids 1 to 7.
                            @Override
                            public int compare(ExpenseSummary lhs, ExpenseSummary rhs) {
                                return lhs.getId() - rhs.getId();
                            }
                        });

                        weekDayTotals.clear();

                        // Success is false when no expenses matched, yet the list still holds
                        // seven zero entries.
                        callback.onResult(!tResult.isEmpty(), sortedList);
                    }
                }).execute();
    }

    /**
     * Sums expense amounts per tag over a date range, ad hoc expenses included. The inner joins
     * through expense_tags mean a tag with no expense in the range returns no row. Bounds are
     * bound as yyyy-MM-dd HH:mm:ss text, whose text order matches time order, so BETWEEN compares
     * them correctly.
     */
    public void loadTagTotals(DateTime startDate, DateTime endDate, String order, boolean descending,
                              final Callback<List<TagTotal>> callback) {
        String startDateStr = AppUtils.formatDateWithPattern(startDate, "yyyy-MM-dd HH:mm:ss");
        String endDateStr = AppUtils.formatDateWithPattern(endDate, "yyyy-MM-dd HH:mm:ss");

        QueryBuilder queryBuilder = QueryBuilder.create()
                .select("t.*", "SUM(e.amount) AS amount")
                .from("tags", "t")
                .innerJoin("t", "expense_tags", "et",
                        "et.tag_id = t.id")
                .innerJoin("et", "expenses","e",
                        "et.expense_id = e.id")
                .where("e.transaction_date " +
                        "BETWEEN :startDate AND :endDate")
                .groupBy("t.id");

        // order is placed into ORDER BY as given rather than bound, so it has to name a column or
        // alias of this query, such as amount; null or empty leaves the row order to SQLite.
        if (order != null && !order.isEmpty()) {
            queryBuilder.orderBy(order, descending);
        }

        String queryString = queryBuilder.bind("startDate", startDateStr)
                .bind("endDate", endDateStr)
                .build();

        StringQuery<TagTotal> customQuery = new StringQuery<>(
                TagTotal.class, queryString, queryBuilder.getArgs());

        customQuery.async().queryResultCallback(
                new QueryTransaction.QueryResultCallback<TagTotal>() {
                    @Override
                    public void onQueryResult(QueryTransaction<TagTotal> transaction,
                                              CursorResult<TagTotal> tResult) {
                        List<TagTotal> customList =
                                tResult.toCustomList(TagTotal.class);
                        if (callback == null) return;

                        callback.onResult(true, customList);
                    }
                }).execute();
    }

    /**
     * Sums non ad hoc spending per category over a range and returns only categories with a
     * positive sum. With a null endDate the range ends at 23:59:59 on the last day of startDate's
     * month, keeping startDate's millisecond field.
     */
    public void loadCategoryTotals(DateTime startDate, DateTime endDate,
                                   boolean sortBySpent, final Callback<List<CategoryBudget>> callback) {
        // If no end date specified, use the last day of the month as end date.
        if (endDate == null) {
            endDate = startDate.withDayOfMonth(startDate.dayOfMonth().getMaximumValue())
                    .withHourOfDay(23)
                    .withMinuteOfHour(59)
                    .withSecondOfMinute(59);
        }

        String startDateStr = AppUtils.formatDateWithPattern(startDate, "yyyy-MM-dd HH:mm:ss");
        String endDateStr = AppUtils.formatDateWithPattern(endDate, "yyyy-MM-dd HH:mm:ss");

        // The date and ad hoc conditions sit in the LEFT JOIN's ON clause rather than WHERE, so
        // every category produces a row, and the spent filter is applied in the loop below; in
        // WHERE they would drop categories already in SQL.
        QueryBuilder queryBuilder = QueryBuilder.create()
                .select("c.*", "SUM(e.amount) AS spent")
                .from("categories", "c")
                .leftJoin("c", "expenses","e",
                        "e.category_id = c.id AND " +
                        "e.transaction_date BETWEEN :startDate AND :endDate " +
                        "AND e.is_adhoc = :isAdHoc"
                )
                .groupBy("c.id");

        // sortBySpent orders by the spent alias; otherwise categories are ordered by name.
        if (sortBySpent) {
            queryBuilder.orderBy("spent", true);
        } else {
            queryBuilder.orderBy("name");
        }

        String queryString = queryBuilder.bind("startDate", startDateStr)
                .bind("endDate", endDateStr)
                .bind("isAdHoc", 0)
                .build();

        StringQuery<Category> customQuery = new StringQuery<>(
                Category.class, queryString, queryBuilder.getArgs());

        customQuery.async().queryResultCallback(new QueryTransaction.QueryResultCallback<Category>() {
                    @Override
                    public void onQueryResult(QueryTransaction<Category> transaction,
                                              CursorResult<Category> tResult) {
                        List<CategoryBudget> budgets =
                                tResult.toCustomList(CategoryBudget.class);
                        List<CategoryBudget> spentBudget = new ArrayList<>();

                        // Keeps only categories with spent above zero. Example: food with 120 and
                        // transport with 0 give a list holding food only; a category whose amounts
                        // sum below zero is dropped as well.
                        for (CategoryBudget budget : budgets) {
                            if (budget.getSpent().floatValue() > 0) {
                                spentBudget.add(budget);
                            }
                        }

                        callback.onResult(true, spentBudget);
                    }
                }).execute();
    }

    /**
     * Hands getGroupedTransactions to CallbackHelper as a task: the list that doInBackground
     * returns is the object onPostExecute receives, casts back and passes to the callback. The
     * local class captures includeIncome and callback, which is why both are final.
     */
    public void loadGroupedTransactions(final boolean includeIncome,
                                        final Callback<List<ExpenseSection>> callback) {
        class GroupedTransactionsTask implements CallbackHelper.Task {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<ExpenseSection>) result);
            }

            @Override
            public Object doInBackground() {
                return buildSections();
            }

            public List<ExpenseSection> buildSections() {
                return getGroupedTransactions(includeIncome);
            }

            public void deliver(List<ExpenseSection> sections) {
                if (callback == null) return;

                callback.onResult(true, sections);
            }
        }

        CallbackHelper.execute(new GroupedTransactionsTask());
    }

    /**
     * Sums every expense dated today in the default time zone, from 00:00:00 to 23:59:59
     * inclusive, ad hoc ones included and incomes not read; no matching rows gives zero.
     */
    public void loadTodayTotal(final Callback<BigDecimal> callback) {
        DateTime endDate = new DateTime().withHourOfDay(23).withMinuteOfHour(59)
                .withSecondOfMinute(59).withMillisOfSecond(0);
        DateTime startDate = new DateTime().withHourOfDay(0).withMinuteOfHour(0)
                .withSecondOfMinute(0).withMillisOfSecond(0);

        SQLite.select()
                .from(Expense.class)
                .where(Expense_Table.transactionDate.between(startDate).and(endDate))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Expense>() {
                    @Override
                    public void onListQueryResult(
                            QueryTransaction transaction,
                            List<Expense> tResult) {
                        BigDecimal total = new BigDecimal(0);

                        for (Expense expense : tResult) {
                            total = total.add(expense.getAmount());
                        }

                        callback.onResult(true, total);
                    }
                }).execute();
    }

    /**
     * Builds the settings rows through CallbackHelper in the same way as loadGroupedTransactions.
     * SettingItem(true, title) makes a section header; the other constructors make an entry of a
     * SettingType with a title, an optional summary, an icon and, where a boolean follows, a flag
     * passed as given. The list keeps the order in which rows are appended.
     */
    public void loadSettingsItems(final Callback<List<SettingItem>> callback) {
        class LoadSettingsItemsTask extends BaseCallback {

            @Override
            public void onPostExecute(Object result) {
                deliverSettings((List<SettingItem>) result);
            }

            public void deliverSettings(List<SettingItem> settingItems) {
                if (callback == null) return;

                callback.onResult(true, settingItems);
            }

            @Override
            public Object doInBackground() {
                return buildSettingItems();
            }

            public List<SettingItem> buildSettingItems() {
                List<SettingItem> settingItems = new ArrayList<>();

                BackupManager backupManager = BackupManager.Provider.get(context);
                PremiumBilling premiumBilling = PremiumBilling.INSTANCE;

                // Trial expiry menu.
                if (!premiumBilling.isPremium() && premiumBilling.isTrialEndingSoon()) {
                    // The trial notice row is added only for a non-premium user whose trial ends
                    // soon; it has an empty title and icon 0.
                    settingItems.add(new SettingItem(SettingType.TRIAL_EXPIRY_NOTIFICATION,
                            "", 0));
                }

                settingItems.add(new SettingItem(true,
                        context.getString(R.string.pref_section_program)));

                // Premium upgrade menu.
                if (!premiumBilling.isPremium()) {
                    settingItems.add(new SettingItem(SettingType.PREMIUM_UPGRADE,
                            context.getString(R.string.unlock_premium),
                            R.drawable.ic_upgrade, true));
                }

                // Manage categories menu.
                settingItems.add(new SettingItem(SettingType.CATEGORIES,
                        context.getString(R.string.category_settings),
                        R.drawable.ic_category));

                // Adding expense plan menu.
                settingItems.add(new SettingItem(SettingType.ADD_REGULAR_EXPENSE,
                        context.getString(R.string.add_expense_plan),
                        R.drawable.ic_plan));
                settingItems.add(new SettingItem(SettingType.ADD_REGULAR_INCOME,
                        context.getString(R.string.add_income_plan), R.drawable.ic_income_plan));

                settingItems.add(new SettingItem(SettingType.ENABLE_INCOME,
                        context.getString(R.string.title_enable_income_entry),
                        R.drawable.ic_income_amount));

                settingItems.add(new SettingItem(SettingType.ENABLE_REMARK_TO_TAG,
                        context.getString(R.string.title_remark_to_tag_setting),
                        context.getString(R.string.summary_remark_to_tag_setting),
                        R.drawable.ic_note));

                settingItems.add(new SettingItem(SettingType.HOME_NUM_OF_MONTH,
                        context.getString(R.string.pref_number_of_months_to_show),
                        context.getString(R.string.pref_summary_number_of_months_to_show),
                        R.drawable.ic_calendar_range));

                // getSystemService can return null; the daily reminder row is added only when the
                // alarm service is there.
                AlarmManager alarmManager = (AlarmManager)
                        context.getSystemService(Context.ALARM_SERVICE);

                if (alarmManager != null) {
                    settingItems.add(new SettingItem(SettingType.DAILY_REMINDER,
                            context.getString(R.string.daily_reminder),
                            R.drawable.ic_add_expense));
                }

                settingItems.add(new SettingItem(SettingType.CURRENCY,
                        context.getString(R.string.multi_currency_settings),
                        R.drawable.ic_currency));

                // The ads row is added when shouldShowPremiumPrompt is true; like the trial row it
                // has an empty title and icon 0.
                if (backupManager.shouldShowPremiumPrompt()) {
                    settingItems.add(new SettingItem(SettingType.ADS, "", 0));
                }

                settingItems.add(new SettingItem(true,
                        context.getString(R.string.title_security_settings)));
                settingItems.add(new SettingItem(SettingType.LOCKSCREEN,
                                context.getString(R.string.lockscreen_settings),
                                R.drawable.ic_lock));

                // With no recorded backup time the restore row's summary stays empty; otherwise it
                // shows the last backup as day/month/year with a 12-hour time.
                DateTime backupDate = AppSettings.Companion.getInstance(context).getLastBackupTime();
                String backupSummary = "";

                if (backupDate != null) {
                    backupSummary = context.getString(R.string.last_backup_summary,
                            AppUtils.formatDateWithPattern(backupDate, "d/M/yyyy hh:mma"));
                }

                settingItems.add(new SettingItem(
                        SettingType.RESTORE_BACKUP,
                        context.getString(R.string.restore_database),
                        backupSummary,
                        R.drawable.ic_database));

                // Disable (ie. gray out) export CSV option if this is not a premium account
                // and the trial period is over.
                boolean disable = !premiumBilling.isPremium() && premiumBilling.isTrialOver();
                // For a premium user disable is false whatever the trial state, so the export row
                // is not grayed out.
                settingItems.add(new SettingItem(
                        SettingType.EXPORT_CSV,
                        context.getString(R.string.export_to_csv),
                        R.drawable.ic_file_excel, disable));

                settingItems.add(new SettingItem(true, context.getString(R.string.other)));

                String versionName = "2.0.1";

                String aboutSummary = context.getString(R.string.app_name) + " " +
                        "v" + versionName + "\n" +
                        "by Sample Developer";
                settingItems.add(new SettingItem(SettingType.ABOUT,
                        context.getString(R.string.about),
                        aboutSummary, R.drawable.ic_info));
                settingItems.add(new SettingItem(SettingType.RATE_US,
                        context.getString(R.string.rate_us), R.drawable.ic_star));
                settingItems.add(new SettingItem(SettingType.WALKTHROUGH,
                        context.getString(R.string.walkthrough), 0));
                settingItems.add(new SettingItem(SettingType.LIBRARIES,
                        context.getString(R.string.app_libraries), 0));

                if ("prod".equals("dev") ||
                        BackupManager.Provider.get(context).isPlayStoreFlavor()) {
                    settingItems.add(new SettingItem(SettingType.DEVELOPERS,
                            context.getString(R.string.developer_options), 0));
                }

                return settingItems;
            }
        }

        CallbackHelper.execute(new LoadSettingsItemsTask());
    }

    /**
     * Loads all fixed incomes with no ORDER BY, so rows come in whatever order SQLite returns
     * them.
     */
    public void loadFixedIncomes(final Callback<List<FixedIncome>> callback) {
        SQLite.select()
                .from(FixedIncome.class)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<FixedIncome>() {
                    @Override
                    public void onListQueryResult(
                            QueryTransaction transaction,
                            List<FixedIncome> tResult) {
                        if (callback == null) return;

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Loads all currency symbols with no ORDER BY; a null callback discards the result.
     */
    public void loadCurrencySymbols(Callback<List<CurrencySymbol>> callback) {
        SQLite.select()
                .from(CurrencySymbol.class)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<CurrencySymbol>() {
                    @Override
                    public void onListQueryResult(
                            QueryTransaction transaction,
                            List<CurrencySymbol> tResult) {
                        if (callback == null) return;

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Loads all fixed expenses with no ORDER BY; a null callback discards the result.
     */
    public void loadFixedExpenses(Callback<List<FixedExpense>> callback) {
        SQLite.select()
                .from(FixedExpense.class)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<FixedExpense>() {
                    @Override
                    public void onListQueryResult(
                            QueryTransaction transaction,
                            List<FixedExpense> tResult) {
                        if (callback == null) return;

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Loads all reminders ordered by id, lowest first.
     */
    public void loadReminders(Callback<List<Reminder>> callback) {
        SQLite.select()
                .from(Reminder.class)
                .orderBy(Reminder_Table.id, true)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Reminder>() {
                    @Override
                    public void onListQueryResult(
                            QueryTransaction transaction,
                            List<Reminder> tResult) {
                        if (callback == null) return;

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Offers the day numbers 1 through 27, 27 entries, built and delivered synchronously; a null
     * callback only skips delivery.
     */
    public void loadDayNumbers(final Callback<List<Integer>> callback) {
        List<Integer> dayNumbers = new ArrayList<>();

        for (int day = 1; day <= 27; day++) {
            dayNumbers.add(day);
        }

        if (callback == null) return;

        callback.onResult(true, dayNumbers);
    }

    /**
     * Loads the tags whose ids are not among selectedTags. A null selectedTags produces the same
     * empty id list as an empty one.
     */
    public void loadTagsNotIn(List<Tag> selectedTags, final Callback<List<Tag>> callback) {
        List<Long> ids = new ArrayList<>();
        if (selectedTags != null) {
            for (Tag tag : selectedTags) {
                ids.add(tag.getId());
            }
        }
        SQLite.select()
                .from(Tag.class)
                .where(Tag_Table.id.notIn(ids))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Tag>() {
                    @Override
                    public void onListQueryResult(
                            QueryTransaction transaction,
                            List<Tag> tResult) {
                        if (callback == null) return;

                        callback.onResult(true, tResult);
                    }
                }).execute();
    }

    /**
     * Deletes only the link between one fixed expense and one tag, synchronously; the tag row
     * stays, and deleteTagIfUnused is the separate step that removes it once no links remain.
     */
    public void removeTagFromFixedExpense(long fixedExpenseId, long tagId) {
        SQLite.delete(FixedExpenseTag.class)
                .where(FixedExpenseTag_Table.fixedExpenseId.eq(fixedExpenseId))
                .and(FixedExpenseTag_Table.tagId.eq(tagId))
                .executeUpdateDelete();
    }

    /**
     * Adds the link counts from ExpenseTag and FixedExpenseTag, both read synchronously. Example:
     * 0 expense links and 2 fixed expense links give 2, so the tag is kept; only a total of 0
     * reaches deleteTag, whose delete runs asynchronously.
     */
    public void deleteTagIfUnused(long tagId) {
        // If this tag is not used by any expense or fixed expense, delete it from the tags table.
        long count = SQLite.select()
                .from(ExpenseTag.class)
                .where(ExpenseTag_Table.tagId.eq(tagId))
                .count()
                + SQLite.select()
                .from(FixedExpenseTag.class)
                .where(FixedExpenseTag_Table.tagId.eq(tagId))
                .count();
        if (count == 0) {
            deleteTag(tagId);
        }
    }

    /**
     * Deletes the tag row asynchronously and, once the delete has run, posts EVENT_TAG_INFO_UPDATE
     * on the default EventBus; link rows in ExpenseTag and FixedExpenseTag are not touched here.
     */
    public void deleteTag(long tagId) {
        SQLite
                .delete(Tag.class)
                .where(Tag_Table.id.eq(tagId))
                .async()
                .queryResultCallback(new QueryTransaction.QueryResultCallback<Tag>() {
                    @Override
                    public void onQueryResult(QueryTransaction<Tag> transaction,
                                              CursorResult<Tag> tResult) {
                        EventBus.getDefault().post(new AppEvent(
                            AppEvent.EventType.EVENT_TAG_INFO_UPDATE));
                    }
                }).execute();
    }

    /**
     * Same as removeTagFromFixedExpense for expense links: removes one expense-tag pair
     * synchronously and leaves the tag row.
     */
    public void removeTagFromExpense(long expenseId, long tagId) {
        SQLite.delete(ExpenseTag.class)
                .where(ExpenseTag_Table.expenseId.eq(expenseId))
                .and(ExpenseTag_Table.tagId.eq(tagId))
                .executeUpdateDelete();
    }
}
