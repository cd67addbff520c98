// Stand-in for roughike BottomBar's BottomBar view (the library is not served by any registry): a row of tabs read from a res/xml <tab id icon title> file.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs come from the layout attribute bb_tabXmlResource (or setItems): an xml resource whose
 * &lt;tab&gt; elements carry id, icon and title. Each tab view takes its tab's id, so
 * findViewById(tabId).performClick() selects it. The first tab is selected at start, and
 * setOnTabSelectListener reports the selected tab at once.
 */
public class BottomBar extends LinearLayout {
    private static final int INACTIVE_COLOR = 0xFF9E9E9E;

    private final List<Integer> tabIds = new ArrayList<>();
    private int currentTabId = View.NO_ID;
    private int activeColor;
    private OnTabSelectListener onTabSelectListener;
    private TabSelectionInterceptor tabSelectionInterceptor;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        activeColor = resolveActiveColor(context);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int xmlRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                    xmlRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (xmlRes != 0) {
            setItems(xmlRes);
        }
    }

    private static int resolveActiveColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF212121;
    }

    /** Replaces the tabs with those of the given xml resource and selects the first one. */
    public void setItems(int xmlRes) {
        removeAllViews();
        tabIds.clear();
        currentTabId = View.NO_ID;
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the tab xml resource " + xmlRes, e);
        } finally {
            parser.close();
        }
        if (!tabIds.isEmpty()) {
            currentTabId = tabIds.get(0);
            updateTabColors();
        }
    }

    private void addTab(XmlResourceParser parser) {
        int id = View.NO_ID;
        Drawable icon = null;
        CharSequence title = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            int res = parser.getAttributeResourceValue(i, 0);
            if ("id".equals(name)) {
                id = res;
            } else if ("icon".equals(name) && res != 0) {
                icon = getContext().getResources().getDrawable(res, getContext().getTheme());
            } else if ("title".equals(name)) {
                title = res != 0 ? getContext().getText(res) : parser.getAttributeValue(i);
            }
        }
        final int tabId = id;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setId(tabId);
        tab.setClickable(true);
        int pad = dp(6);
        tab.setPadding(0, pad, 0, pad);
        ImageView iconView = new ImageView(getContext());
        if (icon != null) {
            iconView.setImageDrawable(icon.mutate());
        }
        tab.addView(iconView, new LayoutParams(dp(24), dp(24)));
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabWithId(tabId);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabIds.add(tabId);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void updateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            int color = tab.getId() == currentTabId ? activeColor : INACTIVE_COLOR;
            tab.setSelected(tab.getId() == currentTabId);
            Drawable icon = ((ImageView) tab.getChildAt(0)).getDrawable();
            if (icon != null) {
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }

    /**
     * Selects the tab as a tap would: the interceptor may keep the current tab; a change is
     * reported to the tab select listener.
     */
    public void selectTabWithId(int tabId) {
        if (!tabIds.contains(tabId)) {
            throw new IllegalArgumentException("No tab with id " + tabId);
        }
        int oldTabId = currentTabId;
        if (tabSelectionInterceptor != null
                && tabSelectionInterceptor.shouldInterceptTabSelection(oldTabId, tabId)) {
            return;
        }
        // A tap on the tab that is already selected reports nothing here. The library instead
        // hands that case to its reselect listener, which this stub does not have.
        if (oldTabId == tabId) {
            return;
        }
        currentTabId = tabId;
        updateTabColors();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    /** Sets the listener and reports the currently selected tab to it at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && currentTabId != View.NO_ID) {
            listener.onTabSelected(currentTabId);
        }
    }

    public void setTabSelectionInterceptor(TabSelectionInterceptor interceptor) {
        tabSelectionInterceptor = interceptor;
    }
}
