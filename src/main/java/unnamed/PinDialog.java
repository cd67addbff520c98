/*
 * Unlocks by PIN. Once the text field holds at least four characters, each further edit hashes the
 * text with SHA-256 and compares the result with the PIN hash stored in the settings. A mismatch
 * shows a short snackbar and leaves the field as it is; a match notifies the optional success
 * listener and then dismisses the dialog. An optional title appears above the field and is hidden
 * when blank, and the keyboard is toggled once the field has been laid out.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PinDialog extends CustomSizeDialog {

    /**
     * Optional; while null, a correct PIN only dismisses the dialog.
     */
    private PinSuccessListener pinListener;

    /**
     * Never null; the one-argument constructor leaves it empty, which hides the title view.
     */
    private String title;

    public PinDialog(Context context) {
        super(context);
        this.title = "";
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public PinDialog(Context context, String title) {
        super(context);
        this.title = "";
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
    }

    /**
     * Static accessor that lets the anonymous text watcher read the private listener.
     */
    public static final PinSuccessListener getPinListener(PinDialog dialog) {
        return dialog.pinListener;
    }

    /**
     * Hides the title view when the text is empty or contains only characters at or below the
     * space character, control characters included, and shows it otherwise. The view is then given
     * the untrimmed text.
     */
    private final void updateTitle(String text) {
        TextView titleView = (TextView) this.findViewById(R.id.txt_title);
        if (titleView == null) {
            Intrinsics.throwNpe();
        }

        CharSequence titleText = (CharSequence) text;
        // trim whitespace from both ends to decide whether the title is blank
        int start = 0;
        int end = titleText.length() - 1;
        boolean startFound = false;
        // Scans inward: first advances start past leading blanks, then moves end back past
        // trailing ones. For "  Hi " start stops at 2 and end at 3, giving "Hi"; an all-blank text
        // leaves start past end and yields an empty result.
        while (start <= end) {
            int index = !startFound ? start : end;
            boolean isBlank = titleText.charAt(index) <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                } else {
                    ++start;
                }
            } else {
                if (!isBlank) {
                    break;
                }

                --end;
            }
        }

        CharSequence trimmed = (CharSequence) titleText.subSequence(start, end + 1).toString();
        int visibility;
        if (trimmed.length() == 0) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        titleView.setVisibility(visibility);
        TextView titleLabel = (TextView) this.findViewById(R.id.txt_title);
        if (titleLabel == null) {
            Intrinsics.throwNpe();
        }

        titleLabel.setText(titleText);
    }

    private final void setupPinField() {
        this.updateTitle(this.title);
        EditText editText = (EditText) this.findViewById(R.id.edit_text);
        if (editText == null) {
            Intrinsics.throwNpe();
        }

        editText.addTextChangedListener((TextWatcher) (new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
                // Texts shorter than four characters are never checked, so no error appears while
                // the first three digits are typed; from the fourth character on, every change is
                // checked.
                if (charSequence.length() < 4) {
                    return;
                }

                String pin = charSequence.toString();
                String storedHash = PinDialog.this.getDatabase().getPin();
                String pinHash = AppUtils.sha256(pin);
                Intrinsics.checkExpressionValueIsNotNull(pinHash, "Util.hash(text)");
                // Equal hashes mean a match; since the computed hash was checked to be non-null, a
                // null stored hash never matches.
                if (!Intrinsics.areEqual(pinHash, storedHash)) {
                    LinearLayout rootLayout = (LinearLayout) PinDialog.this.findViewById(R.id.lyt_root);
                    if (rootLayout == null) {
                        Intrinsics.throwNpe();
                    }

                    Snackbar.make(rootLayout, PinDialog.this.getContext().getString(R.string.wrong_pin), Snackbar.LENGTH_SHORT).show();
                } else {
                    // The listener is notified before dismiss runs.
                    if (PinDialog.getPinListener(PinDialog.this) != null) {
                        PinSuccessListener listener = PinDialog.getPinListener(PinDialog.this);
                        if (listener == null) {
                            Intrinsics.throwNpe();
                        }

                        listener.onPinSuccess();
                    }

                    PinDialog.this.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkParameterIsNotNull(editable, "editable");
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pin;
    }

    public final void setPinListener(PinSuccessListener onPinSuccessListener) {
        Intrinsics.checkParameterIsNotNull(onPinSuccessListener, "onPinSuccessListener");
        this.pinListener = onPinSuccessListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupPinField();
        EditText editText = (EditText) this.findViewById(R.id.edit_text);
        if (editText == null) {
            Intrinsics.throwNpe();
        }

        // Posting to the field's message queue defers the keyboard toggle until the field has been
        // attached.
        editText.post((Runnable) (new Runnable() {
            @Override
            public final void run() {
                PinDialog.this.getUtil().toggleKeyboard(PinDialog.this.getContext());
            }
        }));
    }

    /**
     * Callback invoked once a correct PIN has been entered, just before the dialog dismisses.
     */
    public interface PinSuccessListener {
        void onPinSuccess();
    }
}
