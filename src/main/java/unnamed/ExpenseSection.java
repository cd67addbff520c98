/*
 * Groups transaction items under a title for an expandable list and carries a total that callers
 * set; the total is null until setTotal is called.
 */
package unnamed;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import kotlin.jvm.internal.Intrinsics;
import java.math.BigDecimal;
import java.util.List;

public final class ExpenseSection extends ExpandableGroup<TransactionItem> {
    public final BigDecimal getTotal() { return this.total;
    }

    public final void setTotal(BigDecimal value) { total = value;
    }

    private BigDecimal total;

    public ExpenseSection(String title, List<TransactionItem> items) {
        super(title, items);
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(items, "items");
    }
}
