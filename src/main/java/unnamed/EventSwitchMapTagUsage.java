/*
 * Fills a public int table, indexed by AppEvent.EventType ordinal, with case numbers 1 to 7 at
 * class initialization; event types not listed read 0.
 */
package unnamed;

// Ordinal lookup table for switches on AppEvent.EventType.
public final class EventSwitchMapTagUsage {
    public static final int[] $SwitchMap$unnamed$AppEvent$EventType = new int[AppEvent.EventType.values().length];

    static {
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_MAIN_TAB_CHANGED.ordinal()] = 1;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_TAG_INFO_UPDATE.ordinal()] = 2;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CURRENCY_CHANGED.ordinal()] = 3;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_BACKUP_RESTORE.ordinal()] = 4;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_INCOME_UPDATE.ordinal()] = 5;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_EXPENSE_UPDATE.ordinal()] = 6;
        // The seven types listed here, in this order, are exactly the cases
        // TagUsageFragment.onEvent handles before its default branch.
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_SAME_TAB_SELECTED.ordinal()] = 7;
    }
}
