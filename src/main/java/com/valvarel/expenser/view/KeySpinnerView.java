/*
 * Pairs a key label with a SimpleSpinner in an inflated layout. The label comes from the XML key
 * attribute or from setKey, and the spinner is either handed out directly or given an adapter
 * through setAdapter. Child views are found once and memoised by getCachedView.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import com.valvarel.expenser.R;
import unnamed.SimpleArrayAdapter;

public final class KeySpinnerView extends FrameLayout {
    private HashMap viewCache;

    private final void init(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_key_spinner, this);
        // Without attrs the key label keeps the layout's text.
        if(attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.KeySpinnerView);
            this.setKey(array.getString(R.styleable.KeySpinnerView_key));
            array.recycle();
        }

    }

    /**
     * Finds each id once; a null result is stored but treated as a miss on the next call.
     */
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

    /**
     * checkExpressionValueIsNotNull throws if the layout lacks the spinner id, so callers never
     * receive null.
     */
    public final SimpleSpinner getSpinner() {
        SimpleSpinner spinner = (SimpleSpinner) this.getCachedView(R.id.spinner);
        Intrinsics.checkExpressionValueIsNotNull(spinner, "spinner");
        return spinner;
    }

    /**
     * The adapter is cast to SpinnerAdapter, so a SimpleArrayAdapter subtype that does not
     * implement it fails with ClassCastException here.
     */
    public final <T extends SimpleArrayAdapter<?>> void setAdapter(T adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        SimpleSpinner spinner = (SimpleSpinner) this.getCachedView(R.id.spinner);
        if(spinner == null) {
            Intrinsics.throwNpe();
        }

        spinner.setAdapter((SpinnerAdapter) adapter);
    }

    public final void setKey(String key) {
        TextView keyView = (TextView) this.getCachedView(R.id.txt_key);
        if(keyView == null) {
            Intrinsics.throwNpe();
        }

        keyView.setText((CharSequence) key);
    }

    public KeySpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.init(attrs);
    }
}
