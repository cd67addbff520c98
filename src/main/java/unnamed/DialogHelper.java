/*
 * Shows date pickers, an amount keypad and snackbars, each built and shown at once. The dialogs
 * are returned so the caller can dismiss or update them. One shared instance keeps the context
 * from its first getInstance call, and that context supplies the snackbar's button text; the
 * dialogs use the activity passed to each call.
 */
package unnamed;

import com.valvarel.expenser.R;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.Calendar;

import org.joda.time.DateTime;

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
     * month is zero-based, as DatePickerDialog expects, so 0 is January and 11 is December.
     */
    public DatePickerDialog showDatePicker(final Activity activity, final int year, final int month, final int day, final DatePickerDialog.OnDateSetListener onDateSetListener) {
        final DatePickerDialog datePickerDialog = new DatePickerDialog((Context) activity, onDateSetListener, year, month, day);
        datePickerDialog.show();
        return datePickerDialog;
    }

    public DatePickerDialog showDatePickerToday(final Activity activity, final DatePickerDialog.OnDateSetListener onDateSetListener) {
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is already zero-based.
        return this.showDatePicker(activity, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), onDateSetListener);
    }

    public DatePickerDialog showDatePickerForDate(final Activity activity, final DateTime dateTime, final DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Joda months run from 1 to 12, so March (3) becomes 2 for the picker.
        return this.showDatePicker(activity, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), onDateSetListener);
    }

    public AmountKeyboardDialog showAmountKeyboard(final Activity activity, final String amount, final AmountKeyboardDialog.OnAmountListener listener) {
        final AmountKeyboardDialog amountKeyboardDialog = new AmountKeyboardDialog((Context) activity);
        // Amount and listener are set before show, so the dialog opens with the value already in
        // place.
        amountKeyboardDialog.setAmount(amount);
        amountKeyboardDialog.setListener(listener);
        amountKeyboardDialog.show();
        return amountKeyboardDialog;
    }

    /**
     * The action only dismisses the snackbar.
     */
    public void showSnackbar(final View view, final String message) {
        // LENGTH_LONG keeps the snackbar up for the long duration unless the action dismisses it
        // first.
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(this.getContext().getString(R.string.dismiss), new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }
}
