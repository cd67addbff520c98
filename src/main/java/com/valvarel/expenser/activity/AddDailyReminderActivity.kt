/*
 * Lets the user create or edit one daily reminder. onCreate looks up a stored reminder by the id
 * in the launching intent; if it finds one, the screen switches to edit mode, otherwise a fresh
 * enabled reminder is filled in. initForm copies the reminder into the form and loads the categories
 * asynchronously. The options menu then either saves or deletes, and both paths post an update
 * event and close the screen. The editing flag and the reminder field are settled in onCreate
 * before initForm and the menu read them.
 */
package com.valvarel.expenser.activity

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import com.valvarel.expenser.view.AppTimePicker
import com.valvarel.expenser.view.KeySpinnerView
import com.valvarel.expenser.view.KeyValueView
import com.raizlabs.android.dbflow.sql.language.SQLite

import org.joda.time.DateTime

import unnamed.AppEvent
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.Category
import unnamed.CategorySpinnerAdapter
import com.valvarel.expenser.R
import unnamed.Reminder
import unnamed.Reminder_Table

class AddDailyReminderActivity : BaseActivity() {
    /**
     * True only when onCreate found a stored row for the intent id; it decides form prefill,
     * category preselection and whether the delete item is shown.
     */
    private var editing = false
    /**
     * A new, unsaved reminder for create mode, replaced by the loaded row in edit mode.
     */
    private var reminder = Reminder()

    /**
     * Only flips the extra-info section's visibility and the matching chevron; any animation comes
     * from the LayoutTransition that toggleMoreInfo puts on the parent.
     */
    private fun setMoreInfoVisible(show: Boolean) {
        val formView = findViewById<LinearLayout>(R.id.lyt_more_info)!!
        formView.visibility = if (show) View.VISIBLE else View.GONE

        val iconView = findViewById<ImageView>(R.id.img_more_info)!!
        iconView.setImageResource(if (show) R.drawable.ic_chevron_up_grey_600_24dp else R.drawable.ic_chevron_down_grey_600_24dp)
    }

    private fun initForm() {
        // Initial UI state
        if (editing) {
            findViewById<EditText>(R.id.edt_reminder_note)!!.setText(reminder.note)
            // Stored reminders are expected to carry a dateTime, since !! throws otherwise; only
            // its hour and minute reach the picker.
            findViewById<AppTimePicker>(R.id.time_picker)!!.currentHour = reminder.dateTime!!.hourOfDay
            findViewById<AppTimePicker>(R.id.time_picker)!!.currentMinute = reminder.dateTime!!.minuteOfHour
            findViewById<KeyValueView>(R.id.kv_remarks)!!.value = reminder.label
            findViewById<LinearLayout>(R.id.lyt_more_info)!!.visibility = View.VISIBLE
        } else {
            // Enabled reminder
            reminder.isEnabled = true
            // Runs the toggle once, which installs the layout transition and flips the section's
            // current visibility.
            toggleMoreInfo()
        }

        // Toggle the extra fields when the title is tapped
        findViewById<LinearLayout>(R.id.lyt_more_info_title)!!.setOnClickListener {
            // Each tap on the title flips the section again.
            toggleMoreInfo()
        }

        // Prepare category selecter
        repository.loadCategories(reminder.category, object: Callback<List<Category>> {
            override fun onResult(success: Boolean, result: List<Category>) {
                // On failure the spinner is left without an adapter.
                if (!success) return

                val categoryAdapter = CategorySpinnerAdapter(applicationContext, result)
                findViewById<KeySpinnerView>(R.id.kv_category)!!.setAdapter(categoryAdapter)

                if (editing) {
                    if (reminder.category != null) {
                        val selectedPosition = categoryAdapter.getPosition(reminder.category)
                        // getPosition gives -1 for an unknown category, so the bounds check keeps
                        // setSelection inside the list.
                        if (selectedPosition >= 0 && selectedPosition < result.size) {
                            findViewById<KeySpinnerView>(R.id.kv_category)!!.spinner.setSelection(selectedPosition)
                        }
                    }
                }
            }
        })
    }

