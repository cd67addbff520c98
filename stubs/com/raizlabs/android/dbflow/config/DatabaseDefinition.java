// Stand-in for DBFlow 4's DatabaseDefinition (own small replacement): one SQLite file with its table adapters and migrations.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class DatabaseDefinition {
    private final Map<Integer, List<Migration>> migrationMap = new TreeMap<>();
    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private final Map<Class<?>, QueryModelAdapter> queryModelAdapterMap = new LinkedHashMap<>();
    private OpenHelper openHelper;
    private AndroidDatabase database;

    public DatabaseDefinition() {
    }

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    protected <T> void addQueryModelAdapter(QueryModelAdapter<T> queryModelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(queryModelAdapter.getModelClass(), this);
        queryModelAdapterMap.put(queryModelAdapter.getModelClass(), queryModelAdapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrationMap.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrationMap.put(version, list);
        }
        list.add(migration);
    }

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean backupEnabled();

    public abstract int getDatabaseVersion();

    /** The configured name, else the database class's simple name. */
    public String getDatabaseName() {
        DatabaseConfig config = FlowManager.getDatabaseConfig(getAssociatedDatabaseClassFile());
        if (config != null && config.getDatabaseName() != null) {
            return config.getDatabaseName();
        }
        return getAssociatedDatabaseClassFile().getSimpleName();
    }

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    public List<ModelAdapter> getModelAdapters() {
        return new ArrayList<>(modelAdapters.values());
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    @SuppressWarnings("unchecked")
    public <T> QueryModelAdapter<T> getQueryModelAdapterForQueryClass(Class<T> queryModel) {
        return queryModelAdapterMap.get(queryModel);
    }

    public Map<Integer, List<Migration>> getMigrations() {
        return migrationMap;
    }

    /** Opens the file on first use: a new file gets every table; an older version runs its migrations. */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            // This stub never reads areConsistencyChecksEnabled or backupEnabled. In DBFlow they
            // make opening check the file's integrity and keep or restore a backup copy.
            openHelper = new OpenHelper();
            database = new AndroidDatabase(openHelper.getWritableDatabase());
        }
        return database;
    }

    public synchronized boolean isDatabaseOpen() {
        return database != null;
    }

    /** Closes the file; the next use opens it again. */
    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = null;
        database = null;
    }

    private void createTables(DatabaseWrapper db) {
        for (ModelAdapter adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    private final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper() {
            super(FlowManager.getContext(), getDatabaseFileName(), null, getDatabaseVersion());
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        /**
         * A new file gets only its tables here. DBFlow's helper also runs the registered
         * migrations up to the current version on creation, which this stub skips.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(new AndroidDatabase(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AndroidDatabase wrapper = new AndroidDatabase(db);
            // Tables that are new since the old version are created first; migrations then
            // alter what already existed.
            createTables(wrapper);
            // DBFlow runs these migrations inside a transaction and also applies SQL scripts from
            // the app's assets. This stub calls the registered Migration objects directly, with no
            // transaction.
            for (Map.Entry<Integer, List<Migration>> entry : migrationMap.entrySet()) {
                int version = entry.getKey();
                if (version > oldVersion && version <= newVersion) {
                    for (Migration migration : entry.getValue()) {
                        migration.onPreMigrate();
                        migration.migrate(wrapper);
                        migration.onPostMigrate();
                    }
                }
            }
        }
    }
}
