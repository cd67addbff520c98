/*
 * Maps Reminder objects to and from rows of the `reminders` SQLite table for DBFlow. It supplies
 * the table's create, insert, update and delete SQL, binds a Reminder's fields to those statements
 * or to ContentValues, and rebuilds a Reminder from a cursor. Two DateTime converters are used: a
 * private instance for "datetime" and the holder's registered DateTime converter for "updated".
 * The Object-typed overrides near the end cast the model to Reminder and forward to the typed
 * methods above them. Rows are keyed by an auto-increment id, and an id above zero is what marks a
 * Reminder as already stored.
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

import org.joda.time.DateTime;

/**
 * Maps Reminder to the reminders table. Column order is the same in ALL_COLUMN_PROPERTIES, the
 * insert and update SQL and every bind method; changing one without the others shifts values into
 * the wrong columns.
 */
public final class Reminder_Table extends ModelAdapter {
    /**
     * Resolves its converter through the registered adapter, so this property works only once
     * FlowManager has a Reminder_Table for Reminder; the cast fails for any other adapter type.
     */
    public static final TypeConvertedProperty<String, DateTime> datetime = new TypeConvertedProperty(Reminder.class, "datetime", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Reminder_Table) FlowManager.getInstanceAdapter(modelClass)).defaultConverter;
        }
    });
    public static final Property<String> note = new Property(Reminder.class, "note");
    public static final Property<Boolean> enabled = new Property(Reminder.class, "enabled");
    /**
     * Unlike datetime, this uses the converter from the database holder, so "updated" can be
     * formatted differently from "datetime".
     */
    public static final TypeConvertedProperty<String, DateTime> updated = new TypeConvertedProperty(Reminder.class, "updated", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Reminder_Table) FlowManager.getInstanceAdapter(modelClass)).holderConverter;
        }
    });
    public static final Property<String> remarks = new Property(Reminder.class, "remarks");
    /**
     * The Java name differs from the column name; queries and getProperty use "category_id".
     */
    public static final Property<Long> categoryId = new Property(Reminder.class, "category_id");
    public static final Property<Long> id = new Property(Reminder.class, "id");
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        // This order follows the creation query, with id last, not the compiled insert, where id
        // comes first.
        ALL_COLUMN_PROPERTIES = new IProperty[]{datetime, note, enabled, updated, remarks, categoryId, id};
    }

    public final Reminder createReminder() {
        return new Reminder();
    }

    public final Number getReminderId(Reminder model) {
        return model.getId();
    }

    public final void putContentValues(ContentValues values, Reminder model) {
        // A null DateTime becomes SQL NULL, but a null note or label is written as "", so after a
        // round trip it reads back as "" rather than null.
        values.put("`datetime`", model.getDateTime() != null ? this.defaultConverter.formatDateTime(model.getDateTime()) : null);
        values.put("`note`", model.getNote() != null ? model.getNote() : "");
        values.put("`enabled`", model.isEnabled() ? 1 : 0);
        values.put("`updated`", model.getUpdatedAt() != null ? this.holderConverter.formatDateTime(model.getUpdatedAt()) : null);
        values.put("`remarks`", model.getLabel() != null ? model.getLabel() : "");
        // Only the category's id is stored here; the Category row itself is neither saved nor
        // checked.
        if (model.getCategory() != null) {
            values.put("`category_id`", model.getCategory().getId());
        } else {
            values.putNull("`category_id`");
        }
    }

    /**
     * Binds id at index 1 and then passes start = 1, so the other six columns land at 2 to 7,
     * matching the compiled insert's seven placeholders, where id comes first.
     */
    public final void bindWithId(DatabaseStatement statement, Reminder model) {
        statement.bindLong(1, model.getId());
        this.bindValues(statement, model, 1);
    }

    /**
     * Fills positions start+1 to start+6. A start of 0 fills the six placeholders of
     * getInsertStatementQuery and leaves id to SQLite. A start of 1, as bindWithId passes, fills 2
     * to 7 of the compiled insert.
     */
    public final void bindValues(DatabaseStatement statement, Reminder model, int start) {
        statement.bindStringOrNull(start + 1, model.getDateTime() != null ? this.defaultConverter.formatDateTime(model.getDateTime()) : null);
        statement.bindString(start + 2, model.getNote() != null ? model.getNote() : "");
        // The boolean is stored as 1 or 0 in an INTEGER column; loadFields reads it back with
        // getBoolean.
        statement.bindLong(start + 3, model.isEnabled() ? 1L : 0L);
        statement.bindStringOrNull(start + 4, model.getUpdatedAt() != null ? this.holderConverter.formatDateTime(model.getUpdatedAt()) : null);
        statement.bindString(start + 5, model.getLabel() != null ? model.getLabel() : "");
        if (model.getCategory() != null) {
            statement.bindLong(start + 6, model.getCategory().getId());
        } else {
            statement.bindNull(start + 6);
        }
    }

    /**
     * Each column is looked up by name, so a cursor from a narrower projection still loads.
     * Missing or NULL columns fall back: note and remarks become "", enabled becomes false,
     * category becomes null, and the dates go through the converter with null.
     */
    public final void loadFields(FlowCursor cursor, Reminder model) {
        int index = cursor.getColumnIndex("datetime");
        DateTime dateTime;
        if (index != -1 && !cursor.isNull(index)) {
            dateTime = this.defaultConverter.parseDateTime(cursor.getString(index));
        } else {
            // The converter, not this method, decides what an absent datetime becomes.
            dateTime = this.defaultConverter.parseDateTime(null);
        }

        model.setDateTime(dateTime);
        model.setNote(cursor.getStringOrDefault("note", ""));
        index = cursor.getColumnIndex("enabled");
        if (index != -1 && !cursor.isNull(index)) {
            model.setEnabled(cursor.getBoolean(index));
        } else {
            model.setEnabled(false);
        }

        index = cursor.getColumnIndex("updated");
        if (index != -1 && !cursor.isNull(index)) {
            dateTime = this.holderConverter.parseDateTime(cursor.getString(index));
        } else {
            dateTime = this.holderConverter.parseDateTime(null);
        }

        model.setUpdatedAt(dateTime);
        model.setLabel(cursor.getStringOrDefault("remarks", ""));
        index = cursor.getColumnIndex("category_id");
        if (index != -1 && !cursor.isNull(index)) {
            // Each Reminder with a category costs one extra SELECT on the Category table, so
            // loading 50 such rows runs 50 more queries.
            model.setCategory(SQLite.select().from(Category.class).where().and(Category_Table.id.eq(cursor.getLong(index))).querySingle());
        } else {
            model.setCategory((Category) null);
        }

        model.setId(cursor.getLongOrDefault("id"));
    }

    /**
     * The id must not be null, since longValue() is called on it directly.
     */
    public final void setId(Reminder model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * No query is run and the wrapper is ignored: an id of 0 or below means not stored, anything
     * above means stored.
     */
    public final boolean hasId(Reminder model, DatabaseWrapper wrapper) {
        return model.getId() > 0L;
    }

    /**
     * Matches exactly one row by its id; the result serves as the primary condition for this
     * model.
     */
    public final OperatorGroup buildPrimaryCondition(Reminder model) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(id.eq(model.getId()));
        return group;
    }

    /**
     * Puts id first and then the same six columns as putContentValues, for writes that must carry
     * an explicit id.
     */
    public final void putIdAndValues(ContentValues contentValues, Reminder model) {
        contentValues.put("`id`", model.getId());
        this.putContentValues(contentValues, model);
    }

    /**
     * Binds the six data columns at 1 to 6, then the id twice. Position 7 feeds SET `id`=? and
     * position 8 feeds WHERE `id`=?, so the row is found and rewritten under the model's current
     * id.
     */
    public final void bindUpdateValues(DatabaseStatement statement, Reminder model) {
        statement.bindStringOrNull(1, model.getDateTime() != null ? this.defaultConverter.formatDateTime(model.getDateTime()) : null);
        statement.bindString(2, model.getNote() != null ? model.getNote() : "");
        statement.bindLong(3, model.isEnabled() ? 1L : 0L);
        statement.bindStringOrNull(4, model.getUpdatedAt() != null ? this.holderConverter.formatDateTime(model.getUpdatedAt()) : null);
        statement.bindString(5, model.getLabel() != null ? model.getLabel() : "");
        if (model.getCategory() != null) {
            statement.bindLong(6, model.getCategory().getId());
        } else {
            statement.bindNull(6);
        }

        statement.bindLong(7, model.getId());
        statement.bindLong(8, model.getId());
    }

    /**
     * Fills the single placeholder of the delete query.
     */
    public final void bindDeleteId(DatabaseStatement statement, Reminder model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public Object newInstance() {
        return this.createReminder();
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return this.getReminderId((Reminder) model);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This insert carries id as its first placeholder; bindToStatement fills it through
        // bindWithId.
        return "INSERT INTO `reminders`(`id`,`datetime`,`note`,`enabled`,`updated`,`remarks`,`category_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Category's table name is resolved through FlowManager when this string is built, so
        // Category must be registered with FlowManager by then.
        return "CREATE TABLE IF NOT EXISTS `reminders`(`datetime` TEXT, `note` TEXT, `enabled` INTEGER, `updated` TEXT, `remarks` TEXT, `category_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`category_id`) REFERENCES " + FlowManager.getTableName(Category.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final Class<Reminder> getModelClass() {
        return Reminder.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps an unquoted name in backticks, so "category_id" and "`category_id`"
        // both match. A Java field name such as "categoryId" falls through to the exception.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`datetime`":
                return datetime;
            case "`note`":
                return note;
            case "`enabled`":
                return enabled;
            case "`updated`":
                return updated;
            case "`remarks`":
                return remarks;
            case "`category_id`":
                return categoryId;
            case "`id`":
                return id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`reminders`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eight placeholders: seven in SET, including id itself, and one in WHERE.
        // bindUpdateValues fills them in that order.
        return "UPDATE `reminders` SET `datetime`=?,`note`=?,`enabled`=?,`updated`=?,`remarks`=?,`category_id`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id, so SQLite assigns it through AUTOINCREMENT; it pairs with bindValues at a
        // start of 0.
        return "INSERT INTO `reminders`(`datetime`,`note`,`enabled`,`updated`,`remarks`,`category_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `reminders` WHERE `id`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        // Writes a generated id back into the model, after which exists() reports true.
        this.setId((Reminder) model, id);
    }

    @Override
    public final ModelSaver<Reminder> createSingleModelSaver() {
        // The saver is built for a table whose key comes from an auto-incrementing column, named
        // by getAutoIncrementingColumnName.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return this.hasId((Reminder) model, wrapper);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        this.loadFields(cursor, (Reminder) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement databaseStatement, Object model) {
        this.bindWithId(databaseStatement, (Reminder) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int start) {
        this.bindValues(databaseStatement, (Reminder) model, start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        this.bindUpdateValues(databaseStatement, (Reminder) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        this.bindDeleteId(databaseStatement, (Reminder) model);
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        // Includes id, unlike bindToInsertValues below, which leaves it for SQLite to assign.
        this.putIdAndValues(contentValues, (Reminder) model);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        this.putContentValues(contentValues, (Reminder) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return this.buildPrimaryCondition((Reminder) model);
    }

    /**
     * Creates an adapter for the class described by the supplied database definition
     *
     * @param holder     is used to retrieve the database converters
     * @param definition is the database definition with which the Reminder_Table is associated
     */
    public Reminder_Table(DatabaseHolder holder, DatabaseDefinition definition) {
        super(definition);
        // The cast throws ClassCastException if the holder's DateTime converter is some other
        // type. If the holder returns null, formatting or parsing "updated" later throws
        // NullPointerException.
        this.holderConverter = (DateTimeConverter) holder.getTypeConverterForClass(DateTime.class);
    }

    /**
     * Field initializers run right after super(definition), so this converter exists before the
     * constructor body reads the holder. It depends on nothing the holder registers.
     */
    private final DateTimeConverter defaultConverter = new DateTimeConverter();
    private final DateTimeConverter holderConverter;
}
