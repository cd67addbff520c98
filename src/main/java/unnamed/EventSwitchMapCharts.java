/*
 * Fills a public int table, indexed by AppEvent.EventType ordinal, with case numbers 1 to 9 for
 * nine event types once when the class initializes; every other event type keeps the array default
 * of 0.
 */
package unnamed;

// Ordinal lookup table for switches on AppEvent.EventType.
public final class EventSwitchMapCharts {
    /**
     * Sized from values().length, so every event type's ordinal is a valid index, including types
     * that get no case number here.
     */
    public static final int[] $SwitchMap$unnamed$AppEvent$EventType = new int[AppEvent.EventType.values().length];

    static {
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE.ordinal()] = 1;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_PURCHASE_SUCCESS.ordinal()] = 2;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CONSUME.ordinal()] = 3;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_BACKUP_RESTORE.ordinal()] = 4;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CURRENCY_CHANGED.ordinal()] = 5;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CATEGORY_DELETE.ordinal()] = 6;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CATEGORY_UPDATE.ordinal()] = 7;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_EXPENSE_UPDATE.ordinal()] = 8;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_INCOME_UPDATE.ordinal()] = 9;
    }
}
