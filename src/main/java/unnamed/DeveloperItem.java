/*
 * Holds one developer-menu row: a Type that DeveloperActivity switches on when the row is tapped,
 * and the title the adapter shows. Both fields are set only by the constructor.
 */
package unnamed;

public class DeveloperItem {

    private Type type;
    private String title;

    public DeveloperItem(Type type, String title) {
        this.type = type;
        this.title = title;
    }

    public enum Type {
        LOAD_LEGACY_DATA,
        LOAD_MOCK_DATA,
        TEST_PUCHASE,
        TEST_CONSUME_PURCHASE,
        INFO, CSV_EXPORT, BACKUP_REMINDER, VIEW_LOG, SHOW_RATE_DIALOG, CLEAN_AND_READ_TAGS, FORCE_CRASH
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
