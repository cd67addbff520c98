package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * Lazy singleton; the first context passed in is kept.
 */
public class DialogHelper extends BaseDialogHelper {
    private static DialogHelper instance;

    public static DialogHelper getInstance(final Context context) {
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper(context);
        }
        return DialogHelper.instance;
    }

    protected DialogHelper(final Context context) {
        super(context);
    }

    /**
     * month is zero-based as DatePickerDialog expects, so January is 0.
     */
    public DatePickerDialog showDatePicker(final Activity activity, final int n, final int n2, final int n3, final DatePickerDialog.OnDateSetListener onDateSetListener) {
        final DatePickerDialog datePickerDialog = new DatePickerDialog((Context) activity, onDateSetListener, n, n2, n3);
        datePickerDialog.show();
        return datePickerDialog;
    }

    public DatePickerDialog showDatePickerToday(final Activity activity, final DatePickerDialog.OnDateSetListener onDateSetListener) {
        final Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (already zero-based) and DAY_OF_MONTH.
        return this.showDatePicker(activity, instance.get(1), instance.get(2), instance.get(5), onDateSetListener);
    }

    public DatePickerDialog showDatePickerForDate(final Activity activity, final DateTime dateTime, final DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Joda months start at 1, so one is taken off for the picker: March 3 goes to month 2.
        return this.showDatePicker(activity, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), onDateSetListener);
    }

    public AmountKeyboardDialog showAmountKeyboard(final Activity activity, final String amount2, final AmountKeyboardDialog.OnAmountListener listener) {
        final AmountKeyboardDialog amountKeyboardDialog = new AmountKeyboardDialog((Context) activity);
        amountKeyboardDialog.setAmount(amount2);
        amountKeyboardDialog.setListener(listener);
        amountKeyboardDialog.show();
        return amountKeyboardDialog;
    }

    /**
     * The length 0 is Snackbar.LENGTH_SHORT. The action only dismisses the snackbar.
     */
    public void showSnackbar(final View view, final String s) {
        final Snackbar make = Snackbar.make(view, (CharSequence) s, 0);
        make.setAction(this.getContext().getString(2131689549), (View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                make.dismiss();
            }
        });
        make.show();
    }
}
