/*
 * Static and instance helpers for formatting money, dates, hashes and colors, and for logging
 * under the tag EXPENSER. formatMoney and formatMoneyWithCents read the static currencySymbol,
 * which stays null until getInstance first runs and loads it from AppSettings. formatMoneyFull
 * also reads symbolAfterAmount, and setSymbolAfterAmount changes it for every later call. Instance
 * methods take strings and colors from the context held by the base class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.valvarel.expenser.R;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AppUtils extends BaseAppUtils {
    private static AppUtils instance;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    /**
     * Public and mutable, and set only when the instance is first created, so a later currency
     * setting is not seen here unless this field is written again.
     */
    public static String currencySymbol;
    /**
     * Defaults to false, which puts the symbol before the number.
     */
    private static boolean symbolAfterAmount;

    public static AppUtils getInstance(final Context context) {
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils(context);
            AppUtils.currencySymbol = AppSettings.Companion.getInstance(context).getCurrency();
        }
        return AppUtils.instance;
    }

    protected AppUtils(final Context context) {
        super(context);
    }

    public static boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT < 21;
    }

    /**
     * Accepts only strings that fit in an int: "42" and "-7" pass, while "4.2", "" and
     * "3000000000" fail. null also fails, because Integer.parseInt throws NumberFormatException
     * for it.
     */
    public static boolean isNumeric(final String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * Only 1, 2 and 3 get their own suffixes; every other value, such as 4, gives "4th".
     */
    public static String ordinalSuffix(final int n) {
        if (n == 1) {
            return n + "st";
        }
        if (n == 2) {
            return n + "nd";
        }
        if (n == 3) {
            return n + "rd";
        }
        return n + "th";
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex characters, or an empty
     * string if the algorithm or encoding is unavailable.
     */
    public static String sha256(final String s) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            final byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; ++i) {
                // Masking makes the byte unsigned; a byte of 0x0A gives "a", which the check below
                // pads to "0a" so that each byte takes exactly two characters.
                final String hexString = Integer.toHexString(bytes[i] & 0xFF);
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String formatAmount(final double amount) {
        // An empty symbol yields only the number, so 1234.5 becomes "1,234.50".
        return formatMoneyWithSymbol(new BigDecimal(amount), "");
    }

    public static DateTime startOfToday() {
        // Midnight at the start of the current day, in the default time zone.
        return new DateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
    }

    public static DateTime endOfToday() {
        // The last whole second of today, with milliseconds left at 0, so an instant such as
        // 23:59:59.500 falls after it.
        return new DateTime().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(0);
    }

    public static String formatDateOrToday(final Context context, final DateTime dateTime) {
        return formatDateOrTodayWithPattern(context, dateTime, "d/M/yyyy");
    }

    public static String formatDateOrTodayWithPattern(final Context context, final DateTime dateTime, final String pattern) {
        if (dateTime == null) {
            return "";
        }
        final DateTime now = new DateTime();
        // Compares calendar fields rather than instants, so any time on today's date shows the
        // localized "today" string.
        if (dateTime.getYear() == now.getYear() && dateTime.getMonthOfYear() == now.getMonthOfYear() && dateTime.getDayOfMonth() == now.getDayOfMonth()) {
            return context.getString(R.string.today);
        }
        return formatDateWithPattern(dateTime, pattern);
    }

    public static String formatMoney(final BigDecimal amount) {
        return formatMoneyWithSymbol(amount, AppUtils.currencySymbol);
    }

    public static String formatMoneyWithSymbol(final BigDecimal amount, final String symbol) {
        return formatMoneyFull(amount, symbol, true);
    }

    /**
     * The sign is removed before formatting and added back by hand. substring(1) drops the leading
     * "$" of the English currency format. When showCents is false, a whole value such as 12.00 becomes
     * "12".
     */
    public static String formatMoneyFull(final BigDecimal amount, final String symbol, final boolean showCents) {
        String prefix = "";
        // For -1234.5 this yields "1,234.50", with grouping commas and two decimals.
        String number = NumberFormat.getCurrencyInstance(Locale.ENGLISH).format(Math.abs(amount.doubleValue())).substring(1);
        if (!showCents) {
            number = number.replace(".00", "");
        }
        // The symbol goes after the number, as in "-12.50RM".
        if (AppUtils.symbolAfterAmount) {
            if (amount.doubleValue() < 0.0) {
                prefix = "-";
            }
            return prefix + number + symbol;
        }
        // Traced with symbol "RM": -1234.5 gives "RM -1,234.50" and 1234.5 gives "RM1,234.50". The
        // null-to-"$" fallback applies only on the non-negative path.
        if (amount.doubleValue() < 0.0) {
            prefix = symbol + " -";
        } else {
            prefix = symbol == null ? "$" : symbol;
        }
        return prefix + number;
    }

    public static String formatMoneyWithCents(final BigDecimal amount, final boolean showCents) {
        return formatMoneyFull(amount, AppUtils.currencySymbol, showCents);
    }

    public static String formatDate(final DateTime dateTime) {
        return formatDateWithPattern(dateTime, "d/M/yyyy");
    }

    public static String formatDateWithPattern(final DateTime dateTime, final String pattern) {
        // Builds a new SimpleDateFormat with the default locale on each call; "d/M/yyyy" prints
        // day, month and year without zero padding.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(dateTime.getMillis());
    }

    public static <T> void submitCallback(final BaseCallback<T> baseCallback) {
        CallbackHelper.submit(baseCallback);
    }

    /**
     * All three log methods use the tag EXPENSER; logException passes an empty message.
     */
    public static void logException(final Exception ex) {
        Log.e("EXPENSER", "", ex);
    }

    public static void logDebug(final String s) {
        Log.d("EXPENSER", s);
    }

    public static void logError(final String s, final Throwable t) {
        Log.e("EXPENSER", s, t);
    }

    public static void setSymbolAfterAmount(final boolean symbolAfterAmount) {
        AppUtils.symbolAfterAmount = symbolAfterAmount;
    }

    public static boolean isPortrait(final Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Drops the alpha byte and pads to six digits, so 0xFF336699 gives "#336699" and 0xFF0000FF
     * gives "#0000FF".
     */
    public static String toHexColor(final int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    public static String getAppVersion() {
        // Removes the dots and any trailing "-r" followed by digits 1 to 9, so the constant yields
        // "201".
        return "2.0.1".replaceAll("[.]", "").replaceAll("-r[1-9]+$", "");
    }

    public int getColor(final int colorRes) {
        return ContextCompat.getColor(this.getContext(), colorRes);
    }

    public String formatRelativeDate(final DateTime date, final String format, final int pastDays) {
        // Both ends are cut to midnight so that daysBetween counts calendar days; an entry at
        // 23:00 yesterday gives -1, not 0.
        final DateTime day = new DateTime(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), 0, 0, 0, 0);
        final int days = Days.daysBetween(new DateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0), day).getDays();
        switch (days) {
            case 0: {
                return this.getContext().getString(R.string.today);
            }
            case 1: {
                return this.getContext().getString(R.string.tomorrow);
            }
            case -1: {
                return this.getContext().getString(R.string.yesterday);
            }
            default:
                break;
        }
        // With pastDays 7, a date 8 days back gives abs 8, and 7 >= 7 passes, so it gets a weekday
        // and "days ago" label. A date 9 days back falls through to the plain format.
        if (days < 0) {
            final int abs = Math.abs(days);
            if (pastDays >= abs - 1) {
                return formatDateWithPattern(date, "(EEE) ") + getContext().getString(R.string.days_ago, abs);
            }
        }

        // A null format means the default d/M/yyyy pattern, through formatDate.
        if (format != null) {
            return formatDateWithPattern(date, format);
        }
        return formatDate(date);
    }

    public String formatDateDefault(final DateTime dateTime) {
        // With pastDays 0, only today, tomorrow and yesterday get words; a date two days back
        // fails 0 >= 1 and uses d/M/yyyy.
        return this.formatRelativeDate(dateTime, null, 0);
    }

    public boolean isDevBuild() {
        // Compares two literals, so as written it returns false.
        return "prod".equals("dev");
    }

    /**
     * day runs from 1 to 7; any other value gives an empty string.
     */
    public String getDayName(int day) {
        if (day < 1 || day > 7) {
            return "";
        }
        // Index day - 1 maps 1 to Monday through 7 to Sunday.
        return getContext().getString(new int[]{
            R.string.monday,  R.string.tuesday, R.string.wednesday, R.string.thursday,
            R.string.friday, R.string.saturday, R.string.sunday
        }[day - 1]);
    }

}
