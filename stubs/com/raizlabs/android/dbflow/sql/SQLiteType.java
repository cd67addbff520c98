// Stand-in for DBFlow 4's SQLiteType (own small replacement): SQLite column types for migrations.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
