/*
 * Accumulates an amount under a title and a numeric id, starting from a total of zero.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.math.BigDecimal;

public final class ExpenseSummary {

    private String title;

    private BigDecimal total;
    private int id;

    public final BigDecimal getTotal() { return this.total;
    }

    public final void setTitle(String title) { this.title = title;
    }

    public ExpenseSummary() {
        this.total = new BigDecimal(0);
    }

    public final int getId() { return this.id;
    }

    public final String getTitle() { return this.title;
    }

    public ExpenseSummary(int id) {
        this.total = new BigDecimal(0);
        this.id = id;
    }

    /**
     * BigDecimal is immutable, so add returns a new value that has to be stored back; e.g. a total
     * of 10.50 plus 2.25 leaves 12.75. A null amount throws before the total changes.
     */
    public final void addAmount(BigDecimal amount) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        BigDecimal newTotal = this.total.add(amount);
        Intrinsics.checkExpressionValueIsNotNull(newTotal, "this.amount.add(amount)");
        this.total = newTotal;
    }
}
