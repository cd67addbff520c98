// Stand-in for DBFlow 4's ModelAdapter (own small replacement): a table's SQL and binds, used by BaseModel and queries.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<TModel> extends InstanceAdapter<TModel> {
    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    /** The insert that also names the primary key column (used when the model already has an id). */
    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    /** Binds every column of getCompiledStatementQuery. */
    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public void bindToContentValues(ContentValues values, TModel model) {
        bindToInsertValues(values, model);
    }

    /**
     * Gives null when not overridden; DBFlow's ModelAdapter throws InvalidDBConfiguration here
     * instead.
     */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    /**
     * Gives 0 when not overridden, so AutoIncrementModelSaver then leaves the id column out of its
     * insert; DBFlow's ModelAdapter throws InvalidDBConfiguration here.
     */
    public Number getAutoIncrementingId(TModel model) {
        return 0;
    }

    public void updateAutoIncrement(TModel model, Number id) {
    }

    /** True when the model is stored; adapters here decide by a positive id without a query. */
    public boolean exists(TModel model, DatabaseWrapper databaseWrapper) {
        // The databaseWrapper argument is not used, since the count query is never given it; in
        // DBFlow this method is abstract and each generated adapter supplies it.
        return SQLite.selectCountOf().from(getModelClass()).where(getPrimaryConditionClause(model)).count() > 0;
    }

    public boolean exists(TModel model) {
        return exists(model, getWritableDatabase());
    }

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public DatabaseWrapper getWritableDatabase() {
        return getDatabaseDefinition().getWritableDatabase();
    }

    public boolean save(TModel model) {
        return getModelSaver().save(model);
    }

    public boolean insert(TModel model) {
        // Reduced to a boolean here; DBFlow's ModelAdapter.insert returns the row id as a long.
        return getModelSaver().insert(model) > -1;
    }

    public boolean update(TModel model) {
        return getModelSaver().update(model);
    }

    public boolean delete(TModel model) {
        return getModelSaver().delete(model);
    }

    /** Reloads the model's fields from its stored row, if there is one. */
    public void load(TModel model) {
        FlowCursor cursor = SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model)).query();
        try {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            cursor.close();
        }
    }
}
