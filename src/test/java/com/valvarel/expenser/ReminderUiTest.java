/*
 * Walks one reminder through its whole life using only the screens reached from Settings. The list
 * screen's add menu opens the editor, the saved row's alarm icon toggles the reminder, and tapping
 * the row reopens the editor to delete it. After each step the test cross-checks three places: the
 * stored Reminder found by its note, the alarm found by the reminder id in its intent, and the
 * list row found by its text. The helpers lay the list out before searching it, because
 * RecyclerView creates row views only during layout.
 */
package com.valvarel.expenser;

import static com.valvarel.expenser.SettingsTest.layOut;
import static com.valvarel.expenser.SettingsTest.clickSetting;
import static com.valvarel.expenser.SettingsTest.follow;
import static com.valvarel.expenser.SettingsTest.idle;
import static com.valvarel.expenser.SettingsTest.openSettings;
import static com.valvarel.expenser.SettingsTest.startApp;
import static com.valvarel.expenser.SettingsTest.textContains;
import static com.valvarel.expenser.SettingsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.activity.AddDailyReminderActivity;
import com.valvarel.expenser.activity.DailyReminderActivity;
import com.valvarel.expenser.activity.MainActivity;
import com.valvarel.expenser.view.AppTimePicker;
import com.valvarel.expenser.view.KeySpinnerView;
import com.valvarel.expenser.view.KeyValueView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.Reminder;
import unnamed.SettingItem;
import unnamed.SettingsFragment;

/**
 * The reminder screens from the Settings row: add a reminder (its daily alarm is set), switch it
 * off and on from the list, edit and delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderUiTest {

    @After
    public void resetApp() throws Exception {
        StartTest.resetApp();
    }

    /**
     * Finds the alarm by the extra_ermnid long in its saved intent, with -1 when the extra is
     * missing, instead of by request code.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmOf(long reminderId) {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getLongExtra("extra_ermnid", -1) == reminderId) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Lays the list out first so its rows get holders, then checks each position's text. With no
     * adapter yet the loop stops at once and null is returned.
     */
    private static View row(RecyclerView list, String note) {
        layOut(list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (textContains(item, note)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first stored reminder whose note equals the text, or null once it has been
     * deleted.
     */
    private static Reminder stored(String note) {
        for (Reminder reminder : SQLite.select().from(Reminder.class).queryList()) {
            if (note.equals(reminder.getNote())) {
                return reminder;
            }
        }
        return null;
    }

    @Test
    public void reminderIsAddedSwitchedEditedAndDeleted() {
        MainActivity main = startApp();
        SettingsFragment settings = openSettings(main);
        // The daily reminder row opens the reminder list screen.
        clickSetting(settings, SettingItem.SettingType.DAILY_REMINDER);
        DailyReminderActivity listScreen = follow(main, DailyReminderActivity.class);
        RecyclerView list = listScreen.findViewById(R.id.rv_reminders);

        // The list's add menu opens the editor as a newly started activity.
        shadowOf(listScreen).clickMenuItem(R.id.action_add);
        AddDailyReminderActivity add = follow(listScreen, AddDailyReminderActivity.class);
        ((EditText) add.findViewById(R.id.edt_reminder_note)).setText("Evening spend");
        AppTimePicker time = add.findViewById(R.id.time_picker);
        // 21:30 is set through the picker's hour and minute, and the stored date-time is later
        // checked against it.
        time.setCurrentHour(21);
        time.setCurrentMinute(30);
        ((KeyValueView) add.findViewById(R.id.kv_remarks)).setValue("dinner");
        KeySpinnerView category = add.findViewById(R.id.kv_category);
        // Position 1 can only be selected once the spinner has an adapter, so the test waits for
        // one first.
        waitUntil("categories offered", () -> category.getSpinner().getAdapter() != null);
        category.getSpinner().setSelection(1);
        // The set action saves the reminder and closes the editor.
        shadowOf(add).clickMenuItem(R.id.action_reminder_set);
        assertTrue(add.isFinishing());

        Reminder reminder = stored("Evening spend");
        assertNotNull(reminder);
        assertEquals("dinner", reminder.getLabel());
        assertEquals(21, reminder.getDateTime().getHourOfDay());
        assertEquals(30, reminder.getDateTime().getMinuteOfHour());
        assertNotNull(reminder.getCategory());
        assertNotNull("a daily alarm is set", alarmOf(reminder.getId()));
        // The new alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarmOf(reminder.getId()).interval);
        // The list is polled because the new row may appear only after the list refreshes.
        waitUntil("listed", () -> row(list, "Evening spend") != null);

        // The alarm icon switches it off and on.
        row(list, "Evening spend").findViewById(R.id.img_alarm).performClick();
        assertFalse(stored("Evening spend").isEnabled());
        // Switched off, the reminder loses its alarm as well as its enabled flag.
        assertNull(alarmOf(reminder.getId()));
        row(list, "Evening spend").findViewById(R.id.img_alarm).performClick();
        assertTrue(stored("Evening spend").isEnabled());
        // Switching it back on restores an alarm carrying the same reminder id.
        assertNotNull(alarmOf(reminder.getId()));

        // Tapping the row itself, rather than its icon, opens the editor filled from the stored
        // reminder.
        row(list, "Evening spend").performClick();
        idle();
        AddDailyReminderActivity edit = follow(listScreen, AddDailyReminderActivity.class);
        assertEquals("Evening spend", ((EditText) edit.findViewById(R.id.edt_reminder_note)).getText().toString());
        assertEquals("dinner", ((KeyValueView) edit.findViewById(R.id.kv_remarks)).getValue());
        assertEquals(21, (int) ((AppTimePicker) edit.findViewById(R.id.time_picker)).getCurrentHour());
        // Delete removes both the stored row and its alarm, and closes the editor.
        shadowOf(edit).clickMenuItem(R.id.action_reminder_delete);
        assertTrue(edit.isFinishing());
        assertNull(stored("Evening spend"));
        assertNull(alarmOf(reminder.getId()));
        // The row leaves the list once the list refreshes.
        waitUntil("gone from the list", () -> row(list, "Evening spend") == null);
    }
}
