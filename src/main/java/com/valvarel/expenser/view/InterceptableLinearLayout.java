/*
 * Behaves as a plain LinearLayout: touch interception is passed unchanged to the parent class
 * after a non-null check on the event, which is the only added behaviour.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class InterceptableLinearLayout extends LinearLayout {
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        return super.onInterceptTouchEvent(event);
    }

    public InterceptableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
