// Stand-in for MPAndroidChart 3.1.0 AxisBase (not served): label formatter, granularity and grid flag of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Falls back to a fixed one-decimal formatter, whereas the library picks the number of decimals
 * from the axis range.
 */
public abstract class AxisBase extends ComponentBase {

    private static final class DefaultFormatter extends ValueFormatter {
        private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

        @Override
        public String getFormattedValue(float value) {
            return format.format(value);
        }
    }

    private ValueFormatter mValueFormatter;
    private float mGranularity = 0f;
    private boolean mDrawGridLines = true;

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new DefaultFormatter();
        }
        return mValueFormatter;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}
