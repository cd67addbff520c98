/*
 * Pairs a key label with a Switch in one clickable row, and a click anywhere on the row flips the
 * switch. The label text and starting state come from XML attributes. Callers read or set the
 * state and attach a change listener through methods that forward to the cached Switch.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import com.valvarel.expenser.R;

public final class KeyCheckboxView extends FrameLayout {
    private HashMap viewCache;

    private final void init(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_key_checkbox, this);
        // The row's click handler reads the current state and writes its inverse, so a listener
        // attached to the switch sees the change as a normal check change.
        this.setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                Switch checkbox = (Switch) KeyCheckboxView.this.getCachedView(R.id.checkbox);
                if(checkbox == null) {
                    Intrinsics.throwNpe();
                }

                checkbox.setChecked(!((Switch) KeyCheckboxView.this.getCachedView(R.id.checkbox)).isChecked());
            }
        }));
        if(attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.KeyCheckboxView);
            this.setKey(array.getString(R.styleable.KeyCheckboxView_key));
            // This runs before any caller can attach a listener, so the XML starting state
            // triggers no check-change callback; the default is unchecked.
            this.setChecked(array.getBoolean(R.styleable.KeyCheckboxView_checked, false));
            array.recycle();
        }

    }

    private final void setKey(String key) {
        TextView keyView = (TextView) this.getCachedView(R.id.txt_key);
        if(keyView == null) {
            Intrinsics.throwNpe();
        }

        keyView.setText((CharSequence) key);
    }

    public View getCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public final boolean isChecked() {
        Switch checkbox = (Switch) this.getCachedView(R.id.checkbox);
        if(checkbox == null) {
            Intrinsics.throwNpe();
        }

        return checkbox.isChecked();
    }

    /**
     * Goes through Switch.setChecked, so an attached listener fires when the state actually
     * changes.
     */
    public final void setChecked(boolean checked) {
        Switch checkbox = (Switch) this.getCachedView(R.id.checkbox);
        if(checkbox == null) {
            Intrinsics.throwNpe();
        }

        checkbox.setChecked(checked);
    }

    /**
     * Replaces any earlier listener on the switch; row clicks and setChecked both reach it.
     */
    public final void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Switch checkbox = (Switch) this.getCachedView(R.id.checkbox);
        if(checkbox == null) {
            Intrinsics.throwNpe();
        }

        checkbox.setOnCheckedChangeListener(listener);
    }

    public KeyCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.init(attrs);
    }
}
