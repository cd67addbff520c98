/*
 * Income entity that can be built empty, from an amount, ad-hoc flag and note, or from a
 * FixedIncome template. Saving fills in a missing date with the current time before delegating to
 * the base save, so a row saved through this method carries a transaction date.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * A row of the `incomes` table. Its ad-hoc flag is stored in the `is_adhoc` column.
 */
public final class Income extends BaseTransaction {

    public static final Companion Companion = new Companion(null);

    public Income() {
    }

    public Income(FixedIncome fixedIncome) {
        Intrinsics.checkParameterIsNotNull(fixedIncome, "fixedIncome");
        setAmount(fixedIncome.getAmount());
        setName(fixedIncome.getNote());
        // Places the income on the template's day of the current month, at hour, minute and second
        // zero. Joda rejects a day the month lacks, so day 31 in April throws.
        DateTime time = new DateTime().withDayOfMonth(fixedIncome.getDay()).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
        Intrinsics.checkExpressionValueIsNotNull(time, "DateTime().withDayOfMont\u2026(0).withSecondOfMinute(0)");
        setDate(time);
    }

    /**
     * The week day and date are not set here; save supplies the date if it is still null.
     */
    public Income(BigDecimal amount, boolean adhoc, String note) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(note, "note");
        setAmount(amount);
        setAdhoc(adhoc);
        setName(note);
    }

    @Override
    public boolean save() {
        if (getDate() == null) {
            setDate(new DateTime());
        }
        return super.save();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
