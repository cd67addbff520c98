/*
 * Drives the expense and income editors through their real views under Robolectric and checks the
 * saved rows with DBFlow queries. Amounts go in by clicking the keys of ExpenseKeyboardView inside
 * AmountKeyboardDialog, and categories by tapping rows of the rv_category list after laying it out
 * by hand. Tags go in through TagDialog and dates through the DatePickerDialog. The editors fill
 * their category list after opening, so helpers call waitFor, which turns the main looper until a
 * condition holds. setUp keeps at least three categories for every test, and the keypad rule tests
 * build ExpenseKeyboardView on a bare Activity with no editor.
 */
package com.valvarel.expenser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.activity.AddExpenseActivity;
import com.valvarel.expenser.activity.AddIncomeActivity;
import com.valvarel.expenser.view.ExpenseKeyboardView;
import com.valvarel.expenser.view.KeyValueView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AmountKeyboardDialog;
import unnamed.Category;
import unnamed.Category_Table;
import unnamed.CategoryEditDialog;
import unnamed.Expense;
import unnamed.Expense_Table;
import unnamed.ExpenseTag;
import unnamed.ExpenseTag_Table;
import unnamed.Income;
import unnamed.Income_Table;
import unnamed.Tag;
import unnamed.TagDialog;

/**
 * The expense and income editors as a new user meets them (the app's start has seeded the
 * categories): add with amount, category, two tags, remarks and date; edit; delete; an empty amount
 * is refused; and the keypad's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseEntryTest {

    /**
     * Adds three categories only when fewer than three exist, so pickCategory with index 2 always
     * has a row. All three share the same colour and priority 0.
     */
    @Before
    public void setUp() {
        // The first start seeds the categories; settings singletons outlive a test, so a later
        // test in the same run gets them here the way the user would add them.
        if (SQLite.select().from(Category.class).queryList().size() < 3) {
            for (String name : new String[] {"general", "food", "transport"}) {
                Category category = new Category(name, "#00796B", 0);
                category.save();
            }
        }
    }

    // ---------------------------------------------------------------- what the user does

    @Test
    public void newUserAddsAnExpenseWithEverything() {
        // A view intent with no expense id opens the editor for a new expense, whose keypad dialog
        // is already showing, as typeAmount asserts.
        AddExpenseActivity activity = Robolectric.buildActivity(AddExpenseActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        // A new expense opens the keypad at once.
        typeAmount("12.5");

        // Index 1 is the second row in priority order, and pickCategory returns the category it
        // expects that row to show.
        Category second = pickCategory(activity, 1);
        // Lunch is typed with a capital but is stored as lunch, as the tag check below expects.
        addTagsInDialog(activity, "Lunch", "work");
        ((KeyValueView) activity.findViewById(R.id.kv_remarks)).getEditText().setText("team lunch");
        // Months here run from 1 to 12, and pickDate converts them to the picker's zero-based
        // month.
        pickDate(activity, 2024, 3, 14);
        activity.findViewById(R.id.btn_done).performClick();

        assertTrue(activity.isFinishing());
        List<Expense> all = SQLite.select().from(Expense.class).queryList();
        assertEquals(1, all.size());
        Expense saved = all.get(0);
        assertEquals(0, new BigDecimal("12.5").compareTo(saved.getAmount()));
        assertEquals("team lunch", saved.getName());
        assertEquals(second.getId(), saved.getCategory().getId());
        // The picked date is stored at midnight, with no time of day.
        assertEquals(new DateTime(2024, 3, 14, 0, 0, 0), saved.getDate());
        // tagNames sorts the names, so the order in which the tags were added does not matter.
        assertEquals(listOf("lunch", "work"), tagNames(saved));
    }

    @Test
    public void anExpenseIsEditedAndDeleted() {
        Category food = category(0);
        Expense coffee = storedExpense("3.50", "coffee", food, new DateTime(2024, 5, 2, 0, 0, 0), "drinks", "morning");

        AddExpenseActivity activity = openExpense(coffee.getId());
        // The editor shows the stored expense and does not open the keypad by itself.
        assertEquals("coffee", ((KeyValueView) activity.findViewById(R.id.kv_remarks)).getValue());
        assertTrue(((TextView) activity.findViewById(R.id.txt_amount)).getText().toString().contains("3.50"));
        // The result is null because no keypad dialog is showing, unlike in the new-expense case.
        assertNull(latestAmountDialog());

        activity.findViewById(R.id.txt_amount).performClick();
        // Twelve backspaces empty whatever the keypad holds, up to twelve characters, before the
        // new amount is typed.
        clearKeypad();
        typeAmount("4.25");
        // Index 2 needs a third category, which setUp makes sure exists.
        Category other = pickCategory(activity, 2);
        ((KeyValueView) activity.findViewById(R.id.kv_remarks)).getEditText().setText("latte");
        // The tag dialog drops "morning" and adds "milk".
        activity.findViewById(R.id.key_tag_view).performClick();
        // The chips start from the expense's stored tags, drinks and morning.
        TagDialog tags = (TagDialog) ShadowDialog.getLatestDialog();
        deleteChip(tags, "morning");
        typeTag(tags, "milk");
        tags.findViewById(R.id.btn_ok).performClick();
        activity.findViewById(R.id.btn_done).performClick();

        Expense edited = loadExpense(coffee.getId());
        assertEquals(0, new BigDecimal("4.25").compareTo(edited.getAmount()));
        assertEquals("latte", edited.getName());
        assertEquals(other.getId(), edited.getCategory().getId());
        // drinks stays, morning is gone and milk is added.
        assertEquals(listOf("drinks", "milk"), tagNames(edited));

        AddExpenseActivity again = openExpense(coffee.getId());
        again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        assertTrue(again.isFinishing());
        assertNull(loadExpense(coffee.getId()));
        // Deleting the expense also removes its ExpenseTag link rows.
        assertEquals(0, SQLite.select().from(ExpenseTag.class)
                .where(ExpenseTag_Table.expenseId.eq(coffee.getId())).queryList().size());
    }

    @Test
    public void newUserAddsEditsAndDeletesAnIncome() {
        // A new income also opens its keypad at once, so typeAmount can type straight away.
        AddIncomeActivity activity = Robolectric.buildActivity(AddIncomeActivity.class).setup().get();
        typeAmount("2500");
        ((KeyValueView) activity.findViewById(R.id.kv_remarks)).getEditText().setText("salary");
        pickDate(activity, 2024, 4, 25);
        // On the income screen, action_edit is the item that saves.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));

        assertTrue(activity.isFinishing());
        List<Income> all = SQLite.select().from(Income.class).queryList();
        assertEquals(1, all.size());
        Income salary = all.get(0);
        assertEquals(0, new BigDecimal("2500").compareTo(salary.getAmount()));
        assertEquals("salary", salary.getName());
        assertEquals(new DateTime(2024, 4, 25, 0, 0, 0), salary.getDate());

        AddIncomeActivity edit = openIncome(salary.getId());
        assertEquals("salary", ((KeyValueView) edit.findViewById(R.id.kv_remarks)).getValue());
        // Tapping the amount reopens the keypad. No clearKeypad is called here, yet the saved
        // amount still comes out as 2600.
        edit.findViewById(R.id.txt_amount).performClick();
        typeAmount("2600");
        ((KeyValueView) edit.findViewById(R.id.kv_remarks)).getEditText().setText("salary april");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Income edited = loadIncome(salary.getId());
        assertEquals(0, new BigDecimal("2600").compareTo(edited.getAmount()));
        assertEquals("salary april", edited.getName());

        AddIncomeActivity delete = openIncome(salary.getId());
        // action_delete removes the income and finishes the screen.
        delete.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertTrue(delete.isFinishing());
        assertNull(loadIncome(salary.getId()));
    }

    @Test
    public void anEmptyAmountIsRefused() {
        AddExpenseActivity expenseScreen = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
        // OK on an untouched keypad gives 0.
        latestAmountDialog().findViewById(R.id.btn_ok).performClick();
        // Waits until the category list has an adapter, so Done is pressed on a loaded screen and
        // the refusal comes from the zero amount.
        waitFor(() -> categoryList(expenseScreen).getAdapter() != null);
        expenseScreen.findViewById(R.id.btn_done).performClick();
        assertFalse(expenseScreen.isFinishing());
        // The refusal shows as an error on the amount field while the screen stays open.
        assertNotNull(((TextView) expenseScreen.findViewById(R.id.txt_amount)).getError());
        assertEquals(0, SQLite.select().from(Expense.class).queryList().size());

        AddIncomeActivity incomeScreen = Robolectric.buildActivity(AddIncomeActivity.class).setup().get();
        latestAmountDialog().findViewById(R.id.btn_ok).performClick();
        // The income screen refuses a zero amount the same way, checked by the screen staying open
        // and no row being saved.
        incomeScreen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        assertFalse(incomeScreen.isFinishing());
        assertEquals(0, SQLite.select().from(Income.class).queryList().size());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void theEditorCreatesACategoryAndRefusesATakenName() {
        // More categories than the screen holds.
        for (int i = 0; i < 4; i++) {
            // With four more, the list holds at least seven categories plus the footer row.
            new Category("Extra " + i, "#8E24AA", 0).save();
        }
        AddExpenseActivity activity = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
        typeAmount("8");
        RecyclerView list = categoryList(activity);
        waitFor(() -> list.getAdapter() != null);
        // count includes the footer row; it is kept to check that the new category adds exactly
        // one row.
        int count = list.getAdapter().getItemCount();
        layout(list);
        // The last row is the "add new category" footer.
        list.findViewHolderForAdapterPosition(count - 1).itemView.performClick();
        CategoryEditDialog dialog = (CategoryEditDialog) ShadowDialog.getLatestDialog();
        ((KeyValueView) dialog.findViewById(R.id.kv_category)).getEditText().setText(category(0).getName());
        // The first category's name is taken, so Add keeps the dialog open and shows a non-empty
        // error.
        dialog.findViewById(R.id.btn_add).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.txt_error).isShown());
        assertFalse(((TextView) dialog.findViewById(R.id.txt_error)).getText().toString().isEmpty());

        ((KeyValueView) dialog.findViewById(R.id.kv_category)).getEditText().setText("Pets");
        ((KeyValueView) dialog.findViewById(R.id.kv_budget)).getEditText().setText("40");
        // Pets is new, so the dialog closes and the category is stored with a budget of 40 and a
        // colour even though none was entered.
        dialog.findViewById(R.id.btn_add).performClick();
        assertFalse(dialog.isShowing());
        Category pets = SQLite.select().from(Category.class).where(Category_Table.name.eq("Pets")).querySingle();
        assertEquals(0, new BigDecimal(40).compareTo(pets.getBudget()));
        assertNotNull(pets.getColorCode());
        // The editor's list picks up the new category.
        waitFor(() -> list.getAdapter().getItemCount() == count + 1);
        // The page scrolls to every row: the screen lays out the list whole, its footer too.
        assertEquals(count + 1, list.getChildCount());
    }

    @Test
    public void remarksOfANewExpenseBecomeItsTag() {
        AddExpenseActivity activity = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
        typeAmount("5");
        waitFor(() -> categoryList(activity).getAdapter() != null);
        ((KeyValueView) activity.findViewById(R.id.kv_remarks)).getEditText().setText("Groceries");
        // Turns the main looper after the remarks change so that work posted by it runs before
        // Done is pressed.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_done).performClick();
        Expense saved = SQLite.select().from(Expense.class).queryList().get(0);
        // The remarks Groceries become the single tag groceries, in lower case.
        assertEquals(listOf("groceries"), tagNames(saved));
    }

    @Test
    public void withNoCategoryTheEditorSendsTheUserToCategorySetup() {
        // Removes all categories, including those setUp added.
        SQLite.delete().from(Category.class).execute();
        AddExpenseActivity activity = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
        // Opening the editor with no categories starts AddCategoryActivity at once.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.valvarel.expenser.activity.AddCategoryActivity.class.getName(),
                next.getComponent().getClassName());
        // Nothing to pick: the list holds only the "add new category" row.
        waitFor(() -> categoryList(activity).getAdapter() != null);
        // One item means the list holds only the footer row.
        assertEquals(1, categoryList(activity).getAdapter().getItemCount());
    }

    @Test
    public void theKeypadTakesTwoDecimalsAtMost() {
        ExpenseKeyboardView keypad = keypad();
        // The third decimal digit 5 is dropped, so 12.345 reads 12.34.
        press(keypad, "12.345");
        assertEquals("12.34", keypad.getAmount());
        // A second point is ignored.
        press(keypad, ".6");
        // After the ignored point, 6 would be a third decimal and is dropped too, so the amount
        // stays 12.34.
        assertEquals("12.34", keypad.getAmount());
    }

    @Test
    public void theKeypadStopsAtOneMillion() {
        ExpenseKeyboardView keypad = keypad();
        // 1000000 is accepted, but the next 0 would make 10000000 and is ignored.
        press(keypad, "1000000");
        press(keypad, "0");
        assertEquals(1000000.0, keypad.getAmountInDouble(), 0.0);
        ExpenseKeyboardView other = keypad();
        // The seventh 9 would make 9999999, over one million, so the keypad stops at 999999.
        press(other, "9999999");
        assertEquals(999999.0, other.getAmountInDouble(), 0.0);
    }

    @Test
    public void theKeypadStartsALeadingPointWithZeroAndErasesBackwards() {
        ExpenseKeyboardView keypad = keypad();
        // Typing the point first gives 0.5, as if 0 had been typed before it.
        press(keypad, ".5");
        assertEquals(0.5, keypad.getAmountInDouble(), 0.0);
        keypad.findViewById(R.id.kea_bs).performClick();
        // Two backspaces erase the 5 and then the point, leaving zero, so the next 7 reads as 7.0.
        keypad.findViewById(R.id.kea_bs).performClick();
        assertEquals(0.0, keypad.getAmountInDouble(), 0.0);
        press(keypad, "7");
        assertEquals(7.0, keypad.getAmountInDouble(), 0.0);
    }

    @Test
    public void theKeypadReportsTheTypedAmountExactly() {
        Activity host = Robolectric.buildActivity(AddIncomeActivity.class).setup().get();
        List<BigDecimal> reported = new ArrayList<>();
        AmountKeyboardDialog dialog = new AmountKeyboardDialog(host);
        dialog.setListener((text, amount) -> reported.add(amount));
        dialog.show();
        press((ExpenseKeyboardView) dialog.findViewById(R.id.expense_keyboard_view), "0.1");
        dialog.findViewById(R.id.btn_ok).performClick();
        // BigDecimal.equals compares scale as well as value, so this requires exactly 0.1 with one
        // decimal place, not a value built from the double 0.1.
        assertEquals(new BigDecimal("0.1"), reported.get(0));
    }

    // ---------------------------------------------------------------- helpers

    private static AddExpenseActivity openExpense(long id) {
        // createIntent carries the id, so the editor loads that stored expense.
        Intent intent = AddExpenseActivity.Companion.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), id);
        return Robolectric.buildActivity(AddExpenseActivity.class, intent).setup().get();
    }

    private static AddIncomeActivity openIncome(long id) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddIncomeActivity.class);
        // The income editor reads the id of the income to load from this extra key.
        intent.putExtra("extra_income_id", id);
        return Robolectric.buildActivity(AddIncomeActivity.class, intent).setup().get();
    }

    /** The categories the app's start seeded, in their list order. */
    private static Category category(int index) {
        // orderBy with true sorts by priority ascending, and pickCategory relies on the list
        // showing the same order.
        List<Category> categories = SQLite.select().from(Category.class)
                .orderBy(Category_Table.priority, true).queryList();
        return categories.get(index);
    }

    /**
     * Each name becomes a new Tag, and saving the expense also stores those tags, as tagNames
     * later reads them back.
     */
    static Expense storedExpense(String amount, String note, Category category, DateTime date, String... tags) {
        Expense expense = new Expense(note, new BigDecimal(amount), false, category);
        expense.setDate(date);
        List<Tag> tagList = new ArrayList<>();
        for (String tag : tags) {
            tagList.add(new Tag(tag));
        }
        expense.setTags(tagList);
        expense.save();
        return expense;
    }

    private static Expense loadExpense(long id) {
        return SQLite.select().from(Expense.class).where(Expense_Table.id.eq(id)).querySingle();
    }

    private static Income loadIncome(long id) {
        return SQLite.select().from(Income.class).where(Income_Table.id.eq(id)).querySingle();
    }

    private static List<String> tagNames(Expense expense) {
        List<String> names = new ArrayList<>();
        // loadTags reads the tags back from the database, and the names are sorted so that
        // assertions compare them in a fixed order.
        for (Tag tag : expense.loadTags()) {
            names.add(tag.getName());
        }
        Collections.sort(names);
        return names;
    }

    private static List<String> listOf(String... names) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, names);
        return list;
    }

    private static AmountKeyboardDialog latestAmountDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a keypad dialog that is still showing, which
        // lets tests check that no keypad opened.
        return dialog instanceof AmountKeyboardDialog && dialog.isShowing() ? (AmountKeyboardDialog) dialog : null;
    }

    /** Types on the open keypad dialog and confirms. */
    private static void typeAmount(String keys) {
        // Fails with a readable message when no keypad is open, instead of a NullPointerException
        // further down.
        AmountKeyboardDialog dialog = latestAmountDialog();
        assertNotNull("the keypad is open", dialog);
        press((ExpenseKeyboardView) dialog.findViewById(R.id.expense_keyboard_view), keys);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static void clearKeypad() {
        // Works only while a keypad dialog is showing, since latestAmountDialog returns null
        // otherwise.
        ExpenseKeyboardView keypad = (ExpenseKeyboardView) latestAmountDialog().findViewById(R.id.expense_keyboard_view);
        for (int i = 0; i < 12; i++) {
            keypad.findViewById(R.id.kea_bs).performClick();
        }
    }

    private static ExpenseKeyboardView keypad() {
        // A bare Activity serves as the context, and the keypad is built with no XML attributes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        return new ExpenseKeyboardView(host, null);
    }

    private static void press(ExpenseKeyboardView keypad, String keys) {
        int[] digits = {R.id.kea_0, R.id.kea_1, R.id.kea_2, R.id.kea_3, R.id.kea_4, R.id.kea_5,
                R.id.kea_6, R.id.kea_7, R.id.kea_8, R.id.kea_9};
        for (char key : keys.toCharArray()) {
            // Each character maps to a key id: the point to the decimal key and a digit d to
            // digits[d]. keys may hold only digits and points, because any other character would
            // index outside the array.
            keypad.findViewById(key == '.' ? R.id.kea_decimal : digits[key - '0']).performClick();
        }
    }

    private static RecyclerView categoryList(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_category);
    }

    /** Taps the category row at index once the list has loaded; returns that category. */
    private static Category pickCategory(Activity activity, int index) {
        RecyclerView list = categoryList(activity);
        // Waits for more than index + 1 items, so that both the row at index and the footer row
        // are in the list; layout then gives that row a view holder.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > index + 1);
        layout(list);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Returns the category at the same index in priority order, so the list and the query must
        // sort the same way.
        return category(index);
    }

    private static void addTagsInDialog(Activity activity, String... names) {
        activity.findViewById(R.id.key_tag_view).performClick();
        TagDialog dialog = (TagDialog) ShadowDialog.getLatestDialog();
        for (String name : names) {
            typeTag(dialog, name);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static void typeTag(TagDialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edt_tag)).setText(name);
        // Each tag needs its own Add click after its text is set.
        dialog.findViewById(R.id.btn_add).performClick();
    }

    /** Taps the delete mark of the chip labelled name in the tag dialog. */
    private static void deleteChip(TagDialog dialog, String name) {
        RecyclerView chips = (RecyclerView) dialog.findViewById(R.id.rv_tag);
        layout(chips);
        for (int i = 0; i < chips.getAdapter().getItemCount(); i++) {
            // Within a chip, child 1 holds the label and the last child is the delete mark.
            ViewGroup chip = (ViewGroup) chips.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chip_view);
            if (name.equals(((TextView) chip.getChildAt(1)).getText().toString())) {
                chip.getChildAt(chip.getChildCount() - 1).performClick();
                return;
            }
        }
        // Ends the test when no chip has that label.
        fail("no chip " + name);
    }

    private static void pickDate(Activity activity, int year, int month, int day) {
        activity.findViewById(R.id.kv_when).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11, hence month - 1.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button click through the main looper.
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View view) {
        // Idles first so pending adapter changes are applied before measuring. The width is
        // exactly 1080, and the AT_MOST height of 5000 lets the view take its content height,
        // which layout then uses.
        ShadowLooper.idleMainLooper();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Runs the main looper until the background queries have answered. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up with fail after ten seconds. Each pass turns the main looper and sleeps 5 ms so
        // other threads can post their answers; a final idle runs work posted as the condition
        // became true.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
