// Stand-in for com.guster.androidxylib's BaseRecyclerView (the library is not served by any registry): a RecyclerView with a divider switch and a scroll-direction callback.
package com.guster.androidxylib.view.list;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that starts with a vertical LinearLayoutManager when the layout names none,
 * draws the theme's list divider between items after setShowDivider(true), and reports the
 * scroll direction to an OnScrollCallback.
 */
public class BaseRecyclerView extends RecyclerView {
    /** Passed to OnScrollCallback when the list scrolls down (content moves up). */
    public static final int SCROLL_DOWN = 1;
    /** Passed to OnScrollCallback when the list scrolls up (content moves down). */
    public static final int SCROLL_UP = 2;

    private DividerItemDecoration divider;
    private OnScrollCallback onScrollCallback;

    public interface OnScrollCallback {
        void onScroll(int direction);
    }

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setShowDivider(boolean show) {
        if (show && divider == null) {
            int orientation = DividerItemDecoration.VERTICAL;
            if (getLayoutManager() instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) getLayoutManager()).getOrientation();
            }
            divider = new DividerItemDecoration(getContext(), orientation);
            addItemDecoration(divider);
        } else if (!show && divider != null) {
            removeItemDecoration(divider);
            divider = null;
        }
    }

    /** The callback hears SCROLL_DOWN (1) or SCROLL_UP (2) on each scroll step. */
    public void setOnScrollCallback(OnScrollCallback callback) {
        onScrollCallback = callback;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onScrollCallback != null && dy != 0) {
            onScrollCallback.onScroll(dy > 0 ? SCROLL_DOWN : SCROLL_UP);
        }
    }
}
