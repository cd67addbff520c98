/*
 * Reads the key and value columns of a query result into KeyValue objects for DBFlow. It defines
 * only how rows are loaded, with no table name, SQL or bind methods.
 */
package unnamed;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class KeyValue_QueryTable extends QueryModelAdapter<KeyValue> {
  public static final Property<String> key = new Property<String>(KeyValue.class, "key");

  public static final Property<String> value = new Property<String>(KeyValue.class, "value");

  public KeyValue_QueryTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<KeyValue> getModelClass() {
    return KeyValue.class;
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, KeyValue model) {
    // With no default argument given, a missing or null column leaves the field null.
    model.setKey(cursor.getStringOrDefault("key"));
    model.setValue(cursor.getStringOrDefault("value"));
  }

  @Override
  public KeyValue newInstance() {
    return new KeyValue();
  }
}
