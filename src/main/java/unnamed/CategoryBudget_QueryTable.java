/*
 * Maps query result rows onto CategoryBudget objects for DBFlow. The framework calls newInstance
 * and loadFromCursor, which hand off to createModel and populateModel, and populateModel reads
 * each column by name. The two money columns are stored as strings and parsed through a
 * BigDecimalConverter that the constructor takes from the DatabaseHolder. The static properties
 * name the columns for query builders, and budget and spent reach that same converter through the
 * registered adapter instance.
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

public final class CategoryBudget_QueryTable extends QueryModelAdapter {
    /**
     * The getter looks up the adapter registered for the model class and returns its converter, so
     * query values are converted exactly as populateModel parses them; the cast requires that
     * adapter to be this class.
     */
    public static final TypeConvertedProperty<String, BigDecimal> budget = new TypeConvertedProperty<>(CategoryBudget.class, "budget", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryBudget_QueryTable) FlowManager.getInstanceAdapter(modelClass)).converter;
        }
    });



    private final BigDecimalConverter converter;
    public final CategoryBudget createModel() { return new CategoryBudget(); }

    public final void populateModel(FlowCursor cursor, CategoryBudget model) {
        // A column absent from the query (index -1) or holding SQL NULL is skipped, leaving the
        // model's zero default instead of parsing a null string.
        int index = cursor.getColumnIndex("budget");
        if (index != -1 && !cursor.isNull(index)) {
            model.setBudget(this.converter.parseDecimal(cursor.getString(index)));
        }

        index = cursor.getColumnIndex("spent");
        if (index != -1 && !cursor.isNull(index)) {
            model.setSpent(this.converter.parseDecimal(cursor.getString(index)));
        }

        // The OrDefault reads fall back to a default when the column is missing or NULL: 0 for id
        // and icon_id, null for name and color_code.
        model.setId(cursor.getLongOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setColorCode(cursor.getStringOrDefault("color_code"));
        model.setIconId(cursor.getLongOrDefault("icon_id"));
    }

    @Override
    public final Class<CategoryBudget> getModelClass() {
        return CategoryBudget.class;
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        // The framework passes an untyped model, so a model of any other class fails this cast
        // with ClassCastException.
        this.populateModel(cursor, (CategoryBudget)model);
    }

    @Override
    public Object newInstance() {
        return this.createModel();
    }

    public static final Property<Long> id = new Property<>(CategoryBudget.class, "id");
    public static final Property<String> name = new Property<>(CategoryBudget.class, "name");
    public static final Property<String> colorCode = new Property<>(CategoryBudget.class, "color_code");
    public static final Property<Long> iconId = new Property<>(CategoryBudget.class, "icon_id");
    public static final TypeConvertedProperty<String, BigDecimal> spent = new TypeConvertedProperty<>(CategoryBudget.class, "spent", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryBudget_QueryTable) FlowManager.getInstanceAdapter(modelClass)).converter;
        }
    });

    public CategoryBudget_QueryTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The converter is looked up once per adapter; the cast requires the holder's BigDecimal
        // converter to be a BigDecimalConverter, because parseDecimal is called on it.
        this.converter = (BigDecimalConverter) holder.getTypeConverterForClass(BigDecimal.class);
    }
}
