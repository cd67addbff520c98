package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs background work the way AsyncTask did: doInBackground on a worker thread, then
 * onPostExecute with its result on the main thread. Work that throws is logged and gets no
 * onPostExecute.
 */
public final class CallbackHelper {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "CallbackHelper");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** A job with a step before it on the calling thread. */
    public interface Task {
        void onPreExecute();

        void onPostExecute(Object result);

        Object doInBackground();
    }

    /** A job that computes a T off the main thread and hands it over on the main thread. */
    public interface Callback<T> {
        /** Called on the main thread after onPostExecute. */
        void onCompleted();

        T doInBackground();

        void onPostExecute(T result);
    }

    private CallbackHelper() {
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void execute(final Task task) {
        task.onPreExecute();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = task.doInBackground();
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            task.onPostExecute(result);
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e("CallbackHelper", "Background task failed", e);
                }
            }
        });
    }

    public static <T> void execute(final Callback<T> callback) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = callback.doInBackground();
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPostExecute(result);
                            callback.onCompleted();
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e("CallbackHelper", "Background task failed", e);
                }
            }
        });
    }

    public static <T> void submit(BaseCallback<T> callback) {
        execute(callback);
    }
}
