// Stand-in for DBFlow 4's TypeConvertedProperty (own small replacement): a column whose condition values go through a TypeConverter.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TypeConvertedProperty<T, V> extends Property<V> {
    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    private TypeConvertedProperty(Class<?> table, String columnName, boolean withTable,
                                  boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName, withTable);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    public TypeConvertedProperty<T, V> withTable() {
        return new TypeConvertedProperty<>(getTable(), getColumnName(), true, convertToDB, getter);
    }

    /** A model value (e.g. a DateTime) becomes the stored value (its text) through the table's converter. */
    @Override
    @SuppressWarnings("unchecked")
    public Object convertValue(Object value) {
        if (!convertToDB || value == null) {
            return value;
        }
        TypeConverter converter = getter.getTypeConverter(getTable());
        return converter.getDBValue(value);
    }
}
