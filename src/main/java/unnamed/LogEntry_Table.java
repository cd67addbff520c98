package unnamed;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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

import org.joda.time.DateTime;

/**
 * Maps LogEntry objects to the logs table for DBFlow. It supplies the column properties and SQL
 * text, and binders that copy fields into statements and ContentValues and back out of cursors.
 * Each Object-typed override casts to LogEntry and delegates to a typed helper. Inserts leave out
 * the id. AutoIncrementModelSaver then writes the new row id back through updateAutoIncrement, and
 * a row counts as existing when its id is above zero. The datetime column is stored as text
 * through DateTimeConverter.
 */
public final class LogEntry_Table extends ModelAdapter {
    public static final Property<Long> id = new Property<Long>(LogEntry.class, "id");
    public static final Property<String> log = new Property<String>(LogEntry.class, "log");
    /**
     * A static field cannot reach the instance's converter, so the getter fetches the registered
     * adapter from FlowManager whenever the converter is needed.
     */
    public static final TypeConvertedProperty<String, DateTime> datetime = new TypeConvertedProperty<String, DateTime>(LogEntry.class, "datetime", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((LogEntry_Table) FlowManager.getInstanceAdapter(modelClass)).datetimeConverter;
        }
    });
    /**
     * Ordered id, log, datetime, matching the column order in the creation, insert and update SQL.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{id, log, datetime};
    private final DateTimeConverter datetimeConverter = new DateTimeConverter();

    public final Number getId(LogEntry model) {
        return model.getId();
    }

    /**
     * Leaves out id so the database assigns it. A null datetime is stored as NULL.
     */
    public final void putInsertValues(ContentValues values, LogEntry model) {
        values.put("`log`", model.getLog());
        values.put("`datetime`", model.getDatetime() != null ? this.datetimeConverter.formatDateTime(model.getDatetime()) : null);
    }

    /**
     * Binds id at index 1. bindValues with start 1 then puts log at 2 and datetime at 3, filling
     * the three placeholders of getCompiledStatementQuery.
     */
    public final void bindWithId(DatabaseStatement statement, LogEntry model) {
        statement.bindLong(1, model.getId());
        this.bindValues(statement, model, 1);
    }

    /**
     * start is an offset. With start 0, used for getInsertStatementQuery, log goes to 1 and
     * datetime to 2. With start 1 they move to 2 and 3.
     */
    public final void bindValues(DatabaseStatement statement, LogEntry model, int start) {
        statement.bindStringOrNull(start + 1, model.getLog());
        statement.bindStringOrNull(start + 2, model.getDatetime() != null ? this.datetimeConverter.formatDateTime(model.getDatetime()) : null);
    }

    public final void loadFields(FlowCursor cursor, LogEntry model) {
        // A missing or null id or log column falls back to the cursor's default value.
        model.setId(cursor.getLongOrDefault("id"));
        model.setLog(cursor.getStringOrDefault("log"));
        int index = cursor.getColumnIndex("datetime");
        // An absent column (index -1) and a SQL NULL both go to parseDateTime(null). What comes
        // back depends on the converter.
        model.setDatetime(index == -1 || cursor.isNull(index) ? this.datetimeConverter.parseDateTime(null) : this.datetimeConverter.parseDateTime(cursor.getString(index)));
    }

    public final void setId(LogEntry model, Number newValue) {
        model.setId(newValue.longValue());
    }

    /**
     * Decided from the id alone, without a query: 0 or a negative id means the row has not been
     * saved.
     */
    public final boolean hasId(LogEntry model, DatabaseWrapper wrapper) {
        return model.getId() > 0L;
    }

    public final OperatorGroup createIdCondition(LogEntry model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public final void putAllValues(ContentValues values, LogEntry model) {
        values.put("`id`", model.getId());
        this.putInsertValues(values, model);
    }

    /**
     * Four placeholders: the new id, log and datetime, then the same id again in the WHERE clause,
     * so the row keeps its id.
     */
    public final void bindUpdateStatement(DatabaseStatement statement, LogEntry model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getLog());
        statement.bindStringOrNull(3, model.getDatetime() != null ? this.datetimeConverter.formatDateTime(model.getDatetime()) : null);
        statement.bindLong(4, model.getId());
    }

    @Override
    public final ModelSaver<LogEntry> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return this.hasId((LogEntry) model, wrapper);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return this.getId((LogEntry) model);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `logs`(`id`,`log`,`datetime`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `logs`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `log` TEXT, `datetime` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `logs` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `logs`(`log`,`datetime`) VALUES (?,?)";
    }

    @Override
    public final Class<LogEntry> getModelClass() {
        return LogEntry.class;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return this.createIdCondition((LogEntry) model);
    }

    @Override
    public final Property getProperty(String columnName) {
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        // Switches on the hash code of the quoted name, then confirms with equals, because
        // different strings can share a hash. quoteIfNeeded lets both log and `log` match.
        switch (quotedName.hashCode()) {
            case -1915215899:
                if (quotedName.equals("`datetime`")) {
                    return datetime;
                }
                break;
            case 2964037:
                if (quotedName.equals("`id`")) {
                    return id;
                }
                break;
            case 91985404:
                if (quotedName.equals("`log`")) {
                    return log;
                }
        }

        // Reached for any name that is not one of the three columns, including a hash match whose
        // equals check fails.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
    }

    @Override
    public final String getTableName() {
        return "`logs`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `logs` SET `id`=?,`log`=?,`datetime`=? WHERE `id`=?";
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        this.loadFields(cursor, (LogEntry) model);
    }

    @Override
    public Object newInstance() {
        // Goes through createModel, so every loaded row starts as a new LogEntry() whose datetime
        // is then overwritten by loadFields.
        return this.createModel();
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        this.setId((LogEntry) model, id);
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        this.putAllValues(values, (LogEntry) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        this.bindDeleteStatement(statement, (LogEntry) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        this.bindValues(statement, (LogEntry) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        this.putInsertValues(values, (LogEntry) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        this.bindWithId(statement, (LogEntry) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        this.bindUpdateStatement(statement, (LogEntry) model);
    }

    public final LogEntry createModel() {
        return new LogEntry();
    }

    public final void bindDeleteStatement(DatabaseStatement statement, LogEntry model) {
        statement.bindLong(1, model.getId());
    }

    public LogEntry_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
