package unnamed;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The generated table-class name under which callers reach the categories columns; the fields are the
 * same Property objects as CategoryAdapter's.
 */
public final class Category_Table {
    public static final Property<Long> id = CategoryAdapter.ID;
    public static final Property<String> name = CategoryAdapter.NAME;
    private Category_Table() {
    }
}
