// Stand-in for DBFlow 4's DatabaseStatement (own small replacement): a compiled statement with 1-based binds.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);

    void bindStringOrNull(int index, String value);

    void bindDouble(int index, double value);

    void bindBlob(int index, byte[] value);

    /** Binds by the value's type: Number, Boolean (1/0), byte[], null, else its text. */
    void bindValue(int index, Object value);

    long executeInsert();

    long executeUpdateDelete();

    void execute();

    long simpleQueryForLong();

    void close();
}
