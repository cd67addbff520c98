/*
 * Row model for a per-tag total. It keeps an id, a name and a BigDecimal amount, and setAmount
 * also stores the amount formatted by AppUtils.formatMoney, so getFormattedAmount does no work of
 * its own.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.math.BigDecimal;

public final class TagTotal {
    private String id;
    private String name;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    private BigDecimal amount;
    private String formattedAmount;

    public final void setAmount(BigDecimal amount) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        this.amount = amount;
        String formatted = AppUtils.formatMoney(this.amount);
        Intrinsics.checkExpressionValueIsNotNull(formatted, "Util.formatMoney(this.amount)");
        this.formattedAmount = formatted;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getFormattedAmount() {
        return this.formattedAmount;
    }

    /**
     * Starts at zero with an empty formatted string rather than formatted zero; formattedAmount
     * changes only through setAmount.
     */
    public TagTotal() {
        super();
        this.amount = new BigDecimal(0);
        this.formattedAmount = "";
    }
}
