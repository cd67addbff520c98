package unnamed;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The generated table-class name under which callers reach the reminders columns; the fields are the
 * same Property objects as ReminderAdapter's.
 */
public final class Reminder_Table {
    public static final Property<Long> id = ReminderAdapter.ID;
    private Reminder_Table() {
    }
}
