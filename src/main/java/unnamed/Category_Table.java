/*
 * Maps Category objects to the categories table for DBFlow. The static Property fields name the
 * columns for queries, the bind methods fill prepared statements and ContentValues from a model,
 * and loadFromCursor fills a model back from a row. Budgets are stored as TEXT through the
 * BigDecimalConverter taken from the holder in the constructor, which the static budget property
 * reaches by looking this adapter up through FlowManager. The auto-increment id column identifies
 * rows for update and delete.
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

public final class Category_Table extends ModelAdapter<Category> {
  public static final Property<String> name = new Property<String>(Category.class, "name");

  public static final Property<String> colorCode = new Property<String>(Category.class, "color_code");

  public static final Property<Long> iconId = new Property<Long>(Category.class, "icon_id");

  public static final Property<Integer> priority = new Property<Integer>(Category.class, "priority");

  /**
   * The converter is fetched when the property needs it, by casting the adapter FlowManager has
   * registered for the model class, so this only works once this adapter is registered.
   */
  public static final TypeConvertedProperty<String, BigDecimal> budget = new TypeConvertedProperty<String, BigDecimal>(Category.class, "budget", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).budgetConverter;
        }
      });

  public static final Property<Long> id = new Property<Long>(Category.class, "id");

  /**
   * Same column order as the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,colorCode,iconId,priority,budget,id};

  private final BigDecimalConverter budgetConverter;

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final String getTableName() {
    return "`categories`";
  }

  public Category_Table(DatabaseHolder holderParam,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder must already hold its BigDecimal converter when this adapter is built;
    // GeneratedDatabaseHolder puts it in before it creates the databases.
    budgetConverter = (BigDecimalConverter)holderParam.getTypeConverterForClass(BigDecimal.class);
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded backticks a bare name, so "priority" and "`priority`" both match; any other
    // column name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`color_code`": {
        return colorCode;
      }
      case "`icon_id`": {
        return iconId;
      }
      case "`priority`": {
        return priority;
      }
      case "`budget`": {
        return budget;
      }
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Binds the five non-id columns at start+1 to start+5. A start of 0 fits
   * getInsertStatementQuery, and a start of 1 shifts them to 2..6, after the id in
   * getCompiledStatementQuery. The icon_id column takes the model's position and priority takes
   * its sort order; a null budget is stored as NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model, int start) {
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindStringOrNull(2 + start, model.getColorCode());
    statement.bindLong(3 + start, model.getPosition());
    statement.bindLong(4 + start, model.getSortOrder());
    statement.bindStringOrNull(5 + start, model.getBudget() != null ? budgetConverter.formatDecimal(model.getBudget()) : null);
  }

  /**
   * Leaves id out so the database assigns it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    values.put("`name`", model.getName());
    values.put("`color_code`", model.getColorCode());
    values.put("`icon_id`", model.getPosition());
    values.put("`priority`", model.getSortOrder());
    values.put("`budget`", model.getBudget() != null ? budgetConverter.formatDecimal(model.getBudget()) : null);
  }

  /**
   * The id goes to parameter 1, and the other columns follow from 2 through a start of 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Category model) {
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Parameters 1 to 6 fill the SET list, which rewrites id with its own value, and 7 is the WHERE
   * id, so the row keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Category model) {
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getColorCode());
    statement.bindLong(3, model.getPosition());
    statement.bindLong(4, model.getSortOrder());
    statement.bindStringOrNull(5, model.getBudget() != null ? budgetConverter.formatDecimal(model.getBudget()) : null);
    statement.bindLong(6, model.getId());
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Category model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Writes the row id the database assigned on insert back onto the model.
   */
  @Override
  public final void updateAutoIncrement(Category model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Category model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * UNIQUE ON CONFLICT REPLACE on name means that writing a category whose name already exists
   * deletes the old row and inserts this one. AUTOINCREMENT keeps ids of deleted rows from being
   * reused.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `categories`(`name` TEXT UNIQUE ON CONFLICT REPLACE, `color_code` TEXT, `icon_id` INTEGER, `priority` INTEGER, `budget` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Category model) {
    model.setName(cursor.getStringOrDefault("name"));
    model.setColorCode(cursor.getStringOrDefault("color_code"));
    model.setPosition(cursor.getLongOrDefault("icon_id"));
    model.setSortOrder(cursor.getIntOrDefault("priority"));
    // The budget is parsed only when the column is present and not NULL; otherwise the model keeps
    // the budget it already had.
    int index_budget = cursor.getColumnIndex("budget");
    if (index_budget != -1 && !cursor.isNull(index_budget)) {
      model.setBudget(budgetConverter.parseDecimal(cursor.getString(index_budget)));
    }
    model.setId(cursor.getLongOrDefault("id"));
  }

  /**
   * Decides from the id alone, without querying: a model with id 0 or below counts as new, and any
   * positive id counts as stored.
   */
  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    return model.getId() > 0;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Category model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Category newInstance() {
    return new Category();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * The saver inserts through the auto-increment path, which hands the new key to
   * updateAutoIncrement.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final ModelSaver<Category> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Category>();
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `categories`(`name`,`color_code`,`icon_id`,`priority`,`budget`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `categories`(`id`,`name`,`color_code`,`icon_id`,`priority`,`budget`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * Seven placeholders, bound in this order by bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `categories` SET `name`=?,`color_code`=?,`icon_id`=?,`priority`=?,`budget`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `categories` WHERE `id`=?";
  }
}
