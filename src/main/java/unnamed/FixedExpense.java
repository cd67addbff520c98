/*
 * Models a recurring expense that adds a nullable category and a tag list to BaseFixedTransaction,
 * with the tag links stored in a join table. loadTags fills the list from that table by this
 * expense's id, and save writes the expense row and then a link for each listed tag. save reads
 * the tags field as it is, so tags must be set or loaded first for any link to be written.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FixedExpense extends BaseFixedTransaction {
    public static final Companion companion = new Companion(null);

    private Category category;
    /**
     * Starts empty rather than null, and setTags rejects null through the Kotlin null check, so
     * the list is never null.
     */
    private List<Tag> tags = new ArrayList<>();

    public final void setCategory(Category category) {
        this.category = category;
    }

    public final void setTags(List<Tag> tags) {
        Intrinsics.checkParameterIsNotNull(tags, "<set-?>");
        this.tags = tags;
    }

    public final Category getCategory() {
        return this.category;
    }

    public final List<Tag> getTags() {
        return this.tags;
    }

    // Loads the tags through the join table when none are held yet, and returns a copy.
    public final List<Tag> loadTags() {
        // An empty list triggers the query, so an expense that truly has no tags runs it again on
        // every call.
        if(this.tags.isEmpty()) {
            List tagList = SQLite.select(Property.allProperty(Tag.class)).from(Tag.class).innerJoin(FixedExpenseTag.class).on(FixedExpenseTag_Table.tagId.withTable().eq(Tag_Table.id.withTable())).where(FixedExpenseTag_Table.fixedExpenseId.eq(this.getId())).queryList();
            Intrinsics.checkExpressionValueIsNotNull(tagList, "SQLite.select(Property.a…             .queryList()");
            this.tags = tagList;
        }

        return CollectionsKt.toMutableList(this.tags);
    }

    // Saves the expense, then one join row per tag.
    @Override
    public boolean save() {
        boolean saved = super.save();
        // Links need the expense's id, so none are written when the save of the expense row fails.
        if(saved) {
            Iterator<Tag> iterator = this.tags.iterator();

            while(iterator.hasNext()) {
                Tag tag = iterator.next();
                // A new tag is stored first, as Expense.save does, so the join row has its id.
                Tag existingTag = SQLite.select().from(Tag.class)
                        .where(Tag_Table.name.eq(tag.getName())).querySingle();
                if (existingTag == null) {
                    tag.save();
                }
                FixedExpenseTag fixedExpenseTag = new FixedExpenseTag();
                fixedExpenseTag.setFixedExpense(this);
                // When a tag with this name is already stored, the link points at that stored row,
                // not at the tag object in the list.
                fixedExpenseTag.setTag(existingTag != null ? existingTag : tag);
                fixedExpenseTag.save();
            }
        }

        return saved;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
