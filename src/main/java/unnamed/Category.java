/*
 * Category record holding a name, color code, position, sort order, budget and hidden flag, with
 * its id inherited from BaseEntity.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class Category extends BaseEntity<Category> {
    public static final Companion COMPANION = new Companion(null);

    private String name;

    private String colorCode;

    private long position;

    private int sortOrder;

    /**
     * Starts at zero so the budget is never null, and setBudget rejects null to keep it that way.
     */
    private BigDecimal budget = new BigDecimal(0);

    private boolean hidden;

    /**
     * Starts as an empty list rather than null.
     */
    private List<Expense> expenses = new ArrayList<>();


    public Category() {
    }

    /**
     * name and colorCode must be non-null here, although setName and setColorCode accept null.
     * sortOrder and hidden keep their defaults of 0 and false.
     */
    public Category(String name, String colorCode, long position) {
        this();
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(colorCode, "colorCode");
        this.name = name;
        this.colorCode = colorCode;
        this.position = position;
    }

    public Category(long id, String name, String colorCode, long position) {
        // Delegates to the three-argument constructor, which runs the same checks, and sets the id
        // only after the fields are filled.
        this(name, colorCode, position);
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(colorCode, "colorCode");
        setId(id);
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setBudget(BigDecimal budget) {
        Intrinsics.checkParameterIsNotNull(budget, "<set-?>");
        this.budget = budget;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final String getName() {
        return name;
    }

    public final void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final String getColorCode() {
        return colorCode;
    }

    public final long getPosition() {
        return position;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final BigDecimal getBudget() {
        return budget;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


}
