/*
 * DBFlow adapter that turns query rows into TagTotal objects: newInstance creates an empty model
 * and loadFromCursor fills it by column name. The amount column is parsed by the
 * BigDecimalConverter that the holder registers for BigDecimal, fetched once in the constructor.
 * The static amount property reaches that same converter through FlowManager's adapter for the
 * model class.
 */
package unnamed;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.math.BigDecimal;

/**
 * Fills TagTotal rows from a query result; the amount column is stored as text and turned into
 * BigDecimal through the registered converter.
 */
public final class TagTotal_QueryTable extends QueryModelAdapter {
    private final BigDecimalConverter amountConverter;
    public static final Property<String> id = new Property<>(TagTotal.class, "id");
    public static final Property<String> name = new Property<>(TagTotal.class, "name");
    public static final TypeConvertedProperty<String, BigDecimal> amount = new TypeConvertedProperty<>(TagTotal.class, "amount", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((TagTotal_QueryTable) FlowManager.getInstanceAdapter(modelClass)).amountConverter;
        }
    });

    public final TagTotal createModel() {
        return new TagTotal();
    }

    public final void bindCursor(FlowCursor cursor, TagTotal model) {
        // Missing or null id and name columns yield the cursor's default string instead of
        // throwing.
        model.setId(cursor.getStringOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        int amountColumnIndex = cursor.getColumnIndex("amount");
        // A missing or null amount column leaves the model at its constructor value: zero, with an
        // empty formatted string.
        if (amountColumnIndex != -1 &&
                !cursor.isNull(amountColumnIndex)) {
            model.setAmount(this.amountConverter.parseDecimal(cursor.getString(amountColumnIndex)));
        }
    }

    @Override
    public final Class<TagTotal> getModelClass() {
        return TagTotal.class;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        bindCursor(cursor, (TagTotal) model);
    }

    @Override
    public Object newInstance() {
        return createModel();
    }

    public TagTotal_QueryTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast requires the holder's BigDecimal converter to be a BigDecimalConverter; any
        // other type fails with ClassCastException when the adapter is built.
        this.amountConverter = (BigDecimalConverter) holder.getTypeConverterForClass(BigDecimal.class);
    }

}
