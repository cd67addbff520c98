// Stand-in for DBFlow 4's AsyncQuery (own small replacement): runs a statement on the transaction queue, results on the main thread.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.CursorResult;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

public class AsyncQuery<TModel> {
    private final BaseModelQueriable<TModel> queriable;
    private QueryTransaction.QueryResultCallback<TModel> resultCallback;
    private QueryTransaction.QueryResultListCallback<TModel> listCallback;
    private QueryTransaction.QueryResultSingleCallback<TModel> singleCallback;
    private Transaction.Error error;
    private Transaction.Success success;

    public AsyncQuery(BaseModelQueriable<TModel> queriable) {
        this.queriable = queriable;
    }

    public AsyncQuery<TModel> queryResultCallback(QueryTransaction.QueryResultCallback<TModel> callback) {
        this.resultCallback = callback;
        return this;
    }

    public AsyncQuery<TModel> queryListResultCallback(QueryTransaction.QueryResultListCallback<TModel> callback) {
        this.listCallback = callback;
        return this;
    }

    public AsyncQuery<TModel> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<TModel> callback) {
        this.singleCallback = callback;
        return this;
    }

    public AsyncQuery<TModel> error(Transaction.Error error) {
        this.error = error;
        return this;
    }

    public AsyncQuery<TModel> success(Transaction.Success success) {
        this.success = success;
        return this;
    }

    /**
     * Runs the statement once on the queue. A result callback gets the cursor (closed after it
     * returns); list and single callbacks get models; a statement without rows is just executed.
     */
    public void execute() {
        final QueryTransaction<TModel> queryTransaction = new QueryTransaction<>(queriable);
        new Transaction(new Transaction.Work() {
            @Override
            public void run(Transaction transaction) {
                // Each callback kind runs the statement again here, so setting all three queries
                // the database three times; DBFlow's QueryTransaction serves all of them from the
                // single CursorResult it queries once.
                if (resultCallback != null) {
                    final CursorResult<TModel> result = queriable.queryResults();
                    result.getCount();
                    Transaction.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resultCallback.onQueryResult(queryTransaction, result);
                            } finally {
                                result.close();
                            }
                        }
                    });
                }
                if (listCallback != null) {
                    final List<TModel> list = queriable.queryList();
                    Transaction.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            listCallback.onListQueryResult(queryTransaction, list);
                        }
                    });
                }
                if (singleCallback != null) {
                    final TModel model = queriable.querySingle();
                    Transaction.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            singleCallback.onSingleQueryResult(queryTransaction, model);
                        }
                    });
                }
                if (resultCallback == null && listCallback == null && singleCallback == null) {
                    queriable.execute();
                }
            }
        }, error, success).execute();
    }
}
