/*
 * Shows an image and a text, set from the image and text attributes at inflation or later through
 * setImageResource and setText. Every constructor ends in the two-argument one, which inflates the
 * layout before applying attributes. Child views come from a per-instance id-to-view cache.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valvarel.expenser.R;

public final class PlaceholderView extends FrameLayout {
    public PlaceholderView(Context context) {
        // Passes mask 2, so the default-argument constructor replaces attrs with null and the view
        // keeps only its layout defaults.
        this(context, (AttributeSet)null, 2, (DefaultConstructorMarker)null);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView(attrs);
    }

    // Default-argument constructor: bit 2 of the mask means attrs was omitted
    public PlaceholderView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs);
    }

    private HashMap viewCache;

    /**
     * An absent image attribute yields resource id 0, which setImageResource turns into clearing
     * the image.
     */
    private final void initView(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_placeholder, this);
        if(attrs == null) {
            return;
        }
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.PlaceholderView);
        this.setImageResource(typedArray.getResourceId(R.styleable.PlaceholderView_image, 0));
        this.setText(typedArray.getString(R.styleable.PlaceholderView_text));
        typedArray.recycle();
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

    /**
     * Resource id 0 is never valid, so it clears the ImageView instead of loading a drawable.
     */
    public final void setImageResource(int imageId) {
        if(imageId == 0) {
            ((ImageView)this.findCachedView(R.id.image_view)).setImageBitmap(null);
        } else {
            ((ImageView)this.findCachedView(R.id.image_view)).setImageResource(imageId);
        }

    }

    /**
     * A null text is accepted and shows as empty, but a missing text_view fails the check below.
     */
    public final void setText(String text) {
        TextView textView = (TextView)this.findCachedView(R.id.text_view);
        Intrinsics.checkExpressionValueIsNotNull(textView, "text_view");
        textView.setText((CharSequence)text);
    }
}
