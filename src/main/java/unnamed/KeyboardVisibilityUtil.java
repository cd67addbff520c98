/*
 * Reports whether the soft keyboard is visible by watching a view's global layout passes. On each
 * pass it compares the visible window frame with the height of the root view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityUtil {

  public static void setOnKeyboardVisibilityListener(final View view, final KeyboardVisibilityListener listener) {
      attachGlobalLayoutListener(view, listener);
  }

  protected static void attachGlobalLayoutListener(final View view, final KeyboardVisibilityListener listener) {
      view.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                  Rect r = new Rect();
                  view.getWindowVisibleDisplayFrame(r);
                  // The keyboard counts as shown when more than 15% of the root height lies below
                  // the visible frame. For example, a root height of 2000 and r.bottom of 1400
                  // give a difference of 600, which is over the 300 threshold, so the result is
                  // true. The listener fires on every layout pass, not only when visibility
                  // changes, and it is never removed.
                  int heightDiff = view.getRootView().getHeight() - r.bottom;
                  if (heightDiff > 0.15 * view.getRootView().getHeight()) {
                    listener.onVisibilityChanged(true);
                  }else {
                    listener.onVisibilityChanged(false);
                  }
              }
          });
    }

  public interface KeyboardVisibilityListener {
    void onVisibilityChanged(boolean visibility);
  }
}
