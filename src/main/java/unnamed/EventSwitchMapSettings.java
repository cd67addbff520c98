/*
 * Builds two public int tables at class initialization, one indexed by AppEvent.EventType ordinal
 * and one by SettingItem.SettingType ordinal. Each maps its listed constants to consecutive case
 * numbers starting at 1. The event table covers five events and the setting table covers eighteen
 * setting types; any constant left out keeps the array default of 0.
 */
package unnamed;

// Ordinal lookup tables for switches on AppEvent.EventType and SettingItem.SettingType.
public final class EventSwitchMapSettings {
    /**
     * Sized from values().length in its field initializer, which runs before the static block, so
     * the block can set its entries.
     */
    public static final int[] $SwitchMap$unnamed$AppEvent$EventType = new int[AppEvent.EventType.values().length];
    /**
     * Declared final without an initializer, so Java requires the static block to assign it
     * exactly once.
     */
    public static final int[] $SwitchMap$unnamed$SettingItem$SettingType;

    static {
        // Numbering here runs 1 to 5 and is separate from the other event tables; for example,
        // EVENT_PURCHASE_SUCCESS is 2 in the charts table but 3 here.
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_LOCK_PIN_UPDATE.ordinal()] = 1;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_BACKUP_SUCCESS.ordinal()] = 2;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_PURCHASE_SUCCESS.ordinal()] = 3;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_CONSUME.ordinal()] = 4;
        $SwitchMap$unnamed$AppEvent$EventType[AppEvent.EventType.EVENT_HOME_MONTH_NUM_CHANGE.ordinal()] = 5;
        // Sized from SettingItem.SettingType.values() so every ordinal is a valid index even for types
        // not listed.
        $SwitchMap$unnamed$SettingItem$SettingType = new int[SettingItem.SettingType.values().length];
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.CATEGORIES.ordinal()] = 1;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.ADD_REGULAR_EXPENSE.ordinal()] = 2;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.ADD_REGULAR_INCOME.ordinal()] = 3;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.ENABLE_INCOME.ordinal()] = 4;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.ENABLE_REMARK_TO_TAG.ordinal()] = 5;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.DAILY_REMINDER.ordinal()] = 6;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.CURRENCY.ordinal()] = 7;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.LOCKSCREEN.ordinal()] = 8;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.RESTORE_BACKUP.ordinal()] = 9;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.ABOUT.ordinal()] = 10;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.RATE_US.ordinal()] = 11;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.WALKTHROUGH.ordinal()] = 12;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.LIBRARIES.ordinal()] = 13;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.DEVELOPERS.ordinal()] = 14;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.PREMIUM_UPGRADE.ordinal()] = 15;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.TRIAL_EXPIRY_NOTIFICATION.ordinal()] = 16;
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.EXPORT_CSV.ordinal()] = 17;
        // HOME_NUM_OF_MONTH holds the last number, 18; every SettingType ordinal not assigned
        // above reads 0.
        $SwitchMap$unnamed$SettingItem$SettingType[SettingItem.SettingType.HOME_NUM_OF_MONTH.ordinal()] = 18;
    }
}
