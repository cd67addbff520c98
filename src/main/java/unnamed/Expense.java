/*
 * Models a spending transaction that carries one category and a list of tags, and saves the tag
 * links along with it. It is built empty, from a FixedExpense template dated in the current month,
 * or from a note and an amount. save() stores the expense through the base class before writing
 * one ExpenseTag row per tag. loadTags() fills the list from that join table when the list is
 * empty.
 */
package unnamed;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class Expense extends BaseTransaction {
  private Category category;
  private List<Tag> tags = new ArrayList<>();

  public Expense() {
  }

  /**
   * Copies the tag list, so edits here leave the template's list alone. The date is the template's
   * day in the current month at midnight, and Joda throws if that day does not exist this month,
   * for example day 31 in a 30-day month.
   */
  public Expense(final FixedExpense fixedExpense) {
    Intrinsics.checkNotNullParameter(fixedExpense, "fixedExpense");

    setName(fixedExpense.getNote());
    setAmount(fixedExpense.getAmount());
    this.category = fixedExpense.getCategory();
    this.tags = new ArrayList<>(fixedExpense.getTags());
    final DateTime time = new DateTime().withDayOfMonth(fixedExpense.getDay())
            .withHourOfDay(0)
            .withMinuteOfHour(0)
            .withSecondOfMinute(0);
    Intrinsics.checkNotNullExpressionValue(time, "DateTime().withDayOfMont…(0).withSecondOfMinute(0)");
    setDate(time);
  }

  public Expense(final String note, double amount, final boolean adhoc,
      Category category) {
    // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than its
    // binary expansion.
    this(note, BigDecimal.valueOf(amount), adhoc, category);
  }

  public Expense(final String note, final BigDecimal amount, final boolean adhoc,
      Category category) {
    Intrinsics.checkNotNullParameter(note, "note");
    Intrinsics.checkNotNullParameter(amount, "amount");

    setName(note);
    setAmount(amount);
    setAdhoc(adhoc);
    this.category = category;
  }

  public final void setCategory(final Category category) {
    this.category = category;
  }

  public final void setTags(List<Tag> value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");
    this.tags = value;
  }

  public final Category getCategory() {
    return category;
  }

  public final List<Tag> getTags() {
    return tags;
  }

  public final List<Tag> loadTags() {
    // Only an empty list runs the join query, so an expense with no stored tags queries again on
    // every call.
    if (tags.isEmpty()) {
      List<Tag> tagList = SQLite.select(Property.allProperty(Tag.class))
              .from(Tag.class)
              .innerJoin(ExpenseTag.class)
              .on(ExpenseTag_Table.tagId.withTable().eq(Tag_Table.id.withTable()))
              .where(ExpenseTag_Table.expenseId.eq(getId()))
              .queryList();
      Intrinsics.checkNotNullExpressionValue(tagList,
              "SQLite.select(Property.a…             .queryList()");
      tags = tagList;
    }
    return tags;
  }

  @Override
  public boolean save() {
    if (getDate() == null) {
      setDate(new DateTime());
    }
    final boolean saved = super.save();
    // Links are written only after the base save reports success.
    if (saved) {
      for (final Tag tag : tags) {
        // Reuse a stored tag with the same name instead of saving a duplicate.
        Tag existingTag = SQLite.select()
                .from(Tag.class)
                .where(Tag_Table.name.eq(tag.getName()))
                .querySingle();
        if (existingTag == null) {
          tag.save();
        }
        final ExpenseTag expenseTag = new ExpenseTag();
        expenseTag.setExpense(this);
        // Pointing at the stored tag keeps one tag per name. Saving again adds no duplicate links,
        // because the table ignores a repeated tag_id/expense_id pair.
        expenseTag.setTag(existingTag != null ? existingTag : tag);
        expenseTag.save();
      }
    }
    return saved;
  }

  public static final class ExpenseCompanion {
    private ExpenseCompanion() {
    }

    public ExpenseCompanion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  public static final ExpenseCompanion companion = new ExpenseCompanion(null);
}
