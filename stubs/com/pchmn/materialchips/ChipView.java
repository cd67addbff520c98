// Stand-in for pchmn MaterialChips' ChipView (the library is not served by any registry): a rounded chip with avatar, label and a delete mark.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.ChipInterface;

/**
 * A chip: avatar icon, label and, once setOnDeleteClicked has given it a listener, a delete mark
 * that calls that listener.
 */
public class ChipView extends LinearLayout {
    private final ImageView avatarView;
    private final TextView labelView;
    private final TextView deleteView;

    public ChipView(Context context) {
        this(context, null);
    }

    /**
     * Any XML attributes are only passed to LinearLayout, so the label, icon and delete mark are
     * set only by the setters here, unlike the library's ChipView, which reads its own styled
     * attributes from the layout.
     */
    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE0E0E0);
        background.setCornerRadius(dp(16));
        setBackground(background);
        setMinimumHeight(dp(32));
        setPadding(dp(4), 0, dp(8), 0);

        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setVisibility(GONE);
        addView(avatarView, new LayoutParams(dp(24), dp(24)));

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setTextColor(0xDE000000);
        labelView.setSingleLine(true);
        labelView.setPadding(dp(8), 0, dp(4), 0);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        deleteView = new TextView(context);
        deleteView.setText("\u00D7");
        deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        deleteView.setTextColor(0x8A000000);
        deleteView.setPadding(dp(4), 0, 0, 0);
        deleteView.setVisibility(GONE);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Shows the chip's title and, when it has one, its icon. */
    public void setChip(ChipInterface chip) {
        setLabel(chip.getTitle());
        if (chip.getIcon() != null) {
            setAvatarIcon(chip.getIcon());
        } else if (chip.getIconUri() != null) {
            avatarView.setImageURI(chip.getIconUri());
            avatarView.setVisibility(VISIBLE);
        }
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setAvatarIcon(Drawable icon) {
        avatarView.setImageDrawable(icon);
        avatarView.setVisibility(icon != null ? VISIBLE : GONE);
    }

    public void setOnDeleteClicked(View.OnClickListener listener) {
        deleteView.setOnClickListener(listener);
        deleteView.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
