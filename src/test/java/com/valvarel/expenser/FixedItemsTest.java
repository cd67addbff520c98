/*
 * Drives fixed expenses and fixed incomes through their screens under Robolectric, from the
 * Settings row to the list screen and the add screen, then checks both the list rows and the
 * stored DBFlow rows. The static helpers act on whichever screen or dialog is current:
 * enterAmount, pick and addTag fill an add screen, confirm answers the latest alert, and rowNames
 * and openRow read and tap list rows. Each test adds, edits and deletes through the same add
 * screen, with a tapped row opening it for editing and the delete menu item removing the item.
 */
package com.valvarel.expenser;

import static com.valvarel.expenser.SettingsTest.layOut;
import static com.valvarel.expenser.SettingsTest.follow;
import static com.valvarel.expenser.SettingsTest.idle;
import static com.valvarel.expenser.SettingsTest.openSettings;
import static com.valvarel.expenser.SettingsTest.startApp;
import static com.valvarel.expenser.SettingsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.activity.AddFixedExpenseActivity;
import com.valvarel.expenser.activity.AddFixedIncomeActivity;
import com.valvarel.expenser.activity.FixedExpenseListActivity;
import com.valvarel.expenser.activity.FixedIncomeListActivity;
import com.valvarel.expenser.activity.MainActivity;
import com.valvarel.expenser.view.KeySpinnerView;
import com.valvarel.expenser.view.KeyValueView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FixedIncome;
import unnamed.FixedExpense;
import unnamed.SettingItem;
import unnamed.SettingsFragment;
import unnamed.Tag;

/**
 * Fixed expenses and fixed incomes from their Settings rows: add, list, edit, delete, and a
 * duplicate name.
 */
@RunWith(RobolectricTestRunner.class)
public class FixedItemsTest {

    /**
     * Runs after each test; counts asserted below, such as exactly one stored FixedExpense, rely
     * on each test starting from the reset state.
     */
    @org.junit.After
    public void resetApp() throws Exception {
        StartTest.resetApp();
    }

