/*
 * DBFlow adapter that maps Tag objects onto the `tags` table, which has a name, a color code and
 * an auto-incremented id. DBFlow calls the Object-typed overrides, which cast to Tag and hand off
 * to the typed helpers. Those helpers fix the slot order that each SQL string expects. Inserts
 * leave id to SQLite and the saver writes the generated key back through updateAutoIncrement,
 * while updates and deletes key on id.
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

public final class Tag_Table extends ModelAdapter {
  public static final Property<String> name = new Property<>(Tag.class, "name");
  public static final Property<String> colorCode = new Property<>(Tag.class,"color_code");
  public static final Property<Long> id = new Property<>(Tag.class,"id");
  /**
   * The order here is name, color_code, id, which differs from the id-first order of the compiled
   * insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name, colorCode, id};

  /**
   * Creates an adapter for the class described by the supplied database definition
   *
   * @param definition is the database definition with which the Tag is associated
   */
  public Tag_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement, Object tag, int i) {
    // i is an offset: with 0, bindValues fills slots 1 and 2, matching the two placeholders of
    // getInsertStatementQuery.
    bindValues(databaseStatement, (Tag) tag, i);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object tag) {
    bindUpdateValues(databaseStatement, (Tag) tag);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object tag) {
    bindDeleteId(databaseStatement, (Tag) tag);
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, Object tag) {
    putIdAndValues(contentValues, (Tag) tag);
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, Object tag) {
    putContentValues(contentValues, (Tag) tag);
  }

  @Override
  public Number getAutoIncrementingId(Object tag) {
    return getTagId((Tag) tag);
  }

  @Override
  public void bindToStatement(DatabaseStatement databaseStatement, Object tag) {
    bindWithId(databaseStatement, (Tag) tag);
  }

  @Override
  public void updateAutoIncrement(Object tag, Number number) {
    setId((Tag) tag, number);
  }

  @Override
  public boolean exists(Object tag, DatabaseWrapper databaseWrapper) {
    // Existence is decided from the id alone, with no database lookup: any id above 0 counts as
    // saved, and 0 or a negative id counts as absent.
    return hasId((Tag) tag, databaseWrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object tag) {
    return buildPrimaryCondition((Tag) tag);
  }

  @Override
  public final String getTableName() {
    return "`tags`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so "name" and "`name`" both match; any
    // other column, even a real one of another table, throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`name`":
        return name;
      case "`color_code`":
        return colorCode;
      case "`id`":
        return id;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object tag) {
    loadFields(cursor, (Tag) tag);
  }

  @Override
  public final ModelSaver<Tag> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<Tag> getModelClass() {
    return Tag.class;
  }

  public final Number getTagId(Tag tag) {
    return tag.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tags`(`id`,`name`,`color_code`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE ON CONFLICT REPLACE makes SQLite delete an existing row with the same name when
    // another row is inserted or updated to that name, so saving a duplicate name removes the
    // older tag's row instead of failing.
    return "CREATE TABLE IF NOT EXISTS `tags`(`name` TEXT UNIQUE ON CONFLICT REPLACE, `color_code` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  public final void putContentValues(ContentValues contentValues, Tag tag) {
    contentValues.put("`name`", tag.getName());
    contentValues.put("`color_code`", tag.getColorCode());
  }

  /**
   * Binds id to slot 1, then name and color to 2 and 3, matching the id-first column list of
   * getCompiledStatementQuery.
   */
  public final void bindWithId(DatabaseStatement databaseStatement, Tag model) {
    databaseStatement.bindLong(1, model.getId());
    bindValues(databaseStatement, model, 1);
  }

  public final void bindValues(DatabaseStatement databaseStatement, Tag model, int start) {
    databaseStatement.bindStringOrNull(start + 1, model.getName());
    databaseStatement.bindStringOrNull(start + 2, model.getColorCode());
  }

  public final void loadFields(FlowCursor cursor, Tag model) {
    // Columns are looked up by name, so their order in the cursor does not matter; absent or null
    // values fall back to the cursor's defaults.
    model.setName(cursor.getStringOrDefault("name"));
    model.setColorCode(cursor.getStringOrDefault("color_code"));
    model.setId(cursor.getLongOrDefault("id"));
  }

  public final void setId(Tag tag, Number id) {
    tag.setId(id.longValue());
  }

  public final boolean hasId(Tag tag, DatabaseWrapper wrapper) {
    return tag.getId() > 0L;
  }

  public final OperatorGroup buildPrimaryCondition(Tag tag) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on id only; name is unique but is not part of the primary condition.
    clause.and(id.eq(tag.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tags`(`name`,`color_code`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears twice: slot 3 sets the column and slot 4 selects the row, and bindUpdateValues
    // binds the same id to both, so an update never moves a tag to another id.
    return "UPDATE `tags` SET `name`=?,`color_code`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tags` WHERE `id`=?";
  }

  public final void putIdAndValues(ContentValues contentValues, Tag model) {
    // Adds id ahead of the name and color values, which bindToInsertValues leaves out.
    contentValues.put("`id`", model.getId());
    putContentValues(contentValues, model);
  }

  public final void bindUpdateValues(DatabaseStatement databaseStatement, Tag model) {
    databaseStatement.bindStringOrNull(1, model.getName());
    databaseStatement.bindStringOrNull(2, model.getColorCode());
    databaseStatement.bindLong(3, model.getId());
    databaseStatement.bindLong(4, model.getId());
  }

  public final void bindDeleteId(DatabaseStatement databaseStatement, Tag model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public Object newInstance() {
    return createTag();
  }

  public final Tag createTag() {
    return new Tag();
  }
}
