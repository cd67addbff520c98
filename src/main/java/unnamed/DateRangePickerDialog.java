/*
 * Two-step date range picker shown as a dialog. A non-swipeable pager holds a start-date page and
 * an end-date page, both built from the two initial dates, and the back and next buttons move
 * between them. Moving forward from the first page sets the end picker's minimum to the chosen
 * start. Confirming on the second page reports the range to the listener, and any hide or dismiss
 * without a confirmation reports a cancel. While shown, the dialog is registered on the event bus
 * so that range-update events refresh the summary label; it unregisters whenever it hides or is
 * dismissed.
 */
package unnamed;

import com.valvarel.expenser.R;
import org.greenrobot.eventbus.Subscribe;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valvarel.expenser.view.NonSwipeViewPager;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

public final class DateRangePickerDialog extends CustomSizeDialog {
    /**
     * Receives the outcome: onRangeSelected with the confirmed start and end, or onCancel when the
     * dialog closes without a confirmation since it was last shown.
     */
    public interface DateRangeListener {
        void onRangeSelected(DateTime startDate, DateTime endDate);

        void onCancel();
    }

    /**
     * Optional; while null, confirming or cancelling only closes the dialog and nothing is
     * reported.
     */
    private DateRangeListener listener;

    /**
     * Created in setupViews during onCreate; goNext and updateLabel throw a NullPointerException
     * if they run before then.
     */
    private DatePagerAdapter pagerAdapter;

    /**
     * Set to true only by a successful confirm in goNext, and cleared by show and by goBack on the
     * first page; hide and dismiss read it to decide whether to report a cancel.
     */
    private boolean confirmed;

