package unnamed;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The generated table-class name under which callers reach the app_meta columns; the fields are the
 * same Property objects as AppMetaAdapter's.
 */
public final class AppMeta_Table {
    public static final Property<String> key = AppMetaAdapter.KEY;
    private AppMeta_Table() {
    }
}
