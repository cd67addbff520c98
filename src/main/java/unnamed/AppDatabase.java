/*
 * Sets up DBFlow's FlowManager with one database, registered under the AppDatabase class and a
 * chosen name, and reopens it under the default name on reset. Two schema migrations live here as
 * well: one queues two new columns on the Reminder table, and the other changes no schema and
 * posts a sticky EventBus event. reset closes FlowManager before it calls init again, because init
 * only builds and applies a new configuration.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import org.greenrobot.eventbus.EventBus;

public final class AppDatabase {
    /**
     * Single shared instance; the private constructor below keeps any other instance from being
     * created.
     */
    public static final AppDatabase INSTANCE = new AppDatabase();

    private AppDatabase() {
    }

    public static /* synthetic */ void initDefault$default(AppDatabase appDatabase, Context context, String str, int i,
                                                          Object obj) {
        // A mask with the 2 bit set marks dbName as omitted. reset passes mask 2 with a null name,
        // so str becomes expenser before init runs.
        if ((i & 2) != 0) {
            str = "expenser";
        }
        appDatabase.init(context, str);
    }

    public final void reset(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        FlowManager.close();
        initDefault$default(this, context, null, 2, null);
    }

    public final void init(Context context, String dbName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(dbName, "dbName");
        // One FlowConfig carries a single DatabaseConfig, and its databaseName is the name DBFlow
        // opens the database under.
        FlowManager.init(FlowConfig.builder(context)
                .addDatabaseConfig(DatabaseConfig.builder(AppDatabase.class).databaseName(dbName).build())
                .build());
    }

    /**
     * Adds the remarks column and a category_id foreign key to Category's id column to the
     * Reminder table before its migration runs.
     */
    public static final class AddRemarksMigration extends AlterTableMigration<Reminder> {
        public AddRemarksMigration(Class<Reminder> table) {
            super(table);
            Intrinsics.checkParameterIsNotNull(table, "table");
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "remarks");
            addForeignKeyColumn(SQLiteType.INTEGER, "category_id", FlowManager.getTableName(Category.class) +
                    "(`id`) ");
        }
    }

    public static final class DbMigrationV2 extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper databaseWrapper) {
            Intrinsics.checkParameterIsNotNull(databaseWrapper, "database");
            // The event is sticky, so EventBus keeps it and delivers it to sticky subscribers that
            // register after this migration has run.
            EventBus.getDefault().postSticky(new AppEvent(AppEvent.EventType.EVENT_DB_MIGRATION_V2));
        }
    }
}
