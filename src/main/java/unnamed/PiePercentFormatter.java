package unnamed;

import com.github.mikephil.charting.formatter.PercentFormatter;

/**
 * Adds nothing to PercentFormatter beyond giving it a concrete type.
 */
public final class PiePercentFormatter extends PercentFormatter {

}
