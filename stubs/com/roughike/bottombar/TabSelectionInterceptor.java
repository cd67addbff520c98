// Stand-in for roughike BottomBar's TabSelectionInterceptor (the library is not served by any registry).
package com.roughike.bottombar;

public interface TabSelectionInterceptor {
    /** Returns true to keep the current tab instead of switching to newTabId. */
    boolean shouldInterceptTabSelection(int oldTabId, int newTabId);
}
