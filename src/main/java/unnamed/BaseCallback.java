/*
 * Gives callbacks a no-op onCompleted, so subclasses override only what they need.
 */
package unnamed;

public abstract class BaseCallback<T> implements CallbackHelper.Callback<T> {
    @Override
    public void onCompleted() {
    }
}
