/*
 * The two buttons are wired in the constructor to static bridges that call the private record
 * methods, and each record method ends by dismissing the dialog. Data goes to the FileDbHelper
 * returned by getOrCreate for the application context, and both paths write the current time in
 * milliseconds under the same key.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Rating prompt that the user can only leave by one of its two choices: both record the time of
 * the prompt, and only rating also stores the rated flag, tracks the event and opens the store.
 */
public final class RateDialog extends CustomSizeDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rate;
    }

    public static final void onRateClick(RateDialog dialog) {
        dialog.recordRated();
    }

    public static final void onNotNowClick(RateDialog dialog) {
        dialog.recordNotNow();
    }

    /**
     * Runs in this order: logs the event, writes the time and then the flag, calls openRateUs, and
     * dismisses last.
     */
    private void recordRated() {
        Analytics.instance.logRated();
        FileDbHelper.Companion companion = FileDbHelper.COMPANION;
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        FileDbHelper db = companion.getOrCreate(applicationContext);
        // Same key as in recordNotNow, so whichever choice was made last sets the stored time.
        db.put("plrtme", Long.valueOf(System.currentTimeMillis()));
        db.put("piart", Boolean.valueOf(true));
        AppContextHelper.getInstance(applicationContext).openRateUs();
        this.dismiss();
    }

    /**
     * Writes only the time; the flag key is left unchanged.
     */
    private void recordNotNow() {
        FileDbHelper.Companion companion = FileDbHelper.COMPANION;
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        FileDbHelper db = companion.getOrCreate(applicationContext);
        db.put("plrtme", Long.valueOf(System.currentTimeMillis()));
        this.dismiss();
    }

    public RateDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // With both flags off, back presses and outside touches do nothing, so a time is recorded
        // only after one of the buttons is used.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        ((Button) this.findViewById(R.id.btn_rate)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RateDialog.onRateClick(RateDialog.this);
            }
        }));
        ((TextView) this.findViewById(R.id.txt_not_now)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RateDialog.onNotNowClick(RateDialog.this);
            }
        }));
    }
}
