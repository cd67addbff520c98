/*
 * Lists stored daily reminders and opens the add or edit screen for them. Loading goes through a
 * callback that switches between a placeholder and the list. The first load creates the adapter,
 * and later loads only refresh its items. A reminder update event triggers a reload. The add menu
 * item starts a blank add screen.
 */
package com.valvarel.expenser.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.valvarel.expenser.service.AppBroadcastReceiver
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_daily_reminder.*
import org.joda.time.DateTime
import unnamed.AppEvent
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.DailyReminderAdapter
import unnamed.Reminder
import com.valvarel.expenser.R

class DailyReminderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so it is already in place while the base class's
        // onCreate runs.
        setSlideTransition(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_reminder)
        title = getString(R.string.title_reminders)
        setHomeUpEnabled(true)
        setupViews()
    }

    private fun setupViews() {
        rv_reminders.setShowDivider(true)
        // The test button is only shown in the "dev" flavor
        btn_show_reminder.visibility = if ("prod" == "dev") View.VISIBLE else View.GONE
        btn_show_reminder.setOnClickListener { showTestReminder() }
        loadReminders()
    }

    private fun loadReminders() {
        repository.loadReminders(object : Callback<List<Reminder>> {
            override fun onResult(success: Boolean, result: List<Reminder>) {
                // An empty result shows the placeholder and hides the list; any other result does
                // the opposite.
                placeholder_view.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE
                rv_reminders.visibility = if (result.isEmpty()) View.GONE else View.VISIBLE
                // Reloads reuse the existing adapter and its click listener and only swap in the
                // new items.
                if (rv_reminders.adapter != null) {
                    (rv_reminders.adapter as DailyReminderAdapter).setItems(result)
                } else {
                    val adapter = DailyReminderAdapter(applicationContext, result)
                    adapter.setItemClickListener { _, item ->
                        startActivity(AddDailyReminderActivity.createIntent(applicationContext, item.id))
                    }
                    rv_reminders.adapter = adapter
                }
            }
        })
    }

    // Debug helper: fires the first stored reminder and logs the computed reminder time
    fun showTestReminder() {
        // Only the first row returned is used, and nothing is scheduled when no reminder exists.
        val reminder = SQLite.select().from(Reminder::class.java).querySingle()
        if (reminder != null) {
            val intent = AppBroadcastReceiver.createReminderIntent(applicationContext, reminder.id)
            backupManager.showReminderNotification(intent)
        }

        // The same midday time is built once with Calendar and once with Joda so the two results
        // can be compared in the log.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 30)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val jodaCal = DateTime().withHourOfDay(12).withMinuteOfHour(30).withSecondOfMinute(0).withMillisOfSecond(0)

        AppUtils.logDebug("calendar: ${calendar.timeInMillis}")
        AppUtils.logDebug("joda time: ${jodaCal.millis}")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_only, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onEvent(event: AppEvent) {
        when (event.event) {
            // Other event types are ignored here.
            AppEvent.EventType.EVENT_REMINDER_UPDATE -> loadReminders()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This intent carries no id.
            R.id.action_add -> startActivity(Intent(applicationContext, AddDailyReminderActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }
}
