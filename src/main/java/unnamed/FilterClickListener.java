/*
 * Forwards a click to FilterDialog.handleClick. It passes the view given at construction, not the
 * one the platform reports, and FilterDialog registers each instance on that same view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

final class FilterClickListener implements View.OnClickListener {
    final View view;
    final FilterDialog dialog;

    FilterClickListener(View view, FilterDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FilterDialog filterDialog = dialog;
        View view2 = this.view;
        Intrinsics.checkExpressionValueIsNotNull((Object) view2, "view");
        FilterDialog.handleClick(filterDialog, view2);
    }
}
