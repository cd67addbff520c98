/*
 * Holds a start and end date plus two flags that choose how the range is shown as text. toString
 * picks one of four labels: a fixed text for custom ranges, both dates as year/month/day when the
 * full range is wanted, and otherwise only the start month, with the year added when it differs
 * from the current year. The setters and the two-argument constructor reject null dates. The
 * no-argument constructor sets both dates to the current moment.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.joda.time.DateTime;

public final class DateRange {

    private DateTime startDate;


    public final boolean isCustom() {
        return this.isCustom;
    }

    public final void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }


    public final boolean isShowFullRange() {
        return this.showFullRange;
    }

    public final void setShowFullRange(boolean showFullRange) {
        this.showFullRange = showFullRange;
    }

    private DateTime endDate;


    private boolean isCustom;


    private boolean showFullRange;

    public final DateTime getStartDate() { return this.startDate;
    }

    public final void setStartDate(DateTime startDate) {
        Intrinsics.checkParameterIsNotNull(startDate, "<set-?>");
        this.startDate = startDate;
    }


    public final DateTime getEndDate() { return this.endDate;
    }

    public final void setEndDate(DateTime endDate) {
        Intrinsics.checkParameterIsNotNull(endDate, "<set-?>");
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        // isCustom is tested first, so it wins even when showFullRange is also set.
        if (this.isCustom) {
            return "Custom...";
        } else {
            String text;
            if (this.showFullRange) {
                // Only this branch uses the end date; the month-only labels ignore it.
                text = AppUtils.formatDateWithPattern(this.startDate, "yyyy/MM/dd");
                return text + " - " + AppUtils.formatDateWithPattern(this.endDate, "yyyy/MM/dd");
            } else if (this.startDate.getYear() != (new DateTime()).getYear()) {
                text = AppUtils.formatDateWithPattern(this.startDate, "MMMM yyyy");
                Intrinsics.checkExpressionValueIsNotNull(text, "Util.formatDate(startDate, \"MMMM yyyy\")");
                return text;
            } else {
                text = AppUtils.formatDateWithPattern(this.startDate, "MMMM");
                Intrinsics.checkExpressionValueIsNotNull(text, "Util.formatDate(startDate, \"MMMM\")");
                return text;
            }
        }
    }

    public DateRange() {
        this.startDate = new DateTime();
        this.endDate = new DateTime();
    }

    public DateRange(DateTime startDate, DateTime endDate) {
        super();
        Intrinsics.checkParameterIsNotNull(startDate, "startDate");
        Intrinsics.checkParameterIsNotNull(endDate, "endDate");
        // These current-time values are replaced at once by the arguments.
        this.startDate = new DateTime();
        this.endDate = new DateTime();
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
