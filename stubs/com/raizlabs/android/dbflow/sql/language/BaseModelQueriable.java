// Stand-in for DBFlow 4's BaseModelQueriable (own small replacement): runs a built statement and maps rows to models.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<TModel> {
    private final Class<TModel> table;

    protected BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /** Writes the SQL with ? placeholders, adding the bound values to args in order. */
    public abstract String buildQuery(List<Object> args);

    /** True for a statement that returns rows. */
    public abstract boolean isSelect();

    /** True when the statement itself selects a single count. */
    protected boolean isCountQuery() {
        return false;
    }

    public String getQuery() {
        return buildQuery(new ArrayList<>());
    }

    @Override
    public String toString() {
        return getQuery();
    }

    protected DatabaseWrapper getDatabase() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    /** Runs the statement and returns its cursor (null for statements that return no rows). */
    public FlowCursor query() {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args);
        if (isSelect()) {
            return getDatabase().query(sql, args.toArray());
        }
        runUpdateDelete(sql, args);
        return null;
    }

    public CursorResult<TModel> queryResults() {
        return new CursorResult<>(table, query());
    }

    public List<TModel> queryList() {
        FlowCursor cursor = query();
        List<TModel> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            InstanceAdapter<TModel> adapter = FlowManager.getInstanceAdapter(table);
            while (cursor.moveToNext()) {
                list.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first row as a model, or null. */
    public TModel querySingle() {
        FlowCursor cursor = query();
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return FlowManager.getInstanceAdapter(table).loadFromCursor(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** The number of rows the select returns (or the count it selects); for UPDATE/DELETE the rows changed. */
    public long count() {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args);
        if (!isSelect()) {
            return runUpdateDelete(sql, args);
        }
        if (!isCountQuery()) {
            sql = "SELECT COUNT(*) FROM (" + sql + ")";
        }
        FlowCursor cursor = getDatabase().query(sql, args.toArray());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return count() > 0;
    }

    public long executeUpdateDelete() {
        List<Object> args = new ArrayList<>();
        return runUpdateDelete(buildQuery(args), args);
    }

    /** Runs the statement, discarding any rows. */
    public void execute() {
        if (isSelect()) {
            FlowCursor cursor = query();
            if (cursor != null) {
                cursor.close();
            }
        } else {
            executeUpdateDelete();
        }
    }

    private long runUpdateDelete(String sql, List<Object> args) {
        DatabaseStatement statement = getDatabase().compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindValue(i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Runs this statement on the background queue; callbacks come back on the main thread. */
    public AsyncQuery<TModel> async() {
        return new AsyncQuery<>(this);
    }
}
