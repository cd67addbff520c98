/*
 * Reminder entity holding a scheduled date-time, note, label, enabled flag, optional category and
 * last-update time. Note and label begin as "" and their setters reject null, while the other
 * fields accept null. Each save stamps updatedAt with the current time before delegating to the
 * base entity's save, so a value set through setUpdatedAt is replaced on the next save.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.joda.time.DateTime;

public final class Reminder extends BaseEntity<Reminder> {

    public static final Companion Companion = new Companion(null);
    private DateTime updatedAt;
    private Category category;
    private boolean enabled;
    private DateTime dateTime;
    private String note = "";
    private String label = "";


    public final DateTime getDateTime() {
        return this.dateTime;
    }

    public final void setLabel(String label) {
        Intrinsics.checkParameterIsNotNull(label, "<set-?>");
        this.label = label;
    }

    public final void setUpdatedAt(DateTime dateTime) {
        this.updatedAt = dateTime;
    }

    public final String getNote() {
        return this.note;
    }


    public final boolean isEnabled() {
        return this.enabled;
    }

    public final DateTime getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Category getCategory() {
        return this.category;
    }

    public final void setCategory(Category category) {
        this.category = category;
    }

    public final void setNote(String note) {
        Intrinsics.checkParameterIsNotNull(note, "<set-?>");
        this.note = note;
    }

    public final void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Reminder() {
    }

    /**
     * The date-time and note must be non-null here even though setDateTime later accepts null;
     * label keeps its "" default and category stays null.
     */
    public Reminder(DateTime dateTime, String note, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(dateTime, "dateTime");
        Intrinsics.checkParameterIsNotNull(note, "note");
        this.dateTime = dateTime;
        this.note = note;
        this.enabled = enabled;
    }

    @Override
    public boolean save() {
        // Set before super.save() so the stored row carries the new timestamp.
        this.updatedAt = new DateTime();
        return super.save();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
