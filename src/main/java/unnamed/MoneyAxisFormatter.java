/*
 * Formats money axis values. Values of 1000 and up are shown in thousands with at most one decimal
 * and a k suffix; smaller values go through AppUtils, with or without cents.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class MoneyAxisFormatter extends ValueFormatter {
    /**
     * Only affects values below 1000, which go to AppUtils.
     */
    private final boolean showDecimals;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all instances. For example, 1500 gives 1.5k and 2000 gives 2k.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public MoneyAxisFormatter(boolean showDecimals) {
        this.showDecimals = showDecimals;
    }

    @Override
    public String getFormattedValue(float value) {
        String s;
        if (value >= 1000) {
            s = decimalFormat.format(value / 1000) + "k";
        } else {
            // new BigDecimal(float) keeps the float's exact binary value, so 0.1f arrives as
            // 0.100000001490116119384765625.
            s = AppUtils.formatMoneyWithCents(new BigDecimal(value), showDecimals);
            Intrinsics.checkExpressionValueIsNotNull(s, "Util.formatMoney(BigDeci\u2026oDouble()), showDecimals)");
        }
        return s;
    }
}
