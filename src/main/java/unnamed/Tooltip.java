/*
 * A text bubble shown in a PopupWindow beside an anchor view. Builder collects the options, and
 * the private constructor builds the bubble, an optional arrow and the click handling. It measures
 * the content once to fix the popup's size. show places the popup above or below the anchor,
 * centred on it, and can post a delayed hide on a main-thread Handler. dismiss cancels that hide
 * and closes the popup. The Tooltip keeps its Builder, so anchor, gravity and autoHide are read
 * again on each show, while colours, text and size are fixed at build.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown next to an anchor view in a PopupWindow, built with Tooltip.Builder.
 */
public final class Tooltip {
    /**
     * Delay in milliseconds between show and the automatic hide, which is three seconds.
     */
    private static final long AUTO_HIDE_DELAY = 3000L;

    private final Builder builder;
    private final PopupWindow popup;
    /**
     * Bound to the main looper, so the posted hide runs on the UI thread whichever thread called
     * show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same Runnable instance is posted and removed, which lets dismiss cancel a pending auto
     * hide.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private Tooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Sizes are given in dp and scaled by density; at density 2 the padding is 16 px.
        int padding = (int) (8 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(builder.backgroundColor);
        bubble.setCornerRadius(4 * density);
        // The border is at least 1 px wide; at density 0.75 it is 1 px, at density 3 it is 3 px.
        bubble.setStroke((int) Math.max(1, density), builder.borderColor);
        textView.setBackground(bubble);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(textView);
        if (builder.arrowVisible) {
            TextView arrow = new TextView(context);
            // A small triangle towards the anchor, in the bubble colour.
            arrow.setText(builder.gravity == Gravity.BOTTOM ? "\u25B2" : "\u25BC");
            arrow.setTextColor(builder.backgroundColor);
            arrow.setGravity(Gravity.CENTER_HORIZONTAL);
            // With Gravity.BOTTOM the arrow goes first, above the text, pointing up at the anchor.
            // Any other gravity puts it after the text, pointing down.
            content.addView(arrow, builder.gravity == Gravity.BOTTOM ? 0 : 1,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.closeOnClick) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // Measuring with AT_MOST 280 dp lets short text stay narrow and wraps long text; the
        // unspecified height lets the full text fit. The popup keeps this measured size.
        int maxWidth = (int) (280 * density);
        content.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popup = new PopupWindow(content, content.getMeasuredWidth(), content.getMeasuredHeight());
        popup.setOutsideTouchable(true);
        // Nothing is registered when dismissOnHide is set but no anchor was given.
        if (builder.dismissOnHide && builder.anchor != null) {
            // The bubble goes away with its anchor's window.
            builder.anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    dismiss();
                }
            });
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** Shows the bubble above (Gravity.TOP) or below the anchor, centred on it. */
    public void show() {
        View anchor = builder.anchor;
        // Without an anchor, or before the anchor is attached to a window, show returns and
        // nothing appears.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centres the popup on the anchor. An anchor at x 100 and 200 wide with a popup 120 wide
        // gives 100 + 40 = 140. A popup wider than an anchor near the left edge gives a negative
        // x, which is clamped to 0 below.
        int x = location[0] + (anchor.getWidth() - popup.getWidth()) / 2;
        int y = builder.gravity == Gravity.TOP
                ? location[1] - popup.getHeight()
                : location[1] + anchor.getHeight();
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        // Each show posts its own hide; dismiss removes all pending ones.
        if (builder.autoHide) {
            handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY);
        }
    }

    public void dismiss() {
        // Removing the timer first stops an auto hide from firing after a manual close. The
        // isShowing check makes repeated calls harmless, whether they come from a click, a detach
        // or the timer.
        handler.removeCallbacks(hideRunnable);
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Defaults: empty text, Gravity.BOTTOM, white text on a black bubble with a black border, and
     * every flag off.
     */
    public static final class Builder {
        private final Context context;
        private View anchor;
        private String text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean closeOnClick;
        private boolean dismissOnHide;
        private boolean autoHide;
        private boolean arrowVisible;
        private int textColor = 0xFFFFFFFF;
        private int backgroundColor = 0xFF000000;
        private int borderColor = 0xFF000000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder closeOnClick(boolean closeOnClick) {
            this.closeOnClick = closeOnClick;
            return this;
        }

        public Builder dismissOnHide(boolean dismissOnHide) {
            this.dismissOnHide = dismissOnHide;
            return this;
        }

        public Builder autoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        public Builder arrowVisible(boolean arrowVisible) {
            this.arrowVisible = arrowVisible;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder borderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        /**
         * Each call creates a new popup and new views from the current options.
         */
        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
