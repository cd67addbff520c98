/*
 * Maps AppMeta objects to the app_meta table for DBFlow. It supplies the table's SQL, resolves
 * column names to properties, binds fields to statement parameters by position and reads rows back
 * from cursors. The id column auto-increments, and a row counts as existing only when its id is
 * positive. Each bind method must follow the column order of its matching SQL string, so changing
 * a column means editing the query text and its binders together.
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

public final class AppMetaAdapter extends ModelAdapter<AppMeta> {
    public static final Property<String> KEY = new Property<>(AppMeta.class, "key");
    public static final Property<String> VALUE = new Property<>(AppMeta.class, "value");
    public static final Property<Long> ID = new Property<>(AppMeta.class, "id");
    /**
     * Same order as the columns in the creation query: key, value, id.
     */
    public static final IProperty[] ALL_COLUMNS = new IProperty[]{KEY, VALUE, ID};

    @Override
    public final Class<AppMeta> getModelClass() {
        return AppMeta.class;
    }

    @Override
    public final String getTableName() {
        return "`app_meta`";
    }

    @Override
    public AppMeta newInstance() {
        return createModel();
    }

    public AppMetaAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property<?> getProperty(String name) {
        // Quoting first lets both a bare name such as value and an already quoted `value` resolve
        // to VALUE. The switch narrows the name by hash, and equals confirms the match.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(name);
        switch (quoteIfNeeded.hashCode()) {
            case 91946561:
                if (quoteIfNeeded.equals("`key`")) {
                    return KEY;
                }
                break;
            case 2964037:
                if (quoteIfNeeded.equals("`id`")) {
                    return ID;
                }
                break;
            case -1522805393:
                if (quoteIfNeeded.equals("`value`")) {
                    return VALUE;
                }
                break;
        }
        // Any other name, such as a column of another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, AppMeta appMeta) {
        readCursor(flowCursor, appMeta);
    }

    @Override
    public Number getAutoIncrementingId(AppMeta appMeta) {
        return getIdValue(appMeta);
    }

    @Override
    public void updateAutoIncrement(AppMeta appMeta, Number number) {
        // Receives the id the database generated after an insert, so the model carries that id
        // from then on.
        setIdValue(appMeta, number);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        // key is UNIQUE ON CONFLICT REPLACE, so inserting a second row with an existing key makes
        // SQLite delete the older row and insert the new one under a fresh id; each key keeps a
        // single row.
        return "CREATE TABLE IF NOT EXISTS `app_meta`(`key` TEXT UNIQUE ON CONFLICT REPLACE, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, AppMeta appMeta, int i) {
        // The offset i shifts the parameter positions. With i of 0, key is bound at 1 and value at
        // 2, matching getInsertStatementQuery.
        bindInsertStatementAt(databaseStatement, appMeta, i);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so that SQLite assigns it.
        return "INSERT INTO `app_meta`(`key`,`value`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `app_meta`(`id`,`key`,`value`) VALUES (?,?,?)";
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, AppMeta appMeta) {
        putInsertValues(contentValues, appMeta);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(AppMeta appMeta) {
        return primaryCondition(appMeta);
    }

    public final Number getIdValue(AppMeta appMeta) {
        return Long.valueOf(appMeta.getId());
    }

    public final AppMeta createModel() {
        return new AppMeta();
    }

    public final void putInsertValues(ContentValues contentValues, AppMeta appMeta) {
        // The keys are the backtick-quoted column names; id is added only by putIdValues.
        contentValues.put("`key`", appMeta.getKey());
        contentValues.put("`value`", appMeta.getValue());
    }

    public final void bindInsertStatement(DatabaseStatement databaseStatement, AppMeta appMeta) {
        // The full statement binds id at index 1 and then key and value at 2 and 3 via the offset;
        // this matches the column order id, key, value in getCompiledStatementQuery.
        databaseStatement.bindLong(1, appMeta.getId());
        bindInsertStatementAt(databaseStatement, appMeta, 1);
    }

    public final void bindInsertStatementAt(DatabaseStatement databaseStatement, AppMeta appMeta, int i) {
        databaseStatement.bindStringOrNull(i + 1, appMeta.getKey());
        databaseStatement.bindStringOrNull(i + 2, appMeta.getValue());
    }

    public final void readCursor(FlowCursor flowCursor, AppMeta appMeta) {
        // Absent or NULL columns fall back to defaults: null for the strings and 0 for id, which
        // then counts as not existing.
        appMeta.setKey(flowCursor.getStringOrDefault("key"));
        appMeta.setValue(flowCursor.getStringOrDefault("value"));
        appMeta.setId(flowCursor.getLongOrDefault("id"));
    }

    public final void setIdValue(AppMeta appMeta, Number number) {
        appMeta.setId(number.longValue());
    }

    public final boolean hasId(AppMeta appMeta, DatabaseWrapper databaseWrapper) {
        // No query is run. An AppMeta whose id is still 0 is treated as new, so saving it takes
        // the insert path.
        return appMeta.getId() > 0;
    }

    @Override
    public boolean exists(AppMeta appMeta, DatabaseWrapper databaseWrapper) {
        return hasId(appMeta, databaseWrapper);
    }

    public final OperatorGroup primaryCondition(AppMeta appMeta) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(Long.valueOf(appMeta.getId())));
        return clause;
    }

    public final void putIdValues(ContentValues contentValues, AppMeta appMeta) {
        // Puts id first and then the key and value pairs, giving the full row as content values.
        contentValues.put("`id`", Long.valueOf(appMeta.getId()));
        putInsertValues(contentValues, appMeta);
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id is written back to itself. bindUpdateStatement binds the same id at positions 3 and
        // 4, so for id 7 the statement sets `id`=7 WHERE `id`=7, and only key and value change.
        return "UPDATE `app_meta` SET `key`=?,`value`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public void bindToStatement(DatabaseStatement databaseStatement, AppMeta appMeta) {
        bindInsertStatement(databaseStatement, appMeta);
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `app_meta` WHERE `id`=?";
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, AppMeta appMeta) {
        bindUpdateStatement(databaseStatement, appMeta);
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, AppMeta appMeta) {
        putIdValues(contentValues, appMeta);
    }

    public final void bindUpdateStatement(DatabaseStatement databaseStatement, AppMeta appMeta) {
        databaseStatement.bindStringOrNull(1, appMeta.getKey());
        databaseStatement.bindStringOrNull(2, appMeta.getValue());
        databaseStatement.bindLong(3, appMeta.getId());
        databaseStatement.bindLong(4, appMeta.getId());
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, AppMeta appMeta) {
        bindDeleteStatement(databaseStatement, appMeta);
    }

    public final void bindDeleteStatement(DatabaseStatement databaseStatement, AppMeta appMeta) {
        // Binds the single parameter of the delete query, the row id.
        databaseStatement.bindLong(1, appMeta.getId());
    }

    @Override
    public final ModelSaver<AppMeta> createSingleModelSaver() {
        // This saver inserts without an id and then stores the generated id through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }
}
