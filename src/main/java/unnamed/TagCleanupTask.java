/*
 * Runs as an RxJava ObservableOnSubscribe. Each subscription does the whole job synchronously on
 * the subscribing thread, then emits a single true and completes. The first phase reads, for each
 * hard-coded tag name, the matching Tag and the Expense rows whose note contains that name, and
 * saves any missing ExpenseTag link. The second phase runs only afterwards, so tags linked in the
 * first phase survive. An exception thrown inside subscribe reaches the subscriber's error
 * consumer through Observable.create.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;
import java.util.List;

// Links expenses whose note mentions one of the listed tags, then deletes tags that no expense uses.
public final class TagCleanupTask implements ObservableOnSubscribe<Object> {
    /**
     * Holds no state, so one instance serves every subscription.
     */
    public static final TagCleanupTask INSTANCE = new TagCleanupTask();

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        String[] tagsNeedsRecheck = {"dinner", "beers"};

        for (String tagName : tagsNeedsRecheck) {
            List results = SQLite.select().from(Tag.class).where(Tag_Table.name.eq(tagName)).queryList();
            Intrinsics.checkExpressionValueIsNotNull(results, "SQLite.select()\n        …             .queryList()");
            // If several tags share the name, the last one in the result list is used. If none
            // does, that name is skipped.
            Tag tag = results.isEmpty() ? null : (Tag) results.get(results.size() - 1);
            AppUtils.logDebug("Tag found for " + tagName + "?: " + tag);
            if (tag != null) {
                // LIKE '%name%' matches the name anywhere in the note. For example, "beers after
                // work" matches "beers". SQLite's LIKE ignores ASCII case by default.
                List<Expense> expenses = SQLite.select().from(Expense.class).where(Expense_Table.note.like("%" + tagName + "%")).queryList();
                Intrinsics.checkExpressionValueIsNotNull(expenses, "SQLite.select()\n        …             .queryList()");
                AppUtils.logDebug("Expenses size: " + expenses.size());
                Iterator<Expense> iterator = expenses.iterator();
                while (iterator.hasNext()) {
                    final Expense expense = iterator.next();
                    ExpenseTag queriedExpenseTag = SQLite.select().from(ExpenseTag.class)
                            .where(ExpenseTag_Table.expenseId.eq(expense.getId()))
                            .and(ExpenseTag_Table.tagId.eq(tag.getId()))
                            .querySingle();
                    // A link is added only when none exists for this expense and tag, so running
                    // the task again creates no duplicates.
                    if (queriedExpenseTag == null) {
                        ExpenseTag expenseTag = new ExpenseTag();
                        expenseTag.setExpense(expense);
                        expenseTag.setTag(tag);
                        expenseTag.save();
                    }
                }

            }
        }

        List allTags = SQLite.select().from(Tag.class).queryList();
        Intrinsics.checkExpressionValueIsNotNull(allTags, "SQLite.select().from(Tag::class.java).queryList()");
        for (Tag tag : (List<Tag>) allTags) {
            // A single ExpenseTag row referencing the tag is enough to keep it.
            ExpenseTag queriedExpenseTag = SQLite.select().from(ExpenseTag.class)
                    .where(ExpenseTag_Table.tagId.eq(tag.getId())).querySingle();
            if (null == queriedExpenseTag) {
                tag.delete();
            }
        }
        // Reached only if every query and save above succeeded.
        emitter.onNext(true);
        emitter.onComplete();
    }

}
