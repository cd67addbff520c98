/*
 * A dialog for typing a tag name. Callers prefill the field with setName and register a
 * TagNameListener before showing it. Cancel closes the dialog without calling the listener. OK
 * trims the text; blank input leaves the dialog open, otherwise the listener gets the trimmed name
 * and the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.valvarel.expenser.R;

/**
 * Asks for a tag's new name; OK reports the trimmed text when it is not empty.
 */
public final class TagNameDialog extends CustomSizeDialog {

    public interface TagNameListener {
        void onNameChanged(String name);
    }

    private TagNameListener listener;

    public TagNameDialog(Context context) {
        super(context);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are dropped, so "  Food " is reported as "Food".
                String name = getNameView().getText().toString().trim();
                // Input of only spaces trims to empty, so OK does nothing and the user must type
                // again or cancel.
                if (name.isEmpty()) {
                    return;
                }
                // Without a listener, OK still closes the dialog when the name is not blank, and
                // the name is discarded.
                if (listener != null) {
                    listener.onNameChanged(name);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_name_input;
    }

    private EditText getNameView() {
        return findViewById(R.id.edt_name);
    }

    public void setName(String name) {
        getNameView().setText(name);
        // Moves the caret to the end of the prefilled name, so typing adds to it instead of
        // landing at the start.
        getNameView().setSelection(getNameView().length());
    }

    public void setListener(TagNameListener listener) {
        this.listener = listener;
    }
}
