/*
 * Tests the developer screen's rows for sample data, the log list and the legacy import. Each test
 * clicks a row found by its visible text, then polls with SettingsTest.waitUntil and idle until
 * the background work shows up in DBFlow tables, a dialog or a toast. Before the screen opens, the
 * two import tests write the address returned by LegacyImportStandIn.start into BackupImporter's
 * preference. They then build an old-format SQLite file with legacyDatabase and hand it in as the
 * result of the screen's file picker. After each test LegacyImportStandIn is stopped before the
 * app is reset.
 */
package com.valvarel.expenser;

import static com.valvarel.expenser.SettingsTest.idle;
import static com.valvarel.expenser.SettingsTest.textContains;
import static com.valvarel.expenser.SettingsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.activity.DeveloperActivity;

import java.io.File;
import java.nio.file.Files;
import java.math.BigDecimal;
import java.util.List;

import legacyimport.LegacyImportStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BackupImporter;
import unnamed.BackupManager;
import unnamed.FixedIncome;
import unnamed.Expense;
import unnamed.FixedExpense;
import unnamed.Income;
import unnamed.LogsDialog;
import unnamed.Tag;

/**
 * The developer screen, reached by its intent: sample data, the log list and the legacy import
 * through the local stand-in of the import service.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperTest {

    @After
    public void stopService() throws Exception {
        // Stopped before resetApp, and called even after tests that never started it.
        LegacyImportStandIn.stop();
        StartTest.resetApp();
    }

    private static DeveloperActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DeveloperActivity.class);
        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class, intent).setup().get();
        // Runs the work the screen posted while starting, so its rows exist before clickRow looks
        // for them.
        idle();
        return screen;
    }

    /**
     * Robolectric gives the list no real size, so it is measured and laid out by hand at 1080 by
     * 4000 pixels. Only rows that fit get view holders, and each is matched by text found anywhere
     * in the row. It idles after the click so the row's work starts, and fails with an
     * AssertionError when no row matches.
     */
    private static void clickRow(DeveloperActivity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (textContains(row, title)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void sampleDataFillsTheTables() {
        DeveloperActivity screen = open();
        clickRow(screen, "Load Mock Data");
        // The sample rows appear only after the click's work has run, so each table is polled
        // rather than checked once; tags are checked only after expenses and incomes appear.
        waitUntil("sample expenses stored", () -> SQLite.select().from(Expense.class).queryList().size() > 0);
        waitUntil("sample incomes stored", () -> SQLite.select().from(Income.class).queryList().size() > 0);
        assertTrue(SQLite.select().from(Tag.class).queryList().size() > 0);
    }

    @Test
    public void logsDialogListsSavedLines() {
        unnamed.LogEntry first = new unnamed.LogEntry("first line");
        // Dated five minutes back, so the line saved through saveLog is expected to be the newer
        // one and come first.
        first.setDatetime(new org.joda.time.DateTime().minusMinutes(5));
        first.save();
        BackupManager.Provider.get(RuntimeEnvironment.getApplication()).saveLog("second line");
        DeveloperActivity screen = open();
        clickRow(screen, "View Logs");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogsDialog);
        RecyclerView logs = dialog.findViewById(R.id.rv_logs);
        // The dialog fills its list later. The wait asks for at least two lines rather than
        // exactly two, so other saved log lines do not fail it.
        waitUntil("log lines listed", () -> logs.getAdapter() != null && logs.getAdapter().getItemCount() >= 2);
        // Laid out by hand, as in clickRow, so position 0 has a view holder.
        logs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        logs.layout(0, 0, 1080, 4000);
        // Newest first.
        assertTrue(textContains(logs.findViewHolderForAdapterPosition(0).itemView, "second line"));
    }

    @Test
    public void legacyFileIsImportedThroughTheLocalServiceAndReplacesTheData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the importer sees the address as soon as the screen
        // opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(BackupImporter.PREF_IMPORT_URL, LegacyImportStandIn.start(0)).commit();
        // This row must be gone after a successful import, since the imported data replaces what
        // was stored.
        Expense old = new Expense();
        old.setName("old expense");
        old.setAmount(new BigDecimal("9"));
        old.save();

        // Food gets id 1, which every row references. Bills with type_id 2 become expenses and
        // those with type_id 1 become incomes. An overhead with a positive amount becomes a fixed
        // expense whose day is start; one with a negative amount, -2500, becomes a fixed income of
        // 2500.
        File legacy = legacyDatabase(
                "INSERT INTO categories (name) VALUES ('Food')",
                "INSERT INTO bills (category_id, note, amount, recorded, type_id) VALUES (1, 'lunch', 12.5, 1500000000, 2)",
                "INSERT INTO bills (category_id, note, amount, recorded, type_id) VALUES (1, 'monthly pay', 2000, 1500000500, 1)",
                "INSERT INTO overheads (name, amount, category_id, start) VALUES ('Rent', 800, 1, 3)",
                "INSERT INTO overheads (name, amount, category_id, start) VALUES ('Salary', -2500, 1, 25)",
                "INSERT INTO limits (amount_limit, category_id) VALUES (300, 1)");
        File notLegacy = new File(app.getCacheDir(), "notes.txt");
        Files.write(notLegacy.toPath(), "not a database".getBytes());

        DeveloperActivity screen = open();
        // A file that is not an old-app database: the service's answer is shown, the wait ends.
        clickRow(screen, "Load Legacy Data");
        // The picker is started with startActivity, and its answer is delivered here through
        // receiveResult.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notLegacy)));
        waitUntil("the service's answer shown", () -> "not a legacy database".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must already be closed once the answer has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        clickRow(screen, "Load Legacy Data");
        pick = shadowOf(screen).getNextStartedActivity();
        // The picker's action is checked only on this second pick; both picks go through the same
        // row.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(legacy)));

        // The screen says so once the reply is stored.
        waitUntil("import finished", () -> textContains(screen.getWindow().getDecorView(), "Data loaded successfully"));
        // Only lunch remains: the old expense is gone and the type 1 bill went to the income
        // table.
        List<Expense> expenses = SQLite.select().from(Expense.class).queryList();
        assertEquals(1, expenses.size());
        assertEquals("lunch", expenses.get(0).getName());
        List<Income> incomes = SQLite.select().from(Income.class).queryList();
        assertEquals(1, incomes.size());
        // compareTo ignores scale, so 2000 matches however many decimal places the stored value
        // carries.
        assertEquals(0, incomes.get(0).getAmount().compareTo(new BigDecimal("2000")));
        FixedExpense rent = SQLite.select().from(FixedExpense.class).querySingle();
        assertNotNull(rent);
        assertEquals("Rent", rent.getNote());
        assertEquals(3, rent.getDay());
        FixedIncome salary = SQLite.select().from(FixedIncome.class).querySingle();
        assertEquals("Salary", salary.getNote());
        // The stored amount is positive, 2500, although the overhead row held -2500.
        assertEquals(0, salary.getAmount().compareTo(new BigDecimal("2500")));
    }

    @Test
    public void legacyImportEndsOnAnUnreadableFileAndTakesRowsWithoutNoteOrKnownCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(BackupImporter.PREF_IMPORT_URL, LegacyImportStandIn.start(0)).commit();
        DeveloperActivity screen = open();
        // A file that cannot be opened: the wait ends.
        clickRow(screen, "Load Legacy Data");
        // missing.db is never created, so the chosen file cannot be opened.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "missing.db"))));
        // Checked at once, with no wait: for a file that cannot be opened, the progress dialog is
        // already closed when receiveResult returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Bills without a note (one with category 0), fixed expenses with categories 0 and 99.
        File legacy = legacyDatabase(
                "INSERT INTO bills (category_id, amount, recorded, type_id) VALUES (0, 4.5, 1500000000, 2)",
                "INSERT INTO bills (category_id, amount, recorded, type_id) VALUES (1, 100, 1500000000, 1)",
                "INSERT INTO overheads (name, amount, category_id, start) VALUES ('Rent', 800, 0, 3)",
                "INSERT INTO overheads (name, amount, category_id, start) VALUES ('Gym', 30, 99, 5)");
        // The categories table is empty in this file, so no referenced category exists: category 0
        // on the first bill and on Rent, 99 on Gym.
        clickRow(screen, "Load Legacy Data");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(legacy)));
        waitUntil("import finished", () -> textContains(screen.getWindow().getDecorView(), "Data loaded successfully"));
        Expense expense = SQLite.select().from(Expense.class).querySingle();
        assertEquals(0, expense.getAmount().compareTo(new BigDecimal("4.5")));
        // Even with category 0, which the legacy file never defines, the imported expense ends up
        // with a category.
        assertNotNull(expense.getCategory());
        assertEquals(1, SQLite.select().from(Income.class).queryList().size());
        // Both overheads are kept, although neither of their categories exists in the file.
        assertEquals(2, SQLite.select().from(FixedExpense.class).queryList().size());
    }

    /**
     * Builds the old schema in legacy.db under the cache directory. The integer primary keys
     * number inserted rows from 1, so the first category inserted is the one category_id 1 points
     * at. The database is closed before the file is returned.
     */
    private static File legacyDatabase(String... inserts) {
        File legacy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "legacy.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(legacy, null);
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE bills (id INTEGER PRIMARY KEY, category_id INTEGER, note TEXT, amount REAL, recorded INTEGER, type_id INTEGER)");
        db.execSQL("CREATE TABLE overheads (id INTEGER PRIMARY KEY, name TEXT, amount REAL, category_id INTEGER, start INTEGER)");
        db.execSQL("CREATE TABLE limits (id INTEGER PRIMARY KEY, amount_limit REAL, category_id INTEGER)");
        for (String insert : inserts) {
            db.execSQL(insert);
        }
        db.close();
        return legacy;
    }
}
