/*
 * Fills a public int table, indexed by AppEvent.EventType ordinal, with case numbers 1 to 8 for
 * eight event types at class initialization; all other event types stay 0.
 */
package unnamed;

// Ordinal lookup table for switches on AppEvent.EventType.
public final class EventSwitchMapHistory {
    public static final int[] $SwitchMap$unnamed$AppEvent$EventType = new int[AppEvent.EventType.values().length];

    static {
        // Numbers belong to each table alone: EVENT_BACKUP_RESTORE is 1 here but 4 in the charts
        // table, so a number only has meaning together with its own array.
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_BACKUP_RESTORE.ordinal()] = 1;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CURRENCY_CHANGED.ordinal()] = 2;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CATEGORY_DELETE.ordinal()] = 3;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CATEGORY_UPDATE.ordinal()] = 4;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_INCOME_UPDATE.ordinal()] = 5;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_EXPENSE_UPDATE.ordinal()] = 6;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE.ordinal()] = 7;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_SAME_TAB_SELECTED.ordinal()] = 8;
    }
}