    /**
     * Defaults to midnight on the first of the current month; a dialog created at 15:42 on the
     * 18th starts at 00:00:00 on the 1st, with the milliseconds left as they were.
     */
    private DateTime startDate = new DateTime().withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);

    /**
     * Defaults to the moment this dialog object is created.
     */
    private DateTime endDate = new DateTime();

    public DateRangePickerDialog(Context context) {
        super(context);
    }

    /**
     * Replaces both defaults; the values go straight to the pager adapter in setupViews, with no
     * check that start precedes end.
     */
    public DateRangePickerDialog(Context context, DateTime startDate, DateTime endDate) {
        super(context);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Must run after the layout is set, because it finds the buttons, pager and labels by id. It
     * builds the adapter from the list [start, end], which is why page 0 means the start date and
     * page 1 the end date everywhere else in this class.
     */
    private void setupViews() {
        Button backButton = (Button) this.findViewById(R.id.btn_back);
        if (backButton == null) {
            Intrinsics.throwNpe();
        }

        backButton.setText(this.getContext().getString(R.string.cancel));
        ArrayList<DateTime> dates = new ArrayList<>();
        dates.add(this.startDate);
        dates.add(this.endDate);
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        this.pagerAdapter = new DatePagerAdapter(context, dates);
        NonSwipeViewPager viewPager = (NonSwipeViewPager) this.findViewById(R.id.view_pager);
        if (viewPager == null) {
            Intrinsics.throwNpe();
        }

        // Keeps the button texts and the secondary label in step with the page: page 0 shows
        // cancel, next and from, and page 1 shows back, done and to; any other position changes
        // nothing.
        viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                case 0:
                    Button backButton = (Button) DateRangePickerDialog.this.findViewById(R.id.btn_back);
                    if (backButton == null) {
                        Intrinsics.throwNpe();
                    }

                    backButton.setText(DateRangePickerDialog.this.getContext().getString(R.string.cancel));
                    Button nextButton = (Button) DateRangePickerDialog.this.findViewById(R.id.btn_next);
                    if (nextButton == null) {
                        Intrinsics.throwNpe();
                    }

                    nextButton.setText(DateRangePickerDialog.this.getContext().getString(R.string.next));
                    TextView label = (TextView) DateRangePickerDialog.this.findViewById(R.id.txt_label2);
                    if (label == null) {
                        Intrinsics.throwNpe();
                    }

                    label.setText(DateRangePickerDialog.this.getContext().getString(R.string.from));
                    break;
                case 1:
                    Button previousButton = (Button) DateRangePickerDialog.this.findViewById(R.id.btn_back);
                    if (previousButton == null) {
                        Intrinsics.throwNpe();
                    }

                    previousButton.setText(DateRangePickerDialog.this.getContext().getString(R.string.back));
                    Button doneButton = (Button) DateRangePickerDialog.this.findViewById(R.id.btn_next);
                    if (doneButton == null) {
                        Intrinsics.throwNpe();
                    }

                    doneButton.setText(DateRangePickerDialog.this.getContext().getString(R.string.done));
                    TextView endLabel = (TextView) DateRangePickerDialog.this.findViewById(R.id.txt_label2);
                    if (endLabel == null) {
                        Intrinsics.throwNpe();
                    }

                    endLabel.setText(DateRangePickerDialog.this.getContext().getString(R.string.to));
                    break;
                default:
                    break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        }));
        NonSwipeViewPager pager = (NonSwipeViewPager) this.findViewById(R.id.view_pager);
        if (pager == null) {
            Intrinsics.throwNpe();
        }

        pager.setAdapter((PagerAdapter) this.pagerAdapter);
        // Fills the summary label once from the adapter's initial dates; later refreshes arrive
        // through onEvent.
        this.updateLabel();
        ((Button) this.findViewById(R.id.btn_back)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DateRangePickerDialog.this.goBack();
            }
        }));
        ((Button) this.findViewById(R.id.btn_next)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DateRangePickerDialog.this.goNext();
            }
        }));
    }

    /**
     * On the first page, back acts as cancel: it clears confirmed and hides, and hide then reports
     * onCancel. On the second page, it animates back to the first page.
     */
    private final void goBack() {
        NonSwipeViewPager viewPager = (NonSwipeViewPager) this.findViewById(R.id.view_pager);
        if (viewPager == null) {
            Intrinsics.throwNpe();
        }

        if (viewPager.getCurrentItem() == 0) {
            this.confirmed = false;
            this.hide();
        } else {
            viewPager = (NonSwipeViewPager) this.findViewById(R.id.view_pager);
            if (viewPager == null) {
                Intrinsics.throwNpe();
            }

            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * On the second page, it reads both dates from the adapter and confirms. On the first page, it
     * prepares the end page and moves to it.
     */
    private final void goNext() {
        NonSwipeViewPager viewPager = (NonSwipeViewPager) this.findViewById(R.id.view_pager);
        if (viewPager == null) {
            Intrinsics.throwNpe();
        }

        DateTime start;
        DateTime end;
        if (viewPager.getCurrentItem() == 1) {
            if (this.pagerAdapter == null) {
                Intrinsics.throwNpe();
            }

            start = this.pagerAdapter.getItem(0);
            if (this.pagerAdapter == null) {
                Intrinsics.throwNpe();
            }

            end = this.pagerAdapter.getItem(1);
            // an end date before the start date is not accepted
            if (end.compareTo((ReadableInstant) start) < 0) {
                return;
            }

            // Set before hide, so that hide sees a confirmed range and does not also report a
            // cancel.
            this.confirmed = true;
            if (this.listener != null) {
                DateRangeListener rangeListener = this.listener;
                if (rangeListener == null) {
                    Intrinsics.throwNpe();
                }

                rangeListener.onRangeSelected(start, end);
            }

            this.hide();
        } else {
            if (this.pagerAdapter == null) {
                Intrinsics.throwNpe();
            }

            start = this.pagerAdapter.getItem(0);
            if (this.pagerAdapter == null) {
                Intrinsics.throwNpe();
            }

            // Before the end page appears, its picker's minimum becomes the chosen start in
            // milliseconds; with a start on the 10th, days before the 10th cannot be picked as the
            // end.
            DatePagerAdapter.DateHolder holder = this.pagerAdapter.getEndDateHolder();
            if (holder == null) {
                Intrinsics.throwNpe();
            }

            DatePicker datePicker = holder.getDatePicker();
            if (datePicker == null) {
                Intrinsics.throwNpe();
            }

            datePicker.setMinDate(start.getMillis());
            viewPager = (NonSwipeViewPager) this.findViewById(R.id.view_pager);
            if (viewPager == null) {
                Intrinsics.throwNpe();
            }

            viewPager.setCurrentItem(1, true);
        }
    }

    /**
     * Shows both adapter dates joined by " - ", each formatted by AppUtils.formatDateOrToday; the
     * adapter must already exist.
     */
    private final void updateLabel() {
        if (this.pagerAdapter == null) {
            Intrinsics.throwNpe();
        }

        DateTime start = this.pagerAdapter.getItem(0);
        if (this.pagerAdapter == null) {
            Intrinsics.throwNpe();
        }

        DateTime end = this.pagerAdapter.getItem(1);
        TextView label = (TextView) this.findViewById(R.id.txt_label);
        if (label == null) {
            Intrinsics.throwNpe();
        }

        label.setText((CharSequence) (AppUtils.formatDateOrToday(this.getContext(), start) + " - " + AppUtils.formatDateOrToday(this.getContext(), end)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_range_picker;
    }

    public final void setListener(DateRangeListener listener) {
        Intrinsics.checkParameterIsNotNull((Object) listener, "listener");
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        this.getEventBus().unregister(this);
        // onCancel fires only when a listener is set and no range has been confirmed since the
        // last show.
        if (this.listener != null && !this.confirmed) {
            DateRangeListener rangeListener = this.listener;
            if (rangeListener == null) {
                Intrinsics.throwNpe();
            }

            rangeListener.onCancel();
        }

        super.dismiss();
    }

    @Override
    public void hide() {
        // Unregistering here as well as in dismiss keeps a hidden dialog from reacting to
        // range-update events; show registers it again.
        this.getEventBus().unregister(this);
        if (this.listener != null && !this.confirmed) {
            DateRangeListener rangeListener = this.listener;
            if (rangeListener == null) {
                Intrinsics.throwNpe();
            }

            rangeListener.onCancel();
        }

        super.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupViews();
    }

    /**
     * Event bus callback: only EVENT_DATE_PICKER_RANGE_UPDATE refreshes the summary label, and
     * every other event type is ignored.
     */
    @Subscribe
    public final void onEvent(AppEvent event) {
        Intrinsics.checkParameterIsNotNull((Object) event, "event");
        switch (event.getEvent()) {
        case EVENT_DATE_PICKER_RANGE_UPDATE:
            this.updateLabel();
            break;
        default:
            break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The isRegistered check prevents a second registration when show is called on a dialog
        // that is still registered.
        if (!this.getEventBus().isRegistered(this)) {
            this.getEventBus().register(this);
        }

        // Each show starts unconfirmed, so closing the dialog again without finishing counts as a
        // cancel.
        this.confirmed = false;
        // If no pager is found, the reset is skipped; otherwise every show reopens on the start
        // page without animation.
        if ((NonSwipeViewPager) this.findViewById(R.id.view_pager) == null) {
            return;
        }

        NonSwipeViewPager viewPager = (NonSwipeViewPager) this.findViewById(R.id.view_pager);
        if (viewPager == null) {
            Intrinsics.throwNpe();
        }

        viewPager.setCurrentItem(0);
    }
}
