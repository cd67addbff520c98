/*
 * Presents six month options, labelled with the current month and the five before it, plus a
 * custom option that opens a date-range picker, and reports the chosen period to a registered
 * listener as a start and end DateTime. Clicks on all seven views go through handleOptionClick:
 * month options compute their range there, while the custom option defers to the dialog callback
 * set up in showDateRangeDialog. Both paths store the range in startDate and endDate, call
 * selectOption to recolour the month labels, and then notify the listener if one is set. Child
 * views are looked up once and memoised by getCachedView.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import unnamed.AppUtils;
import android.support.v4.content.ContextCompat;
import unnamed.DateRangePickerDialog;
import kotlin.jvm.internal.Intrinsics;
import com.valvarel.expenser.R;

public final class ChartMonthFilterView extends FrameLayout {
    /**
     * May be null; selections then still update the range and the highlighting, but no one is
     * told.
     */
    private OnFilterOptionSelectListener onFilterOptionSelectListener;
    /**
     * Maps an Integer view id to the View found for it; stays null until the first getCachedView
     * call creates it.
     */
    private HashMap viewCache;
    /**
     * Both bounds start as the construction instant and become a month or custom range only after
     * an option click or a range pick; init highlights the current month without changing them.
     */
    private DateTime startDate = new DateTime();
    private DateTime endDate = new DateTime();
    /**
     * 0 until the first selectOption call; it may hold R.id.optionCustom, which matches none of
     * the month labels.
     */
    private int selectedOption;
    private int previousOption;
    private DateRangePickerDialog dateRangeDialog;

    /**
     * Builds the picker and registers its callback only on the first call, so the listener is
     * attached once; later calls just show the same dialog instance.
     */
    private final void showDateRangeDialog() {
        if(this.dateRangeDialog == null) {
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            this.dateRangeDialog = new DateRangePickerDialog(context);
            DateRangePickerDialog dialog = this.dateRangeDialog;
            if(dialog == null) {
                Intrinsics.throwNpe();
            }

            dialog.setListener((DateRangePickerDialog.DateRangeListener)(new DateRangePickerDialog.DateRangeListener() {
                @Override
                public void onRangeSelected(DateTime startDate, DateTime endDate) {
                    Intrinsics.checkParameterIsNotNull(startDate, "startDate");
                    Intrinsics.checkParameterIsNotNull(endDate, "endDate");
                    ChartMonthFilterView.this.startDate = startDate;
                    // The picker gives midnight of the end day; the range takes in that whole day.
                    ChartMonthFilterView.this.endDate = endDate.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
                    // No month label stays highlighted while a custom range applies.
                    ChartMonthFilterView.this.selectOption(R.id.optionCustom);
                    // The notification and the label update below both sit inside this check, so
                    // with no listener the range is stored and the highlighting cleared, but the
                    // custom-range label keeps its old visibility and text.
                    if(ChartMonthFilterView.this.getOnFilterOptionSelectListener() != null) {
                        OnFilterOptionSelectListener listener = ChartMonthFilterView.this.getOnFilterOptionSelectListener();
                        if(listener == null) {
                            Intrinsics.throwNpe();
                        }

                        listener.onFilterOptionSelected(ChartMonthFilterView.this.startDate, ChartMonthFilterView.this.endDate);
                        // The label joins the two dates with " - ", each formatted by
                        // AppUtils.formatDate, and the end already carries its 23:59:59 time.
                        String rangeText = AppUtils.formatDate(ChartMonthFilterView.this.startDate) + " - " + AppUtils.formatDate(ChartMonthFilterView.this.endDate);
                        TextView customRangeView = (TextView)ChartMonthFilterView.this.getCachedView(R.id.txt_custom_range);
                        if(customRangeView == null) {
                            Intrinsics.throwNpe();
                        }

                        customRangeView.setVisibility(View.VISIBLE);
                        customRangeView = (TextView)ChartMonthFilterView.this.getCachedView(R.id.txt_custom_range);
                        if(customRangeView == null) {
                            Intrinsics.throwNpe();
                        }

                        customRangeView.setText((CharSequence)rangeText);
                    }

                }

                // Cancelling leaves the previous range, highlight and label untouched.
                @Override
                public void onCancel() {
                }
            }));
        }

        DateRangePickerDialog dialog = this.dateRangeDialog;
        if(dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.show();
    }

    /**
     * Fills in the layout, labels the six month options relative to today, highlights the current
     * month, hides the custom label and routes every option's clicks to handleOptionClick; attrs
     * is not read.
     */
    private final void init(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_chart_month_filter, this);
        // One instant feeds all six labels, so they stay consecutive even if the method runs
        // across a month boundary.
        DateTime now = new DateTime();
        TextView textView = (TextView)this.getCachedView(R.id.txt_option_m1);
        if(textView == null) {
            Intrinsics.throwNpe();
        }

        // Pattern "MMM" gives the short month name; m1 is the current month and each later label
        // steps back one month, so m6 shows five months ago, crossing into the previous year when
        // needed.
        textView.setText((CharSequence)AppUtils.formatDateWithPattern(now, "MMM"));
        textView = (TextView)this.getCachedView(R.id.txt_option_m2);
        if(textView == null) {
            Intrinsics.throwNpe();
        }

        textView.setText((CharSequence)AppUtils.formatDateWithPattern(now.minusMonths(1), "MMM"));
        textView = (TextView)this.getCachedView(R.id.txt_option_m3);
        if(textView == null) {
            Intrinsics.throwNpe();
        }

        textView.setText((CharSequence)AppUtils.formatDateWithPattern(now.minusMonths(2), "MMM"));
        textView = (TextView)this.getCachedView(R.id.txt_option_m4);
        if(textView == null) {
            Intrinsics.throwNpe();
        }

        textView.setText((CharSequence)AppUtils.formatDateWithPattern(now.minusMonths(3), "MMM"));
        textView = (TextView)this.getCachedView(R.id.txt_option_m5);
        if(textView == null) {
            Intrinsics.throwNpe();
        }

        textView.setText((CharSequence)AppUtils.formatDateWithPattern(now.minusMonths(4), "MMM"));
        textView = (TextView)this.getCachedView(R.id.txt_option_m6);
        if(textView == null) {
            Intrinsics.throwNpe();
        }

        textView.setText((CharSequence)AppUtils.formatDateWithPattern(now.minusMonths(5), "MMM"));
        // Only the highlight changes here; startDate and endDate keep their construction value and
        // no listener is called.
        this.selectOption(R.id.txt_option_m1);
        textView = (TextView)this.getCachedView(R.id.txt_custom_range);
        if(textView == null) {
            Intrinsics.throwNpe();
        }

        textView.setVisibility(View.GONE);
        Object[] optionIds = new Object[]{Integer.valueOf(R.id.txt_option_m1), Integer.valueOf(R.id.txt_option_m2), Integer.valueOf(R.id.txt_option_m3), Integer.valueOf(R.id.txt_option_m4), Integer.valueOf(R.id.txt_option_m5), Integer.valueOf(R.id.txt_option_m6), Integer.valueOf(R.id.optionCustom)};
        Collection optionViews = (Collection)(new ArrayList(optionIds.length));
        Object[] idArray = optionIds;
        int count = optionIds.length;

        int index;
        for(index = 0; index < count; ++index) {
            Object item = idArray[index];
            // These views come from findViewById directly, not the cache; every id must exist in
            // the layout, or setOnClickListener below throws on null.
            View foundView = this.findViewById(((Number)item).intValue());
            optionViews.add(foundView);
        }

        Iterable views = (Iterable)((List)optionViews);
        Iterator iterator = views.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            final View view = (View)element;
            view.setOnClickListener((OnClickListener)(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ChartMonthFilterView filterView = ChartMonthFilterView.this;
                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                    filterView.handleOptionClick(view);
                }
            }));
        }

    }

    /**
     * For a month option, sets the range, highlights the option and notifies here; for the custom
     * option, only opens the dialog, whose callback does the rest.
     */
    private final void handleOptionClick(View view) {
        // Day 1 of the current month at 00:00:00 in the default time zone. Subtracting months from
        // day 1 never needs the day clamped, which it would for a day 31 in a shorter month.
        DateTime start = (new DateTime()).withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
        TextView customRangeView;
        switch(view.getId()) {
            case R.id.optionCustom:
                this.showDateRangeDialog();
                break;
            case R.id.txt_option_m1:
                this.startDate = start;
                // withMaximumValue moves to that month's last day, 28 to 31 with leap years
                // counted, and the time goes to 23:59:59, so the range spans the whole month.
                this.endDate = this.startDate.dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
                customRangeView = (TextView)this.getCachedView(R.id.txt_custom_range);
                if(customRangeView == null) {
                    Intrinsics.throwNpe();
                }

                // A month choice hides the custom-range label, which only the dialog callback
                // shows.
                customRangeView.setVisibility(View.GONE);
                break;
            case R.id.txt_option_m2:
                // One month back; in January this gives December of the previous year.
                this.startDate = start.minusMonths(1);
                this.endDate = this.startDate.dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
                customRangeView = (TextView)this.getCachedView(R.id.txt_custom_range);
                if(customRangeView == null) {
                    Intrinsics.throwNpe();
                }

                customRangeView.setVisibility(View.GONE);
                break;
            case R.id.txt_option_m3:
                // The offset grows by one month per option, up to five months for m6.
                this.startDate = start.minusMonths(2);
                this.endDate = this.startDate.dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
                customRangeView = (TextView)this.getCachedView(R.id.txt_custom_range);
                if(customRangeView == null) {
                    Intrinsics.throwNpe();
                }

                customRangeView.setVisibility(View.GONE);
                break;
            case R.id.txt_option_m4:
                this.startDate = start.minusMonths(3);
                this.endDate = this.startDate.dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
                customRangeView = (TextView)this.getCachedView(R.id.txt_custom_range);
                if(customRangeView == null) {
                    Intrinsics.throwNpe();
                }

                customRangeView.setVisibility(View.GONE);
                break;
            case R.id.txt_option_m5:
                this.startDate = start.minusMonths(4);
                this.endDate = this.startDate.dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
                customRangeView = (TextView)this.getCachedView(R.id.txt_custom_range);
                if(customRangeView == null) {
                    Intrinsics.throwNpe();
                }

                customRangeView.setVisibility(View.GONE);
                break;
            case R.id.txt_option_m6:
                this.startDate = start.minusMonths(5);
                this.endDate = this.startDate.dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
                customRangeView = (TextView)this.getCachedView(R.id.txt_custom_range);
                if(customRangeView == null) {
                    Intrinsics.throwNpe();
                }

                customRangeView.setVisibility(View.GONE);
        }

        // The custom option is skipped because its highlight and notification wait for
        // onRangeSelected, so opening and then cancelling the dialog changes nothing.
        if(view.getId() != R.id.optionCustom) {
            this.selectOption(view.getId());
            if(this.onFilterOptionSelectListener != null) {
                OnFilterOptionSelectListener listener = this.onFilterOptionSelectListener;
                if(listener == null) {
                    Intrinsics.throwNpe();
                }

                listener.onFilterOptionSelected(this.startDate, this.endDate);
            }
        }

    }

    /**
     * Only recolours the labels and records ids; the range is not touched and no listener is
     * called.
     */
    public final void selectOption(int viewId) {
        // A zero selection means nothing was chosen yet, so the first call leaves previousOption
        // at 0.
        if(this.selectedOption != 0) {
            this.previousOption = this.selectedOption;
        }

        this.selectedOption = viewId;
        // Only the six month labels are in this array, so an id outside them, such as
        // R.id.optionCustom, turns all six to colorPrimary.
        TextView[] optionViews = new TextView[]{(TextView)this.getCachedView(R.id.txt_option_m1), (TextView)this.getCachedView(R.id.txt_option_m2), (TextView)this.getCachedView(R.id.txt_option_m3), (TextView)this.getCachedView(R.id.txt_option_m4), (TextView)this.getCachedView(R.id.txt_option_m5), (TextView)this.getCachedView(R.id.txt_option_m6)};
        int index = 0;
        int count = optionViews.length;

        while(index < count) {
            final TextView textView = optionViews[index];
            if(textView.getId() == viewId) {
                textView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.option_selected));
            } else {
                textView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
            }

            ++index;
        }

    }

    /**
     * Looks the view up with findViewById once and memoises it. A null result is stored too, but
     * since a stored null reads as a miss, a missing id is searched again on every call.
     */
    public View getCachedView(int id) {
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

    public final OnFilterOptionSelectListener getOnFilterOptionSelectListener() {
        return this.onFilterOptionSelectListener;
    }

    public final void setOnFilterOptionSelectListener(OnFilterOptionSelectListener listener) {
        this.onFilterOptionSelectListener = listener;
    }

    public ChartMonthFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.init(attrs);
    }

    /**
     * Receives the chosen period; the end is always 23:59:59 on its last day, for month and custom
     * ranges alike.
     */
    public interface OnFilterOptionSelectListener {
        void onFilterOptionSelected(DateTime startDate, DateTime endDate);
    }
}
