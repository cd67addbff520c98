/*
 * Holds summary figures identified by year, month and an optional day. It keeps a generic amount
 * and type as read from a query, plus separate expense and income totals whose setters also derive
 * average daily values. Year and month must be set before setTotalExpense or setTotalIncome for
 * those daily values to be computed. The month formatting methods return an empty string while
 * year or month is zero. The Companion holds nothing beyond its constructors.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.joda.time.DateTime;

public final class MonthlySummary {
    private int year;

    private BigDecimal amount;
    private BigDecimal totalExpense;
    private BigDecimal totalIncome;
    private String type;


    public final int getYear() { return this.year;
    }

    public final void setYear(int value) { year = value;
    }

    public final BigDecimal getAmount() { return this.amount;
    }

    public final void setAmount(BigDecimal amount) {
        Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
        this.amount = amount;
    }

    public final BigDecimal getTotalExpense() { return this.totalExpense;
    }

    /**
     * The daily value is refreshed only when year and month are both non-zero, so setting them
     * later leaves dailyExpense at its earlier value. The quotient keeps the total's scale and
     * rounds half up: 150.00 over April's 30 days gives 5.00, and 100 over a 28-day February gives
     * 4 because 3.57 rounds at scale 0.
     */
    public final void setTotalExpense(BigDecimal totalExpense) {
        Intrinsics.checkParameterIsNotNull(totalExpense, "totalExpense");
        this.totalExpense = totalExpense;
        if (this.year != 0 && this.month != 0) {
            DateTime.Property dayOfMonth = new DateTime(this.year, this.month, 1, 0, 0, 0).dayOfMonth();
            Intrinsics.checkExpressionValueIsNotNull(dayOfMonth, "dt.dayOfMonth()");
            BigDecimal daily = totalExpense.divide(new BigDecimal(dayOfMonth.getMaximumValue()), RoundingMode.HALF_UP);
            Intrinsics.checkExpressionValueIsNotNull(daily, "totalExpense.divide(BigD…e), RoundingMode.HALF_UP)");
            this.dailyExpense = daily;
        }
    }

    public final BigDecimal getTotalIncome() { return this.totalIncome;
    }

    public final void setTotalIncome(BigDecimal totalIncome) {
        Intrinsics.checkParameterIsNotNull(totalIncome, "totalIncome");
        this.totalIncome = totalIncome;
        if (this.year != 0 && this.month != 0) {
            DateTime.Property dayOfMonth = new DateTime(this.year, this.month, 1, 0, 0, 0).dayOfMonth();
            Intrinsics.checkExpressionValueIsNotNull(dayOfMonth, "dt.dayOfMonth()");
            // Same derivation as for expense, e.g. 62 over a 31-day month gives 2.
            BigDecimal daily = totalIncome.divide(new BigDecimal(dayOfMonth.getMaximumValue()), RoundingMode.HALF_UP);
            Intrinsics.checkExpressionValueIsNotNull(daily, "totalIncome.divide(BigDe…e), RoundingMode.HALF_UP)");
            this.dailyIncome = daily;
        }
    }

    public final String getType() { return this.type;
    }

    public final void setType(String type) { this.type = type;
    }

    private BigDecimal dailyExpense;
    private BigDecimal dailyIncome;
    private int day;

    public final int getDay() { return this.day;
    }

    public final void setDay(int value) { day = value;
    }


    /**
     * Computed on each call from the two stored totals, so it reflects the latest setter calls;
     * e.g. income 500.00 and expense 620.50 give -120.50. The amount field plays no part.
     */
    public final BigDecimal getBalance() {
        BigDecimal balance = this.totalIncome.subtract(this.totalExpense);
        Intrinsics.checkExpressionValueIsNotNull(balance, "this.totalIncome.subtract(this.totalExpense)");
        return balance;
    }

    /**
     * The date is the first day of the month at midnight in the default time zone, so day and time
     * fields in the pattern show that first day and midnight. A zero year or month returns the
     * empty string instead of building an invalid date.
     */
    public final String formatMonth(String format) {
        Intrinsics.checkParameterIsNotNull(format, "format");
        String result;
        if (this.year != 0 && this.month != 0) {
            DateTime dt = new DateTime(this.year, this.month, 1, 0, 0, 0);
            String formatted = AppUtils.formatDateWithPattern(dt, format);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "Util.formatDate(DateTime…nth, 1, 0, 0, 0), format)");
            result = formatted;
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Equivalent to formatMonth with the pattern MMMM.
     */
    public final String getMonthName() {
        String result;
        if (this.year != 0 && this.month != 0) {
            DateTime dt = new DateTime(this.year, this.month, 1, 0, 0, 0);
            String formatted = AppUtils.formatDateWithPattern(dt, "MMMM");
            Intrinsics.checkExpressionValueIsNotNull(formatted, "Util.formatDate(DateTime…nth, 1, 0, 0, 0), \"MMMM\")");
            result = formatted;
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Requires a non-zero day and month and uses the year as stored. A day that does not exist in
     * the month, such as 31 in April, makes the DateTime constructor throw.
     */
    public final String getDayLabel() {
        String result;
        if (this.day != 0 && this.month != 0) {
            DateTime dt = new DateTime(this.year, this.month, this.day, 0, 0, 0);
            String formatted = AppUtils.formatDateWithPattern(dt, "dd MMM");
            Intrinsics.checkExpressionValueIsNotNull(formatted, "Util.formatDate(DateTime… day, 0, 0, 0), \"dd MMM\")");
            result = formatted;
        } else {
            result = "";
        }

        return result;
    }

    private int month;

    public final int getMonth() { return this.month;
    }

    public final void setMonth(int value) { month = value;
    }

    /**
     * All five amounts start at zero, so getBalance and the setters' arithmetic work before any
     * value is set.
     */
    public MonthlySummary() {
        this.amount = new BigDecimal(0);
        this.totalExpense = new BigDecimal(0);
        this.totalIncome = new BigDecimal(0);
        this.dailyExpense = new BigDecimal(0);
        this.dailyIncome = new BigDecimal(0);
    }

    /**
     * Stores only the month and amount; the year stays 0, so formatMonth and getMonthName return
     * empty until setYear is called.
     */
    public MonthlySummary(int month, BigDecimal amount) {
        super();
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        this.amount = new BigDecimal(0);
        this.totalExpense = new BigDecimal(0);
        this.totalIncome = new BigDecimal(0);
        this.dailyExpense = new BigDecimal(0);
        this.dailyIncome = new BigDecimal(0);
        this.month = month;
        this.amount = amount;
    }

    public static final MonthlySummary.Companion Companion = new MonthlySummary.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
