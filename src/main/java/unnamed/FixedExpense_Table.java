/*
 * Maps FixedExpense objects to rows of the fixed_expenses table for DBFlow. It covers the query
 * properties, the create statement, statement binding and reading rows back. The model's note is
 * stored in the name column, its category as a category id, and its BigDecimal amount as text
 * through the BigDecimalConverter that the constructor takes from the database holder. Reading a
 * row runs an extra select to load the Category by id. Tags are not columns of this table; they
 * live in fixed_expense_tags.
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

public final class FixedExpense_Table extends ModelAdapter {
    public static final Property<Long> categoryId = new Property<Long>(FixedExpense.class, "category_id");
    public static final Property<String> name = new Property<String>(FixedExpense.class, "name");
    /**
     * The getter fetches the registered adapter for the model class and takes its amountConverter,
     * so queries on this property use the same converter as the adapter's own binding.
     */
    public static final TypeConvertedProperty<String, BigDecimal> amount = new TypeConvertedProperty<>(FixedExpense.class, "amount", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((FixedExpense_Table) FlowManager.getInstanceAdapter(modelClass)).amountConverter;
        }
    });
    public static final Property<Integer> day = new Property<Integer>(FixedExpense.class, "day");
    public static final Property<Long> id = new Property<Long>(FixedExpense.class, "id");
    public static final IProperty[] allProperties = new IProperty[]{FixedExpense_Table.categoryId, FixedExpense_Table.name, FixedExpense_Table.amount, FixedExpense_Table.day, FixedExpense_Table.id};
    /**
     * Set once in the constructor and used for every amount written to or read from the table.
     */
    private final BigDecimalConverter amountConverter;

    @Override
    public final Class<FixedExpense> getModelClass() {
        return FixedExpense.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Switches on the quoted string, so column names resolve alike with or without backticks;
        // any other name throws.
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`category_id`":
                return categoryId;
            case "`name`":
                return name;
            case "`amount`":
                return amount;
            case "`day`":
                return day;
            case "`id`":
                return id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        StringBuilder builderString = new StringBuilder();
        // `name` is UNIQUE ON CONFLICT FAIL and holds the note, so inserting a second fixed
        // expense with a note that is already stored makes the statement fail. A null note is
        // written as an empty string, so two fixed expenses without a note also collide.
        builderString.append("CREATE TABLE IF NOT EXISTS `fixed_expenses`(`category_id` INTEGER, `name` TEXT UNIQUE ON CONFLICT FAIL, `amount` TEXT, `day` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`category_id`) REFERENCES ")
                .append(FlowManager.getTableName(Category.class))
                .append("(`id`) ON UPDATE NO ACTION")
                .append(" ON DELETE NO ACTION);");
        String query = builderString.toString();
        return query;
    }

    /**
     * Judges from the id alone, without a query, so a fresh FixedExpense with id 0 is treated as
     * absent.
     */
    public final boolean isSaved(FixedExpense model, DatabaseWrapper wrapper) {
        return model.getId() > 0L;
    }

    public final OperatorGroup getIdCondition(FixedExpense model) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(id.eq(model.getId()));
        return group;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getIdCondition((FixedExpense) model);
    }

    public final void setAutoIncrementValue(FixedExpense model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        setAutoIncrementValue((FixedExpense) model, id);
    }

    public final Number getAutoIncrementValue(FixedExpense model) {
        return model.getId();
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementValue((FixedExpense) model);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allProperties;
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        putInsertValues(values, (FixedExpense) model);
    }

    /**
     * The category goes in as its id or NULL, the note as text with null turned into an empty
     * string, the amount as converter text or NULL, and the day as given. The id is omitted so the
     * database can assign it.
     */
    public final void putInsertValues(ContentValues values, FixedExpense model) {
        if (model.getCategory() != null) {
            values.put("`category_id`", model.getCategory().getId());
        } else {
            values.putNull("`category_id`");
        }
        values.put("`name`", model.getNote() != null ? model.getNote() : "");
        values.put("`amount`", model.getAmount() != null ? this.amountConverter.formatDecimal(model.getAmount()) : null);
        values.put("`day`", model.getDay());
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindInsertValuesAt(statement, (FixedExpense) model, start);
    }

    /**
     * Binds the id first at position 1, then the four values at positions 2 through 5, matching
     * getCompiledStatementQuery.
     */
    public final void bindInsertStatement(DatabaseStatement statement, FixedExpense model) {
        statement.bindLong(1, model.getId());
        bindInsertValuesAt(statement, model, 1);
    }

    /**
     * Fills positions start + 1 to start + 4 in the order category, note, amount, day. For
     * example, start 0 fills positions 1 to 4 of getInsertStatementQuery, and start 1 fills 2 to 5
     * after the id.
     */
    public final void bindInsertValuesAt(DatabaseStatement statement, FixedExpense model, int start) {
        if(model.getCategory() != null) {
            statement.bindLong(start + 1, model.getCategory().getId());
        } else {
            statement.bindNull(start + 1);
        }

        if(model.getNote() != null) {
            statement.bindString(start + 2, model.getNote());
        } else {
            statement.bindString(start + 2, "");
        }

        String amountValue;
        if(model.getAmount() != null) {
            amountValue = this.amountConverter.formatDecimal(model.getAmount());
        } else {
            amountValue = null;
        }

        // bindStringOrNull binds SQL NULL for a null amount, so the column keeps the difference
        // between no amount and a formatted one.
        statement.bindStringOrNull(start + 3, amountValue);
        statement.bindLong(start + 4, model.getDay());
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindUpdateStatement(statement, (FixedExpense) model);
    }

    public final void bindUpdateStatement(DatabaseStatement statement, FixedExpense model) {
        if (model.getCategory() != null) {
            statement.bindLong(1, model.getCategory().getId());
        } else {
            statement.bindNull(1);
        }
        statement.bindString(2, model.getNote() != null ? model.getNote() : "");
        statement.bindStringOrNull(3, model.getAmount() != null ? this.amountConverter.formatDecimal(model.getAmount()) : null);
        statement.bindLong(4, model.getDay());
        // Position 5 is the SET id=? of getUpdateStatementQuery, which rewrites the id to its
        // current value, and position 6 is the WHERE id=?, so both take the same id.
        statement.bindLong(5, model.getId());
        statement.bindLong(6, model.getId());
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindDeleteStatement(statement, (FixedExpense) model);
    }

    public final void bindDeleteStatement(DatabaseStatement statement, FixedExpense model) {
        statement.bindLong(1, model.getId());
    }

    public final void putAllValues(ContentValues values, FixedExpense model) {
        values.put("`id`", model.getId());
        putInsertValues(values, model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindInsertStatement(statement, (FixedExpense) model);
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        putAllValues(values, (FixedExpense) model);
    }

    public final void readFromCursor(FlowCursor cursor, FixedExpense model) {
        int index = cursor.getColumnIndex("category_id");
        if(index != -1 && !cursor.isNull(index)) {
            // Runs its own query for the Category by id; an id with no matching row yields null
            // from querySingle.
            model.setCategory(SQLite.select().from(Category.class).where().and(Category_Table.id.eq(cursor.getLong(index))).querySingle());
        } else {
            model.setCategory((Category)null);
        }

        // The note comes from the name column, with an empty string when the column is missing or
        // NULL, so a note saved as null reads back as empty rather than null.
        model.setNote(cursor.getStringOrDefault("name", ""));
        int index2 = cursor.getColumnIndex("amount");
        // When amount is missing or NULL, setAmount is not called, and the model keeps whatever
        // amount it already holds.
        if(index2 != -1 && !cursor.isNull(index2)) {
            model.setAmount(this.amountConverter.parseDecimal(cursor.getString(index2)));
        }

        model.setDay(cursor.getIntOrDefault("day"));
        model.setId(cursor.getLongOrDefault("id"));
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        readFromCursor(cursor, (FixedExpense) model);
    }

    public final FixedExpense newModel() {
        return new FixedExpense();
    }

    @Override
    public Object newInstance() {
        return newModel();
    }

    public FixedExpense_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must supply a BigDecimalConverter for BigDecimal; a converter of any other
        // class makes this cast throw.
        amountConverter = (BigDecimalConverter) holder.getTypeConverterForClass(BigDecimal.class);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return this.isSaved((FixedExpense) model, wrapper);
    }

    @Override
    public final String getTableName() {
        return "`fixed_expenses`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `fixed_expenses` SET `category_id`=?,`name`=?,`amount`=?,`day`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `fixed_expenses`(`category_id`,`name`,`amount`,`day`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `fixed_expenses`(`id`,`category_id`,`name`,`amount`,`day`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `fixed_expenses` WHERE `id`=?";
    }

    @Override
    public final ModelSaver<FixedExpense> createSingleModelSaver() {
        // The auto-increment saver writes the generated id back through updateAutoIncrement after
        // an insert.
        return new AutoIncrementModelSaver<>();
    }
}
