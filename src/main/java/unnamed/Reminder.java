package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.joda.time.DateTime;

/**
 * An entity with a note, a label and dates. Note and label are kept non-null, starting as "".
 */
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

    public final void setLabel(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.label = str;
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

    public final void setCategory(Category category2) {
        this.category = category2;
    }

    public final void setNote(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.note = str;
    }

    public final void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public Reminder() {
    }

    /**
     * The date and note must be non-null; the label stays "" and category stays null.
     */
    public Reminder(DateTime dateTime2, String str, boolean z) {
        Intrinsics.checkParameterIsNotNull(dateTime2, "dateTime");
        Intrinsics.checkParameterIsNotNull(str, "note");
        this.dateTime = dateTime2;
        this.note = str;
        this.enabled = z;
    }

    @Override
    public boolean save() {
        // Every save overwrites updatedAt with the current time, so any value set by hand before a
        // save is lost.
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
