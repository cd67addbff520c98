// Stand-in for DBFlow 4's Transaction (own small replacement): work run on one background thread, reported on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Transaction {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static Handler mainHandler;

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    /** The work of a transaction; it may post results with {@link #postToMain(Runnable)}. */
    public interface Work {
        void run(Transaction transaction) throws Exception;
    }

    private final Work work;
    private final Error error;
    private final Success success;
    private volatile boolean cancelled;

    public Transaction(Work work, Error error, Success success) {
        this.work = work;
        this.error = error;
        this.success = success;
    }

    static synchronized Handler mainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void postToMain(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Queues the work; success or error is then posted to the main thread. */
    public void execute() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    /** Runs the work on the calling thread; callbacks are still posted to the main thread. */
    public void executeSync() {
        if (cancelled) {
            return;
        }
        try {
            work.run(this);
            if (success != null) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        success.onSuccess(Transaction.this);
                    }
                });
            }
        } catch (final Throwable throwable) {
            if (error != null) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        error.onError(Transaction.this, throwable);
                    }
                });
            } else {
                Log.e("DBFlow", "Transaction failed", throwable);
            }
        }
    }
}
