/*
 * Receives an operation's outcome: whether it succeeded, and its result.
 */
package unnamed;

public interface Callback<T> {
    void onResult(boolean success, T result);
}
