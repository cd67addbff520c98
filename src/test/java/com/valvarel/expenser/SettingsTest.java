/*
 * Exercises the Settings tab and supplies the static helpers that the lock and reminder screen
 * tests import. The helpers drive Robolectric step by step. startApp runs the splash and builds
 * the main screen from the intent it starts, and follow does the same for any started activity.
 * openSettings selects the tab and waits for the rows' adapter, and rowView scrolls and lays out
 * the list so a row's view exists before it is clicked. The tests then check effects through
 * stored settings, dialogs, toasts, started intents and Home's text, polling with waitUntil where
 * results can arrive later.
 */
package com.valvarel.expenser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.mikepenz.aboutlibraries.ui.LibsActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.roughike.bottombar.BottomBar;
import com.valvarel.expenser.activity.AddCategoryActivity;
import com.valvarel.expenser.activity.AddExpenseActivity;
import com.valvarel.expenser.activity.BackupRestoreActivity;
import com.valvarel.expenser.activity.DailyReminderActivity;
import com.valvarel.expenser.activity.FixedExpenseListActivity;
import com.valvarel.expenser.activity.FixedIncomeListActivity;
import com.valvarel.expenser.activity.IntroActivity;
import com.valvarel.expenser.activity.LockScreenActivity;
import com.valvarel.expenser.activity.MainActivity;
import com.valvarel.expenser.activity.SplashActivity;
import com.valvarel.expenser.view.KeyValueView;
import com.valvarel.expenser.view.SettingItemView;
import com.valvarel.expenser.view.SimpleSpinner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AboutDialog;
import unnamed.AppSettings;
import unnamed.Category;
import unnamed.CategoryEditDialog;
import unnamed.CurrencyDialog;
import unnamed.MonthPickerDialog;
import unnamed.SettingAdapter;
import unnamed.SettingItem;
import unnamed.SettingsFragment;

