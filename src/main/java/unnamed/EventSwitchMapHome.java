/*
 * Fills a public int table, indexed by AppEvent.EventType ordinal, with case numbers 1 to 10 for
 * ten event types at class initialization, and leaves the rest at the array default of 0.
 */
package unnamed;

// Ordinal lookup table for switches on AppEvent.EventType.
public final class EventSwitchMapHome {
    /**
     * Its length equals values().length, so any event's ordinal indexes it without going out of
     * bounds.
     */
    public static final int[] $SwitchMap$unnamed$AppEvent$EventType = new int[AppEvent.EventType.values().length];

    static {
        // Adds the month-count and purchase events to the set used by the history table.
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_HOME_MONTH_NUM_CHANGE.ordinal()] = 1;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_BACKUP_RESTORE.ordinal()] = 2;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CURRENCY_CHANGED.ordinal()] = 3;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CATEGORY_DELETE.ordinal()] = 4;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CATEGORY_UPDATE.ordinal()] = 5;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_INCOME_UPDATE.ordinal()] = 6;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_EXPENSE_UPDATE.ordinal()] = 7;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE.ordinal()] = 8;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_PURCHASE_SUCCESS.ordinal()] = 9;
        // EVENT_CONSUME takes the highest number, 10. EVENT_SAME_TAB_SELECTED, which the history
        // table numbers 8, is not set here and reads 0.
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CONSUME.ordinal()] = 10;
    }
}
