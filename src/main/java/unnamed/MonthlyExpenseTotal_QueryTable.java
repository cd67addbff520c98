/*
 * Maps rows with month, year and total columns onto MonthlyExpenseTotal for DBFlow. populateModel
 * sets month and year before the total because setExpense derives the daily figure only when both
 * are non-zero; with the order reversed, that figure would stay zero. The total is stored as a
 * string and parsed through a BigDecimalConverter taken from the DatabaseHolder, which the static
 * total property also reaches through the registered adapter.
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

public final class MonthlyExpenseTotal_QueryTable extends QueryModelAdapter {
    public final MonthlyExpenseTotal createModel() { return new MonthlyExpenseTotal();
    }


    public final void populateModel(FlowCursor cursor, MonthlyExpenseTotal model) {
        model.setMonth(cursor.getIntOrDefault("month"));
        model.setYear(cursor.getIntOrDefault("year"));
        int index = cursor.getColumnIndex("total");
        // Unlike the other adapters, a missing or NULL total column still reaches setExpense,
        // carrying whatever parseDecimal produces for null.
        model.setExpense(index != -1 && !cursor.isNull(index)
                ? this.converter.parseDecimal(cursor.getString(index))
                : this.converter.parseDecimal(null));
    }

    @Override
    public final Class<MonthlyExpenseTotal> getModelClass() {
        return MonthlyExpenseTotal.class;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        this.populateModel(cursor, (MonthlyExpenseTotal)model);
    }

    @Override
    public Object newInstance() {
        return this.createModel();
    }


    public static final Property<Integer> month = new Property<>(MonthlyExpenseTotal.class, "month");
    public static final Property<Integer> year = new Property<>(MonthlyExpenseTotal.class, "year");
    public static final TypeConvertedProperty<String, BigDecimal> total = new TypeConvertedProperty<>(MonthlyExpenseTotal.class, "total", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            // Resolves the converter from the adapter registered for the model class, which
            // matches the one populateModel uses.
            return ((MonthlyExpenseTotal_QueryTable) FlowManager.getInstanceAdapter(modelClass)).converter;
        }
    });

    private final BigDecimalConverter converter;

    public MonthlyExpenseTotal_QueryTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Fetched once per adapter; the cast requires the holder's BigDecimal converter to be a
        // BigDecimalConverter.
        this.converter = (BigDecimalConverter) holder.getTypeConverterForClass(BigDecimal.class);
    }

}
