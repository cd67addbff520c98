/*
 * Exercises the backup, restore and CSV export paths under Robolectric, against the database the
 * app's start seeds. Each test writes rows with DBFlow. It then drives BackupRestoreActivity with
 * clicks and activity results, or calls BackupManager directly, and lets queued work run through
 * the StartTest helpers. Finally it checks the outcome by querying the tables or reading the file
 * produced. The restore test restores a copy of the file its own backup step wrote, so the backup
 * must come first. clickPositive confirms whichever kind of AlertDialog the screen showed last.
 */
package com.valvarel.expenser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.activity.BackupRestoreActivity;
import com.valvarel.expenser.activity.MainActivity;

import au.com.bytecode.opencsv.CSVReader;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppSettings;
import unnamed.BackupManager;
import unnamed.Category;
import unnamed.Expense;
import unnamed.Income;
import unnamed.Tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An encrypted backup restores the data as it was, a file that is not a backup is
 * refused, and the CSV export holds one row per expense and income with its tags.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, because JUnit always calls @After methods,
        // so each test starts from the state resetApp leaves.
        StartTest.resetApp();
    }

    @Test
    public void backupThenChangeThenRestoreBringsTheDataBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Takes whichever category the query returns first; the seeded categories must exist for
        // the expense to get one.
        Category category = SQLite.select().from(Category.class).querySingle();
        expense("lunch", "12.50", category);

        BackupRestoreActivity screen = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        screen.findViewById(R.id.txt_backup).performClick();
        // The backup is handed out through a chooser started for a result, and the actual share
        // intent sits inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/x-expenser", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider content address under this authority, not a plain file
        // path.
        assertEquals("com.example.expenser.fileprovider", shared.getAuthority());
        File backup = new File(context.getFilesDir(), BackupManager.Provider.get(context).getBackupFileName());
        assertTrue(backup.exists());
        // Arrays.copyOf pads with zero bytes when the file is shorter than 15 bytes, so the
        // comparison still works. Every plain SQLite database file starts with this 15-byte
        // header, so a mismatch shows the file is not a raw copy of the database.
        byte[] head = Arrays.copyOf(Files.readAllBytes(backup.toPath()), 15);
        assertFalse("the backup is encrypted", Arrays.equals("SQLite format 3".getBytes(), head));
        assertNotNull(AppSettings.Companion.getInstance(context).getLastBackupTime());
        File kept = new File(context.getFilesDir(), "kept.expenser");
        // The restore below reads this copy, which is a file separate from the one the backup step
        // wrote.
        Files.copy(backup.toPath(), kept.toPath());

        // The data changes after the backup.
        SQLite.delete().from(Expense.class).execute();
        // After this only dinner is stored, so the restore must bring back lunch alone.
        expense("dinner", "30.00", category);

        // A picked file (the picker hands over a content address) is restored once the user
        // confirms, then the main screen reopens the database.
        screen.findViewById(R.id.txt_restore).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's result is faked with a content address for the copy, built with the same
        // authority the share used.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                FileProvider.getUriForFile(context, "com.example.expenser.fileprovider", kept)));
        clickPositive();
        // Lets the restore work queued by the confirmation finish before the screen's next started
        // activity is read.
        StartTest.settle();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("extra_rfs", false));
        assertTrue(screen.isFinishing());
        // The expense query runs only after the main screen has been started with the intent the
        // restore produced.
        StartTest.startMain(main);

        List<Expense> expenses = SQLite.select().from(Expense.class).queryList();
        assertEquals(1, expenses.size());
        assertEquals("lunch", expenses.get(0).getName());
    }

    @Test
    public void fileThatIsNotABackupIsRefusedAndTheDataStays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Category category = SQLite.select().from(Category.class).querySingle();
        expense("lunch", "12.50", category);
        File notBackup = new File(context.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notBackup)) {
            out.write("this is not an Expenser backup".getBytes());
        }
        // Opened with the app, as from a file manager.
        Robolectric.buildActivity(BackupRestoreActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(notBackup))).setup();
        clickPositive();
        StartTest.settle();
        // The refusal is seen only through the toast text; the expense check below shows nothing
        // was replaced.
        assertEquals(context.getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        List<Expense> expenses = SQLite.select().from(Expense.class).queryList();
        assertEquals(1, expenses.size());
        assertEquals("lunch", expenses.get(0).getName());
    }

    @Test
    public void csvHasOneRowPerExpenseAndIncomeWithTags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Category category = SQLite.select().from(Category.class).querySingle();
        Expense lunch = new Expense("lunch", new BigDecimal("12.50"), false, category);
        lunch.setTags(new ArrayList<>(Arrays.asList(new Tag("food"), new Tag("work"))));
        lunch.setDate(new DateTime(2025, 3, 4, 12, 0));
        lunch.save();
        Income salary = new Income(new BigDecimal("2000"), false, "salary");
        salary.setDate(new DateTime(2025, 3, 1, 9, 0));
        salary.save();

        AtomicReference<File> exported = new AtomicReference<>();
        // The export reports through a callback, not a return value. The loop settles up to 50
        // times and stops as soon as the callback has stored a file; assertNotNull fails if it
        // never did.
        BackupManager.Provider.get(context).exportExpensesCsv(false, (success, file) -> exported.set(file));
        for (int i = 0; i < 50 && exported.get() == null; i++) {
            StartTest.settle();
        }
        assertNotNull(exported.get());
        assertEquals(new File(context.getFilesDir(), "expenser_export.csv"), exported.get());
        List<String[]> rows;
        try (CSVReader reader = new CSVReader(new FileReader(exported.get()))) {
            rows = reader.readAll();
        }
        // There is one header row, plus one row for the expense and one for the income. The
        // header's sixth cell is the tags column.
        assertEquals(3, rows.size());
        assertEquals(6, rows.get(0).length);
        assertEquals(context.getString(R.string.tags), rows.get(0)[5]);
        String[] expenseRow = rowNamed(rows, "lunch");
        // Dates are written day first without leading zeros, taken from the expense's date set
        // above, and the time of day is dropped.
        assertEquals("4/3/2025", expenseRow[0]);
        // The amount built from the string 12.50 is written as 12.5, so trailing zeros are not
        // kept.
        assertEquals("12.5", expenseRow[2]);
        assertEquals(context.getString(R.string.expense), expenseRow[4]);
        // Tags share one cell, separated by commas, and their order is not checked.
        List<String> tags = Arrays.asList(expenseRow[5].split(","));
        assertTrue(tags.contains("food") && tags.contains("work"));
        String[] incomeRow = rowNamed(rows, "salary");
        assertEquals(context.getString(R.string.income), incomeRow[4]);
        // An entry with no tags gets an empty cell rather than a missing one, since the row still
        // has the sixth column read here.
        assertEquals("", incomeRow[5]);
    }

    /**
     * Finds a row by its second cell, which holds the note or name. Rows with fewer than two cells
     * are skipped, and a name that matches no row fails the test with an AssertionError.
     */
    private static String[] rowNamed(List<String[]> rows, String name) {
        for (String[] row : rows) {
            if (row.length > 1 && name.equals(row[1])) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void expense(String note, String amount, Category category) {
        new Expense(note, new BigDecimal(amount), false, category).save();
    }

    /**
     * The latest dialog may be the support-library AlertDialog or the platform one. Each class has
     * its own getButton, so the cast must match before the positive button is clicked.
     */
    private static void clickPositive() {
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
