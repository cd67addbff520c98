/*
 * Click handler that dismisses the snackbar it was built with.
 */
package unnamed

import android.support.design.widget.Snackbar
import android.view.View

class SnackbarDismissListener(private val snackbar: Snackbar) : View.OnClickListener{
    override fun onClick(view: View?) {
        snackbar.dismiss()
    }
}
