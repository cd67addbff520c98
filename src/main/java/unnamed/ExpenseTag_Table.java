/*
 * Maps ExpenseTag objects to the expense_tags join table for DBFlow. It supplies the SQL text,
 * binds model fields to statement placeholders or ContentValues, reads rows back from cursors and
 * builds the id-based primary key condition. The typed helper methods do the work, and the
 * Object-typed overrides cast and delegate to them. Each foreign key is stored as the related
 * object's id and rebuilt on load by a separate query. New rows get their id from the
 * autoincrement column.
 */
package unnamed;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ExpenseTag_Table extends ModelAdapter {
  /**
   * Column handles used in queries, for example when Expense.loadTags joins on tag_id and filters
   * on expense_id.
   */
  public static final Property<Long> tagId = new Property<Long>(ExpenseTag.class, "tag_id");
  public static final Property<Long> expenseId = new Property<Long>(ExpenseTag.class, "expense_id");
  public static final Property<Long> id = new Property<Long>(ExpenseTag.class, "id");

  public final ExpenseTag createExpenseTag() {
    return new ExpenseTag();
  }

  public final Number getId(final ExpenseTag expenseTag) {
    return expenseTag.getId();
  }

  /**
   * A null side is written as SQL NULL rather than left out, so both keys are present in the
   * values in every case. The keys are backtick-quoted to match the table's column names.
   */
  public final void putForeignKeys(final ContentValues contentValues,
                                   final ExpenseTag model) {
    if (model.getTag() != null) {
      contentValues.put("`tag_id`", model.getTag().getId());
    } else {
      contentValues.putNull("`tag_id`");
    }
    if (model.getExpense() != null) {
      contentValues.put("`expense_id`", model.getExpense().getId());
    } else {
      contentValues.putNull("`expense_id`");
    }
  }

  /**
   * The compiled insert lists id, tag_id, expense_id: index 1 is bound to id here, and
   * bindForeignKeys at start 1 fills 2 and 3.
   */
  public final void bindInsertStatement(final DatabaseStatement databaseStatement,
                                        final ExpenseTag model) {
    databaseStatement.bindLong(1, model.getId());
    bindForeignKeys(databaseStatement, model, 1);
  }

  /**
   * Binds the tag and expense ids at start+1 and start+2. With start 0 they fill the two
   * placeholders of getInsertStatementQuery, and with start 1, as bindInsertStatement passes, they
   * follow id in the compiled insert.
   */
  public final void bindForeignKeys(final DatabaseStatement databaseStatement,
                                    final ExpenseTag model, int start) {
    if (model.getTag() != null) {
      databaseStatement.bindLong(start + 1, model.getTag().getId());
    } else {
      databaseStatement.bindNull(start + 1);
    }
    if (model.getExpense() != null) {
      databaseStatement.bindLong(start + 2, model.getExpense().getId());
    } else {
      databaseStatement.bindNull(start + 2);
    }
  }

  public final void loadFields(final FlowCursor flowCursor,
                               final ExpenseTag model) {
    // getColumnIndex returns -1 when the cursor lacks the column. That case and a NULL value both
    // leave the reference null.
    int columnIndex = flowCursor.getColumnIndex("tag_id");
    if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
      // Each non-null key costs one more single-row select, so every loaded link row can run up to
      // two extra queries.
      model.setTag(SQLite.select().from(Tag.class).where().and(Tag_Table.id.eq(flowCursor.getLong(columnIndex))).querySingle());
    } else {
      model.setTag(null);
    }
    columnIndex = flowCursor.getColumnIndex("expense_id");
    if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
      model.setExpense(SQLite.select().from(Expense.class).where().and(Expense_Table.id.eq(flowCursor.getLong(columnIndex))).querySingle());
    } else {
      model.setExpense(null);
    }
    // getLongOrDefault yields 0 when the id column is absent, and hasId then treats the object as
    // not yet stored.
    model.setId(flowCursor.getLongOrDefault("id"));
  }

  public final void setId(final ExpenseTag expenseTag, final Number number) {
    expenseTag.setId(number.longValue());
  }

  /**
   * Existence is decided from the id alone, without a database lookup. Any positive id counts as
   * stored, so a fresh object with id 0 is inserted rather than updated.
   */
  public final boolean hasId(final ExpenseTag expenseTag, final DatabaseWrapper databaseWrapper) {
    return expenseTag.getId() > 0L;
  }

  public final OperatorGroup createIdCondition(final ExpenseTag expenseTag) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ExpenseTag_Table.id.eq(expenseTag.getId()));
    return clause;
  }

  public final void putAllValues(final ContentValues contentValues,
                                 final ExpenseTag model) {
    // Unlike bindToInsertValues, which uses only putForeignKeys, this also writes id.
    contentValues.put("`id`", model.getId());
    putForeignKeys(contentValues, model);
  }

  public final void bindUpdateStatement(final DatabaseStatement databaseStatement,
                                        final ExpenseTag model) {
    // Placeholders follow getUpdateStatementQuery: 1 is tag_id, 2 is expense_id, 3 is the SET id
    // and 4 is the WHERE id. Binding the same id to 3 and 4 leaves the key unchanged.
    if (model.getTag() != null) {
      databaseStatement.bindLong(1, model.getTag().getId());
    } else {
      databaseStatement.bindNull(1);
    }
    if (model.getExpense() != null) {
      databaseStatement.bindLong(2, model.getExpense().getId());
    } else {
      databaseStatement.bindNull(2);
    }
    databaseStatement.bindLong(3, model.getId());
    databaseStatement.bindLong(4, model.getId());
  }

  public final void bindDeleteStatement(final DatabaseStatement databaseStatement,
                                        final ExpenseTag model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final ModelSaver<ExpenseTag> createSingleModelSaver() {
    // The autoincrement saver inserts without an id and then writes the generated key back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<ExpenseTag> getModelClass() {
    return ExpenseTag.class;
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE ON CONFLICT IGNORE turns a repeated tag_id/expense_id pair into a silent no-op
    // instead of an error. The foreign keys declare no cascade, so deleting a tag or an expense
    // does not delete its link rows. The referenced table names are looked up from FlowManager at
    // runtime.
    return "CREATE TABLE IF NOT EXISTS `expense_tags`(`tag_id` INTEGER, `expense_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(`tag_id`,`expense_id`) ON CONFLICT IGNORE, FOREIGN KEY(`tag_id`) REFERENCES " + FlowManager.getTableName(Tag.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`expense_id`) REFERENCES " + FlowManager.getTableName(Expense.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The plain insert leaves out id so SQLite assigns it. The compiled form below lists id first,
    // which matches bindInsertStatement.
    return "INSERT INTO `expense_tags`(`tag_id`,`expense_id`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `expense_tags`(`id`,`tag_id`,`expense_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `expense_tags` SET `tag_id`=?,`expense_id`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `expense_tags` WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALLCOLUMNPROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`expense_tags`";
  }

  @Override
  public void bindToContentValues(final ContentValues contentValues, final Object model) {
    putAllValues(contentValues, (ExpenseTag) model);
  }

  @Override
  public void bindToDeleteStatement(final DatabaseStatement databaseStatement,
                                    final Object model) {
    bindDeleteStatement(databaseStatement, (ExpenseTag) model);
  }

  @Override
  public void bindToInsertStatement(final DatabaseStatement databaseStatement,
                                    final Object model, int start) {
    bindForeignKeys(databaseStatement, (ExpenseTag) model, start);
  }

  @Override
  public void bindToInsertValues(final ContentValues contentValues,
                                 final Object model) {
    putForeignKeys(contentValues, (ExpenseTag) model);
  }

  @Override
  public void bindToStatement(final DatabaseStatement databaseStatement, final Object model) {
    bindInsertStatement(databaseStatement, (ExpenseTag) model);
  }

  @Override
  public void bindToUpdateStatement(final DatabaseStatement databaseStatement,
                                    final Object model) {
    bindUpdateStatement(databaseStatement, (ExpenseTag) model);
  }

  @Override
  public boolean exists(final Object model, final DatabaseWrapper databaseWrapper) {
    return hasId((ExpenseTag) model, databaseWrapper);
  }

  @Override
  public void loadFromCursor(final FlowCursor flowCursor, final Object model) {
    loadFields(flowCursor, (ExpenseTag) model);
  }

  @Override
  public Object newInstance() {
    return createExpenseTag();
  }

  @Override
  public Number getAutoIncrementingId(final Object model) {
    return getId((ExpenseTag) model);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public void updateAutoIncrement(final Object model, final Number id) {
    setId((ExpenseTag) model, id);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(final Object model) {
    return createIdCondition((ExpenseTag) model);
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded lets callers pass tag_id or `tag_id` alike, and any other name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`tag_id`":
        return tagId;
      case "`expense_id`":
        return expenseId;
      case "`id`":
        return id;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Same order as the columns in getCreationQuery.
   */
  public static final IProperty[] ALLCOLUMNPROPERTIES = {
          tagId,
          expenseId,
          id
  };

  public ExpenseTag_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
