/*
 * Adapter that maps Config objects to rows of the `configs` table for DBFlow: it creates the
 * table, binds model fields into prepared insert, update and delete statements, reads rows back
 * from a cursor, and builds the id-based condition used to find a row. Every statement binder must
 * follow the column order of its matching query string, so a query and its binder have to change
 * together. Row identity rests on the auto-increment id, while the UNIQUE constraint on key makes
 * a second insert with the same key replace the older row.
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

public final class Config_Table extends ModelAdapter<Config> {
  public static final Property<String> key = new Property<String>(Config.class, "key");

  public static final Property<String> value = new Property<String>(Config.class, "value");

  public static final Property<Long> id = new Property<Long>(Config.class, "id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{key,value,id};

  @Override
  public final Class<Config> getModelClass() {
    return Config.class;
  }

  @Override
  public final String getTableName() {
    return "`configs`";
  }

  public Config_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names are backtick-quoted before matching, so "key" and "`key`" both resolve to the key
    // property, and any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`key`": {
        return key;
      }
      case "`value`": {
        return value;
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
  public final void bindToInsertStatement(DatabaseStatement statement, Config model, int start) {
    // Placeholders are offset by start: with start 0, key and value fill slots 1 and 2 of the
    // insert query, and bindToStatement passes 1 so they land in slots 2 and 3 after the id.
    statement.bindStringOrNull(1 + start, model.getKey());
    statement.bindStringOrNull(2 + start, model.getValue());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Config model) {
    values.put("`key`", model.getKey());
    values.put("`value`", model.getValue());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Config model) {
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Config model) {
    // Four slots match the update query: key, value and id in the SET list, then id again in the
    // WHERE clause, so the row keeps its id.
    statement.bindStringOrNull(1, model.getKey());
    statement.bindStringOrNull(2, model.getValue());
    statement.bindLong(3, model.getId());
    statement.bindLong(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Config model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(Config model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Config model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT REPLACE means inserting key "a" while a row with key "a" exists deletes that row
    // and inserts a new one with a fresh id, so an id held for the old row no longer matches.
    return "CREATE TABLE IF NOT EXISTS `configs`(`key` TEXT UNIQUE ON CONFLICT REPLACE, `value` TEXT, `id` INTEGER PRIMARY key AUTOINCREMENT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Config model) {
    model.setKey(cursor.getStringOrDefault("key"));
    model.setValue(cursor.getStringOrDefault("value"));
    model.setId(cursor.getLongOrDefault("id"));
  }

  @Override
  public final boolean exists(Config model, DatabaseWrapper wrapper) {
    // Decided from the model alone, without a query: an id of 0 or less counts as not yet saved.
    return model.getId() > 0;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Config model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Config newInstance() {
    return new Config();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final ModelSaver<Config> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Config>();
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `configs`(`key`,`value`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `configs`(`id`,`key`,`value`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `configs` SET `key`=?,`value`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `configs` WHERE `id`=?";
  }
}
