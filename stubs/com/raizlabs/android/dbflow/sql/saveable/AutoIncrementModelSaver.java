// Stand-in for DBFlow 4's AutoIncrementModelSaver (own small replacement): lets SQLite pick the id of a model without one.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {

    public AutoIncrementModelSaver() {
    }

    /**
     * A model with an id (> 0) is inserted with it through the full-column statement; otherwise
     * the id column is left out and the new row id is written back to the model.
     */
    @Override
    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = getModelAdapter();
        Number presetId = adapter.getAutoIncrementingId(model);
        if (presetId != null && presetId.longValue() > 0) {
            return super.insert(model, wrapper);
        }
        DatabaseStatement statement = wrapper.compileStatement(adapter.getInsertStatementQuery());
        try {
            adapter.bindToInsertStatement(statement, model, 0);
            return executeInsert(statement, model);
        } finally {
            statement.close();
        }
    }
}
