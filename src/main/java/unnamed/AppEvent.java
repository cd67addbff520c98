/*
 * Describes one message for the event bus: an EventType, the ScreenType it is aimed at, and
 * optional extra arguments. PremiumBilling posts one with EVENT_PURCHASE_SUCCESS through the
 * default EventBus. The short constructor targets SCREEN_ALL.
 */
package unnamed;

public final class AppEvent {
    /**
     * Starts as an empty array, so an event built with the short constructor still has a non-null
     * args array.
     */
    private Object[] args = new Object[0];
    private EventType event;
    private ScreenType screen;

    public final EventType getEvent() {
        return this.event;
    }

    public final ScreenType getScreen() {
        return this.screen;
    }

    public AppEvent(EventType event) {
        super();
        this.screen = ScreenType.SCREEN_ALL;
        this.event = event;
    }

    /**
     * The SCREEN_ALL default is overwritten by the screen argument, so passing null leaves screen
     * null rather than SCREEN_ALL. With no trailing arguments, args becomes a zero-length array.
     */
    public AppEvent(EventType event, ScreenType screen, Object... args) {
        super();
        this.screen = ScreenType.SCREEN_ALL;
        this.event = event;
        this.screen = screen;
        this.args = args;
    }

    public static enum ScreenType {
        SCREEN_ALL,
        SCREEN_HOME,
        SCREEN_HISTORY,
        SCREEN_TAGS,
        SCREEN_STATISTIC,
        SCREEN_SETTINGS;
    }

    public static enum EventType {
        EVENT_INCOME_UPDATE,
        EVENT_EXPENSE_UPDATE,
        EVENT_CATEGORY_UPDATE,
        EVENT_CATEGORY_DELETE,
        EVENT_FIXED_INCOME_UPDATE,
        EVENT_FIXED_EXPENSE_UPDATE,
        EVENT_CURRENCY_CHANGED,
        EVENT_LOCK_PIN_UPDATE,
        EVENT_BACKUP_RESTORE,
        EVENT_APP_INIT_DONE,
        EVENT_CONSUME,
        EVENT_PURCHASE_SUCCESS,
        EVENT_KEYBOARD_HIDE,
        EVENT_MAIN_TAB_CHANGED,
        EVENT_DISMISS_NOTIFICATION,
        EVENT_TOGGLE_INCOME_ENABLE,
        EVENT_RESTORE_SUCCESS,
        EVENT_REMINDER_UPDATE,
        EVENT_DB_MIGRATION_V2,
        EVENT_BACKUP_SUCCESS,
        EVENT_HOME_MONTH_NUM_CHANGE,
        EVENT_CATEGORY_SORTED,
        EVENT_REMARK_TAG_DELETED,
        EVENT_TAG_INFO_UPDATE,
        EVENT_SHOW_NEW_FEATURE_DIALOG,
        EVENT_SAME_TAB_SELECTED,
        EVENT_DATE_PICKER_RANGE_UPDATE;
    }
}
