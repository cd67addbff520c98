/*
 * Holds the day, note and amount shared by fixed transaction entities, exposed through plain
 * getters and setters. The note and amount setters reject null through Kotlin's parameter checks,
 * so both fields stay non-null from their defaults on.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.math.BigDecimal;

/**
 * Base entity holding the fields that FixedExpense_Table and FixedIncome_Table read and write.
 * Note and amount start non-null, as "" and 0.
 */
public abstract class BaseFixedTransaction extends BaseEntity<BaseFixedTransaction> {

    public static final Companion companion = new Companion(null);
    /**
     * Day is not range-checked here and stays 0 until setDay is called.
     */
    private int day;
    private String note = "";
    private BigDecimal amount = new BigDecimal(0);

    public final void setDay(int day) {
        this.day = day;
    }

    public final void setNote(String note) {
        Intrinsics.checkParameterIsNotNull(note, "<set-?>");
        this.note = note;
    }

    public final void setAmount(BigDecimal amount) {
        Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
        this.amount = amount;
    }

    public final String getNote() {
        return this.note;
    }


    public final BigDecimal getAmount() {
        return this.amount;
    }

    public final int getDay() {
        return this.day;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
