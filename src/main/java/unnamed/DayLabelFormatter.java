/*
 * Turns chart axis values 1 to 7 into short day-name strings, starting with mon at 1, and blanks
 * any value above 7.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import com.github.mikephil.charting.formatter.ValueFormatter;
import android.content.Context;

public final class DayLabelFormatter extends ValueFormatter {
    private final Context context;

    public DayLabelFormatter(Context mContext) {
        super();
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
    }

    @Override
    public String getFormattedValue(float value) {
        if (value > 7)
            return "";

        // day-name strings, indexed by day number starting at 1
        int[] days = {R.string.mon, R.string.tue, R.string.wed,
                R.string.thu, R.string.fri, R.string.sat, R.string.sun};
        // The float is truncated before indexing, so 3.9 gives index 2, the wed string. Values
        // below 1 have no entry in the array, so callers must stay within 1 to 7.
        String string = context.getString(days[(int) value - 1]);
        Intrinsics.checkExpressionValueIsNotNull(string, "mContext.getString(days[value.toInt() - 1])");
        return string;
    }
}
