/*
 * Describes one row of a settings list. A row is either a header, built by the boolean-and-title
 * constructor with no type, or an entry with a SettingType, a title, an icon resource and
 * optionally a subtitle or a checked state. There are no setters, so every field is fixed after
 * construction. Every constructor rejects a null title, and the entry constructors also reject a
 * null type.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SettingItem {

    private SettingItem.SettingType type;

    public final SettingItem.SettingType getType() { return this.type;
    }



    private String title;

    public final String getTitle() { return this.title; }

    private String subtitle;

    public final String getSubtitle() { return this.subtitle; }

    private boolean header;

    public final boolean isHeader() { return this.header; }

    private int iconRes;

    public final int getIconRes() { return this.iconRes;
    }

    private boolean checked;


    public final boolean isChecked() { return this.checked;
    }

    /**
     * Header rows leave type and subtitle null and iconRes 0, so a switch on getType throws
     * NullPointerException for them.
     */
    public SettingItem(boolean header, String title) {
        super();
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        this.header = header;
    }

    public SettingItem(SettingItem.SettingType type, String title, int iconRes) {
        super();
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    /**
     * Only this constructor sets checked; the others leave it false.
     */
    public SettingItem(SettingItem.SettingType type, String title, int iconRes, boolean checked) {
        super();
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
        this.checked = checked;
    }

    /**
     * Only this constructor sets subtitle; elsewhere it stays null.
     */
    public SettingItem(SettingItem.SettingType type, String title, String subtitle, int iconRes) {
        super();
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(subtitle, "subtitle");
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }

    /**
     * Each constant names the setting a row stands for; ordinals follow declaration order, so
     * inserting a constant shifts the ones after it.
     */
    public static enum SettingType {
        CATEGORIES,
        ADD_REGULAR_EXPENSE,
        ADD_REGULAR_INCOME,
        DAILY_REMINDER,
        CURRENCY,
        LOCKSCREEN,
        RESTORE_BACKUP,
        ABOUT,
        LIBRARIES,
        WALKTHROUGH,
        DEVELOPERS,
        ADS,
        RATE_US,
        ENABLE_INCOME,
        PREMIUM_UPGRADE,
        ENABLE_REMARK_TO_TAG,
        EXPORT_CSV,
        HOME_NUM_OF_MONTH,
        TRIAL_EXPIRY_NOTIFICATION;

        private SettingType() {
        }
    }
}
