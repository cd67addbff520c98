// Stand-in for DBFlow 4's QueryTransaction (own small replacement): a query run in a Transaction and its result callbacks.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.CursorResult;

import java.util.List;

/**
 * Only holds the queriable; unlike DBFlow, nothing here runs the query or calls these callbacks.
 */
public class QueryTransaction<TResult> {
    private final BaseModelQueriable<TResult> queriable;

    public interface QueryResultCallback<TResult> {
        void onQueryResult(QueryTransaction<TResult> transaction, CursorResult<TResult> tResult);
    }

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    public interface QueryResultSingleCallback<TResult> {
        void onSingleQueryResult(QueryTransaction transaction, TResult tResult);
    }

    public QueryTransaction(BaseModelQueriable<TResult> queriable) {
        this.queriable = queriable;
    }

    public BaseModelQueriable<TResult> getQueriable() {
        return queriable;
    }
}
