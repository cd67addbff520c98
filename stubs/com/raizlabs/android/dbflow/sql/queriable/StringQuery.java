// Stand-in for DBFlow 4's StringQuery (own small replacement): a raw SQL string run as given, with optional ? values.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.CursorResult;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StringQuery<TModel> extends BaseModelQueriable<TModel> {
    private final String sql;
    private final Object[] args;

    /** The SQL is used as written; args (if any) fill its ? placeholders in order. */
    public StringQuery(Class<TModel> table, String sql, Object... args) {
        super(table);
        this.sql = sql;
        this.args = args == null ? new Object[0] : args;
    }

    @Override
    public String buildQuery(List<Object> args) {
        args.addAll(Arrays.asList(this.args));
        return sql;
    }

    @Override
    public boolean isSelect() {
        String start = sql.trim().toUpperCase(Locale.ROOT);
        return start.startsWith("SELECT") || start.startsWith("WITH") || start.startsWith("PRAGMA")
                || start.startsWith("VALUES");
    }

    /** Every row read as the given (query) model class. */
    public <Q> List<Q> queryCustomList(Class<Q> queryModelClass) {
        CursorResult<TModel> result = queryResults();
        try {
            return result.toCustomList(queryModelClass);
        } finally {
            result.close();
        }
    }

    public <Q> Q queryCustomSingle(Class<Q> queryModelClass) {
        List<Q> list = queryCustomList(queryModelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
