package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner base of SimpleSpinner; it adds nothing to the framework Spinner.
 */
public class BaseSpinner extends Spinner {
    public BaseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
