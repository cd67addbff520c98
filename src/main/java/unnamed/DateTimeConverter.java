/*
 * Converts Joda DateTime values to and from "yyyy-MM-dd HH:mm:ss" text for DBFlow columns. Writing
 * formats the instant's milliseconds with one shared SimpleDateFormat. Reading slices the same
 * layout by fixed character positions and does not parse with that formatter. A null on either
 * side becomes the current time. Milliseconds are dropped, so a value read back can differ from
 * the one written by up to a second.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;

@TypeConverter
public final class DateTimeConverter extends com.raizlabs.android.dbflow.converter.TypeConverter {
    /**
     * Converts a {@link DateTime} into its database {@link String}
     *
     * @param model represents a {@link DateTime}
     */
    @Override
    public Object getDBValue(Object model) {
        return formatDateTime((DateTime) model);
    }

    public String formatDateTime(DateTime model) {
        String formatted;
        String expression;
        if (model != null) {
            // Formats in the JVM's default time zone, the zone the six-field DateTime constructor
            // in parseDateTime also uses, so the wall-clock fields written here are the ones read
            // back.
            formatted = this.formatter.format(model.getMillis());
            expression = "SDF.format(model.millis)";
        } else {
            // A null model is stored as the moment of the call rather than as SQL NULL.
            formatted = this.formatter.format(new DateTime().getMillis());
            expression = "SDF.format(DateTime().millis)";
        }

        Intrinsics.checkExpressionValueIsNotNull(formatted, expression);
        return formatted;
    }

    /**
     * Converts the {@link String} from the database into an object in {@link DateTime}
     *
     * @param data represents a {@link String}
     */
    @Override
    public Object getModelValue(Object data) {
        return parseDateTime((String) data);
    }

    public DateTime parseDateTime(String data) {
        if (data != null) {
            // Reads digits at indices 0-3, 5-6, 8-9, 11-12, 14-15 and 17-18, skipping the
            // separators at 4, 7, 10, 13 and 16. Text shorter than 19 characters throws
            // StringIndexOutOfBoundsException, and non-digit text throws NumberFormatException.
            String part = data.substring(0, 4);
            Intrinsics.checkExpressionValueIsNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            int year = Integer.parseInt(part);
            part = data.substring(5, 7);
            Intrinsics.checkExpressionValueIsNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            int month = Integer.parseInt(part);
            part = data.substring(8, 10);
            Intrinsics.checkExpressionValueIsNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            int day = Integer.parseInt(part);
            part = data.substring(11, 13);
            Intrinsics.checkExpressionValueIsNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            int hour = Integer.parseInt(part);
            part = data.substring(14, 16);
            Intrinsics.checkExpressionValueIsNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            int minute = Integer.parseInt(part);
            part = data.substring(17, 19);
            Intrinsics.checkExpressionValueIsNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            int second = Integer.parseInt(part);
            return new DateTime(year, month, day, hour, minute, second);
        }

        return new DateTime();
    }

    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
}
