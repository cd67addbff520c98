// Stand-in for DBFlow 4's Select (own small replacement): the SELECT part of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final boolean count;
    private final IProperty[] properties;

    /**
     * DISTINCT cannot be chosen here, unlike DBFlow's Select, which has distinct().
     */
    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties == null ? new IProperty[0] : properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCount() {
        return count;
    }

    String buildQuery() {
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                columns.append(", ");
            }
            columns.append(properties[i].getQuery());
        }
        String list = columns.length() == 0 ? "*" : columns.toString();
        return count ? "SELECT COUNT(" + list + ")" : "SELECT " + list;
    }
}
