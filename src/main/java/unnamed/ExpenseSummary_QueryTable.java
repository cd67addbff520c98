/*
 * Adapts query rows to ExpenseSummary for DBFlow; each new instance comes from the no-argument
 * constructor, so id is 0 and total is zero.
 */
package unnamed;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ExpenseSummary_QueryTable extends QueryModelAdapter {

    public final ExpenseSummary createModel() { return new ExpenseSummary();
    }

    /**
     * Reads no columns, so a loaded model keeps those defaults and a null title.
     */
    public final void populateModel(FlowCursor cursor, ExpenseSummary model) {

    }
    @Override
    public final Class<ExpenseSummary> getModelClass() {
        return ExpenseSummary.class;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        this.populateModel(cursor, (ExpenseSummary)model);
    }

    @Override
    public Object newInstance() {
        return this.createModel();
    }

    public ExpenseSummary_QueryTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
