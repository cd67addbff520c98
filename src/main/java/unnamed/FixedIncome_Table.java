/*
 * Maps FixedIncome objects to rows of the fixed_incomes table for DBFlow. The column properties
 * describe the table for building queries. The SQL strings and bind methods write a model's note,
 * amount and day, with the amount turned into text by the holder's decimal converter, and
 * loadFromCursor reads a row back the same way. The id is auto-incremented: plain inserts omit it,
 * and the saver passes the new key back through updateAutoIncrement.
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

/**
 * DBFlow adapter mapping FixedIncome rows to the `fixed_incomes` table. Column order in allColumns and
 * in every SQL string must stay in step with the bind methods.
 */
public final class FixedIncome_Table extends ModelAdapter<FixedIncome> {
  /**
   * The model's note is stored in the column called name, as loadFromCursor and the bind methods
   * show.
   */
  public static final Property<String> name = new Property<String>(FixedIncome.class, "name");

  /**
   * Amount is held as TEXT. When a comparison needs the converter, the getter looks up this
   * table's adapter through FlowManager and uses the converter that the constructor filled in.
   */
  public static final TypeConvertedProperty<String, BigDecimal> amount = new TypeConvertedProperty<String, BigDecimal>(FixedIncome.class, "amount", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          return ((FixedIncome_Table) FlowManager.getInstanceAdapter(modelClass)).amountConverter;
        }
      }
  );

  public static final Property<Integer> day = new Property<Integer>(FixedIncome.class, "day");

  public static final Property<Long> id = new Property<Long>(FixedIncome.class, "id");

  public static final IProperty[] allColumns = {name,amount,day,id};

  /**
   * Fetched from the database holder in the constructor and cast to BigDecimalConverter, so a
   * converter of another class registered for BigDecimal fails the cast there.
   */
  private final BigDecimalConverter amountConverter;

  public FixedIncome_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    amountConverter = (BigDecimalConverter) databaseHolder.getTypeConverterForClass(BigDecimal.class);
  }

  @Override
  public final Class<FixedIncome> getModelClass() {
    return FixedIncome.class;
  }

  @Override
  public final String getTableName() {
    return "`fixed_incomes`";
  }

  /**
   * The name is quoted first, so "name" and "`name`" both match; any other column throws rather
   * than returning null.
   */
  @Override
  public final Property getProperty(String columName) {
    String quotedName = QueryBuilder.quoteIfNeeded(columName);
    switch(quotedName) {
      case "`name`": {
        return name;
      }
      case "`amount`": {
        return amount;
      }
      case "`day`": {
        return day;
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
    // name is UNIQUE ON CONFLICT FAIL, so inserting a second fixed income with an existing note
    // fails that insert.
    return "CREATE TABLE IF NOT EXISTS `fixed_incomes`(`name` TEXT UNIQUE ON CONFLICT FAIL, `amount` TEXT, `day` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final ModelSaver<FixedIncome> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns the next AUTOINCREMENT key; bindToInsertStatement fills the
    // three slots when called with start 0.
    return "INSERT INTO `fixed_incomes`(`name`,`amount`,`day`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same columns with id first: bindToStatement binds the id at 1, then calls
    // bindToInsertStatement with start 1, which puts note, amount and day at 2, 3 and 4.
    return "INSERT INTO `fixed_incomes`(`id`,`name`,`amount`,`day`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The id is both a SET value and the WHERE key, so bindToUpdateStatement binds it twice, at 4
    // and 5.
    return "UPDATE `fixed_incomes` SET `name`=?,`amount`=?,`day`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `fixed_incomes` WHERE `id`=?";
  }

  @Override
  public Number getAutoIncrementingId(FixedIncome model) {
    return model.getId();
  }

  @Override
  public void updateAutoIncrement(FixedIncome model,
      Number id) {
    model.setId(id.longValue());
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(FixedIncome model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * Decides from the id alone without querying the database: an id above zero counts as saved, so
   * a new model with id 0 is inserted.
   */
  @Override
  public boolean exists(FixedIncome model, DatabaseWrapper wrapper) {
    return model.getId() > 0;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, FixedIncome model) {
    // A missing or null name column loads as an empty note.
    model.setNote(cursor.getStringOrDefault("name", ""));
    int index_amount = cursor.getColumnIndex("amount");
    // A null or absent amount leaves the model's current amount in place instead of setting null.
    if(index_amount != -1 && !cursor.isNull(index_amount)) {
      model.setAmount(amountConverter.parseDecimal(cursor.getString(index_amount)));
    }
    // Missing day or id columns read as 0 through the OrDefault helpers.
    model.setDay(cursor.getIntOrDefault("day"));
    model.setId(cursor.getLongOrDefault("id"));
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, FixedIncome model,
      int start) {
    // A null note is bound as "", the same value loadFromCursor falls back to.
    if (model.getNote() != null) {
      statement.bindString(start + 1, model.getNote());
    } else {
      statement.bindString(start + 1, "");
    }
    // formatDecimal turns the amount into text; a null amount becomes SQL NULL, which
    // loadFromCursor then skips.
    statement.bindStringOrNull(start + 2, model.getAmount() != null ? amountConverter.formatDecimal(model.getAmount()) : null);
    statement.bindLong(start + 3, model.getDay());
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, FixedIncome model) {
    // Puts the id first and then reuses bindToInsertValues, so both content-value paths write the
    // same column keys.
    contentValues.put("`id`", model.getId());bindToInsertValues(contentValues, model);
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, FixedIncome model) {
    if (model.getNote() != null) {
      contentValues.put("`name`", model.getNote());
    } else {
      contentValues.put("`name`", "");
    }
    if (model.getAmount() != null) {
      contentValues.put("`amount`", amountConverter.formatDecimal(model.getAmount()));
    } else {
      contentValues.putNull("`amount`");
    }
    contentValues.put("`day`", model.getDay());
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, FixedIncome model) {
    // The id takes slot 1, and start 1 shifts the other three values to slots 2 to 4, matching the
    // compiled insert's column order.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, FixedIncome model) {
    // Binding order follows getUpdateStatementQuery: name 1, amount 2, day 3, and id at 4 for SET
    // and 5 for WHERE.
    if (model.getNote() != null) {
      statement.bindString(1, model.getNote());
    } else {
      statement.bindString(1, "");
    }
    statement.bindStringOrNull(2, model.getAmount() != null ? amountConverter.formatDecimal(model.getAmount()) : null);
    statement.bindLong(3, model.getDay());
    statement.bindLong(4, model.getId());
    statement.bindLong(5, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, FixedIncome model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public FixedIncome newInstance() {
    return new FixedIncome();
  }
}
