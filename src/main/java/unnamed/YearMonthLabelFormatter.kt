/*
 * Formats a chart x value as a month label by indexing an array of year-then-month strings. The
 * two-digit year is added only when it differs from the year at construction.
 */
package unnamed

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime

class YearMonthLabelFormatter(private val mXLabels : Array<String>) : ValueFormatter() {
    private val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)
    private val yearMonthFormat = SimpleDateFormat("MMM/yy", Locale.ENGLISH)
    /**
     * Captured once, so a formatter kept past New Year still treats the old year as current.
     */
    private val currentYear = DateTime().year
    override fun getFormattedValue(value: Float): String {
        if (mXLabels.isEmpty()) return value.toString()
        if (value < 0 || value > mXLabels.size - 1) return value.toString()
        val string = mXLabels[value.toInt()]
        if (string.length < 5) {
            throw RuntimeException("Invalid value: $value, valid format should be (year+month) (eg. 201701)")
        }
        val year = string.substring(0, 4).toInt()
        val month = string.substring(4).toInt()
        // The year is only shown for labels outside the current year
        val formatter = if (year == currentYear)
            monthFormat
        else yearMonthFormat
        // For example, "201701" gives "JAN" when the current year is 2017 and "JAN/17" otherwise.
        return formatter.format(DateTime(year, month, 1, 0,0,0).millis).toUpperCase()
    }
}
