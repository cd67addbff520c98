/*
 * Shows a tip message with one button, built from the view_app_tip layout. On construction it
 * inflates that layout into itself, applies the text and button label from XML attributes when
 * they are present, and routes button clicks to one registered listener. setText and setButtonText
 * can change the labels later. All child lookups go through a lazily filled cache that maps view
 * ids to views.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valvarel.expenser.R;

public final class AppTipView extends FrameLayout {
    /**
     * Null until setOnButtonClickListener is called; clicks before then are ignored.
     */
    private ButtonClickListener buttonClickListener;
    /**
     * Created on the first lookup; entries are never removed.
     */
    private HashMap viewCache;

    public final void setText(String text) {
        // Throws a NullPointerException if the inflated layout has no text_view child.
        TextView txt = (TextView) this.findCachedView(R.id.text_view);
        if (txt == null) {
            Intrinsics.throwNpe();
        }

        txt.setText(text);
    }

    public final void setOnButtonClickListener(ButtonClickListener onButtonClickListener) {
        Intrinsics.checkParameterIsNotNull(onButtonClickListener, "onButtonClickListener");
        this.buttonClickListener = onButtonClickListener;
    }

    public final void setButtonText(String text) {
        Button btn = (Button) this.findCachedView(R.id.btn_done);
        if (btn == null) {
            Intrinsics.throwNpe();
        }

        btn.setText(text);
    }

    private final void initView(AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below can find them; this must run before any setText or setButtonText call.
        inflate(this.getContext(), R.layout.view_app_tip, this);
        // Without XML attributes, no text is applied from attributes; the button is still wired.
        if (attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.AppTipView);
            // getString returns null for an attribute not set in XML, and TextView.setText treats
            // null as empty text.
            String text = array.getString(R.styleable.AppTipView_text);
            String buttonText = array.getString(R.styleable.AppTipView_buttonText);
            this.setText(text);
            this.setButtonText(buttonText);
            // Returns the TypedArray to the framework; it must not be read after this.
            array.recycle();
        }
        Button btn = (Button) this.findCachedView(R.id.btn_done);
        btn.setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                if (AppTipView.this.buttonClickListener == null) {
                    return;
                }

                AppTipView.ButtonClickListener listener = AppTipView.this.buttonClickListener;
                if (listener == null) {
                    Intrinsics.throwNpe();
                }

                listener.onButtonClick();
            }
        }));
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Ids are boxed into Integer keys. A failed lookup stores null, and because get then
        // returns null again, the search is repeated on every later call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public AppTipView(Context context) {
        // Mask 2 makes the next constructor replace the attribute set with null, so this ends in
        // the two-argument constructor with no attributes.
        this(context, (AttributeSet)null, 2, (DefaultConstructorMarker)null);
    }

    public AppTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView(attrs);
    }

    public AppTipView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 gives 2 & 2 = 2, which is not 0, so null is passed; with mask 0 the
        // given attrs pass through unchanged.
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs);
    }

    public interface ButtonClickListener {
        void onButtonClick();
    }
}
