/*
 * Blocks a bottom-bar tab selection whenever the old and new tab IDs are equal, through one shared
 * instance.
 */
package com.valvarel.expenser.activity;

import com.roughike.bottombar.TabSelectionInterceptor;

final class SameTabSelectionInterceptor implements TabSelectionInterceptor {
    public static final SameTabSelectionInterceptor INSTANCE = new SameTabSelectionInterceptor();

    @Override
    public final boolean shouldInterceptTabSelection(int oldTabId, int newTabId) {
        return oldTabId == newTabId;
    }
}
