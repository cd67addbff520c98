// Stand-in for DBFlow 4's AlterTableMigration (own small replacement): adds columns to a table, skipping those it has.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only column additions are built here, while DBFlow's AlterTableMigration can also rename the
 * table through renameFrom.
 */
public class AlterTableMigration<TModel> extends BaseMigration {
    private final Class<TModel> table;
    private final Map<String, String> columnDefinitions = new LinkedHashMap<>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    public AlterTableMigration<TModel> addColumn(SQLiteType type, String columnName) {
        columnDefinitions.put(columnName, type.name());
        return this;
    }

    /** A column with a REFERENCES clause, e.g. referenceClause "`categories`(`id`)". */
    public AlterTableMigration<TModel> addForeignKeyColumn(SQLiteType type, String columnName, String referenceClause) {
        columnDefinitions.put(columnName, type.name() + " REFERENCES " + referenceClause);
        return this;
    }

    public List<String> getColumnDefinitions() {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : columnDefinitions.entrySet()) {
            list.add(QueryBuilder.quoteIfNeeded(entry.getKey()) + " " + entry.getValue());
        }
        return list;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        Set<String> existing = new HashSet<>();
        FlowCursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, String> entry : columnDefinitions.entrySet()) {
            if (!existing.contains(entry.getKey().toLowerCase())) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
                        + QueryBuilder.quoteIfNeeded(entry.getKey()) + " " + entry.getValue());
            }
        }
    }

    @Override
    public void onPostMigrate() {
        columnDefinitions.clear();
    }
}
