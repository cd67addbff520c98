/*
 * Fills its version and description labels with fixed text when it is created, and closes through
 * its close button; it keeps no state and stores nothing.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class WhatsNewDialog extends CustomSizeDialog {
    public WhatsNewDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_whats_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up after super.onCreate, and a label missing from the layout throws
        // a NullPointerException.
        TextView txtVersion = (TextView) this.findViewById(R.id.txt_version);
        if (txtVersion == null) {
            Intrinsics.throwNpe();
        }

        txtVersion.setText((CharSequence) "v2.0.1 New Feature:");
        TextView txtDescription = (TextView) this.findViewById(R.id.txt_description);
        if (txtDescription == null) {
            Intrinsics.throwNpe();
        }

        txtDescription.setText((CharSequence) "Add an expense widget to your home screen now!");
        ((Button) this.findViewById(R.id.btn_close)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WhatsNewDialog.this.dismiss();
            }
        }));
    }
}
