/*
 * Formats a chart x value as a day/month label by indexing an array of month-then-day strings. An
 * empty array or an out-of-range value falls back to the raw number.
 */
package unnamed

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime

class DayMonthLabelFormatter(private val mXLabels : Array<String>) : ValueFormatter(){
    private val dayMonthFormat = SimpleDateFormat("d/M", Locale.ENGLISH)
    override fun getFormattedValue(value: Float): String {
        if (mXLabels.isEmpty()) return value.toString()
        if (value < 0 || value > mXLabels.size - 1) return value.toString()
        // The float is truncated, so 2.7 reads label 2. A label "0305" gives month 3 and day 5,
        // and prints "5/3".
        val string = mXLabels[value.toInt()]
        if (string.length < 4) {
            throw RuntimeException("Invalid value: $value, valid format should be (month+day) (eg. 0101)")
        }
        // A leap year (the format shows no year), so a 29 February label is valid in any year
        return dayMonthFormat.format(DateTime().withYear(2000).withMonthOfYear(string.substring(0, 2).toInt()).withDayOfMonth(string.substring(2).toInt()).millis).toUpperCase()
    }
}
