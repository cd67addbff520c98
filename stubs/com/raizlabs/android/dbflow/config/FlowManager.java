// Stand-in for DBFlow 4's FlowManager (own small replacement): holds the context, the generated holder and the configs.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static final Map<Class<?>, DatabaseConfig> databaseConfigs = new LinkedHashMap<>();
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Loads the generated holder once and adds the given database configs to those of earlier
     * calls, so each database keeps the name it was given.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        if (context != null && context != flowConfig.getContext()) {
            // A new application context (a new process or test) must not reuse open files.
            close();
        }
        context = flowConfig.getContext();
        for (Map.Entry<Class<?>, DatabaseConfig> entry : flowConfig.databaseConfigMap().entrySet()) {
            DatabaseConfig old = databaseConfigs.put(entry.getKey(), entry.getValue());
            if (old != null && holder != null) {
                DatabaseDefinition definition = holder.getDatabase(entry.getKey());
                if (definition != null) {
                    definition.close();
                }
            }
        }
        loadHolder();
    }

    private static void loadHolder() {
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
            }
        }
    }

    /** Closes every open database; configs stay, so the next use or init opens them again. */
    public static synchronized void close() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
    }

    /** Forgets configs and closes the databases (tests). */
    public static synchronized void destroy() {
        close();
        databaseConfigs.clear();
        holder = null;
        context = null;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    static synchronized DatabaseConfig getDatabaseConfig(Class<?> databaseClass) {
        return databaseConfigs.get(databaseClass);
    }

    private static DatabaseHolder holder() {
        if (holder == null) {
            synchronized (FlowManager.class) {
                loadHolder();
            }
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = holder().getDatabase(databaseClass);
        if (definition == null) {
            // This stub throws IllegalArgumentException here, where DBFlow throws its own
            // InvalidDBConfiguration for an unregistered database class.
            throw new IllegalArgumentException("No database for " + databaseClass);
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder().getDatabaseForTable(table);
        if (definition == null) {
            // DBFlow throws InvalidDBConfiguration for a model class with no database; this stub
            // throws IllegalArgumentException.
            throw new IllegalArgumentException("No database holds " + table);
        }
        return definition;
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No table adapter for " + table);
        }
        return adapter;
    }

    public static <T> QueryModelAdapter<T> getQueryModelAdapter(Class<T> queryModel) {
        QueryModelAdapter<T> adapter = getDatabaseForTable(queryModel).getQueryModelAdapterForQueryClass(queryModel);
        if (adapter == null) {
            throw new IllegalArgumentException("No query model adapter for " + queryModel);
        }
        return adapter;
    }

    /** The table adapter, or else the query-model adapter, of the class. */
    public static <T> InstanceAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        DatabaseDefinition definition = getDatabaseForTable(modelClass);
        InstanceAdapter<T> adapter = definition.getModelAdapterForTable(modelClass);
        if (adapter == null) {
            // Only table and query-model adapters are searched here; DBFlow also checks model-view
            // adapters before it falls back to query models.
            adapter = definition.getQueryModelAdapterForQueryClass(modelClass);
        }
        if (adapter == null) {
            throw new IllegalArgumentException("No adapter for " + modelClass);
        }
        return adapter;
    }

    /** The table name in backticks, e.g. `expenses`. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
