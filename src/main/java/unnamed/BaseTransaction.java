/*
 * Holds the common fields of a money transaction on top of BaseEntity: an amount, a name, a
 * timestamp and an ad hoc flag. Setting the timestamp through setDate also fills the year, month
 * and weekday fields from it. Those copies stay in step with date only while date is changed
 * through that setter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.math.BigDecimal;

import org.joda.time.DateTime;

public abstract class BaseTransaction extends BaseEntity<BaseTransaction> {

    private BigDecimal amount = new BigDecimal(0);
    private String name = "";
    private DateTime date = new DateTime();
    /**
     * These three start at 0 and mirror date only after setDate has run, even though date itself
     * starts at the construction time.
     */
    private int year;
    private int monthOfYear;
    private int dayOfWeek;
    private boolean adhoc;

    public static final Companion Companion = new Companion(null);

    public final BigDecimal getAmount() {
        return amount;
    }

    public final void setAmount(BigDecimal amount) {
        Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
        this.amount = amount;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final DateTime getDate() {
        return date;
    }

    public final void setDate(DateTime date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        this.date = date;
        this.year = date.getYear();
        this.monthOfYear = date.getMonthOfYear();
        // Joda numbers weekdays from 1 for Monday to 7 for Sunday.
        this.dayOfWeek = date.getDayOfWeek();
    }

    public final int getDayOfWeek() {
        return dayOfWeek;
    }

    public final void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public final boolean isAdhoc() {
        return adhoc;
    }

    public final void setAdhoc(boolean adhoc) {
        this.adhoc = adhoc;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
