/*
 * Cancelable dialog that hosts a premium info view. The view's buy click is forwarded to a
 * callback set on the dialog, and the close image dismisses it. Its width ratio comes from a float
 * resource.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.valvarel.expenser.view.PremiumInfoView;

public final class PremiumDialog extends CustomSizeDialog {
    /**
     * Optional; buy clicks are dropped while it is null.
     */
    private PremiumInfoView.Callback callback;

    public PremiumDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.setCancelable(true);
    }

    /**
     * Static accessor that lets the inner callback read the private field.
     */
    public static final PremiumInfoView.Callback getCallback(PremiumDialog dialog) {
        return dialog.callback;
    }

    @Override
    protected int getLayoutId() {
        return 2131492951;
    }

    public final void setCallback(PremiumInfoView.Callback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
    }

    /**
     * Reads the resource value with resolveRefs set to true, so a reference is followed to its
     * final value before it is read as a float.
     */
    @Override
    protected float getWidthRatio() {
        TypedValue typedValue = new TypedValue();
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        context.getResources().getValue(2131165413, typedValue, true);
        return typedValue.getFloat();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumInfoView premiumInfoView = (PremiumInfoView) this.findViewById(R.id.premium_info_view);
        if (premiumInfoView == null) {
            Intrinsics.throwNpe();
        }

        // The inner callback reads the field at click time, so a callback set after onCreate still
        // receives the click.
        premiumInfoView.setCallback((PremiumInfoView.Callback) (new PremiumInfoView.Callback() {
            @Override
            public void onBuyClick() {
                if (PremiumDialog.getCallback(PremiumDialog.this) == null) {
                    return;
                }

                PremiumInfoView.Callback dialogCallback = PremiumDialog.getCallback(PremiumDialog.this);
                if (dialogCallback == null) {
                    Intrinsics.throwNpe();
                }

                dialogCallback.onBuyClick();
            }
        }));
        ((ImageView) this.findViewById(R.id.img_close)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PremiumDialog.this.dismiss();
            }
        }));
    }
}
