/*
 * Forwards each click to MonthPickerDialog.handleClick, passing the view stored at construction
 * rather than the view that was clicked.
 */
package unnamed;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final View view;
    final MonthPickerDialog dialog;

    ButtonClickListener(View view, MonthPickerDialog monthPickerDialog) {
        this.view = view;
        this.dialog = monthPickerDialog;
    }

    @Override
    public final void onClick(View it) {
        MonthPickerDialog.handleClick(this.dialog, this.view);
    }
}
