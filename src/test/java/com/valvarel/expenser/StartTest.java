/*
 * Robolectric tests that drive the app's start path: the launcher resolving to the splash, the
 * main screen and its bottom-bar tabs, first-run defaults, the monthly rollover of fixed items, a
 * refused storage permission, the upgrade dialog and a legacy reminder migration. Each test runs
 * against the application Robolectric builds for it. tearDown restores the Joda clock and clears
 * singletons and the default EventBus, so the next application builds them again. The static
 * helpers startMain, settle and resetApp are also called from WidgetTest. startMain calls settle
 * so that tab switches and posted background results have landed before assertions read the views.
 */
package com.valvarel.expenser;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.roughike.bottombar.BottomBar;
import com.valvarel.expenser.activity.MainActivity;
import com.valvarel.expenser.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppEvent;
import unnamed.AppMeta;
import unnamed.AppMeta_Table;
import unnamed.AppSettings;
import unnamed.BackupManager;
import unnamed.FixedIncome;
import unnamed.Category;
import unnamed.CurrencySymbol;
import unnamed.Reminder;
import unnamed.Expense;
import unnamed.FileDbHelper;
import unnamed.FixedExpense;
import unnamed.HistoryFragment;
import unnamed.HomeFragment;
import unnamed.Income;
import unnamed.PremiumBilling;
import unnamed.SettingsFragment;
import unnamed.StatisticsFragment;
import unnamed.Tag;
import unnamed.TagUsageFragment;
import unnamed.WhatsNewDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher splash leads to the main screen with the Home tab and the bottom bar, the
 * tabs switch fragments, the first start seeds the defaults, and a start in a new month copies the
 * fixed expenses and incomes into that month.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        // The clock is reset first so a time fixed with setCurrentMillisFixed cannot carry into
        // the next test's application or its singletons.
        DateTimeUtils.setCurrentMillisSystem();
        resetApp();
    }

    /**
     * Checks that the launcher entry resolves to SplashActivity, that the splash starts
     * MainActivity and finishes itself, and that the main screen opens on Home with the bottom bar
     * showing.
     */
    @Test
    public void launcherSplashOpensMainScreenWithHomeTabAndBottomBar() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // found.get(0) needs at least one match; an empty result throws IndexOutOfBoundsException
        // instead of failing the assertion.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by 1000 ms so work the splash posted within that time runs
        // before the started intent is read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Reuses the intent the splash sent, so MainActivity starts with whatever extras and flags
        // the splash gave it.
        MainActivity main = startMain(next);
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // isShown also requires every ancestor to be visible, so it is a stronger check than the
        // visibility of the bar alone.
        assertTrue(bar.isShown());
        Fragment home = shownTab(main);
        assertTrue(home instanceof HomeFragment);
        // Tab fragments are tagged with the decimal string of their menu item id, which is how a
        // shown fragment is matched to its tab.
        assertEquals(String.valueOf(R.id.action_home), home.getTag());
    }

    /**
     * Clicks History, Tags, Statistics, Settings and then Home, and after each click expects
     * exactly that tab's fragment to be the visible one.
     */
    @Test
    public void eachTabShowsItsFragmentAndHidesTheOther() {
        MainActivity main = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        int[] tabs = {R.id.action_history, R.id.action_tags, R.id.action_statistics, R.id.action_settings,
                R.id.action_home};
        Class<?>[] fragments = {HistoryFragment.class, TagUsageFragment.class, StatisticsFragment.class,
                SettingsFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Without settle, the assertion could read the tab that showed before the click.
            settle();
            Fragment shown = shownTab(main);
            // The fragment's simple class name is the failure message, so a mismatch names the
            // expected tab.
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(shown));
            assertEquals(String.valueOf(tabs[i]), shown.getTag());
        }
        // Each tab's fragment was made once and is kept (hidden) while another tab shows.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void firstStartSeedsCategoriesTagsCurrenciesReminderAndTrial() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeding ran when this test's application was created, so these counts need no setup of
        // their own.
        assertEquals(6, SQLite.select().from(Category.class).queryList().size());
        assertEquals(3, SQLite.select().from(Tag.class).queryList().size());
        List<CurrencySymbol> currencies = SQLite.select().from(CurrencySymbol.class).queryList();
        // Only a lower bound is checked for currencies, so any seeded list of four or more passes.
        assertTrue(currencies.size() >= 4);
        assertEquals("$", AppSettings.Companion.getInstance(context).getCurrency());

        List<Reminder> reminders = SQLite.select().from(Reminder.class).queryList();
        assertEquals(1, reminders.size());
        Reminder reminder = reminders.get(0);
        assertEquals(12, reminder.getDateTime().getHourOfDay());
        assertEquals(0, reminder.getDateTime().getMinuteOfHour());
        assertTrue(reminder.isEnabled());
        // The single enabled reminder at 12:00 must show up as exactly one alarm in the shadow
        // alarm manager, repeating every day.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getScheduledAlarms().get(0).interval);

        // Sixty remaining days is the full trial, as no clock time has passed since the first
        // start in this test.
        assertEquals(60, PremiumBilling.INSTANCE.getRemainingTrialDays());
        // The boolean under key "iai" must be stored as true after the first start; false is only
        // the default the read falls back to.
        assertEquals(Boolean.TRUE, FileDbHelper.COMPANION.getOrCreate(context).get("iai", false));
    }

    @Test
    public void secondStartKeepsTheDefaultsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // A second run of the default seeding must add no duplicates: the counts stay at 6
        // categories, 3 tags and 1 reminder.
        BackupManager.Provider.get(context).initializeDefaults();
        assertEquals(6, SQLite.select().from(Category.class).queryList().size());
        assertEquals(3, SQLite.select().from(Tag.class).queryList().size());
        assertEquals(1, SQLite.select().from(Reminder.class).queryList().size());
    }

    @Test
    public void startInANewMonthCopiesFixedItemsOnceEvenOnDay31OfAShortMonth() {
        Context context = RuntimeEnvironment.getApplication();
        FixedExpense rent = new FixedExpense();
        rent.setNote("rent");
        rent.setAmount(new BigDecimal("500"));
        // February 2025 has 28 days, so day 31 has no match; the assertions below expect the copy
        // to land on 28 February.
        rent.setDay(31);
        rent.save();
        FixedIncome salary = new FixedIncome();
        salary.setNote("salary");
        salary.setAmount(new BigDecimal("2000"));
        // Day 30 also has no match in February 2025 and is expected on the 28th as well.
        salary.setDay(30);
        salary.save();

        // Last rollover in January; the app starts again on 10 February 2025 (28 days).
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 1, 20, 9, 0).getMillis());
        // The January instant is written under "ftsde" while the clock is fixed to it; only then
        // is the clock moved to 10 February for the rollover.
        FileDbHelper.COMPANION.getOrCreate(context).put("ftsde", new DateTime().getMillis());
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 2, 10, 9, 0).getMillis());
        BackupManager manager = BackupManager.Provider.get(context);
        // One rollover across the month boundary must produce exactly one expense and one income
        // from the two fixed items.
        manager.rolloverRecurringItems();

        List<Expense> expenses = SQLite.select().from(Expense.class).queryList();
        assertEquals(1, expenses.size());
        assertEquals("rent", expenses.get(0).getName());
        // compareTo is used because BigDecimal.equals also compares scale, so 500 and 500.00 would
        // count as different.
        assertEquals(0, new BigDecimal("500").compareTo(expenses.get(0).getAmount()));
        assertEquals(2, expenses.get(0).getDate().getMonthOfYear());
        // Worked case: rent day 31 in February 2025, which has 28 days, gives month 2, day 28.
        assertEquals(28, expenses.get(0).getDate().getDayOfMonth());
        List<Income> incomes = SQLite.select().from(Income.class).queryList();
        assertEquals(1, incomes.size());
        assertEquals(28, incomes.get(0).getDate().getDayOfMonth());

        // A second start in the same month copies nothing more.
        manager.rolloverRecurringItems();
        // Counts stay at one each, so a repeated call within the same month must not copy again.
        assertEquals(1, SQLite.select().from(Expense.class).queryList().size());
        assertEquals(1, SQLite.select().from(Income.class).queryList().size());
    }

    /**
     * With no earlier stamp there is no month to roll from: nothing is copied, but the last
     * rollover time is set.
     */
    @Test
    public void rolloverWithoutAnEarlierStampOnlyStampsTheMonth() {
        Context context = RuntimeEnvironment.getApplication();
        // Removes the value the first start may have written, so the rollover below sees no
        // earlier stamp.
        FileDbHelper.COMPANION.getOrCreate(context).remove("ftsde");
        FixedExpense rent = new FixedExpense();
        rent.setNote("rent");
        rent.setAmount(new BigDecimal("500"));
        rent.setDay(1);
        rent.save();
        BackupManager.Provider.get(context).rolloverRecurringItems();
        assertTrue(SQLite.select().from(Expense.class).queryList().isEmpty());
        // The stamp must be set even though nothing was copied.
        assertNotNull(AppSettings.Companion.getInstance(context).getLastRolloverTime());
    }

    /**
     * With "esen" set before the main screen starts, the screen asks for storage access and closes
     * itself when the request is denied.
     */
    @Test
    public void refusedStoragePermissionClosesTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        FileDbHelper.COMPANION.getOrCreate(context).put("esen", true);
        MainActivity main = startMain(new Intent(context, MainActivity.class));
        // The screen stays open while the permission request is still pending.
        assertFalse(main.isFinishing());
        // The shadow records the last permission request; only its first name is checked.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", asked[0]);
        // The result is delivered by hand with request code 100, so the test expects the activity
        // to use that code for its storage request.
        main.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());
    }

    /**
     * A stored "kavon" value of "191", read by the next round of default seeding, must lead to the
     * WhatsNewDialog showing over the main screen.
     */
    @Test
    public void upgradeFromAnOlderVersionShowsTheWhatsNewDialogOnTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Any existing "kavon" row is deleted first, so the save below leaves exactly one row,
        // holding "191".
        SQLite.delete().from(AppMeta.class).where(AppMeta_Table.key.eq("kavon")).execute();
        new AppMeta("kavon", "191").save();
        startMain(new Intent(context, MainActivity.class));
        // The next start of the app sees the older stored version.
        BackupManager.Provider.get(context).initializeDefaults();
        // Gives 3000 ms of looper time for the dialog to be posted and shown.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WhatsNewDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * An 18:30 time stored under "frt", plus a sticky migration event posted before the main
     * screen starts, must yield a second reminder with its own alarm.
     */
    @Test
    public void legacyReminderTimeBecomesAReminderWhenTheDatabaseMigrationIsAnnounced() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores today's date with the time set to 18:30 as epoch millis.
        FileDbHelper.COMPANION.getOrCreate(context)
                .put("frt", new DateTime().withHourOfDay(18).withMinuteOfHour(30).getMillis());
        // Posted while the database opens, before the main screen exists.
        EventBus.getDefault().postSticky(new AppEvent(AppEvent.EventType.EVENT_DB_MIGRATION_V2));
        // The event is sticky, so the main screen receives it when it registers even though the
        // event was posted before the screen existed.
        startMain(new Intent(context, MainActivity.class));
        List<Reminder> reminders = SQLite.select().from(Reminder.class).queryList();
        assertEquals(2, reminders.size());
        // Index 1 expects the query to return the seeded 12:00 reminder first and the migrated one
        // second.
        Reminder migrated = reminders.get(1);
        assertEquals(18, migrated.getDateTime().getHourOfDay());
        assertEquals(30, migrated.getDateTime().getMinuteOfHour());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Two alarms: one for the seeded reminder and one for the migrated one.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // The sticky event must be removed once handled, so a later subscriber does not run the
        // migration again.
        assertNull(EventBus.getDefault().getStickyEvent(AppEvent.class));
    }

    static MainActivity startMain(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; settle then drains
        // what that posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /** The tab fragment that is added and not hidden. */
    static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Tab switching hides fragments instead of removing them, so "shown" means added and
            // not hidden.
            if (fragment.isAdded() && !fragment.isHidden()) {
                // A second visible fragment fails here with this message.
                assertNull("only one tab shows", shown);
                shown = fragment;
            }
        }
        // Fails when no tab fragment is visible at all.
        assertNotNull(shown);
        return shown;
    }

    /** Runs the main looper past the 100 ms tab switch and the posted results of background loads. */
    static void settle() {
        // Six rounds of 100 ms of looper time with a 15 ms real sleep after each: about 600 ms of
        // scheduled time and 90 ms of wall time for background threads to post.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of failing, so settle ends its rounds and
                // the caller still sees the interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The app keeps process-wide singletons (each holding the first context it got) and the
     * default event bus; Robolectric gives every test a new application, so they are dropped after
     * each test and the next application builds them again.
     */
    static void resetApp() throws Exception {
        clearStatic(AppSettings.class, "instance");
        clearStatic(BackupManager.class, "instance");
        clearStatic(FileDbHelper.class, "instance");
        // These classes are loaded by name; a missing class throws ClassNotFoundException out of
        // resetApp and fails the test's teardown.
        for (String name : new String[]{"unnamed.AppUtils", "unnamed.ExpenseRepository", "unnamed.SampleDataHelper",
                "unnamed.DialogHelper", "unnamed.AppContextHelper"}) {
            clearStatic(Class.forName(name), "instance");
        }
        // Clearing EventBus's static default makes getDefault() build a new bus with none of this
        // test's subscribers or sticky events.
        clearStatic(EventBus.class, "defaultInstance");
    }

    /**
     * Sets a static field to null by reflection; when the class has no field with that name it
     * returns quietly, so the reset does nothing for that class.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field;
        try {
            field = type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        // The instance fields are private, so access must be forced before the write.
        field.setAccessible(true);
        // The null receiver is what a static field needs; a static final field would throw
        // IllegalAccessException here.
        field.set(null, null);
    }
}
