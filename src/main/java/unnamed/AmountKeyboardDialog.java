/*
 * Shows a numeric keyboard dialog and reports the typed amount. The caller sets the listener and
 * the starting amount before the dialog is created. onCreate then loads that amount into the
 * keyboard view, makes Cancel dismiss and makes OK go through submit to confirm. confirm reads the
 * keyboard's text and its double value, hands both to the listener if there is one, and then
 * dismisses. The width comes from a float dimension resource through getWidthRatio.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.valvarel.expenser.view.ExpenseKeyboardView;

import java.math.BigDecimal;

public final class AmountKeyboardDialog extends CustomSizeDialog {
    /**
     * Optional. Without a listener, confirm drops the entry but still closes the dialog.
     */
    private OnAmountListener listener;
    /**
     * Read only in setUpListeners during onCreate, so setAmount must run before the dialog is
     * first shown for the value to reach the keyboard.
     */
    private String amount = "";

    public interface OnAmountListener {
        void onAmountEntered(String amountText, BigDecimal amount);
    }

    private final void setUpListeners() {
        ((ExpenseKeyboardView) findViewById(R.id.expense_keyboard_view)).setAmount(this.amount);
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AmountKeyboardDialog.this.dismiss();
            }
        });
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                submit(AmountKeyboardDialog.this);
            }
        });
    }

    /**
     * Queries the keyboard view twice: once for its text and once for its double value. The
     * listener therefore receives both forms of the same entry.
     */
    private final void confirm() {
        if (this.listener != null) {
            OnAmountListener onAmountListener = this.listener;
            if (onAmountListener == null) {
                Intrinsics.throwNpe();
            }
            // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 stays 0.1
            // rather than its long binary expansion.
            onAmountListener.onAmountEntered(((ExpenseKeyboardView) findViewById(R.id.expense_keyboard_view)).getAmount(), BigDecimal.valueOf(((ExpenseKeyboardView) findViewById(R.id.expense_keyboard_view)).getAmountInDouble()));
        }
        dismiss();
    }

    public final void setListener(OnAmountListener onAmountListener) {
        Intrinsics.checkParameterIsNotNull(onAmountListener, "listener");
        this.listener = onAmountListener;
    }

    public final void setAmount(String amount) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        this.amount = amount;
    }

    @Override
    protected float getWidthRatio() {
        TypedValue typedValue = new TypedValue();
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        context.getResources().getValue(R.dimen.amount_keyboard_width_ratio, typedValue, true);
        return typedValue.getFloat();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpListeners();
    }

    public AmountKeyboardDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Static entry point that the OK click listener calls to reach the private confirm.
     */
    public static final void submit(AmountKeyboardDialog amountKeyboardDialog) {
        amountKeyboardDialog.confirm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_amount_keyboard;
    }
}
