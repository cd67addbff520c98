// Stand-in for DBFlow 4's DatabaseWrapper (own small replacement): the calls made on an open database.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {

    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);

    /** Runs a query whose ? placeholders take the given values (Long, Double, String, byte[], Boolean or null). */
    FlowCursor query(String query, Object[] args);
}
