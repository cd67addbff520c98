/*
 * Time ranges; PeriodSwitchMap indexes its arrays by these ordinals, so order matters.
 */
package unnamed;

public enum Period {
    DAY,
    MONTH,
    WEEK,
    YEAR,
    ALL;
}
