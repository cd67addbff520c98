/*
 * Shows a label next to a value, where the value sits either in a read-only TextView or in an
 * EditText, and only one of the two is visible at a time. Construction inflates the layout. If XML
 * attributes are given, it then applies key, value, editability, value alignment and input type
 * through the same public setters callers use later. Child views come from findCachedView, a
 * per-instance map from id to view. setValue writes the same text into both value views, so
 * switching editability keeps the shown text, while getValue reads only the EditText and trims it.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valvarel.expenser.R;

public final class KeyValueView extends FrameLayout {
    public static final Companion Companion = new Companion(null);
    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView(attrs);
    }

    /**
     * Filled lazily by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Inflation must come first, since every setter below looks up children of the inflated
     * layout. Without attributes the method stops after inflating, so the views keep their layout
     * defaults. Absent key or value attributes reach the setters as null, an absent editable
     * attribute means read-only, and an absent valueGravity is ignored by the String overload.
     */
    private final void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_key_value, this);
        if(attrs == null) {
            return;
        }
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.KeyValueView);
        // Attribute indices follow R.styleable.KeyValueView. Input type defaults to 1,
        // sentence-capitalized text, when the attribute is absent.
        this.setKey(typedArray.getString(R.styleable.KeyValueView_key));
        this.setValue(typedArray.getString(R.styleable.KeyValueView_value));
        this.setEditable(typedArray.getBoolean(R.styleable.KeyValueView_editable, false));
        this.setValueGravity(typedArray.getString(R.styleable.KeyValueView_valueGravity));
        this.setInputType(typedArray.getInt(R.styleable.KeyValueView_inputType, 1));
        typedArray.recycle();
    }

    /**
     * The string must match a Gravity name in any letter case, e.g. "right" becomes RIGHT whatever
     * the device locale. Any other string makes valueOf throw IllegalArgumentException.
     */
    private final void setValueGravity(String gravity) {
        if(gravity == null) {
            return;
        }
        String upperCased = gravity.toUpperCase(Locale.ROOT);
        Intrinsics.checkExpressionValueIsNotNull((Object)upperCased, "(this as java.lang.String).toUpperCase()");
        this.setValueGravity(KeyValueView.Gravity.valueOf(upperCased));
    }

    /**
     * Looks an id up once and reuses the result afterwards. A lookup that finds nothing stores
     * null, and a null entry reads back as a miss, so that id is searched again on every call.
     * Entries are never removed.
     */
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
     * Exposes the value EditText itself and throws if the layout has no edt_value, rather than
     * returning null.
     */
    public final EditText getEditText() {
        EditText editText = (EditText)this.findCachedView(R.id.edt_value);
        Intrinsics.checkExpressionValueIsNotNull(editText, "edt_value");
        return editText;
    }

    public final String getValue() {
        EditText editText = (EditText)this.findCachedView(R.id.edt_value);
        if(editText == null) {
            Intrinsics.throwNpe();
        }

        CharSequence text = (CharSequence)editText.getText().toString();
        int startIndex = 0;
        int endIndex = text.length() - 1;
        boolean startFound = false;

        // Trims leading and trailing whitespace and control characters
        while(true) {
            // The scan first moves startIndex right past characters at or below the space code,
            // then moves endIndex left the same way. For "  12.50 \n", startIndex stops at 2 and
            // endIndex drops from 8 to 6, giving "12.50". Empty or all-blank text leaves
            // startIndex past endIndex, which yields an empty string.
            if(startIndex <= endIndex) {
                char ch = text.charAt(!startFound?startIndex:endIndex);
                boolean isBlank = ch <= ' ';
                if(!startFound) {
                    if(isBlank) {
                        ++startIndex;
                        continue;
                    }

                    startFound = true;
                    continue;
                }

                if(isBlank) {
                    --endIndex;
                    continue;
                }
            }

            return text.subSequence(startIndex, endIndex + 1).toString();
        }
    }

    /**
     * Editable mode shows the EditText and hides the TextView, and read-only mode does the
     * reverse. GONE also frees the hidden view's layout space. The EditText is focusable only in
     * editable mode.
     */
    public final void setEditable(boolean editable) {
        if(editable) {
            TextView view = (TextView)this.findCachedView(R.id.txt_value);
            if(view == null) {
                Intrinsics.throwNpe();
            }

            view.setVisibility(View.GONE);
            view = (EditText)this.findCachedView(R.id.edt_value);
            if(view == null) {
                Intrinsics.throwNpe();
            }

            view.setVisibility(View.VISIBLE);
            view = (EditText)this.findCachedView(R.id.edt_value);
            if(view == null) {
                Intrinsics.throwNpe();
            }

            view.setFocusable(true);
        } else {
            TextView view = (TextView)this.findCachedView(R.id.txt_value);
            if(view == null) {
                Intrinsics.throwNpe();
            }

            view.setVisibility(View.VISIBLE);
            view = (EditText)this.findCachedView(R.id.edt_value);
            if(view == null) {
                Intrinsics.throwNpe();
            }

            view.setVisibility(View.GONE);
            view = (EditText)this.findCachedView(R.id.edt_value);
            if(view == null) {
                Intrinsics.throwNpe();
            }

            view.setFocusable(false);
        }

    }

    /**
     * Takes the same codes as the inputType attribute. Any code other than 1 or 2 falls to the
     * empty default and leaves the EditText's current input type as it is.
     */
    public final void setInputType(int inputType) {
        EditText editText;
        switch(inputType) {
            case 1:
                editText = (EditText)this.findCachedView(R.id.edt_value);
                if(editText == null) {
                    Intrinsics.throwNpe();
                }

                // Text with sentence capitalization
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            case 2:
                editText = (EditText)this.findCachedView(R.id.edt_value);
                if(editText == null) {
                    Intrinsics.throwNpe();
                }

                // Numeric input
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
        }
    }

    public final void setKey(String key) {
        TextView keyView = (TextView)this.findCachedView(R.id.txt_key);
        if(keyView == null) {
            Intrinsics.throwNpe();
        }

        // A null key shows as empty text.
        keyView.setText((CharSequence)key);
    }

    /**
     * Writes to both value views so that the one setEditable has made visible shows the new text,
     * and so that getValue returns it even in read-only mode.
     */
    public final void setValue(String value) {
        TextView view = (TextView)this.findCachedView(R.id.txt_value);
        if(view == null) {
            Intrinsics.throwNpe();
        }

        view.setText((CharSequence)value);
        view = (EditText)this.findCachedView(R.id.edt_value);
        if(view == null) {
            Intrinsics.throwNpe();
        }

        view.setText((CharSequence)value);
    }

    /**
     * Only the read-only TextView's alignment changes, so the EditText keeps its own. A null
     * argument fails the parameter check.
     */
    public final void setValueGravity(KeyValueView.Gravity gravity) {
        Intrinsics.checkParameterIsNotNull(gravity, "gravity");
        TextView valueView;
        // Gravity values: 3 = left, 5 = right, 1 = horizontal center
        switch(gravity) {
            case LEFT:
                valueView = (TextView)this.findCachedView(R.id.txt_value);
                if(valueView == null) {
                    Intrinsics.throwNpe();
                }

                valueView.setGravity(android.view.Gravity.LEFT);
                break;
            case RIGHT:
                valueView = (TextView)this.findCachedView(R.id.txt_value);
                if(valueView == null) {
                    Intrinsics.throwNpe();
                }

                valueView.setGravity(android.view.Gravity.RIGHT);
                break;
            case MIDDLE:
                valueView = (TextView)this.findCachedView(R.id.txt_value);
                if(valueView == null) {
                    Intrinsics.throwNpe();
                }

                valueView.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
                break;
            default:
        }
    }

    /**
     * Names accepted by the valueGravity attribute, matched in any letter case by the String
     * overload.
     */
    public enum Gravity {
        LEFT,
        RIGHT,
        MIDDLE
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