/**
 * The Settings tab from the launcher: each row's click, the two switches, the months shown on
 * Home, the currency, and the category manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @org.junit.After
    public void resetApp() throws Exception {
        StartTest.resetApp();
    }

    // ---- helpers shared with the Fixed, Lock and Developer tests ----

    static void idle() {
        // Runs every task on the main looper that is already due, without moving the clock
        // forward; delayed tasks need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets background loads finish) until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // Polls at most 1500 times and sleeps 10 ms after each idle, so a condition gets about 15
        // seconds of real time. The sleep lets background threads make progress while the main
        // looper is paused.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure, because the method cannot throw a
                // checked exception.
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a condition that never held fails with the given
        // message.
        assertTrue(what, condition.getAsBoolean());
    }

    /** The launcher activity, then the main screen it starts. */
    static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock by 1100 ms so that a start the splash posts with a delay has
        // run before its intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash starts the main screen", next);
        // Builds the main screen from the splash's own intent so it sees any extras the splash
        // set, then idles so its first posted work runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next start. A caller that wants a later start must first consume the earlier ones.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    /** Taps a bottom-bar tab; the main screen switches 100 ms later. */
    static void selectTab(MainActivity main, int tabId) {
        ((BottomBar) main.findViewById(R.id.bottom_bar)).selectTabWithId(tabId);
        // Idling for 200 ms covers the 100 ms switch with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static SettingsFragment openSettings(MainActivity main) {
        selectTab(main, R.id.action_settings);
        // Keeps the last SettingsFragment found if several are attached; finding none fails the
        // next assertion.
        SettingsFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                fragment = (SettingsFragment) f;
            }
        }
        assertNotNull("settings tab shown", fragment);
        final RecyclerView list = fragment.getView().findViewById(R.id.rv_settings);
        // The rows' adapter may be set after the tab switch, so the fragment is returned only once
        // the adapter exists.
        waitUntil("settings rows loaded", () -> list.getAdapter() != null);
        return fragment;
    }

    static RecyclerView settingsList(SettingsFragment fragment) {
        return fragment.getView().findViewById(R.id.rv_settings);
    }

    static int rowOf(SettingsFragment fragment, SettingItem.SettingType type) {
        // Searches the adapter's items rather than the views, so it also finds rows that are off
        // screen. It returns -1 when the type is absent, which lets the walkthrough check skip
        // that row.
        List<SettingItem> items = ((SettingAdapter) settingsList(fragment).getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    static View rowView(SettingsFragment fragment, SettingItem.SettingType type) {
        RecyclerView list = settingsList(fragment);
        int position = rowOf(fragment, type);
        assertTrue("row " + type + " listed", position >= 0);
        // Scrolling and then laying out makes the row at that position one of the laid-out
        // children. Without this, findViewHolderForAdapterPosition returns null for a row off
        // screen.
        list.scrollToPosition(position);
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + type + " laid out", holder);
        return holder.itemView;
    }

    /** Lays a list out on a 1080 x 1920 screen, so that its visible rows have views. */
    static void layOut(RecyclerView list) {
        // EXACTLY specs force the list to 1080 by 1920 whatever its layout params say, and layout
        // then binds as many rows as fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static void clickSetting(SettingsFragment fragment, SettingItem.SettingType type) {
        rowView(fragment, type).performClick();
        // Idling lets work the click posts, such as starting an activity or showing a dialog, run
        // before the caller checks for it.
        idle();
    }

    static AppSettings settings() {
        // Reads the app's settings instance, so tests see values the screens wrote and can seed
        // values before startApp.
        return AppSettings.Companion.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    // ---- the rows and switches ----

    @Test
    public void eachRowDoesWhatItsClickSays() {
        MainActivity main = startApp();
        SettingsFragment fragment = openSettings(main);

        // Each pair is a row type and the activity its click must start. The loop pops one started
        // intent per click, so a row that starts nothing, or two activities, breaks the checks for
        // every row after it.
        Object[][] screens = {
                {SettingItem.SettingType.CATEGORIES, AddCategoryActivity.class},
                {SettingItem.SettingType.ADD_REGULAR_EXPENSE, FixedExpenseListActivity.class},
                {SettingItem.SettingType.ADD_REGULAR_INCOME, FixedIncomeListActivity.class},
                {SettingItem.SettingType.DAILY_REMINDER, DailyReminderActivity.class},
                {SettingItem.SettingType.LOCKSCREEN, LockScreenActivity.class},
                {SettingItem.SettingType.RESTORE_BACKUP, BackupRestoreActivity.class},
        };
        for (Object[] row : screens) {
            clickSetting(fragment, (SettingItem.SettingType) row[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(row[0] + " opens a screen", next);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
        }

        // These rows open dialogs rather than activities, so the latest dialog is checked instead
        // of a started intent.
        clickSetting(fragment, SettingItem.SettingType.CURRENCY);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CurrencyDialog);
        ShadowDialog.getLatestDialog().dismiss();

        clickSetting(fragment, SettingItem.SettingType.HOME_NUM_OF_MONTH);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MonthPickerDialog);
        ShadowDialog.getLatestDialog().dismiss();

        clickSetting(fragment, SettingItem.SettingType.ABOUT);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog);
        assertEquals("v2.0.1", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
        about.dismiss();

        // The libraries row starts LibsActivity from the aboutlibraries library.
        clickSetting(fragment, SettingItem.SettingType.LIBRARIES);
        Intent libraries = shadowOf(main).getNextStartedActivity();
        assertNotNull("the libraries screen opens", libraries);
        assertEquals(LibsActivity.class.getName(), libraries.getComponent().getClassName());
        // The libraries screen is built from the captured intent to check its title and that its
        // list fills. Its rows may appear later, hence the wait.
        LibsActivity librariesScreen = Robolectric.buildActivity(LibsActivity.class, libraries).setup().get();
        assertEquals(main.getString(R.string.open_source_libraries), librariesScreen.getSupportActionBar().getTitle().toString());
        final RecyclerView libraryRows = librariesScreen.findViewById(R.id.cardListView);
        waitUntil("libraries listed", () -> libraryRows.getAdapter() != null && libraryRows.getAdapter().getItemCount() > 0);

        clickSetting(fragment, SettingItem.SettingType.RATE_US);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertNotNull("rate opens the store page", rate);
        // Only the intent's action is checked; its target address is not.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());

        // The walkthrough row is optional: when rowOf finds no such row, the click and its check
        // are skipped.
        if (rowOf(fragment, SettingItem.SettingType.WALKTHROUGH) >= 0) {
            clickSetting(fragment, SettingItem.SettingType.WALKTHROUGH);
            assertEquals(IntroActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void incomeSwitchFlipsTheSettingAndTheRow() {
        MainActivity main = startApp();
        SettingsFragment fragment = openSettings(main);
        // The starting value is read rather than assumed, so the test holds whichever way the
        // switch was set.
        boolean before = settings().isIncomeEnabled();

        clickSetting(fragment, SettingItem.SettingType.ENABLE_INCOME);

        assertEquals(!before, settings().isIncomeEnabled());
        // The row's own switch must show the new value, not just the stored setting.
        Switch toggle = findSwitch(rowView(fragment, SettingItem.SettingType.ENABLE_INCOME));
        assertEquals(!before, toggle.isChecked());

        boolean remark = settings().isRemarkToTagEnabled();
        // The remark-to-tag row flips its setting in the same way.
        clickSetting(fragment, SettingItem.SettingType.ENABLE_REMARK_TO_TAG);
        assertEquals(!remark, settings().isRemarkToTagEnabled());
    }

    /**
     * Depth first: a view is tested before its children, and children in index order, so the first
     * Switch found wins. Null means the subtree has none.
     */
    private static Switch findSwitch(View view) {
        if (view instanceof Switch) {
            return (Switch) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Switch found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void monthsShownChangeReachesTheRowAndHome() {
        MainActivity main = startApp();
        // Home pages the months that have expenses: here eight months have one.
        Category category = SQLite.select().from(Category.class).queryList().get(0);
        // Dating each expense on the first day stops minusMonths from shifting a date, such as a
        // 31st moved back into a 30-day month.
        for (int month = 0; month < 8; month++) {
            unnamed.Expense expense = new unnamed.Expense("month " + month, new java.math.BigDecimal("10"), false, category);
            expense.setDate(new org.joda.time.DateTime().withDayOfMonth(1).minusMonths(month));
            expense.save();
        }
        SettingsFragment fragment = openSettings(main);

        clickSetting(fragment, SettingItem.SettingType.HOME_NUM_OF_MONTH);
        MonthPickerDialog picker = (MonthPickerDialog) ShadowDialog.getLatestDialog();
        RecyclerView months = picker.findViewById(R.id.rv_list);
        // The grid gets an 800 by 800 size so that its cells are laid out and position 5 has a
        // holder to click.
        months.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 800, 800);
        // The sixth cell is month count 6.
        months.findViewHolderForAdapterPosition(5).itemView.performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        idle();

        assertEquals(6, settings().getHomeMonthCount());
        assertFalse(picker.isShowing());
        SettingItemView row = rowView(fragment, SettingItem.SettingType.HOME_NUM_OF_MONTH)
                .findViewById(R.id.setting_item_view);
        TextView description = row.findViewById(R.id.txt_description);
        // The row's description is expected to mention the new count, so a row that is not rebound
        // after the change fails here.
        assertTrue(description.getText().toString().contains("6"));

        selectTab(main, R.id.action_home);
        final android.support.v4.view.ViewPager pager = main.findViewById(R.id.view_pager);
        // The pager's count must equal the months shown, 6, even though eight months hold
        // expenses.
        waitUntil("home shows six months", () -> pager != null && pager.getAdapter() != null
                && pager.getAdapter().getCount() == 6);
    }

    @Test
    public void currencyChangeShowsOnHome() {
        MainActivity main = startApp();
        SettingsFragment fragment = openSettings(main);

        clickSetting(fragment, SettingItem.SettingType.CURRENCY);
        final CurrencyDialog dialog = (CurrencyDialog) ShadowDialog.getLatestDialog();
        final SimpleSpinner spinner = dialog.findViewById(R.id.spn_currency);
        // More than one entry is needed so that count minus one picks the custom entry rather than
        // the only item.
        waitUntil("currencies loaded", () -> spinner.getAdapter() != null && spinner.getCount() > 1);
        // The last entry is the custom symbol.
        spinner.setSelection(spinner.getCount() - 1);
        idle();
        android.widget.EditText custom = dialog.findViewById(R.id.edt_custom_currency);
        // Picking the custom entry is expected to reveal the free-text field.
        assertEquals(View.VISIBLE, custom.getVisibility());
        custom.setText("RM");
        dialog.findViewById(R.id.btn_done).performClick();
        idle();

        assertEquals("RM", settings().getCurrency());
        clickSetting(fragment, SettingItem.SettingType.CURRENCY);
        final CurrencyDialog again = (CurrencyDialog) ShadowDialog.getLatestDialog();
        // Reopening the dialog must restore the custom text, which may be filled in after the
        // dialog shows, hence the wait.
        waitUntil("the custom symbol is shown again", () -> "RM".equals(
                ((android.widget.EditText) again.findViewById(R.id.edt_custom_currency)).getText().toString()));
        again.dismiss();
        selectTab(main, R.id.action_home);
        // Home is searched for the symbol in any of its text views, so any amount that carries it
        // passes.
        waitUntil("home amounts carry the new symbol",
                () -> textContains(main.findViewById(R.id.fragment_container), "RM"));
    }

    /**
     * Depth-first search over a view tree for a TextView whose text contains the string. EditText
     * and Button match too, being TextViews, and any other leaf ends its branch.
     */
    static boolean textContains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textContains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- CSV export from its row ----

    @Test
    public void csvRowTellsOfSuccessOnlyWhenItsFileIsWritten() {
        MainActivity main = startApp();
        SettingsFragment fragment = openSettings(main);
        clickSetting(fragment, SettingItem.SettingType.EXPORT_CSV);
        // The export's toast may come after the click returns, so the test polls for it.
        waitUntil("export told", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.export_success), ShadowToast.getTextOfLatestToast());

        File file = new File(main.getFilesDir(), "expenser_export.csv");
        // Replacing the exported file with a directory of the same name makes the next write fail.
        // The assertion also proves that the first export created the file.
        assertTrue(file.delete() && file.mkdir());
        // Clearing the toasts means any toast from here on comes from the second export.
        ShadowToast.reset();
        clickSetting(fragment, SettingItem.SettingType.EXPORT_CSV);
        // Ten settle rounds give the failing export time to report. The test then expects no toast
        // at all, neither success nor any other message.
        for (int i = 0; i < 10; i++) {
            StartTest.settle();
        }
        assertNull(ShadowToast.getLatestToast());
    }

    // ---- categories ----

    @Test
    public void categoryAddEditDeleteShowsInTheListAndTheExpenseEditor() {
        MainActivity main = startApp();
        SettingsFragment fragment = openSettings(main);
        clickSetting(fragment, SettingItem.SettingType.CATEGORIES);
        final AddCategoryActivity categories = follow(main, AddCategoryActivity.class);
        final RecyclerView list = categories.findViewById(R.id.rv_list);
        waitUntil("categories listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        shadowOf(categories).clickMenuItem(R.id.action_add);
        CategoryEditDialog add = (CategoryEditDialog) ShadowDialog.getLatestDialog();
        ((KeyValueView) add.findViewById(R.id.kv_category)).setValue("Pets");
        ((KeyValueView) add.findViewById(R.id.kv_budget)).setValue("120.5");
        idle();
        // 120.5 has a fraction so that the check after the rename can tell whether saving an edit
        // keeps it. The list is polled because the new row appears later.
        add.findViewById(R.id.btn_add).performClick();
        waitUntil("new category listed", () -> names(list).contains("Pets"));

        int row = names(list).indexOf("Pets");
        // The row is scrolled into the laid-out range before its holder is fetched, as rowView
        // does for settings rows.
        list.scrollToPosition(row);
        layOut(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        CategoryEditDialog edit = (CategoryEditDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pets", ((KeyValueView) edit.findViewById(R.id.kv_category)).getValue());
        ((KeyValueView) edit.findViewById(R.id.kv_category)).setValue("Pet care");
        edit.findViewById(R.id.btn_add).performClick();
        waitUntil("edited name listed", () -> names(list).contains("Pet care") && !names(list).contains("Pets"));
        // Saving the edit keeps the budget's fraction.
        assertEquals("120.5", SQLite.select().from(Category.class).where(unnamed.Category_Table.name.eq("Pet care"))
                .querySingle().getBudget().stripTrailingZeros().toPlainString());

        // A fresh expense editor built without an intent must offer the renamed category in its
        // own list.
        AddExpenseActivity editor = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
        final RecyclerView editorCategories = editor.findViewById(R.id.rv_category);
        waitUntil("the expense editor offers the category", () -> names(editorCategories).contains("Pet care"));

        row = names(list).indexOf("Pet care");
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_delete).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the delete; the row is expected to vanish once the deletion
        // has finished.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted category gone", () -> !names(list).contains("Pet care"));

        // A delete tap on a row that the list is rebinding asks nothing.
        layOut(list);
        // The delete view is taken from the first child before the data change, so the click lands
        // on a row whose holder is waiting to be rebound.
        View delete = list.getChildAt(0).findViewById(R.id.img_delete);
        list.getAdapter().notifyDataSetChanged();
        delete.performClick();
        // No new dialog may appear, so the latest one must still be the delete confirmation from
        // above.
        assertEquals(confirm, ShadowDialog.getLatestDialog());
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Any other kind of adapter gives an empty list, so a wait on contains keeps polling until
        // the categories' adapter is set.
        if (list.getAdapter() instanceof unnamed.BaseListAdapter) {
            for (Object item : ((unnamed.BaseListAdapter<?, ?>) list.getAdapter()).getItems()) {
                if (item instanceof Category) {
                    names.add(((Category) item).getName());
                }
            }
        }
        return names;
    }
}
