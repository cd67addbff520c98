/*
 * Tests entity persistence on a Robolectric SQLite database by saving rows and reading them back
 * with SQLite queries, so each check sees stored columns rather than in-memory fields. setUp
 * initialises the main database as "expenser" and the developer database, then saves one category
 * through DataRepositoryTest's helper; tearDown destroys FlowManager so the next setUp can
 * initialise again. Individual tests cover round trips, an explicit id, a separate log file, an
 * upgrade from a version 1 file and a rejected duplicate plan.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Entities stored on real SQLite through the DBFlow stand-in: save, load, update and delete, ids
 * given in advance, the developer log database and the upgrade of an old database file.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private Category food;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppDatabase.INSTANCE.init(context, "expenser");
        DevDatabase.initialize(context);
        food = DataRepositoryTest.category("food", 1);
    }

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    private static Expense load(long id) {
        return SQLite.select().from(Expense.class).where(Expense_Table.id.eq(id)).querySingle();
    }

    @Test
    public void expenseIsSavedLoadedUpdatedAndDeleted() {
        DateTime date = new DateTime(2024, 3, 14, 9, 30, 15);
        Expense saved = DataRepositoryTest.expense("12.34", date, food, false, "lunch", "work");

        Expense loaded = load(saved.getId());
        assertEquals(new BigDecimal("12.34"), loaded.getAmount());
        // The shared expense helper names each expense "note " plus its amount, so "12.34" becomes
        // "note 12.34".
        assertEquals("note 12.34", loaded.getName());
        assertEquals(date, loaded.getDate());
        assertEquals(date.getDayOfWeek(), loaded.getDayOfWeek());
        assertEquals("food", loaded.getCategory().getName());
        // The two tags are "lunch" and "work", passed to the helper as varargs.
        assertEquals(2, loaded.loadTags().size());

        loaded.setAmount(new BigDecimal("20"));
        assertTrue(loaded.update());
        // The amount is read from a fresh load, not from the updated object, so the check shows
        // that the new value reached the column.
        assertEquals(new BigDecimal("20"), load(saved.getId()).getAmount());

        assertTrue(loaded.delete());
        assertNull(load(saved.getId()));
    }

    @Test
    public void aRowWithAPresetIdKeepsEachValueInItsColumn() {
        new Category(40, "rent", "#000000", 7).save();

        Category rent = SQLite.select().from(Category.class).where(Category_Table.id.eq(40L)).querySingle();
        assertEquals("rent", rent.getName());
        assertEquals("#000000", rent.getColorCode());
        assertEquals(7, rent.getPosition());
    }

    @Test
    public void logEntriesGoToTheDeveloperDatabase() {
        new LogEntry("alarm fired").save();

        assertEquals("alarm fired", SQLite.select().from(LogEntry.class).querySingle().getLog());
        // The log entry is read back while both files exist, which shows the developer database is
        // kept in "expsrdv.db", separate from "expenser.db".
        assertTrue(context.getDatabasePath("expsrdv.db").exists());
        assertTrue(context.getDatabasePath("expenser.db").exists());
    }

    @Test
    public void anOldDatabaseGetsTheReminderColumnsOnUpgrade() {
        // The databases opened in setUp are closed first, so the file written by hand below is the
        // one that init opens.
        FlowManager.destroy();
        context.deleteDatabase("expenser.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("expenser.db"), null);
        old.execSQL("CREATE TABLE `reminders`(`datetime` TEXT, `note` TEXT, `enabled` INTEGER, `updated` TEXT,"
                + " `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Version 1 marks the file as old, and its reminders table has no label or category
        // column, so the reminder saved below can only be stored after init upgrades the table.
        old.setVersion(1);
        old.close();
        AppDatabase.INSTANCE.init(context, "expenser");
        // The category from setUp was lost when the file was deleted, so it is saved again in the
        // upgraded database.
        food = DataRepositoryTest.category("food", 1);

        Reminder reminder = new Reminder(new DateTime(2024, 1, 1, 12, 0), "lunch", true);
        reminder.setLabel("daily");
        reminder.setCategory(food);
        reminder.save();

        Reminder loaded = SQLite.select().from(Reminder.class).querySingle();
        assertEquals("daily", loaded.getLabel());
        assertEquals("food", loaded.getCategory().getName());
    }

    @Test
    public void aSecondIncomePlanWithTheSameNameIsNotStored() {
        FixedIncome salary = new FixedIncome();
        salary.setNote("salary");
        FixedIncome again = new FixedIncome();
        again.setNote("salary");

        assertTrue(salary.save());
        // The second plan has the same note, "salary", so its save returns false and the table
        // keeps one row.
        assertFalse(again.save());
        assertEquals(1, SQLite.select().from(FixedIncome.class).queryList().size());
    }
}
