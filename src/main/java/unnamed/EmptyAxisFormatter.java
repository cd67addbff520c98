/*
 * Hides a chart axis's labels by formatting every value as an empty string.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class EmptyAxisFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return "";
    }
}
