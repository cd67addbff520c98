/*
 * Extends NestedScrollView so that one outside listener receives every change in scroll position.
 * The view holds a single listener reference, which setOnScrollChangeListener sets. After the
 * parent has handled a scroll change, the view passes the new and old offsets to that listener.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class AppNestedScrollView extends NestedScrollView {
    /**
     * Null until the setter is called; each later call replaces the earlier listener.
     */
    private AppNestedScrollView.OnScrollChangeListener listener;

    public final void setOnScrollChangeListener(AppNestedScrollView.OnScrollChangeListener onScrollChangeListener) {
        Intrinsics.checkParameterIsNotNull(onScrollChangeListener, "onScrollChangeListener");
        this.listener = onScrollChangeListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first, so its own scroll handling is finished before the listener sees
        // the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener set, only the parent handles scroll changes.
        if (listener == null) {
            return;
        }

        AppNestedScrollView.OnScrollChangeListener listener = this.listener;
        if (listener == null) {
            Intrinsics.throwNpe();
        }
        listener.onScrollChanged(l, t, oldl, oldt);
    }

    public AppNestedScrollView(Context context) {
        super(context);
        // Intrinsics.checkParameterIsNotNull throws if the argument is null; it runs only after
        // the parent constructor has already received the context.
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public AppNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The two- and three-argument constructors also reject a null attribute set.
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public AppNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
