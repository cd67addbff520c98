/*
 * Shows a row of preset date-range options (7 days, 1, 3 and 6 months, 1 year, all, custom) and
 * reports the chosen range to one listener. A click on a preset computes a start for the range and
 * an end at the end of today, records the Period and quantity, highlights that option and calls
 * the listener. The custom option instead opens a FilterDialog. Its callback computes the range
 * from the quantity and Period picked there, clears the preset highlight and calls the listener.
 * The ids of the current and previous highlighted options are kept so that restorePrevious can
 * re-highlight the earlier one. applyOption and hideOption let callers select or hide a preset by
 * Period and quantity.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.joda.time.DateTime;

import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;
import unnamed.FilterDialog;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Period;
import com.valvarel.expenser.R;

public final class ChartDateRangeFilterView extends FrameLayout {
    /**
     * Number of type units in the current range; 0 for the all and custom options until a dialog
     * result arrives.
     */
    private int quantity;
    /**
     * Null before the first selection; ALL for both the all and custom options.
     */
    private Period type;
    private OnFilterOptionSelectListener onFilterOptionSelectListener;
    /**
     * Periods the custom dialog offers: all five by default, replaced through setOptions.
     */
    private Period[] types;
    /**
     * Created on the first custom click and reused after that.
     */
    private FilterDialog rangeDialog;
    /**
     * View id of the highlighted option; 0 means none is highlighted.
     */
    private int selectedOption;
    /**
     * Id that was highlighted before the current one; stays 0 until selectOption runs while an
     * option is already highlighted.
     */
    private int previousOption;
    private HashMap viewCache;

    private final void initView(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_chart_date_range_filter, this);
        ButterKnife.bind((View)this);
        // All seven options, custom included, share one click path into onOptionClicked.
        Iterable optionIds = (Iterable)Arrays.asList(new Integer[]{R.id.txt_option_7d, R.id.txt_option_1m, R.id.txt_option_3m, R.id.txt_option_6m, R.id.txt_option_1y, R.id.txt_option_all, R.id.txt_option_custom});
        Iterator iterator = optionIds.iterator();

        while(iterator.hasNext()) {
            Number optionId = (Number)iterator.next();
            View option = this.findViewById(optionId.intValue());
            option.setOnClickListener((OnClickListener)(new OnClickListener() {
                public final void onClick(View it) {
                    ChartDateRangeFilterView filterView = ChartDateRangeFilterView.this;
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    handleOptionClick(filterView, it);
                }
            }));
        }

    }

    private final void showRangeDialog() {
        FilterDialog dialog = this.rangeDialog;
        if (dialog == null) {
            Context context = ((ViewGroup)this).getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // The dialog is created once, but its types and listener are set again on every show,
            // so later setOptions calls take effect.
            this.rangeDialog = new FilterDialog(context);
        }

        dialog = this.rangeDialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.setTypes(this.types);
        dialog = this.rangeDialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.setOnFilterListener((FilterDialog.OnFilterListener)(new FilterDialog.OnFilterListener() {
            public void onFilter(int quantity, Period type) {
                Intrinsics.checkParameterIsNotNull(type, "type");
                DateTime startDate = AppUtils.startOfToday();
                DateTime endOfToday = AppUtils.endOfToday();
                // ALL, or any Period without a case here, leaves the start at the start of today
                // before snapping.
                switch(type) {
                case DAY:
                    startDate = startDate.minusDays(quantity);
                    break;
                case WEEK:
                    startDate = startDate.minusWeeks(quantity);
                    break;
                case MONTH:
                    startDate = startDate.minusMonths(quantity);
                    break;
                case YEAR:
                    startDate = startDate.minusYears(quantity);
                }

                ChartDateRangeFilterView.setQuantity(ChartDateRangeFilterView.this, quantity);
                ChartDateRangeFilterView.setType(ChartDateRangeFilterView.this, type);
                // No option view has id 0, so this removes the highlight from every preset and
                // moves the current id into previousOption.
                ChartDateRangeFilterView.this.selectOption(0);
                if (ChartDateRangeFilterView.this.getOnFilterOptionSelectListener() == null) {
                    return;
                }

                OnFilterOptionSelectListener listener = ChartDateRangeFilterView.this.getOnFilterOptionSelectListener();
                if (listener == null) {
                    Intrinsics.throwNpe();
                }

                // Month and year ranges start on the first of the month at midnight; day and week
                // ranges keep their start day, so 15 Mar minus 7 days starts on 8 Mar.
                DateTime monthStart = (type == Period.DAY || type == Period.WEEK ? startDate : startDate.withDayOfMonth(1)).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
                Intrinsics.checkExpressionValueIsNotNull(monthStart, "startDate.withDayOfMonth\u2026(0).withSecondOfMinute(0)");
                Intrinsics.checkExpressionValueIsNotNull(endOfToday, "endDate");
                // For example, 2 months on 15 Mar gives 15 Jan, which snaps to 1 Jan 00:00:00; an
                // ALL result snaps the start of today to the first of the current month.
                listener.onFilterOptionSelected(monthStart, endOfToday, type, quantity);
            }
        }));
        dialog = this.rangeDialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.show();
        // Runs 300 ms later on the UI thread, after the dialog has been shown, and calls AppUtils'
        // toggleKeyboard.
        this.postDelayed((Runnable)(new Runnable() {
            public final void run() {
                AppUtils.getInstance(ChartDateRangeFilterView.this.getContext()).toggleKeyboard(ChartDateRangeFilterView.this.getContext());
            }
        }), 300L);
    }

    /**
     * Maps a Period and quantity to the matching preset view, or returns null when no preset
     * matches. DAY needs 7, MONTH needs 1, 3 or 6, YEAR needs 1, and ALL ignores the quantity;
     * WEEK gives null, and MONTH with 2 also gives null.
     */
    private final View findOptionView(int quantity, Period type) {
        int resId;
        View optionView;
        switch(type) {
        case DAY:
            if (quantity != 7) {
                return (View)null;
            }

            resId = R.id.txt_option_7d;
            optionView = (TextView)this.findCachedView(resId);
            break;
        case MONTH:
            switch(quantity) {
            case 1:
                resId = R.id.txt_option_1m;
                break;
            case 3:
                resId = R.id.txt_option_3m;
                optionView = (View)this.findCachedView(resId);
                return (View)optionView;
            case 6:
                resId = R.id.txt_option_6m;
                break;
            default:
                return (View)null;
            }

            optionView = (TextView)this.findCachedView(resId);
            break;
        case YEAR:
            if (quantity != 1) {
                return (View)null;
            }

            resId = R.id.txt_option_1y;
            optionView = (TextView)this.findCachedView(resId);
            break;
        case ALL:
            optionView = (View)this.findCachedView(R.id.txt_option_all);
            break;
        default:
            return (View)null;
        }

        return (View)optionView;
    }

    /**
     * Does nothing until at least two selections have been made, because previousOption stays 0
     * until then.
     */
    public final void restorePrevious() {
        if (this.previousOption == 0) {
            return;
        }

        // Only re-highlights; type, quantity and the listener are left unchanged. While an option
        // is highlighted, each call swaps the two ids: with 3m current and 1m previous, it
        // highlights 1m and stores 3m as previous.
        this.selectOption(this.previousOption);
    }

    // Highlights the option whose view id matches and remembers the previous selection.
    public final void selectOption(int viewId) {
        // Example: selecting 1m and then 3m leaves selectedOption at 3m and previousOption at 1m;
        // selecting 0 afterwards moves 3m into previousOption.
        if (this.selectedOption != 0) {
            this.previousOption = this.selectedOption;
        }

        this.selectedOption = viewId;
        // The custom option is not in this list, so it is never recolored.
        TextView[] options = new TextView[]{(TextView)this.findCachedView(R.id.txt_option_7d), (TextView)this.findCachedView(R.id.txt_option_1m), (TextView)this.findCachedView(R.id.txt_option_3m), (TextView)this.findCachedView(R.id.txt_option_6m), (TextView)this.findCachedView(R.id.txt_option_1y), (TextView)this.findCachedView(R.id.txt_option_all)};
        int count = options.length;

        for(int index = 0; index < count; ++index) {
            TextView option = options[index];
            Intrinsics.checkExpressionValueIsNotNull(option, "it");
            // The option whose id equals viewId gets the selected color, and every other preset is
            // reset to the primary color.
            if (option.getId() == viewId) {
                option.setTextColor(ContextCompat.getColor(this.getContext(), R.color.option_selected));
            } else {
                option.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
            }
        }

    }

    public final void applyOption(int quantity, Period type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        // A combination with no preset leaves the highlight, type, quantity and listener
        // untouched.
        View view = this.findOptionView(quantity, type);
        if (view != null) {
            // Sets type and quantity, highlights the option and notifies the listener, just as a
            // user click does.
            this.onOptionClicked(view);
            // onOptionClicked has already selected this id, so this second call sets
            // previousOption to the same id.
            this.selectOption(view.getId());
        }

    }

    public final void setOptions(Period[] types) {
        Intrinsics.checkParameterIsNotNull(types, "types");
        // Takes effect the next time the custom dialog is shown.
        this.types = types;
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void hideOption(int quantity, Period type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        // Uses the same mapping as applyOption; when no preset matches, nothing is hidden.
        View view = this.findOptionView(quantity, type);
        if (view != null) {
            // Hidden as GONE, so the option takes up no space in the layout.
            view.setVisibility(View.GONE);
        }

    }

    public final OnFilterOptionSelectListener getOnFilterOptionSelectListener() {
        return this.onFilterOptionSelectListener;
    }

    public final void setOnFilterOptionSelectListener(OnFilterOptionSelectListener listener) {
        this.onFilterOptionSelectListener = listener;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    /**
     * Takes the view as an argument; the dialog callback uses it to record the quantity it
     * returns.
     */
    public static final void setQuantity(ChartDateRangeFilterView view, int quantity) {
        view.quantity = quantity;
    }

    public final Period getType() {
        return this.type;
    }

    public static final void setType(ChartDateRangeFilterView view, Period type) {
        view.type = type;
    }

    /**
     * Forwards an option click to the private onOptionClicked.
     */
    public static final void handleOptionClick(ChartDateRangeFilterView view, View it) {
        view.onOptionClicked(it);
    }

    private final void onOptionClicked(View it) {
        DateTime startDate = AppUtils.startOfToday();
        DateTime endDate = AppUtils.endOfToday();
        // Reset first, so an id outside the seven options leaves type null and quantity 0, and the
        // listener receives those values.
        this.type = (Period)null;
        this.quantity = 0;
        switch(it.getId()) {
        case R.id.txt_option_7d:
            startDate = startDate.minusDays(7);
            this.type = Period.DAY;
            this.quantity = 7;
            break;
        case R.id.txt_option_1m:
            startDate = startDate.minusMonths(1);
            this.type = Period.MONTH;
            this.quantity = 1;
            break;
        case R.id.txt_option_3m:
            startDate = startDate.minusMonths(3);
            this.type = Period.MONTH;
            this.quantity = 3;
            break;
        case R.id.txt_option_6m:
            startDate = startDate.minusMonths(6);
            this.type = Period.MONTH;
            this.quantity = 6;
            break;
        case R.id.txt_option_1y:
            startDate = startDate.minusYears(1);
            this.type = Period.YEAR;
            this.quantity = 1;
            break;
        case R.id.txt_option_all:
            // Keeps the time of today's start and moves the date to 1 Jan 1970; quantity stays 0.
            startDate = startDate.withDate(1970, 1, 1);
            this.type = Period.ALL;
            break;
        case R.id.txt_option_custom:
            // Custom sets type to ALL with quantity 0 and shows the dialog. It neither highlights
            // anything nor calls the listener here, so getType reports ALL until the dialog
            // returns a result.
            this.type = Period.ALL;
            this.showRangeDialog();
        }

        // Presets are reported right away; the custom path reports from the dialog callback
        // instead.
        if (it.getId() != R.id.txt_option_custom) {
            this.selectOption(it.getId());
            if (this.onFilterOptionSelectListener == null) {
                return;
            }

            OnFilterOptionSelectListener listener = this.onFilterOptionSelectListener;
            if (listener == null) {
                Intrinsics.throwNpe();
            }

            // The start is snapped to the first of the month at midnight, except for the 7-day
            // option. For example, a 1-month range from 20 May starts at 1 Apr 00:00:00, not 20 Apr.
            DateTime monthStart = (this.type == Period.DAY ? startDate : startDate.withDayOfMonth(1)).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
            Intrinsics.checkExpressionValueIsNotNull(monthStart, "startDate.withDayOfMonth\u2026(0).withSecondOfMinute(0)");
            Intrinsics.checkExpressionValueIsNotNull(endDate, "endDate");
            // A 1-year range chosen on 20 May starts on 1 May a year earlier at midnight; the all
            // option keeps 1 Jan 1970, which is already the first of its month.
            listener.onFilterOptionSelected(monthStart, endDate, this.type, this.quantity);
        }

    }

    public ChartDateRangeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before initView, so the dialog has Periods to offer even if setOptions is never
        // called.
        this.types = new Period[]{Period.DAY, Period.WEEK, Period.MONTH, Period.YEAR, Period.ALL};
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView(attrs);
    }

    public interface OnFilterOptionSelectListener {
        /**
         * Receives the range start and end with the Period and quantity that produced them; type
         * can be ALL with quantity 0.
         */
        void onFilterOptionSelected(DateTime startDate, DateTime endDate, Period type, int quantity);
    }
}
