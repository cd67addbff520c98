// Stand-in for DBFlow 4's CursorResult (own small replacement): a query's cursor, readable as models of any registered class.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class CursorResult<TModel> implements Closeable {
    private final Class<TModel> table;
    private final FlowCursor cursor;

    public CursorResult(Class<TModel> table, Cursor cursor) {
        this.table = table;
        this.cursor = cursor == null ? null : FlowCursor.from(cursor);
    }

    /** The cursor itself (null when the statement returned no rows). */
    public FlowCursor cursor() {
        return cursor;
    }

    public long getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public List<TModel> toList() {
        return toCustomList(table);
    }

    /** Every row read through the adapter of the given class; a new mutable list. */
    public <C> List<C> toCustomList(Class<C> customClass) {
        List<C> list = new ArrayList<>();
        if (cursor == null || cursor.isClosed()) {
            return list;
        }
        InstanceAdapter<C> adapter = FlowManager.getInstanceAdapter(customClass);
        if (cursor.moveToFirst()) {
            do {
                list.add(adapter.loadFromCursor(cursor));
            } while (cursor.moveToNext());
        }
        return list;
    }

    public TModel toModel() {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        return FlowManager.getInstanceAdapter(table).loadFromCursor(cursor);
    }

    @Override
    public void close() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
