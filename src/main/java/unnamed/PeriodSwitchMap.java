package unnamed;

// Ordinal lookup tables used when switching over Period values.
public final class PeriodSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Period.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[Period.DAY.ordinal()] = 1;
        $EnumSwitchMapping$0[Period.WEEK.ordinal()] = 2;
        $EnumSwitchMapping$0[Period.MONTH.ordinal()] = 3;
        $EnumSwitchMapping$0[Period.YEAR.ordinal()] = 4;
        $EnumSwitchMapping$1 = new int[Period.values().length];
        $EnumSwitchMapping$1[Period.DAY.ordinal()] = 1;
        $EnumSwitchMapping$1[Period.MONTH.ordinal()] = 2;
        $EnumSwitchMapping$1[Period.YEAR.ordinal()] = 3;
        $EnumSwitchMapping$1[Period.ALL.ordinal()] = 4;
    }
}
