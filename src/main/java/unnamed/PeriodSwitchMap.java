/*
 * Maps each Period ordinal to a small case number, so code can switch on ints.
 */
package unnamed;

// Ordinal lookup tables used when switching over Period values.
public final class PeriodSwitchMap {
    /**
     * WEEK's ordinal is 2, so rangeStartCases[2] is 2. ALL is never set here, so it stays 0, as
     * WEEK does in presetOptionCases.
     */
    public static final int[] rangeStartCases = new int[Period.values().length];
    public static final int[] presetOptionCases;

    static {
        rangeStartCases[Period.DAY.ordinal()] = 1;
        rangeStartCases[Period.WEEK.ordinal()] = 2;
        rangeStartCases[Period.MONTH.ordinal()] = 3;
        rangeStartCases[Period.YEAR.ordinal()] = 4;
        presetOptionCases = new int[Period.values().length];
        presetOptionCases[Period.DAY.ordinal()] = 1;
        presetOptionCases[Period.MONTH.ordinal()] = 2;
        presetOptionCases[Period.YEAR.ordinal()] = 3;
        presetOptionCases[Period.ALL.ordinal()] = 4;
    }
}
