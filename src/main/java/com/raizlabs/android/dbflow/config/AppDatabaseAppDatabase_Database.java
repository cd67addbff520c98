/*
 * Defines the app's main database for the dbflow library, linked to AppDatabase: twelve table
 * adapters, six query-model adapters and two migrations. Schema version 3: version 2 posted the
 * reminder migration event, version 3 added the reminders' remarks and category_id columns.
 * Foreign keys, consistency checks and backup are off.
 */
package com.raizlabs.android.dbflow.config;

import unnamed.AppDatabase;
import unnamed.AppMetaAdapter;
import unnamed.Category_Table;
import unnamed.TagTotal_QueryTable;
import unnamed.CategoryBudget_QueryTable;
import unnamed.Config_Table;
import unnamed.CurrencySymbol_Table;
import unnamed.Reminder;
import unnamed.Expense_Table;
import unnamed.ExpenseSummary_QueryTable;
import unnamed.ExpenseTag_Table;
import unnamed.FixedExpense_Table;
import unnamed.FixedExpenseTag_Table;
import unnamed.FixedIncome_Table;
import unnamed.Income_Table;
import unnamed.KeyValue_QueryTable;
import unnamed.MonthlyExpenseTotal_QueryTable;
import unnamed.MonthlySummary_QueryTable;
import unnamed.Reminder_Table;
import unnamed.Tag_Table;

public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {

  /**
   * Registers the adapters with the given holder, whose BigDecimal converter several of them
   * read in their constructors.
   */
  public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
    addMigration(2, new AppDatabase.DbMigrationV2());
    addMigration(3, new AppDatabase.AddRemarksMigration(Reminder.class));
    addModelAdapter(new Category_Table(holder, this), holder);
    addModelAdapter(new Tag_Table(this), holder);
    addModelAdapter(new Expense_Table(holder, this), holder);
    addModelAdapter(new ExpenseTag_Table(this), holder);
    addModelAdapter(new Income_Table(holder, this), holder);
    addModelAdapter(new FixedExpense_Table(holder, this), holder);
    addModelAdapter(new FixedExpenseTag_Table(this), holder);
    addModelAdapter(new FixedIncome_Table(holder, this), holder);
    addModelAdapter(new Reminder_Table(holder, this), holder);
    addModelAdapter(new AppMetaAdapter(this), holder);
    addModelAdapter(new Config_Table(this), holder);
    addModelAdapter(new CurrencySymbol_Table(this), holder);
    addQueryModelAdapter(new TagTotal_QueryTable(holder, this), holder);
    addQueryModelAdapter(new CategoryBudget_QueryTable(holder, this), holder);
    addQueryModelAdapter(new ExpenseSummary_QueryTable(this), holder);
    addQueryModelAdapter(new KeyValue_QueryTable(this), holder);
    addQueryModelAdapter(new MonthlyExpenseTotal_QueryTable(holder, this), holder);
    addQueryModelAdapter(new MonthlySummary_QueryTable(holder, this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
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
    return 3;
  }
}
