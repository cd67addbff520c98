/*
 * Holds one month's total expense and derives an average daily expense from it once the year and
 * month are both known.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.joda.time.DateTime;

public final class MonthlyExpenseTotal {


    private BigDecimal expense;


    private BigDecimal dailyExpense;
    private int month;

    private int year;

    public MonthlyExpenseTotal() {
        this.expense = new BigDecimal(0);
        this.dailyExpense = new BigDecimal(0);
    }

    /**
     * Sets the month but not the year, and derives no daily figure here.
     */
    public MonthlyExpenseTotal(int month, BigDecimal totalExpenseAmt) {
        super();
        Intrinsics.checkParameterIsNotNull(totalExpenseAmt, "totalExpenseAmt");
        this.expense = new BigDecimal(0);
        this.dailyExpense = new BigDecimal(0);
        this.month = month;
        this.expense = totalExpenseAmt;
    }

    public final BigDecimal getExpense() {
       return this.expense;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    /**
     * The daily figure is computed only here, so year and month must be set first, or dailyExpense
     * keeps its old value. The quotient keeps the total's scale and rounds half up: 310.00 in a
     * 31-day month gives 10.00, and 100 over 30 days gives 3, not 3.33.
     */
    public final void setExpense(BigDecimal totalExpenseAmt) {
        Intrinsics.checkParameterIsNotNull(totalExpenseAmt, "totalExpenseAmt");
        expense = totalExpenseAmt;
        if (this.year != 0 && this.month != 0) {
            DateTime dt = new DateTime(this.year, this.month, 1, 0, 0, 0);
            DateTime.Property dayOfMonth = dt.dayOfMonth();
            Intrinsics.checkExpressionValueIsNotNull(dayOfMonth, "dt.dayOfMonth()");
            // getMaximumValue gives the length of that month, e.g. 29 for February in a leap year.
            BigDecimal daysInMonth = new BigDecimal(dayOfMonth.getMaximumValue());
            BigDecimal daily = totalExpenseAmt.divide(daysInMonth, RoundingMode.HALF_UP);
            Intrinsics.checkExpressionValueIsNotNull(daily, "totalExpenseAmt.divide(B…e), RoundingMode.HALF_UP)");
            dailyExpense = daily;
        }

    }

    public final void setYear(int year) {
        this.year = year;
    }
}
