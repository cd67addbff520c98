/*
 * Extends TimePicker so that when a touch gesture starts on it, its ancestors are asked not to
 * intercept the rest of that gesture. This keeps an enclosing container from taking over drags on
 * the picker.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

import kotlin.jvm.internal.Intrinsics;

public final class AppTimePicker extends TimePicker {
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                // Sent only on ACTION_DOWN, the first event of each gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        // Returning false means the picker never intercepts, so events still reach its own child
        // views.
        return false;
    }

    public AppTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }
}
