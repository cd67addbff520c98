/*
 * Maps FixedExpenseTag objects to rows of the fixed_expense_tags join table for DBFlow. It covers
 * the column properties used in queries, the create statement, and the binding of model values
 * into insert, update and delete statements, and it reads rows back into models. Each link stores
 * only the ids of its tag and fixed expense, so reading a row runs one extra select for each
 * non-null id to load the full Tag and FixedExpense. The auto-increment id is the only primary
 * key, and a model whose id is 0 or below counts as unsaved.
 */
package unnamed;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FixedExpenseTag_Table extends ModelAdapter {
    public static final Property<Long> tagId = new Property<Long>(FixedExpenseTag.class, "tag_id");
    public static final Property<Long> fixedExpenseId = new Property<Long>(FixedExpenseTag.class, "fixed_expense_id");
    public static final Property<Long> id = new Property<Long>(FixedExpenseTag.class, "id");
    /**
     * This array's order is the column order that getAllColumnProperties reports.
     */
    public static final IProperty[] allProperties = new IProperty[]{FixedExpenseTag_Table.tagId, FixedExpenseTag_Table.fixedExpenseId, FixedExpenseTag_Table.id};

    @Override
    public final Class<FixedExpenseTag> getModelClass() {
        return FixedExpenseTag.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are missing, so tag_id and `tag_id` resolve
        // alike.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        // Dispatches on the hash of the quoted name and confirms the match with equals, so a
        // different name with a colliding hash still reaches the exception.
        switch(quotedName.hashCode()) {
            case -1742603232:
                if(quotedName.equals("`tag_id`")) {
                    return tagId;
                }
                break;
            case 2964037:
                if(quotedName.equals("`id`")) {
                    return id;
                }
                break;
            case 1073882515:
                if(quotedName.equals("`fixed_expense_id`")) {
                    return fixedExpenseId;
                }
        }

        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final String getCreationQuery() {
        StringBuilder builderString = new StringBuilder();
        // The unique pair with ON CONFLICT IGNORE turns a second insert of the same tag and
        // expense into a silent no-op, so saving a FixedExpense repeatedly leaves one link per
        // pair. Both foreign keys take NO ACTION on update and delete, so links are neither
        // changed nor removed by changes to the row they reference.
        builderString.append("CREATE TABLE IF NOT EXISTS `fixed_expense_tags`(`tag_id` INTEGER, `fixed_expense_id` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(`tag_id`,`fixed_expense_id`) ON CONFLICT IGNORE, FOREIGN KEY(`tag_id`) REFERENCES ")
                .append(FlowManager.getTableName(Tag.class))
                .append("(`id`) ON UPDATE NO ACTION")
                .append(" ON DELETE NO ACTION, FOREIGN KEY(`fixed_expense_id`) REFERENCES ")
                .append(FlowManager.getTableName(FixedExpense.class))
                .append("(`id`) ON UPDATE NO ACTION")
                .append(" ON DELETE NO ACTION);");
        String query = builderString.toString();
        return query;
    }

    public final boolean isSaved(FixedExpenseTag model, DatabaseWrapper wrapper) {
        // Decides from the id alone without querying the database; exists relies on this, so a new
        // link with id 0 is treated as absent.
        return model.getId() > 0L;
    }

    public final OperatorGroup getIdCondition(FixedExpenseTag model) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(id.eq(model.getId()));
        return group;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getIdCondition((FixedExpenseTag) model);
    }

    /**
     * Receives the row id that the insert produced, which is how a new link learns its id.
     */
    public final void setAutoIncrementValue(FixedExpenseTag model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        setAutoIncrementValue((FixedExpenseTag) model, id);
    }

    public final Number getAutoIncrementValue(FixedExpenseTag model) {
        return model.getId();
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementValue((FixedExpenseTag) model);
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
        putInsertValues(values, (FixedExpenseTag) model);
    }

    /**
     * A null tag or fixed expense becomes a NULL column rather than failing. The id is left out so
     * the database can assign it.
     */
    public final void putInsertValues(ContentValues values, FixedExpenseTag model) {
        if (model.getTag() != null) {
            values.put("`tag_id`", model.getTag().getId());
        } else {
            values.putNull("`tag_id`");
        }
        if (model.getFixedExpense() != null) {
            values.put("`fixed_expense_id`", model.getFixedExpense().getId());
        } else {
            values.putNull("`fixed_expense_id`");
        }
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindInsertValuesAt(statement, (FixedExpenseTag) model, start);
    }

    /**
     * Binds the id at position 1 and shifts the other values to positions 2 and 3, matching the
     * id-first column list of getCompiledStatementQuery.
     */
    public final void bindInsertStatement(DatabaseStatement statement, FixedExpenseTag model) {
        statement.bindLong(1, model.getId());
        bindInsertValuesAt(statement, model, 1);
    }

    /**
     * Binds the tag id at start + 1 and the fixed expense id at start + 2. With start 0 these are
     * positions 1 and 2 of getInsertStatementQuery; with start 1 they follow the id.
     */
    public final void bindInsertValuesAt(DatabaseStatement statement, FixedExpenseTag model, int start) {
        if (model.getTag() != null) {
            statement.bindLong(start + 1, model.getTag().getId());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getFixedExpense() != null) {
            statement.bindLong(start + 2, model.getFixedExpense().getId());
        } else {
            statement.bindNull(start + 2);
        }
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindUpdateStatement(statement, (FixedExpenseTag) model);
    }

    public final void bindUpdateStatement(DatabaseStatement statement, FixedExpenseTag model) {
        if (model.getTag() != null) {
            statement.bindLong(1, model.getTag().getId());
        } else {
            statement.bindNull(1);
        }
        if (model.getFixedExpense() != null) {
            statement.bindLong(2, model.getFixedExpense().getId());
        } else {
            statement.bindNull(2);
        }
        // Positions 3 and 4 both take the id. Position 3 is the SET id=? of
        // getUpdateStatementQuery, which rewrites the id to itself, and position 4 is its WHERE
        // clause.
        statement.bindLong(3, model.getId());
        statement.bindLong(4, model.getId());
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindDeleteStatement(statement, (FixedExpenseTag) model);
    }

    public final void bindDeleteStatement(DatabaseStatement statement, FixedExpenseTag model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Unlike putInsertValues, this includes the id, for callers that write a full row.
     */
    public final void putAllValues(ContentValues values, FixedExpenseTag model) {
        values.put("`id`", model.getId());
        putInsertValues(values, model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindInsertStatement(statement, (FixedExpenseTag) model);
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        putAllValues(values, (FixedExpenseTag) model);
    }

    public final void readFromCursor(FlowCursor cursor, FixedExpenseTag model) {
        // A missing column (index -1) and a NULL value both leave the reference null.
        int index = cursor.getColumnIndex("tag_id");
        if(index != -1 && !cursor.isNull(index)) {
            // Loads the whole Tag by id with its own query; an id with no matching tag gives null
            // from querySingle.
            model.setTag(SQLite.select().from(Tag.class).where().and(Tag_Table.id.eq(cursor.getLong(index))).querySingle());
        } else {
            model.setTag((Tag)null);
        }

        int index2 = cursor.getColumnIndex("fixed_expense_id");
        if(index2 != -1 && !cursor.isNull(index2)) {
            model.setFixedExpense(SQLite.select().from(FixedExpense.class).where().and(FixedExpense_Table.id.eq(cursor.getLong(index2))).querySingle());
        } else {
            model.setFixedExpense((FixedExpense)null);
        }

        model.setId(cursor.getLongOrDefault("id"));
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        readFromCursor(cursor, (FixedExpenseTag) model);
    }

    public final FixedExpenseTag newModel() {
        return new FixedExpenseTag();
    }

    @Override
    public Object newInstance() {
        return newModel();
    }

    public FixedExpenseTag_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return this.isSaved((FixedExpenseTag) model, wrapper);
    }

    @Override
    public final String getTableName() {
        return "`fixed_expense_tags`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `fixed_expense_tags` SET `tag_id`=?,`fixed_expense_id`=?,`id`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so the database assigns it through AUTOINCREMENT.
        return "INSERT INTO `fixed_expense_tags`(`tag_id`,`fixed_expense_id`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `fixed_expense_tags`(`id`,`tag_id`,`fixed_expense_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `fixed_expense_tags` WHERE `id`=?";
    }

    @Override
    public final ModelSaver<FixedExpenseTag> createSingleModelSaver() {
        // Uses the auto-increment saver, which writes the generated row id back through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }
}
