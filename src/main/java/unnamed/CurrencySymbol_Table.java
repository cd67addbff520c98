/*
 * Adapter that maps CurrencySymbol objects to the `currencies` table for DBFlow, holding one text
 * column plus the auto-increment id. The table is created on demand, and models are written
 * through prepared insert, update and delete statements whose binders fill placeholders in the
 * same order as the query strings. Rows are read back with loadFromCursor. A currency value is
 * unique, and inserting an existing one replaces the earlier row instead of failing.
 */
package unnamed;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps CurrencySymbol to the `currencies` table. Binding order is currency, then id.
 */
public final class CurrencySymbol_Table extends ModelAdapter<CurrencySymbol> {
  public static final Property<String> currency = new Property<String>(CurrencySymbol.class, "currency");

  public static final Property<Long> id = new Property<Long>(CurrencySymbol.class, "id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{currency,id};

  @Override
  public final Class<CurrencySymbol> getModelClass() {
    return CurrencySymbol.class;
  }

  @Override
  public final String getTableName() {
    return "`currencies`";
  }

  public CurrencySymbol_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Accepts the column name quoted or bare: "currency" is wrapped to "`currency`" first, while a
    // name from another table, or a typo, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`currency`": {
        return currency;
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
  public final void bindToInsertStatement(DatabaseStatement statement, CurrencySymbol model, int start) {
    // With start 0 the currency fills slot 1 of the plain insert query; bindToStatement passes
    // start 1, so it fills slot 2 behind the id in the compiled query.
    statement.bindStringOrNull(1 + start, model.getCurrency());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CurrencySymbol model) {
    values.put("`currency`", model.getCurrency());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CurrencySymbol model) {
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CurrencySymbol model) {
    // Three slots follow the update query: currency and id for SET, then id again for WHERE, and
    // binding the same id twice leaves the row id unchanged.
    statement.bindStringOrNull(1, model.getCurrency());
    statement.bindLong(2, model.getId());
    statement.bindLong(3, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CurrencySymbol model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(CurrencySymbol model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CurrencySymbol model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // Inserting "EUR" when a row already holds "EUR" deletes that row and adds a new one with a
    // newly assigned id, so the old id no longer finds anything.
    return "CREATE TABLE IF NOT EXISTS `currencies`(`currency` TEXT UNIQUE ON CONFLICT REPLACE, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CurrencySymbol model) {
    model.setCurrency(cursor.getStringOrDefault("currency"));
    model.setId(cursor.getLongOrDefault("id"));
  }

  @Override
  public final boolean exists(CurrencySymbol model, DatabaseWrapper wrapper) {
    // No database lookup happens here: a model counts as stored only when its id is positive, so a
    // new CurrencySymbol with id 0 is treated as new.
    return model.getId() > 0;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CurrencySymbol model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final CurrencySymbol newInstance() {
    return new CurrencySymbol();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final ModelSaver<CurrencySymbol> createSingleModelSaver() {
    // The auto-increment saver pairs with updateAutoIncrement, which copies the generated key into
    // the model as a long.
    return new AutoIncrementModelSaver<CurrencySymbol>();
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `currencies`(`currency`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `currencies`(`id`,`currency`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `currencies` SET `currency`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `currencies` WHERE `id`=?";
  }
}
