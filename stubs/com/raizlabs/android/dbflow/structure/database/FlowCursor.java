// Stand-in for DBFlow 4's FlowCursor (own small replacement): a Cursor with by-name reads that fall back to defaults.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public static FlowCursor from(Cursor cursor) {
        if (cursor instanceof FlowCursor) {
            return (FlowCursor) cursor;
        }
        return new FlowCursor(cursor);
    }

    private boolean present(int index) {
        return index != -1 && !isNull(index);
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(columnName, null);
    }

    public String getStringOrDefault(String columnName, String defValue) {
        int index = getColumnIndex(columnName);
        return present(index) ? getString(index) : defValue;
    }

    public int getIntOrDefault(String columnName) {
        return getIntOrDefault(columnName, 0);
    }

    public int getIntOrDefault(String columnName, int defValue) {
        int index = getColumnIndex(columnName);
        return present(index) ? getInt(index) : defValue;
    }

    public long getLongOrDefault(String columnName) {
        return getLongOrDefault(columnName, 0L);
    }

    public long getLongOrDefault(String columnName, long defValue) {
        int index = getColumnIndex(columnName);
        return present(index) ? getLong(index) : defValue;
    }

    /**
     * Only a zero default is offered here, while DBFlow's FlowCursor also has forms of
     * getDoubleOrDefault and getBooleanOrDefault that take the default value.
     */
    public double getDoubleOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return present(index) ? getDouble(index) : 0d;
    }

    public boolean getBooleanOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return present(index) && getBoolean(index);
    }
}
