package unnamed;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The generated table-class name under which callers reach the expenses columns; the fields are the
 * same Property objects as ExpenseAdapter's.
 */
public final class Expense_Table {
    public static final Property<Long> id = ExpenseAdapter.id;
    private Expense_Table() {
    }
}
