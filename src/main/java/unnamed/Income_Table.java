/*
 * Maps Income objects to rows of the incomes table for DBFlow. Amount and transaction date are
 * stored as text through two converters: one is taken from the database holder and the other is
 * created here. The ad-hoc flag is stored as 0 or 1. Insert statements leave out id so SQLite
 * assigns it, the saver passes the new key back through updateAutoIncrement, and loadFromCursor
 * reverses each binding.
 */
package unnamed;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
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

public final class Income_Table extends ModelAdapter<Income> {
  /**
   * When a comparison needs the converter, the getter finds this table's adapter through
   * FlowManager, so it relies on the adapter having been built with its holder.
   */
  public static final TypeConvertedProperty<String, BigDecimal> amount = new TypeConvertedProperty<String, BigDecimal>(Income.class, "amount", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          return ((Income_Table) FlowManager.getInstanceAdapter(modelClass)).amountConverter;
        }
      }
  );

  /**
   * The model's name is stored in the note column, as the bind and load methods show.
   */
  public static final Property<String> note = new Property<String>(Income.class, "note");

  /**
   * Dates are written as TEXT by formatDateTime and read back with parseDateTime, so SQL
   * comparisons on this column work on the formatted strings.
   */
  public static final TypeConvertedProperty<String, DateTime> transactionDate = new TypeConvertedProperty<String, DateTime>(Income.class, "transaction_date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          return ((Income_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      }
  );

  public static final Property<Integer> weekDay = new Property<Integer>(Income.class, "week_day");

  /**
   * Held as INTEGER 0 or 1, since SQLite has no boolean type.
   */
  public static final Property<Boolean> isAdhoc = new Property<Boolean>(Income.class, "is_adhoc");

  public static final Property<Long> id = new Property<Long>(Income.class, "id");

  public static final IProperty[] allColumns = {amount,note,transactionDate,weekDay,isAdhoc,id};

  /**
   * Created by this adapter rather than fetched from the holder, unlike amountConverter.
   */
  private final DateTimeConverter dateConverter = new DateTimeConverter();

  /**
   * Cast from whatever the holder registered for BigDecimal, so a converter of another class fails
   * the cast in the constructor.
   */
  private final BigDecimalConverter amountConverter;

  public Income_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    amountConverter = (BigDecimalConverter) databaseHolder.getTypeConverterForClass(BigDecimal.class);
  }

  @Override
  public final Class<Income> getModelClass() {
    return Income.class;
  }

  @Override
  public final String getTableName() {
    return "`incomes`";
  }

  /**
   * Quoting the name first lets callers pass "week_day" or "`week_day`"; unknown names throw
   * instead of returning null.
   */
  @Override
  public final Property getProperty(String columName) {
    String name = QueryBuilder.quoteIfNeeded(columName);
    switch(name) {
      case "`amount`": {
        return amount;
      }
      case "`note`": {
        return note;
      }
      case "`transaction_date`": {
        return transactionDate;
      }
      case "`week_day`": {
        return weekDay;
      }
      case "`is_adhoc`": {
        return isAdhoc;
      }
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumns;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // Only id carries a constraint; every other column accepts NULL, and loadFromCursor handles
    // each column's null case separately.
    return "CREATE TABLE IF NOT EXISTS `incomes`(`amount` TEXT, `note` TEXT, `transaction_date` TEXT, `week_day` INTEGER, `is_adhoc` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final ModelSaver<Income> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Five placeholders in the order amount, note, date, week day, ad-hoc flag, which
    // bindToInsertStatement fills when called with start 0.
    return "INSERT INTO `incomes`(`amount`,`note`,`transaction_date`,`week_day`,`is_adhoc`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `incomes`(`id`,`amount`,`note`,`transaction_date`,`week_day`,`is_adhoc`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Takes seven bindings: the six columns, then the id again for the WHERE clause.
    return "UPDATE `incomes` SET `amount`=?,`note`=?,`transaction_date`=?,`week_day`=?,`is_adhoc`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `incomes` WHERE `id`=?";
  }

  @Override
  public Number getAutoIncrementingId(Income model) {
    return model.getId();
  }

  @Override
  public void updateAutoIncrement(Income model,
      Number id) {
    model.setId(id.longValue());
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Income model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * No query is run: a positive id means saved, so a new model with id 0 is inserted.
   */
  @Override
  public boolean exists(Income model, DatabaseWrapper wrapper) {
    return model.getId() > 0;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Income model) {
    // A null or missing amount or date leaves the model's existing value instead of writing null.
    int index_amount = cursor.getColumnIndex("amount");
    if(index_amount != -1 && !cursor.isNull(index_amount)) {
      model.setAmount(amountConverter.parseDecimal(cursor.getString(index_amount)));
    }
    // A missing or null note loads as "".
    model.setName(cursor.getStringOrDefault("note", ""));
    int index_transactionDate = cursor.getColumnIndex("transaction_date");
    if(index_transactionDate != -1 && !cursor.isNull(index_transactionDate)) {
      model.setDate(dateConverter.parseDateTime(cursor.getString(index_transactionDate)));
    }
    // A missing week_day reads as 0.
    model.setDayOfWeek(cursor.getIntOrDefault("week_day"));
    int index_isAdhoc = cursor.getColumnIndex("is_adhoc");
    // A null or absent flag loads as false; otherwise getBoolean reads the stored integer, so 1
    // gives true.
    model.setAdhoc(index_isAdhoc != -1 && !cursor.isNull(index_isAdhoc) ? cursor.getBoolean(index_isAdhoc) : false);
    model.setId(cursor.getLongOrDefault("id"));
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Income model,
      int start) {
    // A null amount or date becomes SQL NULL, but a null name is written as "", so this path never
    // puts NULL in the note column.
    statement.bindStringOrNull(start + 1, model.getAmount() != null ? amountConverter.formatDecimal(model.getAmount()) : null);
    if (model.getName() != null) {
      statement.bindString(start + 2, model.getName());
    } else {
      statement.bindString(start + 2, "");
    }
    statement.bindStringOrNull(start + 3, model.getDate() != null ? dateConverter.formatDateTime(model.getDate()) : null);
    statement.bindLong(start + 4, model.getDayOfWeek());
    // The flag becomes 1 or 0, so an ad-hoc income writes 1 and loadFromCursor reads it back as
    // true.
    statement.bindLong(start + 5, model.isAdhoc() ? 1L : 0L);
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, Income model) {
    // Writes the id and then defers to bindToInsertValues, so both content-value paths share one
    // column set.
    contentValues.put("`id`", model.getId());bindToInsertValues(contentValues, model);
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, Income model) {
    if (model.getAmount() != null) {
      contentValues.put("`amount`", amountConverter.formatDecimal(model.getAmount()));
    } else {
      contentValues.putNull("`amount`");
    }
    if (model.getName() != null) {
      contentValues.put("`note`", model.getName());
    } else {
      contentValues.put("`note`", "");
    }
    if (model.getDate() != null) {
      contentValues.put("`transaction_date`", dateConverter.formatDateTime(model.getDate()));
    } else {
      contentValues.putNull("`transaction_date`");
    }
    contentValues.put("`week_day`", model.getDayOfWeek());
    // Stored as int 1 or 0 to match the INTEGER column that loadFromCursor reads.
    contentValues.put("`is_adhoc`", model.isAdhoc() ? 1 : 0);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Income model) {
    // Slot 1 takes the id, and start 1 moves the remaining five values to slots 2 through 6,
    // matching getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Income model) {
    statement.bindStringOrNull(1, model.getAmount() != null ? amountConverter.formatDecimal(model.getAmount()) : null);
    if (model.getName() != null) {
      statement.bindString(2, model.getName());
    } else {
      statement.bindString(2, "");
    }
    statement.bindStringOrNull(3, model.getDate() != null ? dateConverter.formatDateTime(model.getDate()) : null);
    statement.bindLong(4, model.getDayOfWeek());
    statement.bindLong(5, model.isAdhoc() ? 1L : 0L);
    // The id is bound twice: slot 6 sets the column and slot 7 selects the row in the WHERE
    // clause.
    statement.bindLong(6, model.getId());
    statement.bindLong(7, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Income model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public Income newInstance() {
    return new Income();
  }
}
