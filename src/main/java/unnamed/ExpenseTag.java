/*
 * Join record that links one Expense to one Tag. ExpenseTag_Table stores it in expense_tags,
 * writing each side as its id and reloading both objects by id when it reads a row.
 */
package unnamed;

public final class ExpenseTag extends BaseEntity<ExpenseTag> {
  private Tag tag;
  private Expense expense;

  public final void setExpense(final Expense expense) {
    this.expense = expense;
  }

  public final void setTag(final Tag tag) {
    this.tag = tag;
  }

  public final Tag getTag() {
    return tag;
  }

  public final Expense getExpense() {
    return expense;
  }

  public ExpenseTag() {
  }

  public static final ExpenseTagCompanion companion = new ExpenseTagCompanion(null);

  public static final class ExpenseTagCompanion {
    private ExpenseTagCompanion() {
    }

    public ExpenseTagCompanion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
