/*
 * The app's database holder for the dbflow library, which FlowManager loads by this name: it
 * registers the app's BigDecimal and Joda DateTime converters, then both database definitions.
 */
package com.raizlabs.android.dbflow.config;

import java.math.BigDecimal;

import org.joda.time.DateTime;

import unnamed.BigDecimalConverter;
import unnamed.DateTimeConverter;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    // Converters first: the adapters read them while the definitions are built.
    typeConverters.put(BigDecimal.class, new BigDecimalConverter());
    typeConverters.put(DateTime.class, new DateTimeConverter());
    new AppDatabaseAppDatabase_Database(this);
    new DevDatabaseDevDatabase_Database(this);
  }
}
