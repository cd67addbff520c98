/*
 * Holds one category's budget figures: a budget and a spent amount as BigDecimal, both starting at
 * zero and kept non-null by their setters, plus id, name, color code and icon id.
 * CategoryBudget_QueryTable fills the stored fields from a query row, while progress is set only
 * by callers.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.math.BigDecimal;

public final class CategoryBudget {


    public final BigDecimal getBudget() { return this.budget; }

    /**
     * A null argument throws before assignment, so together with the zero default getBudget never
     * returns null.
     */
    public final void setBudget(BigDecimal budget) {
        Intrinsics.checkParameterIsNotNull(budget, "<set-?>");
        this.budget = budget; }



    public final BigDecimal getSpent() { return this.spent;
    }

    public final void setSpent(BigDecimal spent) {
        Intrinsics.checkParameterIsNotNull(spent, "<set-?>");
        this.spent = spent;
    }

    public final void setId(long id) { this.id = id;
    }

    public final void setName(String name) { this.name = name;
    }



    public final void setIconId(long iconId) { this.iconId = iconId;
    }

    public final void setColorCode(String colorCode) { this.colorCode = colorCode;
    }

    /**
     * These zero defaults stay in place when the adapter finds the budget or spent column missing
     * or NULL.
     */
    private BigDecimal budget = new BigDecimal(0);
    private BigDecimal spent = new BigDecimal(0);
    private long id;
    private String name;
    private String colorCode;
    private long iconId;
    public final long getId() { return this.id;
    }

    public final String getName() { return this.name;
    }



    public final String getColorCode() { return this.colorCode;
    }

    public final float getProgress() { return this.progress;
    }

    public final void setProgress(float progress) { this.progress = progress;
    }

    /**
     * Marked transient and never read from a cursor, so it holds only what a caller computed and
     * set.
     */
    private transient float progress;
}
