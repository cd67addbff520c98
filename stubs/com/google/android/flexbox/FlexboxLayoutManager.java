// Stand-in for Google's FlexboxLayoutManager (the support-library flexbox is not served; only the androidx one is): items in rows that wrap.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items out left to right in rows. With flex wrap 1 (wrap) a row ends where the next item
 * no longer fits; with 0 (no wrap) all items stay in one row. Justify content places each row at
 * the start (0), the end (1) or the centre (2). Rows scroll vertically when they are taller than
 * the view.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = 0;
    private int justifyContent = 0;
    private int scrollOffset = 0;
    private int contentHeight = 0;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * Only 1 wraps in this stub. Any other value, including the library's 2 (wrap reverse), keeps
     * every item in a single row.
     */
    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        // The library binds and lays out only the items in view and recycles the rest. This stub
        // instead adds and measures every item on each layout pass.
        for (int position = 0; position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = itemWidth(view);
            if (flexWrap == 1 && !row.isEmpty() && rowWidth + width > available) {
                placeRow(row, left, available, rowWidth, top);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(view);
            rowWidth += width;
            rowHeight = Math.max(rowHeight, itemHeight(view));
        }
        placeRow(row, left, available, rowWidth, top);
        top += rowHeight;
        contentHeight = top + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        scrollOffset = Math.min(scrollOffset, maxOffset);
        if (scrollOffset > 0) {
            offsetChildrenVertical(-scrollOffset);
        }
    }

    private int itemWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int itemHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    private void placeRow(List<View> row, int left, int available, int rowWidth, int top) {
        int x = left;
        int free = Math.max(0, available - rowWidth);
        // This stub knows only start (0), end (1) and centre (2). The library's space-between,
        // space-around and space-evenly values (3 to 5) fall through to start here instead of
        // spreading the free space.
        if (justifyContent == 1) {
            x += free;
        } else if (justifyContent == 2) {
            x += free / 2;
        }
        for (View view : row) {
            int width = itemWidth(view);
            layoutDecoratedWithMargins(view, x, top, x + width, top + itemHeight(view));
            x += width;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
