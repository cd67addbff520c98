/*
 * Checks reminder scheduling and notifications without any screen. Reminders are built and saved
 * directly, then passed to BackupManager's schedule and cancel calls, and the resulting alarms are
 * read back from Robolectric's alarm shadow. A firing is reproduced by handing the alarm's saved
 * intent, or an intent from AppBroadcastReceiver's factory methods, straight to a new receiver's
 * onReceive. Alarms are matched to reminders by PendingIntent request code, and notifications by
 * the fixed ids 100 for reminders and 101 for backup.
 */
package com.valvarel.expenser;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valvarel.expenser.activity.AddExpenseActivity;
import com.valvarel.expenser.activity.AddIncomeActivity;
import com.valvarel.expenser.activity.BackupRestoreActivity;
import com.valvarel.expenser.service.AppBroadcastReceiver;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.BackupManager;
import unnamed.Category;
import unnamed.Reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the reminder screens: a reminder's daily alarm, the notification it shows with
 * its two actions, switching it off, and the reschedule at boot.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * JUnit runs this after each test, pass or fail.
     */
    @After
    public void tearDown() throws Exception {
        StartTest.resetApp();
    }

    @Test
    public void reminderGetsADailyAlarmAtItsTimeThatShowsTheNotificationWithBothActions() {
        Context context = RuntimeEnvironment.getApplication();
        // Takes the first stored category, so the test relies on categories already existing when
        // it starts.
        Category category = SQLite.select().from(Category.class).querySingle();
        Reminder reminder = reminder("08:15", "Lunch", "lunch out", category, true);
        // Schedules through BackupManager's provider rather than a screen, so only the alarm and
        // notification paths are under test.
        BackupManager.Provider.get(context).scheduleReminder(reminder);

        ShadowAlarmManager.ScheduledAlarm alarm = alarmOf(reminder);
        assertNotNull(alarm);
        // The alarm must be a wake-up alarm on wall-clock time that repeats once a day.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        DateTime first = new DateTime(alarm.triggerAtTime);
        assertEquals(8, first.getHourOfDay());
        assertEquals(15, first.getMinuteOfHour());
        // These two bounds pin the first trigger to the next 08:15: today if it is still ahead,
        // otherwise tomorrow. At 09:00, for example, today's 08:15 has passed, so the trigger must
        // fall on the next day. The one-minute slack allows a time within the current minute.
        assertTrue(first.isAfter(new DateTime().minusMinutes(1)));
        assertTrue(first.isBefore(new DateTime().plusDays(1)));

        // The alarm fires: its broadcast shows notification 100.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's saved intent goes straight to a new receiver, as the system would deliver it
        // when the alarm fires.
        new AppBroadcastReceiver().onReceive(context, fired);
        Notification notification = notifications().getNotification(100);
        assertNotNull(notification);
        // Exactly two actions: the first opens the expense editor and the second opens the income
        // editor.
        assertEquals(2, notification.actions.length);
        Intent addExpense = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(AddExpenseActivity.class.getName(), addExpense.getComponent().getClassName());
        // The label travels as extra_remarks and the category as its id. The -1 default makes a
        // missing extra fail.
        assertEquals("Lunch", addExpense.getStringExtra("extra_remarks"));
        assertEquals(category.getId(), addExpense.getLongExtra("extra_category_id", -1));
        assertTrue(addExpense.getBooleanExtra("extra_fntfci", false));
        Intent addIncome = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        assertEquals(AddIncomeActivity.class.getName(), addIncome.getComponent().getClassName());

        // Opening the editor from the notification clears it.
        Robolectric.buildActivity(AddExpenseActivity.class, addExpense).setup();
        assertNull(notifications().getNotification(100));
    }

    @Test
    public void reminderSwitchedOffShowsNothingAndCancellingRemovesItsAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        BackupManager manager = BackupManager.Provider.get(context);
        // Saved as switched off, with an empty label and no category.
        Reminder reminder = reminder("21:00", "", "evening", null, false);
        manager.scheduleReminder(reminder);
        // Even when fired directly, a disabled reminder is expected to post no notification.
        new AppBroadcastReceiver().onReceive(context, AppBroadcastReceiver.createReminderIntent(context, reminder.getId()));
        assertNull(notifications().getNotification(100));

        // Cancelling must remove the reminder's alarm, so alarmOf no longer finds it.
        manager.cancelReminder(reminder);
        assertNull(alarmOf(reminder));
    }

    @Test
    public void bootReschedulesEveryReminder() {
        Context context = RuntimeEnvironment.getApplication();
        Reminder morning = reminder("07:00", "", "morning", null, true);
        Reminder night = reminder("22:30", "", "night", null, true);
        // Saving a reminder schedules nothing by itself; only the boot broadcast is expected to
        // set these alarms.
        assertNull(alarmOf(morning));
        new AppBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarmOf(morning));
        assertNotNull(alarmOf(night));
        // The stored count is one more than the two saved here, and boot is expected to schedule
        // reminders without changing that count.
        assertEquals(3, SQLite.select().from(Reminder.class).queryList().size());
    }

    @Test
    public void backupBroadcastShowsTheBackupNotification() {
        Context context = RuntimeEnvironment.getApplication();
        new AppBroadcastReceiver().onReceive(context, AppBroadcastReceiver.createBackupReminderIntent(context));
        // The backup notification uses id 101, kept apart from the reminders' 100.
        Notification notification = notifications().getNotification(101);
        assertNotNull(notification);
        // Its content intent, the tap target, must open the backup screen.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BackupRestoreActivity.class.getName(), open.getComponent().getClassName());
    }

    private static Reminder reminder(String time, String label, String note, Category category, boolean on) {
        // Splits "HH:mm": "22:30" gives hour 22 and minute 30. The date, seconds and milliseconds
        // stay those of now.
        String[] hm = time.split(":");
        DateTime at = new DateTime().withHourOfDay(Integer.parseInt(hm[0])).withMinuteOfHour(Integer.parseInt(hm[1]));
        // The saved date is always today; the scheduling under test decides whether the first
        // alarm falls today or tomorrow.
        Reminder reminder = new Reminder(at, note, on);
        reminder.setLabel(label);
        reminder.setCategory(category);
        // Saved before returning, so the reminder has a stored row and the id that alarmOf and the
        // boot reschedule rely on.
        reminder.save();
        return reminder;
    }

    private static ShadowAlarmManager.ScheduledAlarm alarmOf(Reminder reminder) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Matches by PendingIntent request code 100 plus the reminder id, so id 2 gives 102.
            // Alarms without an operation are skipped.
            if (alarm.operation != null && shadowOf(alarm.operation).getRequestCode() == 100 + reminder.getId()) {
                return alarm;
            }
        }
        // Null means no alarm for this reminder, which the cancel and boot tests assert.
        return null;
    }

    private static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
