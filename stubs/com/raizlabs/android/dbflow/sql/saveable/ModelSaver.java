// Stand-in for DBFlow 4's ModelSaver (own small replacement): runs a table adapter's insert, update and delete statements.
package com.raizlabs.android.dbflow.sql.saveable;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<TModel> {
    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    protected DatabaseWrapper getWritableDatabase() {
        return modelAdapter.getWritableDatabase();
    }

    public boolean save(TModel model) {
        return save(model, getWritableDatabase());
    }

    /** Updates a stored model; a model that is not stored, or whose row is gone, is inserted. */
    public synchronized boolean save(TModel model, DatabaseWrapper wrapper) {
        boolean exists = modelAdapter.exists(model, wrapper);
        if (exists) {
            exists = update(model, wrapper);
        }
        if (!exists) {
            exists = insert(model, wrapper) > -1;
        }
        return exists;
    }

    public boolean update(TModel model) {
        return update(model, getWritableDatabase());
    }

    public synchronized boolean update(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } catch (SQLiteConstraintException e) {
            // Like SQLiteDatabase.insert: a row that breaks a constraint is not stored, and the
            // save reports false instead of throwing.
            Log.e("DBFlow", "Update rejected: " + e.getMessage());
            return false;
        } finally {
            statement.close();
        }
    }

    public long insert(TModel model) {
        return insert(model, getWritableDatabase());
    }

    /** Inserts every column (id included) and returns the row id, or -1. */
    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getCompiledStatementQuery());
        try {
            modelAdapter.bindToStatement(statement, model);
            return executeInsert(statement, model);
        } finally {
            statement.close();
        }
    }

    /** Runs a bound insert; a constraint failure gives -1 (as SQLiteDatabase.insert does). */
    protected long executeInsert(DatabaseStatement statement, TModel model) {
        long id;
        try {
            id = statement.executeInsert();
        } catch (SQLiteConstraintException e) {
            Log.e("DBFlow", "Insert rejected: " + e.getMessage());
            return -1;
        }
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean delete(TModel model) {
        return delete(model, getWritableDatabase());
    }

    /** Deletes the row; the model's id goes back to 0 so a later save inserts it anew. */
    public synchronized boolean delete(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted) {
                modelAdapter.updateAutoIncrement(model, 0);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }
}
