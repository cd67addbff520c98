/*
 * Translates Expense objects to and from rows of the expenses table for DBFlow, which calls the
 * Object-typed overrides that cast and hand off to the typed helpers. Writes take three paths that
 * must agree column by column: ContentValues (putInsertValues, putAllValues), the positional
 * insert binders (bindColumns, bindInsertStatement) and the update binder (bindUpdateStatement),
 * each turning amount and date into text through the two converter fields. Reads go through
 * loadFields, which runs one more query per row for the category. The id is the auto-increment
 * key: the saver writes a generated id back through updateAutoIncrement, and hasId treats any
 * positive id as already stored.
 */
package unnamed;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * Maps Expense to the expenses table. The model's name is stored in note and its ad-hoc flag in
 * is_adhoc.
 */
public final class Expense_Table extends ModelAdapter {
  /**
   * The column holds only the category's id; loadFields rebuilds the Category object from it with
   * a separate query.
   */
  public static final Property<Long> categoryId = new Property<Long>(Expense.class, "category_id");
  /**
   * Amount is stored as TEXT through the registered BigDecimal converter, which keeps the exact
   * decimal and avoids REAL rounding.
   */
  public static final TypeConvertedProperty<String, BigDecimal> amount = new TypeConvertedProperty<String, BigDecimal>(Expense.class, "amount", true, new TypeConvertedProperty.TypeConverterGetter() {
    // Looks up the adapter registered for the model class when a query needs the converter, so the
    // property formats values with the same instance the adapter binds with; the cast fails if
    // that adapter is not an Expense_Table.
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Expense_Table) FlowManager.getInstanceAdapter(modelClass)).bigDecimalConverter;
    }
  });
  public static final Property<String> note = new Property<String>(Expense.class, "note");
  /**
   * Stored as TEXT produced by dateTimeConverter, which is fetched through the registered adapter
   * in the same way as the amount converter.
   */
  public static final TypeConvertedProperty<String, DateTime> transactionDate = new TypeConvertedProperty<String, DateTime>(Expense.class, "transaction_date", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Expense_Table) FlowManager.getInstanceAdapter(modelClass)).dateTimeConverter;
    }
  });
  /**
   * Filled from getDayOfWeek as its own INTEGER column; this adapter never derives it from
   * transaction_date.
   */
  public static final Property<Integer> weekDay = new Property<Integer>(Expense.class, "week_day");
  /**
   * Every write path stores this flag as INTEGER 1 or 0.
   */
  public static final Property<Boolean> isAdhoc = new Property<Boolean>(Expense.class, "is_adhoc");
  public static final Property<Long> id = new Property<Long>(Expense.class, "id");

  public final Expense createExpense() {
    return new Expense();
  }

  /**
   * getAutoIncrementingId reads this value; an id of 0 or less means hasId reports the model as
   * not yet stored.
   */
  public final Number getId(final Expense expense) {
    return expense.getId();
  }

  /**
   * Values for the plain insert, without id. A null name is stored as an empty string, while a
   * null amount or date is stored as NULL.
   */
  public final void putInsertValues(final ContentValues contentValues, final Expense model) {
    if (model.getCategory() != null) {
      contentValues.put("`category_id`", model.getCategory().getId());
    } else {
      contentValues.putNull("`category_id`");
    }
    // The converter is called only when an amount is present, so a null amount reaches the column
    // as NULL instead of being passed to formatDecimal.
    String formattedDecimal = null;
    if (model.getAmount() != null) {
      formattedDecimal = bigDecimalConverter.formatDecimal(model.getAmount());
    }
    contentValues.put("`amount`", formattedDecimal);
    contentValues.put("`note`", model.getName() != null ? model.getName() : "");
    String formattedDate = null;
    if (model.getDate() != null) {
      formattedDate = dateTimeConverter.formatDateTime(model.getDate());
    }
    contentValues.put("`transaction_date`", formattedDate);
    // The day of week is written unchanged, with no range check.
    contentValues.put("`week_day`", model.getDayOfWeek());
    contentValues.put("`is_adhoc`", model.isAdhoc() ? 1 : 0);
  }

  /**
   * Index 1 is bound to id, and bindColumns with start 1 writes the six columns at 2 to 7, in
   * the order of the compiled insert SQL, which lists id first.
   */
  public final void bindInsertStatement(final DatabaseStatement databaseStatement,
                                        final Expense model) {
    databaseStatement.bindLong(1, model.getId());
    bindColumns(databaseStatement, model, 1);
  }

  /**
   * With start 0 the columns land at 1 to 6 in the order of the insert SQL: category_id, amount,
   * note, transaction_date, week_day, is_adhoc.
   */
  public final void bindColumns(final DatabaseStatement databaseStatement,
                                final Expense model, int start) {
    // The category's current id is bound whether or not that category has been saved yet.
    if (model.getCategory() != null) {
      databaseStatement.bindLong(start + 1, model.getCategory().getId());
    } else {
      databaseStatement.bindNull(start + 1);
    }
    String formattedDecimal = null;
    if (model.getAmount() != null) {
      formattedDecimal = bigDecimalConverter.formatDecimal(model.getAmount());
    }
    // bindStringOrNull writes NULL when no amount was formatted, the same result putInsertValues
    // gives.
    databaseStatement.bindStringOrNull(start + 2, formattedDecimal);
    databaseStatement.bindString(start + 3, model.getName() != null ? model.getName() : "");
    String formattedDate = null;
    if (model.getDate() != null) {
      formattedDate = dateTimeConverter.formatDateTime(model.getDate());
    }
    databaseStatement.bindStringOrNull(start + 4, formattedDate);
    // Example: with start 0 and dayOfWeek 3, index 5 gets 3 and index 6 gets 1 or 0 for the ad-hoc
    // flag.
    databaseStatement.bindLong(start + 5, model.getDayOfWeek());
    databaseStatement.bindLong(start + 6, model.isAdhoc() ? 1L : 0L);
  }

  /**
   * Fields whose column is missing or NULL are left unchanged for amount and date, but category
   * becomes null and the ad-hoc flag false.
   */
  public final void loadFields(final FlowCursor flowCursor, final Expense model) {
    Category category;
    int columnIndex = flowCursor.getColumnIndex("category_id");
    // The category is loaded with an extra query for each row; an id with no matching category
    // leaves it null.
    if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
      category = SQLite.select().from(Category.class).where().and(Category_Table.id.eq(flowCursor.getLong(columnIndex))).querySingle();
    } else {
      category = null;
    }
    model.setCategory(category);
    columnIndex = flowCursor.getColumnIndex("amount");
    if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
      // parseDecimal receives the stored TEXT in the same form that formatDecimal wrote.
      model.setAmount(bigDecimalConverter.parseDecimal(flowCursor.getString(columnIndex)));
    }
    // A NULL note is read back as an empty string, matching how a null name is written.
    model.setName(flowCursor.getStringOrDefault("note", ""));
    columnIndex = flowCursor.getColumnIndex("transaction_date");
    if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
      model.setDate(dateTimeConverter.parseDateTime(flowCursor.getString(columnIndex)));
    }
    // A missing week_day becomes the default int rather than null.
    model.setDayOfWeek(flowCursor.getIntOrDefault("week_day"));
    columnIndex = flowCursor.getColumnIndex("is_adhoc");
    // getBoolean reads back the 1 or 0 stored by the write paths.
    if (columnIndex != -1 && !flowCursor.isNull(columnIndex)) {
      model.setAdhoc(flowCursor.getBoolean(columnIndex));
    } else {
      model.setAdhoc(false);
    }
    // A missing or NULL id gives the default long, so hasId then treats this model as unsaved.
    model.setId(flowCursor.getLongOrDefault("id"));
  }

  public final void setId(final Expense expense, final Number number) {
    expense.setId(number.longValue());
  }

  /**
   * Only a positive id counts, and no lookup is made, so exists stays true for a row deleted by
   * other code.
   */
  public final boolean hasId(final Expense expense, final DatabaseWrapper databaseWrapper) {
    return expense.getId() > 0L;
  }

  /**
   * Builds the id = value condition that the library uses to find this model's row.
   */
  public final OperatorGroup createIdCondition(final Expense expense) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Expense_Table.id.eq(expense.getId()));
    return clause;
  }

  /**
   * Puts id ahead of the insert values, giving the full ContentValues form with all seven columns.
   */
  public final void putAllValues(final ContentValues contentValues, final Expense model) {
    contentValues.put("`id`", model.getId());
    putInsertValues(contentValues, model);
  }

  /**
   * Bound in the order of the update SQL: six columns, id in the SET list at 7, and id again in
   * WHERE at 8.
   */
  public final void bindUpdateStatement(final DatabaseStatement databaseStatement,
                                        final Expense model) {
    // Repeats the bindColumns logic at fixed indexes 1 to 6; a column change has to be made here,
    // in bindColumns, in putInsertValues and in each SQL string.
    if (model.getCategory() != null) {
      databaseStatement.bindLong(1, model.getCategory().getId());
    } else {
      databaseStatement.bindNull(1);
    }
    String formattedDecimal = null;
    if (model.getAmount() != null) {
      formattedDecimal = bigDecimalConverter.formatDecimal(model.getAmount());
    }
    databaseStatement.bindStringOrNull(2, formattedDecimal);
    databaseStatement.bindString(3, model.getName() != null ? model.getName() : "");
    String formattedDate = null;
    if (model.getDate() != null) {
      formattedDate = dateTimeConverter.formatDateTime(model.getDate());
    }
    databaseStatement.bindStringOrNull(4, formattedDate);
    databaseStatement.bindLong(5, model.getDayOfWeek());
    databaseStatement.bindLong(6, model.isAdhoc() ? 1L : 0L);
    databaseStatement.bindLong(7, model.getId());
    databaseStatement.bindLong(8, model.getId());
  }

  public final void bindDeleteStatement(final DatabaseStatement databaseStatement,
                                        final Expense model) {
    // The delete SQL has a single parameter, the id.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final ModelSaver<Expense> createSingleModelSaver() {
    // After an insert this saver passes the generated row id to updateAutoIncrement, which stores
    // it in the model.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<Expense> getModelClass() {
    return Expense.class;
  }

  @Override
  public final String getCreationQuery() {
    // Deleting a category leaves expenses pointing at its old id, because the foreign key is NO
    // ACTION.
    return "CREATE TABLE IF NOT EXISTS `expenses`(`category_id` INTEGER, `amount` TEXT, `note` TEXT, `transaction_date` TEXT, `week_day` INTEGER, `is_adhoc` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`category_id`) REFERENCES " + FlowManager.getTableName(Category.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns it; pairs with bindColumns at start 0 and with
    // putInsertValues.
    return "INSERT INTO `expenses`(`category_id`,`amount`,`note`,`transaction_date`,`week_day`,`is_adhoc`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Pairs with bindInsertStatement, which binds id at 1 and the six data columns at 2 to 7.
    return "INSERT INTO `expenses`(`id`,`category_id`,`amount`,`note`,`transaction_date`,`week_day`,`is_adhoc`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight parameters: the six data columns, id in the SET list, then id again in WHERE, the
    // order bindUpdateStatement follows.
    return "UPDATE `expenses` SET `category_id`=?,`amount`=?,`note`=?,`transaction_date`=?,`week_day`=?,`is_adhoc`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `expenses` WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALLCOLUMNPROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`expenses`";
  }

  @Override
  public void bindToContentValues(final ContentValues contentValues, final Object model) {
    putAllValues(contentValues, (Expense) model);
  }

  @Override
  public void bindToDeleteStatement(final DatabaseStatement databaseStatement,
                                    final Object model) {
    bindDeleteStatement(databaseStatement, (Expense) model);
  }

  /**
   * start comes from the caller, so one binder serves the insert with a leading id (start 1) and
   * the insert without it (start 0).
   */
  @Override
  public void bindToInsertStatement(final DatabaseStatement databaseStatement,
                                    final Object model, int start) {
    bindColumns(databaseStatement, (Expense) model, start);
  }

  @Override
  public void bindToInsertValues(final ContentValues contentValues,
                                 final Object model) {
    putInsertValues(contentValues, (Expense) model);
  }

  @Override
  public void bindToStatement(final DatabaseStatement databaseStatement, final Object model) {
    bindInsertStatement(databaseStatement, (Expense) model);
  }

  @Override
  public void bindToUpdateStatement(final DatabaseStatement databaseStatement,
                                    final Object model) {
    bindUpdateStatement(databaseStatement, (Expense) model);
  }

  @Override
  public boolean exists(final Object model, final DatabaseWrapper databaseWrapper) {
    return hasId((Expense) model, databaseWrapper);
  }

  @Override
  public void loadFromCursor(final FlowCursor flowCursor, final Object model) {
    loadFields(flowCursor, (Expense) model);
  }

  @Override
  public Object newInstance() {
    return createExpense();
  }

  @Override
  public Number getAutoIncrementingId(final Object model) {
    return getId((Expense) model);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * setId narrows the Number to a long before it is stored on the model.
   */
  @Override
  public void updateAutoIncrement(final Object model, final Number id) {
    setId((Expense) model, id);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(final Object model) {
    return createIdCondition((Expense) model);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass a column name with or without backticks, such as amount or
    // `amount`.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`category_id`":
        return categoryId;
      case "`amount`":
        return amount;
      case "`note`":
        return note;
      case "`transaction_date`":
        return transactionDate;
      case "`week_day`":
        return weekDay;
      case "`is_adhoc`":
        return isAdhoc;
      case "`id`":
        return id;
      // Any name outside these seven columns, including a column of another table, throws.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Date converter built locally; the decimal converter comes from the database holder so it
   * matches the converter registered for BigDecimal.
   */
  private final DateTimeConverter dateTimeConverter = new DateTimeConverter();
  private final BigDecimalConverter bigDecimalConverter;
  /**
   * Listed in the same order as the columns in the CREATE TABLE statement.
   */
  public static final IProperty[] ALLCOLUMNPROPERTIES = {
    categoryId,
    amount,
    note,
    transactionDate,
    weekDay,
    isAdhoc,
    id
  };

  /**
   * bigDecimalConverter is final and used by every read and write of amount, so the holder must
   * supply the registered BigDecimal converter here, before any binding.
   */
  public Expense_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Throws ClassCastException if the converter registered for BigDecimal is not a
    // BigDecimalConverter.
    TypeConverter converter = holder.getTypeConverterForClass(BigDecimal.class);
    bigDecimalConverter = (BigDecimalConverter) converter;
  }
}
