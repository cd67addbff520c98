/*
 * DBFlow calls newInstance and loadFromCursor, which hand off to createModel and populateModel.
 * Month, year and day are read as ints and default when a column is missing or NULL. The total is
 * parsed from its stored string through a BigDecimalConverter taken from the DatabaseHolder at
 * construction. The static properties name the columns for query builders.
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
 * Maps grouped query rows onto MonthlySummary; the total column fills the amount, and the type
 * column fills the type.
 */
public final class MonthlySummary_QueryTable extends QueryModelAdapter {
    public final MonthlySummary createModel() { return new MonthlySummary();
    }

    public final void populateModel(FlowCursor cursor, MonthlySummary model) {
        // Only setAmount receives a money value, so totalExpense, totalIncome and their daily
        // values stay zero on loaded rows.
        model.setMonth(cursor.getIntOrDefault("month"));
        model.setYear(cursor.getIntOrDefault("year"));
        // A query without a day column leaves day at 0, which makes getDayLabel return the empty
        // string.
        model.setDay(cursor.getIntOrDefault("day"));
        int index = cursor.getColumnIndex("total");
        // A missing or NULL total leaves amount at its zero default.
        if (index != -1 && !cursor.isNull(index)) {
            model.setAmount(this.converter.parseDecimal(cursor.getString(index)));
        }

        // getStringOrDefault gives null when the type column is missing or NULL.
        model.setType(cursor.getStringOrDefault("type"));
    }

    @Override
    public final Class<MonthlySummary> getModelClass() {
        return MonthlySummary.class;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        this.populateModel(cursor, (MonthlySummary)model);
    }

    @Override
    public Object newInstance() {
        return this.createModel();
    }
    public static final TypeConvertedProperty<String, BigDecimal> total =
            new TypeConvertedProperty<>(MonthlySummary.class, "total", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            // Reaches the same converter as populateModel through the registered
                            // adapter; the cast requires the adapter for the model class to be
                            // this one.
                            return ((MonthlySummary_QueryTable) FlowManager.getInstanceAdapter(modelClass)).converter;
                        }
                    });

    private final BigDecimalConverter converter;
    public static final Property<Integer> month = new Property<>(MonthlySummary.class, "month");
    public static final Property<Integer> year = new Property<>(MonthlySummary.class, "year");
    public static final Property<Integer> day = new Property<>(MonthlySummary.class, "day");
    public static final Property<String> type = new Property<>(MonthlySummary.class, "type");

    public MonthlySummary_QueryTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Looked up once; the cast requires the holder's BigDecimal converter to be a
        // BigDecimalConverter.
        this.converter = (BigDecimalConverter) holder.getTypeConverterForClass(BigDecimal.class);
    }
}
