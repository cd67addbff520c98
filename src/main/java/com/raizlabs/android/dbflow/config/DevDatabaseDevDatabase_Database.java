/*
 * Defines a database for the dbflow library with a single table adapter, LogEntry_Table. It is
 * linked to DevDatabase, reports schema version 1, and has foreign keys, consistency
 * checks and backup all turned off.
 */
package com.raizlabs.android.dbflow.config;

import unnamed.DevDatabase;
import unnamed.LogEntry_Table;

public final class DevDatabaseDevDatabase_Database extends DatabaseDefinition {

  /**
   * Registers the adapter with the given holder; this is the only table the definition adds.
   */
  public DevDatabaseDevDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new LogEntry_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DevDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }
}
