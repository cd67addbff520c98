// Stand-in for DBFlow 4's Delete (own small replacement): the DELETE part of a statement.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
