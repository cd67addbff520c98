// Stand-in for DBFlow 4's AndroidDatabase (own small replacement): DatabaseWrapper over android's SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        return new AndroidDatabaseStatement(database.compileStatement(rawQuery));
    }

    @Override
    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return FlowCursor.from(database.rawQuery(query, selectionArgs));
    }

    /**
     * Takes SQL plus values bound by type through the cursor factory; DBFlow's
     * DatabaseWrapper.query instead takes a table, columns, selection, selection args, group,
     * having and order.
     */
    @Override
    public FlowCursor query(String query, final Object[] args) {
        if (args == null || args.length == 0) {
            return FlowCursor.from(database.rawQuery(query, null));
        }
        Cursor cursor = database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery sqliteQuery) {
                for (int i = 0; i < args.length; i++) {
                    AndroidDatabaseStatement.bind(sqliteQuery, i + 1, args[i]);
                }
                return new SQLiteCursor(driver, editTable, sqliteQuery);
            }
        }, query, null, null);
        return FlowCursor.from(cursor);
    }
}