    private fun saveReminder() {
        // The trim predicate strips spaces and ASCII control characters at both ends.
        val note = findViewById<EditText>(R.id.edt_reminder_note)!!.text.toString().trim { it <= ' ' }
        reminder.note = note
        // The remarks value must be non-null here, or !! throws.
        reminder.label = findViewById<KeyValueView>(R.id.kv_remarks)!!.value!!.trim { it <= ' ' }
        // The cast relies on the spinner's adapter holding Category items.
        reminder.category = findViewById<KeySpinnerView>(R.id.kv_category)!!.spinner.selectedItem as Category
        // Combines today's date with the picked time, e.g. a picker at 7:30 gives today at
        // 07:30:00.
        reminder.dateTime = DateTime().withHourOfDay(findViewById<AppTimePicker>(R.id.time_picker)!!.currentHour).withMinuteOfHour(findViewById<AppTimePicker>(R.id.time_picker)!!.currentMinute).withSecondOfMinute(0)
        reminder.save()

        // Only enabled reminders are scheduled here; a loaded reminder keeps its stored isEnabled
        // flag.
        if (reminder.isEnabled) {
            backupManager.scheduleReminder(reminder)
        }
        eventBus.post(AppEvent(AppEvent.EventType.EVENT_REMINDER_UPDATE))
        finish()
        backupManager.saveLog("Reminder set")
    }

    /**
     * The scheduled reminder is cancelled before its row is deleted.
     */
    private fun deleteReminder() {
        backupManager.cancelReminder(reminder)
        reminder.delete()
        eventBus.post(AppEvent(AppEvent.EventType.EVENT_REMINDER_UPDATE))
        finish()
    }

    fun toggleMoreInfo() {
        // Prepare for animations
        if (findViewById<LinearLayout>(R.id.lyt_more_info_root)!!.layoutTransition == null) {
            val lt = LayoutTransition()
            // CHANGING is off by default; enabling it animates the parent when a child's
            // visibility changes its bounds.
            lt.enableTransitionType(LayoutTransition.CHANGING)
            lt.addTransitionListener(object : LayoutTransition.TransitionListener {
                override fun startTransition(transition: LayoutTransition,
                                             container: ViewGroup, view: View,
                                             transitionType: Int) {}

                override fun endTransition(transition: LayoutTransition,
                                           container: ViewGroup, view: View,
                                           transitionType: Int) {
                    // Scroll down to the revealed fields
                    if (findViewById<LinearLayout>(R.id.lyt_more_info)!!.visibility == View.VISIBLE) {
                        // Animates scrollY toward 1000 over 500 ms so the newly shown fields
                        // scroll into view.
                        ObjectAnimator.ofInt(findViewById<ScrollView>(R.id.scroll_view)!!, "scrollY", *intArrayOf(1000)).setDuration(500).start()
                    }
                }
            })
            findViewById<LinearLayout>(R.id.lyt_more_info_root)!!.layoutTransition = lt
        }

        if (findViewById<LinearLayout>(R.id.lyt_more_info)!!.visibility == View.GONE) {
            // The form fields are hidden, so show them
            setMoreInfoVisible(true)
        } else {
            // The form fields are visible, so hide them
            setMoreInfoVisible(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_daily_reminder)
        applyToolbarBackIcon()
        title = getString(R.string.title_add_daily_reminder)

        if (intent != null) {
            // A missing extra yields -1; if no row matches, the screen stays in create mode.
            val reminderId = intent.getLongExtra(ARG_ID, -1)
            val reminder = SQLite.select().from(Reminder::class.java).where(Reminder_Table.id.eq(reminderId)).querySingle()
            if (reminder != null) {
                editing = true
                // The local val shadows the field, so this.reminder is needed to store it.
                this.reminder = reminder
                title = getString(R.string.title_edit_daily_reminder)
            }
        }
        // Must follow the lookup, since initForm branches on editing and reads the loaded
        // reminder.
        initForm()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.remender_setup, menu)

        // Hide the reminder deletion button for new reminders
        val deleteButton = menu.findItem(R.id.action_reminder_delete)
        if (!editing) deleteButton.isVisible = false

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_reminder_delete -> deleteReminder()
            R.id.action_reminder_set -> saveReminder()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ARG_ID = "ernid"

        /**
         * Puts the id under ARG_ID, the key onCreate reads back to pick edit or create mode.
         */
        fun createIntent(context: Context, id: Long): Intent {
            return Intent(context, AddDailyReminderActivity::class.java).apply {
                putExtra(ARG_ID, id)
            }
        }
    }
}
