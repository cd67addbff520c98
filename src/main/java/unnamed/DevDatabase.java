package unnamed;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class DevDatabase {
    /**
     * Initializes DBFlow with the default database name.
     */
    public static void initialize(Context context) {
        // Fixed file name; changing it opens a different, empty database.
        initializeDatabase(context, "expsrdv");
    }

    /**
     * Initializes DBFlow with a database file of the given name.
     */
    public static void initializeDatabase(Context context, String name) {
        // Registers DevDatabase.class as the database definition; must run before any
        // adapter or query is used.
        FlowManager.init(FlowConfig.builder(context).addDatabaseConfig(DatabaseConfig.builder(DevDatabase.class).databaseName(name).build()).build());
    }
}