    /** Types an amount on the keypad dialog that tapping the amount opens. */
    static void enterAmount(Activity screen, String digits) {
        // Tapping the amount opens the keypad, and idling lets the dialog show so getLatestDialog
        // returns it rather than an older one.
        screen.findViewById(R.id.txt_amount).performClick();
        idle();
        Dialog keypad = ShadowDialog.getLatestDialog();
        // Index N holds the id of key N, so c - '0' maps each character to its key: "1500" taps
        // kea_1, kea_5, kea_0, kea_0. Only the characters 0 to 9 are accepted; any other gives an
        // index outside the array.
        int[] keys = {R.id.kea_0, R.id.kea_1, R.id.kea_2, R.id.kea_3, R.id.kea_4, R.id.kea_5,
                R.id.kea_6, R.id.kea_7, R.id.kea_8, R.id.kea_9};
        for (char c : digits.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
        // OK closes the keypad; the idle lets the amount reach the screen before the caller goes
        // on.
        keypad.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    /**
     * Selects a spinner row by zero-based position once its choices have loaded; on the day
     * spinner, position 4 is stored as day 5 and position 0 as day 1, as the tests below assert.
     */
    static void pick(Activity screen, int spinnerId, int position) {
        KeySpinnerView spinner = screen.findViewById(spinnerId);
        // The adapter can arrive after the screen opens, so the test waits for more than position
        // entries to keep the index in range.
        waitUntil("choices loaded", () -> spinner.getSpinner().getAdapter() != null
                && spinner.getSpinner().getAdapter().getCount() > position);
        spinner.getSpinner().setSelection(position);
        idle();
    }

    /**
     * Opens the tag dialog, types a name, adds it with btn_add and only then presses OK, so the
     * tag is in the dialog's list when it closes.
     */
    static void addTag(Activity screen, String name) {
        screen.findViewById(R.id.key_tag_view).performClick();
        idle();
        Dialog tags = ShadowDialog.getLatestDialog();
        ((TextView) tags.findViewById(R.id.edt_tag)).setText(name);
        tags.findViewById(R.id.btn_add).performClick();
        tags.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an AlertDialog, such as
     * the delete confirmation.
     */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Returns the txt_name text of every row in adapter order, or an empty list while the list is
     * hidden or has no adapter, so waitUntil can poll it before rows exist.
     */
    static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return names;
        }
        // Without a layout pass no holders are bound and findViewHolderForAdapterPosition would
        // return null.
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(((TextView) holder.itemView.findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    /**
     * Taps the first row with that name, failing with "<name> listed" when none matches.
     */
    static void openRow(RecyclerView list, String name) {
        int row = rowNames(list).indexOf(name);
        assertTrue(name + " listed", row >= 0);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    @Test
    public void fixedExpensesAreAddedListedEditedAndDeleted() {
        MainActivity main = startApp();
        SettingsFragment settings = openSettings(main);
        SettingsTest.clickSetting(settings, SettingItem.SettingType.ADD_REGULAR_EXPENSE);
        FixedExpenseListActivity listScreen = follow(main, FixedExpenseListActivity.class);
        RecyclerView list = listScreen.findViewById(R.id.rv_list);
        // A new user has none, so the list opens the add screen at once.
        waitUntil("empty list shows its placeholder",
                () -> listScreen.findViewById(R.id.placeholder_view).getVisibility() == View.VISIBLE);

        // No tap is made here: follow picks up the add screen the list started.
        AddFixedExpenseActivity add = follow(listScreen, AddFixedExpenseActivity.class);
        enterAmount(add, "1500");
        ((KeyValueView) add.findViewById(R.id.kv_name)).setValue("Rent");
        pick(add, R.id.kspn_category, 1);
        pick(add, R.id.kspn_day, 4);
        addTag(add, "home");
        shadowOf(add).clickMenuItem(R.id.action_save);
        // Saving finishes the add screen and returns to the list.
        assertTrue(add.isFinishing());
        waitUntil("first fixed expense listed", () -> rowNames(list).contains("Rent"));

        // Once the list has rows, a new item goes through the add menu item.
        shadowOf(listScreen).clickMenuItem(R.id.action_add);
        AddFixedExpenseActivity second = follow(listScreen, AddFixedExpenseActivity.class);
        enterAmount(second, "45");
        ((KeyValueView) second.findViewById(R.id.kv_name)).setValue("Phone");
        pick(second, R.id.kspn_day, 14);
        shadowOf(second).clickMenuItem(R.id.action_save);
        waitUntil("both listed", () -> rowNames(list).contains("Rent") && rowNames(list).contains("Phone"));

        // The name typed into kv_name is stored as the note, so the row is found by getNote.
        FixedExpense rent = SQLite.select().from(FixedExpense.class).queryList().stream()
                .filter(f -> "Rent".equals(f.getNote())).findFirst().get();
        assertEquals(5, rent.getDay());
        // compareTo ignores scale, so a stored 1500.00 still equals 1500.
        assertEquals(0, rent.getAmount().compareTo(new java.math.BigDecimal("1500")));
        List<Tag> tags = rent.loadTags();
        assertEquals(1, tags.size());
        assertEquals("home", tags.get(0).getName());

        // Tapping a row opens the same add screen filled with that item.
        openRow(list, "Rent");
        AddFixedExpenseActivity edit = follow(listScreen, AddFixedExpenseActivity.class);
        assertEquals("Rent", ((KeyValueView) edit.findViewById(R.id.kv_name)).getValue());
        ((KeyValueView) edit.findViewById(R.id.kv_name)).setValue("Flat rent");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Requiring "Rent" to be gone shows the edit changed the row instead of adding a second
        // one.
        waitUntil("edited name listed", () -> rowNames(list).contains("Flat rent") && !rowNames(list).contains("Rent"));

        openRow(list, "Phone");
        AddFixedExpenseActivity delete = follow(listScreen, AddFixedExpenseActivity.class);
        // Delete asks first; confirm accepts it.
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        confirm();
        // Only the edited expense remains, as the single row.
        waitUntil("deleted row gone", () -> rowNames(list).equals(java.util.Collections.singletonList("Flat rent")));
    }

    @Test
    public void duplicateFixedExpenseNameIsNotStoredTwice() {
        MainActivity main = startApp();
        SettingsFragment settings = openSettings(main);
        SettingsTest.clickSetting(settings, SettingItem.SettingType.ADD_REGULAR_EXPENSE);
        FixedExpenseListActivity listScreen = follow(main, FixedExpenseListActivity.class);
        for (int i = 0; i < 2; i++) {
            // The first pass takes the add screen the empty list opened; the second, with a row
            // present, uses the add menu item.
            AddFixedExpenseActivity add = i == 0 ? follow(listScreen, AddFixedExpenseActivity.class) : null;
            if (add == null) {
                shadowOf(listScreen).clickMenuItem(R.id.action_add);
                add = follow(listScreen, AddFixedExpenseActivity.class);
            }
            enterAmount(add, "20");
            ((KeyValueView) add.findViewById(R.id.kv_name)).setValue("Gym");
            shadowOf(add).clickMenuItem(R.id.action_save);
            // The name column is UNIQUE ... ON CONFLICT FAIL: the second save stores nothing and
            // the screen still closes, as the code does.
            assertTrue(add.isFinishing());
        }
        RecyclerView list = listScreen.findViewById(R.id.rv_list);
        waitUntil("one Gym row", () -> rowNames(list).equals(java.util.Collections.singletonList("Gym")));
        // The database holds one row too, not only the list.
        assertEquals(1, SQLite.select().from(FixedExpense.class).queryList().size());
    }

    @Test
    public void fixedIncomesAreAddedListedEditedAndDeleted() {
        MainActivity main = startApp();
        SettingsFragment settings = openSettings(main);
        SettingsTest.clickSetting(settings, SettingItem.SettingType.ADD_REGULAR_INCOME);
        FixedIncomeListActivity listScreen = follow(main, FixedIncomeListActivity.class);
        RecyclerView list = listScreen.findViewById(R.id.rv_list);

        // As with expenses, the empty income list has started its add screen, which follow picks
        // up.
        AddFixedIncomeActivity add = follow(listScreen, AddFixedIncomeActivity.class);
        enterAmount(add, "3000");
        ((KeyValueView) add.findViewById(R.id.kv_name)).setValue("Salary");
        // Position 0 of the day spinner is stored as day 1.
        pick(add, R.id.kspn_day, 0);
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitUntil("income listed", () -> rowNames(list).contains("Salary"));
        // querySingle suffices because this is the only income stored.
        FixedIncome salary = SQLite.select().from(FixedIncome.class).querySingle();
        assertEquals(1, salary.getDay());

        openRow(list, "Salary");
        AddFixedIncomeActivity edit = follow(listScreen, AddFixedIncomeActivity.class);
        ((KeyValueView) edit.findViewById(R.id.kv_name)).setValue("Pay");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitUntil("edited income listed", () -> rowNames(list).contains("Pay"));

        openRow(list, "Pay");
        AddFixedIncomeActivity delete = follow(listScreen, AddFixedIncomeActivity.class);
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        confirm();
        // Deleting the only income empties the list, so the placeholder shows again.
        waitUntil("income gone, placeholder back",
                () -> listScreen.findViewById(R.id.placeholder_view).getVisibility() == View.VISIBLE);
    }
}
