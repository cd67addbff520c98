/*
 * Holds one link between a Tag and a FixedExpense, as a row of the join table that
 * FixedExpense.save writes and FixedExpenseTag_Table maps. Either reference may be null, and the
 * table then binds NULL for it.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FixedExpenseTag extends BaseEntity<FixedExpenseTag> {
    public static final Companion companion = new Companion(null);
    private Tag tag;
    private FixedExpense fixedExpense;

    public final void setFixedExpense(FixedExpense fixedExpense) {
        this.fixedExpense = fixedExpense;
    }

    public final void setTag(Tag tag) {
        this.tag = tag;
    }

    public final Tag getTag() {
        return this.tag;
    }

    public final FixedExpense getFixedExpense() {
        return this.fixedExpense;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
