/*
 * Builds the settings screen. initViews shows a progress bar and asks the repository for the
 * setting items, and its callback may come back later. On the first result a SettingAdapter is
 * made and attached, and its click handler turns each SettingType into an activity, a dialog, a
 * preference toggle or a CSV export. Later results, from reloads after backup, purchase or consume
 * events, only replace the items of that same adapter. onEvent also shows a snackbar after a PIN
 * change and redraws the month-count row after it changes.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Intent
import android.support.design.widget.Snackbar
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder
import com.valvarel.expenser.activity.AddCategoryActivity
import com.valvarel.expenser.activity.BackupRestoreActivity
import com.valvarel.expenser.activity.DailyReminderActivity
import com.valvarel.expenser.activity.DeveloperActivity
import com.valvarel.expenser.activity.FixedExpenseListActivity
import com.valvarel.expenser.activity.FixedIncomeListActivity
import com.valvarel.expenser.activity.IntroActivity
import com.valvarel.expenser.activity.LockScreenActivity
import java.io.File
import kotlinx.android.synthetic.main.fragment_settings.*
import unnamed.SettingItem.SettingType

class SettingsFragment : ToolbarFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

    override fun initViews() {
        setBackButtonVisible(false)
        rv_settings.isNestedScrollingEnabled = false
        // The progress shows while the rows load and is hidden once the adapter is attached.
        progress_bar.show()
        loadSettings()
    }

    private fun loadSettings() {
        repository.loadSettingsItems(object : Callback<List<SettingItem>> {
            override fun onResult(success: Boolean, result: List<SettingItem>) {
                // The callback can arrive after the fragment is detached. With no activity the
                // result is dropped, since context!! below would throw.
                if (activity == null) {
                    return
                }
                // On a reload the adapter keeps its click handler and only takes the new list, so
                // the progress bar and fade-in do not run again.
                val currentAdapter = rv_settings.adapter
                if (currentAdapter != null) {
                    (currentAdapter as SettingAdapter).setItems(result)
                    return
                }
                val adapter = SettingAdapter(context!!, result)
                // Branches that handle the tap themselves return early. The others only assign
                // intent, which is started once after the when.
                adapter.setItemClickListener { position, item ->
                    if (item.isHeader)
                        return@setItemClickListener
                    // It gets no value here, and each branch that falls through to startActivity
                    // must assign it, as Kotlin checks definite assignment.
                    val intent: Intent?
                    when (item.type) {
                        SettingType.CATEGORIES -> {
                            startActivity(Intent(context, AddCategoryActivity::class.java))
                            return@setItemClickListener
                        }
                        SettingType.ADD_REGULAR_EXPENSE ->
                            intent = Intent(context, FixedExpenseListActivity::class.java)
                        SettingType.ADD_REGULAR_INCOME ->
                            intent = Intent(context, FixedIncomeListActivity::class.java)
                        SettingType.ENABLE_INCOME -> {
                            // The flip is stored first. notifyItemChanged then redraws that row
                            // with the new state, and the posted event tells listeners on the
                            // event bus.
                            preferences.setIncomeEnabled(!preferences.isIncomeEnabled())
                            adapter.notifyItemChanged(position)
                            eventBus.post(AppEvent(AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE))
                            return@setItemClickListener
                        }
                        SettingType.ENABLE_REMARK_TO_TAG -> {
                            preferences.setRemarkToTagEnabled(!preferences.isRemarkToTagEnabled())
                            adapter.notifyItemChanged(position)
                            return@setItemClickListener
                        }
                        // The dialog opens at the stored count, and onEvent redraws this row when
                        // EVENT_HOME_MONTH_NUM_CHANGE arrives.
                        SettingType.HOME_NUM_OF_MONTH -> {
                            val numOfMonth = preferences.getHomeMonthCount()
                            MonthPickerDialog(activity!!, numOfMonth).show()
                            return@setItemClickListener
                        }
                        SettingType.DAILY_REMINDER ->
                            intent = Intent(context, DailyReminderActivity::class.java)
                        SettingType.CURRENCY -> {
                            CurrencyDialog(activity!!).show()
                            return@setItemClickListener
                        }
                        // With a PIN stored, PinDialog must succeed before the set-PIN screen
                        // opens. With no PIN, that screen opens directly through the shared
                        // startActivity call.
                        SettingType.LOCKSCREEN -> {
                            val pin = preferences.getPin()
                            if (pin != null) {
                                val lockDialog = PinDialog(activity!!)
                                lockDialog.setPinListener(object : PinDialog.PinSuccessListener {
                                    override fun onPinSuccess() {
                                        startActivity(LockScreenActivity.companion.createSetPinIntent(context!!))
                                    }
                                })
                                lockDialog.show()
                                return@setItemClickListener
                            } else {
                                intent = LockScreenActivity.companion.createSetPinIntent(context!!)
                            }
                        }
                        SettingType.RESTORE_BACKUP -> {
                            intent = Intent(context, BackupRestoreActivity::class.java)
                        }
                        SettingType.ABOUT -> {
                            AboutDialog(activity!!).show()
                            return@setItemClickListener
                        }
                        SettingType.RATE_US -> {
                            intentUtil.openRateUs()
                            return@setItemClickListener
                        }
                        SettingType.WALKTHROUGH ->
                            intent = Intent(context, IntroActivity::class.java)
                        SettingType.DEVELOPERS -> {
                            // The developer screen opens only in the Play Store or dev flavor, and
                            // elsewhere the tap does nothing.
                            if (appSettings.isPlayStoreFlavor || appSettings.isDevFlavor()) {
                                intent = Intent(context, DeveloperActivity::class.java)
                            } else {
                                return@setItemClickListener
                            }
                        }
                        SettingType.TRIAL_EXPIRY_NOTIFICATION,
                        SettingType.PREMIUM_UPGRADE -> {
                            PremiumBilling.INSTANCE.showPremiumDialog(activity!!)
                            return@setItemClickListener
                        }
                        SettingType.LIBRARIES -> {
                            val builder = LibsBuilder()
                                .withActivityStyle(Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                                .withActivityTitle(getString(R.string.open_source_libraries))
                            builder.start(activity!!)
                            analytics.logViewLibraries()
                            return@setItemClickListener
                        }
                        SettingType.EXPORT_CSV -> {
                            // Only a non-premium user whose trial is over, outside the Play Store
                            // flavor, gets the premium dialog in place of the export. For example,
                            // with trial over and not premium, a Play Store build still exports.
                            if (!PremiumBilling.INSTANCE.isPremium && PremiumBilling.INSTANCE.isTrialOver && !appSettings.isPlayStoreFlavor) {
                                PremiumBilling.INSTANCE.showPremiumDialog(activity!!)
                                return@setItemClickListener
                            }
                            // The tap returns as soon as the export starts, and the message
                            // appears later in the callback.
                            appSettings.exportExpensesCsv(true, object : Callback<File> {
                                override fun onResult(success: Boolean, result: File?) {
                                    // The success message is shown only when the export reports
                                    // success.
                                    if (success) {
                                        viewUtil.showMessage(activity, getString(R.string.export_success))
                                    }
                                }
                            })
                            return@setItemClickListener
                        }
                        else ->
                            return@setItemClickListener
                    }
                    // Reached only from branches that assigned intent.
                    startActivity(intent)
                }
                // Reached only on the first load, after which the progress bar is hidden and the
                // list fades in.
                rv_settings.adapter = adapter
                progress_bar.hide()
                viewUtil.fadeIn(rv_settings, 500)
            }
        })
    }

    override fun getTitle(): String {
        return getString(R.string.settings)
    }

    /**
     * Backup, purchase and consume events reload the list, and because the adapter already exists
     * they take the setItems path.
     */
    override fun onEvent(event: AppEvent) {
        when (event.event) {
            AppEvent.EventType.EVENT_BACKUP_SUCCESS -> loadSettings()
            AppEvent.EventType.EVENT_PURCHASE_SUCCESS -> loadSettings()
            AppEvent.EventType.EVENT_CONSUME -> loadSettings()
            AppEvent.EventType.EVENT_LOCK_PIN_UPDATE -> {
                // Posted both when a PIN is set and when it is deleted; the stored PIN tells which.
                val message = if (preferences.getPin() == null) R.string.lock_pin_removed else R.string.lock_pin_set
                val snackbar = Snackbar.make(rootView, getString(message), Snackbar.LENGTH_LONG)
                // The OK action only dismisses the snackbar.
                snackbar.setAction(getString(R.string.ok), SnackbarDismissListener(snackbar))
                snackbar.show()
            }
            AppEvent.EventType.EVENT_HOME_MONTH_NUM_CHANGE -> {
                // If no HOME_NUM_OF_MONTH row exists, the loop ends with position equal to
                // items.size, and nothing is redrawn.
                var position = 0
                // Counts rows until the first HOME_NUM_OF_MONTH item. For items [header, A,
                // HOME_NUM_OF_MONTH], the loop breaks with position 2, and that row is redrawn.
                val items = (rv_settings.adapter as SettingAdapter).items
                for(item in items){
                    if(item.type == SettingType.HOME_NUM_OF_MONTH){
                        break
                    }
                    position++
                }
                if(position < items.size){
                    rv_settings?.adapter?.notifyItemChanged(position)
                }
            }
        }
    }
}
