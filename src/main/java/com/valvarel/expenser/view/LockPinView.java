/*
 * Wraps a PIN entry field with a title and reports each change of the field's text to an optional
 * listener. Construction inflates the layout and attaches a single TextWatcher. The watcher reads
 * the listener field at each change, so a listener set after construction still receives later
 * edits. getPin and setPin read and replace the field's text, and child views come from a
 * per-instance id-to-view cache.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import com.valvarel.expenser.R;

public final class LockPinView extends FrameLayout {
    public LockPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView(attrs);
    }

    /**
     * Null until setOnPinEnterListener is called, so changes made before then are not reported.
     */
    private LockPinView.OnPinEnterListener pinEnterListener;
    private HashMap viewCache;

    private final void initView(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_lock_pin, this);
        EditText pinInput = (EditText)this.findCachedView(R.id.edt_pin);
        if(pinInput == null) {
            Intrinsics.throwNpe();
        }

        // Only onTextChanged acts. It passes the whole current text rather than the inserted part,
        // so typing 1 and then 2 calls the listener with "1" and then with "12". Nothing here
        // checks the length, so the listener decides when a PIN is complete.
        pinInput.addTextChangedListener((TextWatcher)(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkParameterIsNotNull(editable, "editable");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
                if(LockPinView.this.pinEnterListener != null) {
                    LockPinView.OnPinEnterListener listener = LockPinView.this.pinEnterListener;
                    if(listener == null) {
                        Intrinsics.throwNpe();
                    }

                    listener.onPinEntered(charSequence.toString());
                }

            }
        }));
    }

    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public final String getPin() {
        EditText pinInput = (EditText)this.findCachedView(R.id.edt_pin);
        if(pinInput == null) {
            Intrinsics.throwNpe();
        }

        return pinInput.getText().toString();
    }

    /**
     * Rejects null, so a listener can be replaced through this method but not removed.
     */
    public final void setOnPinEnterListener(LockPinView.OnPinEnterListener onPinEnterListener) {
        Intrinsics.checkParameterIsNotNull(onPinEnterListener, "onPinEnterListener");
        this.pinEnterListener = onPinEnterListener;
    }

    /**
     * Setting the text fires the TextWatcher just as typing does, so a listener that is set also
     * receives this PIN.
     */
    public final void setPin(String pin) {
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        EditText pinInput = (EditText)this.findCachedView(R.id.edt_pin);
        if(pinInput == null) {
            Intrinsics.throwNpe();
        }

        pinInput.setText((CharSequence)pin);
    }

    public final void setTitle(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        TextView titleView = (TextView)this.findCachedView(R.id.txt_title);
        if(titleView == null) {
            Intrinsics.throwNpe();
        }

        titleView.setText((CharSequence)text);
    }

    public interface OnPinEnterListener {
        void onPinEntered(String pin);
    }
}
