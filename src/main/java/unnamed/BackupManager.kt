/*
 * Gathers app-wide operations around one lazily created instance held by the Provider companion:
 * encrypted database backup and restore, CSV export, daily reminder alarms and their
 * notifications, first-launch defaults, monthly rollover of fixed transactions and widget refresh.
 * Backup encrypts the bytes of expenser.db with PasswordCipher, and restore decrypts them with the
 * same NativeStore key before overwriting that file, then re-arms every reminder because alarms
 * are not stored in the database. Alarms are keyed by request code 100 plus the reminder id, which
 * scheduleReminder and cancelReminder both compute so that a cancel matches the scheduled
 * PendingIntent. Notifications use channel id "default", which createNotificationChannel yields
 * for the name "default" on Android O and later.
 */
package unnamed

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.widget.Toast
import com.valvarel.expenser.activity.AddExpenseActivity
import com.valvarel.expenser.activity.AddIncomeActivity
import com.valvarel.expenser.activity.BackupRestoreActivity
import com.valvarel.expenser.activity.LockScreenActivity
import com.valvarel.expenser.service.AppBroadcastReceiver
import com.valvarel.expenser.util.NativeStore
import com.valvarel.expenser.view.widget.ExpenseWidget
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import au.com.bytecode.opencsv.CSVWriter
import com.valvarel.expenser.R
import org.joda.time.DateTime
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList
import java.util.Currency
import java.util.HashMap
import java.util.Locale

/**
 * The constructor is protected, so instances come from Provider.get.
 */
class BackupManager protected constructor(context: Context) : BaseComponent(context) {

    /**
     * Resolves a color resource to its int value and formats it as a hex string, the form in which
     * saveDefaultCategories stores category colors.
     */
    fun getColorHex(colorRes: Int): String {
        val colorValue = ContextCompat.getColor(context, colorRes)
        return AppUtils.toHexColor(colorValue)
    }

    /**
     * Starts the unlock screen only when a PIN has been stored; with no PIN the activity carries
     * on untouched.
     */
    fun openLockScreenIfSet(activity: Activity) {
        if (appSettings.getPin() != null) {
            activity.startActivity(LockScreenActivity.companion.createUnlockIntent(context))
        }
    }

    /**
     * Asks a content picker for a file of the same MIME type that shareBackup sends; the chosen
     * Uri comes back to the activity under requestCode and can then be handed to restoreFromUri.
     */
    fun pickBackupFile(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/x-expenser"
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Runs when a reminder alarm fires. It looks up the reminder id carried by the intent and, if
     * that reminder exists and is enabled, posts a notification. Tapping it, or its first action,
     * opens AddExpenseActivity prefilled with the reminder's label and category; the second action
     * opens AddIncomeActivity.
     */
    fun showReminderNotification(serviceIntent: Intent) {
        val backupManager = Provider.get(context)
        val id = serviceIntent.getLongExtra("extra_ermnid", -1)
        // -1 when the extra is missing matches no row, so reminder is null and only a log entry is
        // written.
        val reminder = SQLite.select().from(Reminder::class.java).where(Reminder_Table.id.eq(id)).querySingle()
        if (reminder != null && reminder.isEnabled) {
            val addExpenseIntent = AddExpenseActivity.createIntent(context, reminder.label, reminder.category)
            addExpenseIntent.putExtra("extra_smofh", true)
            addExpenseIntent.putExtra("extra_fntfci", true)
            addExpenseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Both PendingIntents use request code 0 but target different activities, so they stay
            // distinct; FLAG_UPDATE_CURRENT refreshes the extras of an earlier one for the same
            // activity.
            val addExpensePendingIntent =
                PendingIntent.getActivity(context, 0, addExpenseIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val addIncomeIntent = Intent(context, AddIncomeActivity::class.java)
            addIncomeIntent.putExtra("extra_smofh", true)
            addIncomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addIncomeIntent.putExtra("extra_fntfci", true)
            val addIncomePendingIntent =
                PendingIntent.getActivity(context, 0, addIncomeIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            // An empty note falls back to the generic reminder title, both in the expanded text
            // and in the content text.
            val notification = NotificationCompat.Builder(context, "default")
                .setStyle(NotificationCompat.BigTextStyle().bigText(if (reminder.note.isEmpty()) context.getString(R.string.notification_reminder_title) else reminder.note))
                .setAutoCancel(true)
                .addAction(R.drawable.ic_action_add_expense, context.getString(R.string.new_expense), addExpensePendingIntent)
                .addAction(R.drawable.ic_action_add_income, context.getString(R.string.new_income), addIncomePendingIntent)
                .setContentIntent(addExpensePendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setTicker(context.getString(R.string.app_name))
                .setContentText(if (reminder.note.isEmpty()) context.getString(R.string.notification_reminder_title) else reminder.note)
                .build()
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel creation is only needed on O and later; creating a channel whose id
                // already exists leaves that channel as it is.
                notificationManager.createNotificationChannel(backupManager.createNotificationChannel("default"))
            }
            // The fixed id 100 means a newer reminder notification replaces one still showing,
            // even when it comes from a different reminder.
            notificationManager.notify(100, notification)
        } else {
            // Logs the id and enabled flag when the row exists but is disabled, and null when no
            // row matched.
            backupManager.saveLog("[AppBackgroundService] Failed to show reminder, ID= " + (if (reminder != null) reminder.id.toString() + ", enabled= " + reminder.isEnabled else null))
        }
    }

    fun restoreFromUri(fileUri: Uri?) {
        if (fileUri == null) {
            return
        }
        try {
            // The picked content is staged in a local file because settings.readFileBytes takes a
            // File, not a stream.
            val tempFile = context.getDatabasePath("temp_file")
            context.contentResolver.openInputStream(fileUri)!!.use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var length = inputStream.read(buffer)
                    // read returns -1 at end of stream, which ends the copy; each chunk of up to
                    // 1024 bytes is written as it is read.
                    while (length > 0) {
                        outputStream.write(buffer, 0, length)
                        length = inputStream.read(buffer)
                    }
                    outputStream.flush()
                }
            }
            var dbData = settings.readFileBytes(tempFile)
            dbData = PasswordCipher.decryptBytes(dbData, NativeStore.getEndek())
            // An empty result after decryption counts as failure and returns before expenser.db is
            // touched, so the current data stays in place.
            if (dbData.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.restore_failed), Toast.LENGTH_LONG)
                    .show()
                analytics.logRestoreFailed()
                tempFile.delete()
                return
            }
            //Save decrypted dbData bytes into target database
            val dbFileTarget = context.getDatabasePath("expenser.db")
            // Overwrites the live database file in place with the decrypted bytes.
            BufferedOutputStream(FileOutputStream(dbFileTarget)).use { dbTargetStream ->
                dbTargetStream.write(dbData)
                dbTargetStream.flush()
            }
            tempFile.delete()

            analytics.logRestore()

            //Re-initialize all reminders if any
            rescheduleAllReminders()
            // Posted only after the database and the alarms are updated, so receivers see the
            // restored data.
            eventBus.post(AppEvent(AppEvent.EventType.EVENT_BACKUP_RESTORE))
        } catch (e: IOException) {
            AppUtils.logException(e)
            Toast.makeText(context, context.getString(R.string.restore_failed), Toast.LENGTH_LONG).show()
            analytics.logRestoreFailed()
            // The staged copy is deleted here too, since the exception can leave it behind.
            context.getDatabasePath("temp_file").delete()
        }

    }

    /**
     * Saves a LogEntry row and swallows any exception, so logging never passes a failure on to the
     * caller.
     */
    fun saveLog(logMessage: String) {
        try {
            LogEntry(logMessage).save()
        } catch (e: Exception) {

        }

    }

    /**
     * Exports all transactions as a CSV file saved in the app's files directory as expenser_export.csv
     *
     * @param share whether to open share intent immediately (true) or not (false)
     * @param cb    callback to be notified with the exported file
     */
    fun exportExpensesCsv(share: Boolean, cb: Callback<File>?) {
        // Sections come from the repository; the zip waits for both sources and emits once.
        val sectionsObservable = Observable.create<List<ExpenseSection>> { e -> e.onNext(repository.getGroupedTransactions(true)) }
        // Emits expense ids mapped to their tag names joined by commas, one row per expense.
        val tagsObservable = Observable.create<List<KeyValue>>(KeyValueSource)
        // Neither source completes, so zip pairs their single emissions once and runs the mapping
        // on the io scheduler. An exception in the mapping, including the rethrown IOException,
        // goes to the second consumer, which reports false with no file.
        Observable.zip(sectionsObservable, tagsObservable,
            BiFunction<List<ExpenseSection>, List<KeyValue>, File> { sections, keyValueItems ->
                val tagsByExpenseId = HashMap<String, String>()
                // A repeated key would keep the last value; the GROUP BY in KeyValueSource yields
                // one row per expense id.
                for (kv in keyValueItems) {
                    tagsByExpenseId[kv.key!!] = kv.value!!
                }
                val items = ArrayList<TransactionItem>()
                for (section in sections) {
                    items.addAll(section.items)
                }
                // filesDir is created on demand. The file name is the same on every export and
                // FileWriter truncates it, so each export replaces the previous one.
                val tempDir = context.filesDir
                if (!tempDir.exists()) {
                    tempDir.mkdir()
                }
                val file = File(tempDir, "expenser_export.csv")
                try {
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    val writer = CSVWriter(FileWriter(file), ',')
                    // The header has six localized columns, one for each slot of the value rows
                    // below.
                    writer.writeNext(arrayOf(context.getString(R.string.date), context.getString(R.string.name),
                        context.getString(R.string.amount), context.getString(R.string.active), context.getString(
                            R.string.type), context.getString(
                            R.string.tags)))
                    //Build row values
                    for (i in items.indices) {
                        val item = items[i]
                        // Six slots match the header; slot 5 stays null for incomes and for
                        // expenses without tags.
                        val values = arrayOfNulls<String>(6)
                        values[0] = AppUtils.formatDate(item.transaction!!.date)
                        values[1] = item.transaction!!.name
                        // The amount is written as a Double string, so an amount of 12.5 becomes
                        // "12.5".
                        values[2] = item.transaction!!.amount.toDouble().toString()
                        values[3] = context.getString(if (item.transaction!!.isAdhoc()) R.string.yes else R.string.no)
                        values[4] = if (item.transaction is Expense) context.getString(R.string.expense) else context.getString(
                            R.string.income)
                        // The tag lookup uses the expense id as a string because the KeyValue keys
                        // are strings.
                        if (item.transaction is Expense) {
                            val row = item.transaction as Expense?
                            val tags = tagsByExpenseId[row!!.id.toString()]
                            if (!tags.isNullOrEmpty()) {
                                values[5] = tags
                            }
                        }
                        writer.writeNext(values)
                    }
                    writer.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A failed write reaches the error consumer below, so no partial file is shared.
                    throw e
                }

                // The written file is the zip result, handed to the success consumer on the main
                // thread.
                file
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { resultFile ->
            resultFile?.let {
                // The callback hears of success before any share intent is started.
                cb?.onResult(true, resultFile)
                if (share) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // The read grant lets the receiving app open the FileProvider Uri; NEW_TASK is
                    // needed because the activity is started from a non-activity context.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.type = "*/*"
                    val fileUri = FileProvider.getUriForFile(
                        context,
                        "com.example.expenser.fileprovider",
                        resultFile
                    )
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                    context.startActivity(shareIntent)
                }
            }
        }, Consumer { cb?.onResult(false, null) })
    }

    /**
     * Derives the channel id by turning spaces into underscores and lowercasing, so "Daily
     * Reminder" gives "daily_reminder". The name "default" gives "default", matching the channel
     * that the notification builders use.
     */
    fun createNotificationChannel(channelName: String): NotificationChannel {
        val channelId = channelName.replace(" ".toRegex(), "_")
        val notificationImportance = NotificationManager.IMPORTANCE_DEFAULT
        return NotificationChannel(channelId.toLowerCase(), channelName, notificationImportance)
    }

    /**
     * Builds four info rows; only the second has a detail line, formatted with the trial's
     * remaining days.
     */
    fun getPremiumInfoItems(): List<InfoItem> {
        val data = ArrayList<InfoItem>()
        data.add(InfoItem(context.getString(2131692807)))
        data.add(
            InfoItem(
                context.getString((2131692808)),
                context.getString((2131692874), PremiumBilling.INSTANCE.remainingTrialDays),
                false
            )
        )
        data.add(InfoItem(context.getString(2131692810)))
        data.add(InfoItem(context.getString(2131692809)))
        return data
    }

    /**
     * Returns the encrypted backup written to filesDir, or null when filesDir is not writable,
     * when expenser.db does not exist, or when any step throws.
     */
    private fun createBackupFile(filename: String): File? {
        try {
            //Check if internal storage can be written to
            val path = context.filesDir
            if (path.canWrite()) {
                //Read internal database and save to file
                val dbFile = context.getDatabasePath("expenser.db")
                val backupFile = File(path, filename)
                if (dbFile.exists()) {
                    //Read database file as bytes
                    val fileData = settings.readFileBytes(dbFile)
                    val dataEncrypted = PasswordCipher.encryptBytes(fileData, NativeStore.getEndek())
                    //Write encrypted database content to the backup file
                    BufferedOutputStream(FileOutputStream(backupFile)).use { buffer ->
                        buffer.write(dataEncrypted)
                        buffer.flush()
                    }
                    // The backup time and the success event are recorded only after the encrypted
                    // bytes have been flushed.
                    appSettings.markBackupTime()
                    eventBus.post(AppEvent(AppEvent.EventType.EVENT_BACKUP_SUCCESS))
                    return backupFile
                }
            }
        } catch (e: Exception) {
            AppUtils.logException(e)
        }

        return null
    }

    /**
     * Creates a fresh backup and opens a chooser to send it; the result returns to the activity
     * with request code 102. If creation fails, only the failure is logged.
     */
    fun shareBackup(activity: Activity) {
        val backupFile = createBackupFile(backupFileName)
        if (backupFile == null) {
            analytics.logBackupFailed()
            return
        }
        //Share backup created
        val path = backupFile.absolutePath
        val backupFileFromPath = File(path)
        val fileUri = FileProvider.getUriForFile(
            context,
            "com.example.expenser.fileprovider", backupFileFromPath
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/x-expenser"
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        activity.startActivityForResult(
            Intent.createChooser(shareIntent, context.getString(R.string.share_backup)), 102
        )
    }

    /**
     * Rebuilds the same intent and request code as scheduleReminder, so the PendingIntent matches
     * and AlarmManager cancels that reminder's alarm.
     */
    fun cancelReminder(reminder: Reminder) {
        val id = 100 + reminder.id
        val reminderIntent = AppBroadcastReceiver.createReminderIntent(context, reminder.id)
        val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(), reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
        analytics.logDeleteReminder()
    }

    /**
     * True only when the native store reports the "playstore" flavor target.
     */
    val isPlayStoreFlavor: Boolean
        get() = "playstore" == NativeStore.getFlavorTarget()

    fun isDevFlavor(): Boolean {
        return "prod" == "dev"
    }

    /**
     * Runs at startup. It restores the symbol placement, checks for a version upgrade and records
     * the current version. On the first run only, it also saves the default categories, the trial
     * start, a noon reminder, three tags and a currency list.
     */
    fun initializeDefaults() {
        AppUtils.setSymbolAfterAmount(appSettings.isCurrencySymbolAfter())
        // Runs before the version is saved, so it compares the current version with the one stored
        // on the previous launch.
        showNewFeatureIfNeeded()
        val versionMeta = AppMeta("kavon", AppUtils.getAppVersion())
        versionMeta.save()
        val installed = settings.get("iai", false) as Boolean
        if (installed) {
            return
        }
        //Mark first-launch initialization as done
        settings.put("iai", true)
        saveDefaultCategories()
        PremiumBilling.INSTANCE.saveTrialStart()
        //Create a default daily reminder at 12:00
        val dt = DateTime().withHourOfDay(12).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
        val dailyReport = Reminder(dt, context.getString(R.string.notification_reminder_title), true)
        dailyReport.save()
        scheduleReminder(dailyReport)

        //Add some dummy default tags to get user started
        for (name in intArrayOf(R.string.breakfast, R.string.lunch, R.string.dinner)) {
            val tag = Tag(context.getString(name))
            tag.save()
        }
        //Add currencies
        val currencies = ArrayList<CurrencySymbol>()
        //Pre-populate currency database with default values
        val locales = ArrayList<Locale>()
        locales.add(Locale.UK)
        locales.add(Locale.JAPAN)
        locales.add(Locale.GERMAN)
        locales.add(Locale.KOREA)
        // A locale that the Currency lookup rejects is logged and skipped, so fewer than four
        // locale symbols may be added.
        for (l in locales) {
            try {
                val currency = Currency.getInstance(l)
                val symbol = currency.symbol
                if (!symbol.isNullOrEmpty()) {
                    currencies.add(CurrencySymbol(symbol))
                }
            } catch (e: Exception) {
                AppUtils.logException(e)
            }

        }
        // Inserting "$" at index 0 makes it the currency passed to setCurrency below.
        currencies.add(0, CurrencySymbol("$"))
        currencies.add(CurrencySymbol("MYR"))
        currencies.add(CurrencySymbol("SGD"))
        currencies.add(CurrencySymbol("AUD"))
        for (currency in currencies) {
            currency.save()
        }
        appSettings.setCurrency(currencies[0].currency!!)

        // Applied again after setCurrency so that the placement reflects the setting as it is now
        // stored.
        AppUtils.setSymbolAfterAmount(appSettings.isCurrencySymbolAfter())

        appSettings.setupComplete = true
        appSettings.defaultsSaved = true
    }

    /**
     * Saves six starter categories, each with a color resolved through getColorHex.
     */
    fun saveDefaultCategories() {
        //Add dummy default categories to get user started
        val categories = java.util.ArrayList<Category>()
        categories.add(Category(0L, context.getString(R.string.category_general), getColorHex(R.color.color20), 0L))
        categories.add(Category(0L, context.getString(R.string.category_food), getColorHex(R.color.color4), 0L))
        categories.add(Category(0L, context.getString(R.string.category_shopping), getColorHex(R.color.color3), 0L))
        categories.add(Category(0L, context.getString(R.string.category_entertainment), getColorHex(R.color.color22), 0L))
        categories.add(Category(0L, context.getString(R.string.category_bills), getColorHex(R.color.color1), 0L))
        categories.add(Category(0L, context.getString(R.string.category_transport), getColorHex(R.color.color14), 0L))

        for (category in categories) {
            category.save()
        }
    }

    /**
     * Once per calendar month, copies every FixedExpense and FixedIncome into a new Expense or
     * Income. When no rollover time is stored yet, only the time is recorded and no rows are
     * created.
     */
    fun rolloverRecurringItems() {
        val lastRollOver = appSettings.getLastRolloverTime()
        if (lastRollOver != null) {
            val now = DateTime()
            // True when the year has advanced or, within the same year, the month has. A last
            // rollover in March and now April gives true; the same month gives false.
            val hasRollover = now.year > lastRollOver.year || now.monthOfYear > lastRollOver.monthOfYear
            if (!hasRollover) {
                return
            }
            val fixedExpenses = SQLite.select().from(FixedExpense::class.java).queryList()
            val fixedIncomes = SQLite.select().from(FixedIncome::class.java).queryList()

            val baseList = ArrayList<BaseFixedTransaction>()
            baseList.addAll(fixedExpenses)
            baseList.addAll(fixedIncomes)

            // Each fixed expense or fixed income becomes one new Expense or Income row per rollover;
            // calling this twice in a month without the check above would duplicate them.
            for (base in baseList) {
                // A day past the end of a shorter month (29-31) falls on that month's last day.
                base.day = Math.min(base.day, now.dayOfMonth().maximumValue)
                if (base is FixedExpense) {
                    // The tags are loaded first so that they are present when Expense(base) is
                    // built.
                    base.loadTags()
                    val expense = Expense(base)
                    expense.save()
                } else if (base is FixedIncome) {
                    val income = Income(base)
                    income.save()
                }
            }
        }
        // Reached after a rollover or when no earlier rollover time exists; an early return within
        // the same month skips it.
        appSettings.markRolloverTime()
    }

    /**
     * True only for non-premium users outside the Play Store flavor.
     */
    fun shouldShowPremiumPrompt(): Boolean {
        return !PremiumBilling.INSTANCE.isPremium() && !isPlayStoreFlavor
    }

    /**
     * Sends the receiver's backup-reminder intent at once, with no alarm involved.
     */
    fun sendBackupReminderBroadcast() {
        val backupReminderIntent = AppBroadcastReceiver.createBackupReminderIntent(context)
        context.sendBroadcast(backupReminderIntent)
    }

    /**
     * Re-arms alarms for every stored reminder, disabled ones included; showReminderNotification
     * checks isEnabled when the alarm fires.
     */
    fun rescheduleAllReminders() {
        val reminders = SQLite.select().from(Reminder::class.java).queryList()
        if (reminders.isEmpty()) {
            return
        }
        for (reminder in reminders) {
            scheduleReminder(reminder)
        }
    }

    /**
     * Schedules a daily repeating alarm for the given reminder.
     */
    fun scheduleReminder(reminder: Reminder) {
        val time = reminder.dateTime //Time of the day when reminder alarm should be triggered for this particular day's alarm
        // A reminder without a time is not scheduled.
        time?.let {
            // Only the hour and minute are taken from the reminder and applied to today. A 09:30
            // reminder scheduled at 14:00 gives today at 09:30, which is earlier than now, so the
            // first alarm is tomorrow at 09:30.
            val dt = DateTime().withHourOfDay(time.hourOfDay)
                .withMinuteOfHour(time.minuteOfHour)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0)
            var firstAlarmTime = dt.millis //The first alarm time for this reminder
            val current = DateTime().withSecondOfMinute(0).withMillisOfSecond(0).millis //Current time with seconds cleared
            if (dt.millis < current) {
                firstAlarmTime = dt.plusDays(1).millis //Starts firing from tomorrow onwards if this reminder's time has already passed today
            }
            //Fire reminder daily
            //Request code is 100 + reminder ID
            val id = 100 + reminder.id
            val intent = AppBroadcastReceiver.createReminderIntent(context, reminder.id)
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same reminder, so
            // rescheduling replaces that reminder's alarm rather than adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Wakes the device and repeats every INTERVAL_DAY from the first alarm time.
            am.setRepeating(AlarmManager.RTC_WAKEUP, firstAlarmTime, AlarmManager.INTERVAL_DAY, pendingIntent)
            analytics.logSetDailyReminder()
        }
    }

    /**
     * Posts a notification that opens BackupRestoreActivity; its id 101 keeps it apart from
     * reminder notifications, which use 100.
     */
    fun showBackupNotification() {
        val backup = Intent(context, BackupRestoreActivity::class.java)
        backup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent for this activity and creates a
        // new one.
        val pendingIntent = PendingIntent.getActivity(context, 0, backup, PendingIntent.FLAG_CANCEL_CURRENT)
        val notification = NotificationCompat.Builder(context, "default")
            .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.backup_reminder_message)))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setTicker(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.backup_reminder_message))
            .build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val backupManager = Provider.get(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(backupManager.createNotificationChannel("default"))
        }
        notificationManager.notify(101, notification)
    }

    /**
     * Builds the name from today's date as year-month-day, so a second backup on the same day
     * overwrites the first file.
     */
    val backupFileName: String
        get() = "Expenser_Backup_" + AppUtils.formatDateWithPattern(DateTime(), "yyyy-MM-dd") + ".expenser"

    /**
     * Posts the new-feature dialog event only when a previous version is stored, the app was
     * already installed, and the current version is above the stored one and equals 201.
     */
    private fun showNewFeatureIfNeeded() {
        val currentAppVersion = Integer.parseInt(AppUtils.getAppVersion())
        val activeVersion = SQLite.select().from(AppMeta::class.java).where(AppMeta_Table.key.eq("kavon")).querySingle()
        val alreadyInstalled = settings.get("iai", false) as Boolean
        // Returns on a first launch, because no earlier version or install flag exists yet.
        if (activeVersion == null || !alreadyInstalled) return
        try {
            if (currentAppVersion <= Integer.parseInt(activeVersion.value)) {
                return
            }
            if (currentAppVersion == 201) {
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one; the event is posted after 3000 ms.
                Handler().postDelayed({ eventBus.post(AppEvent(AppEvent.EventType.EVENT_SHOW_NEW_FEATURE_DIALOG)) }, 3000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends APPWIDGET_UPDATE to ExpenseWidget with the ids of every placed widget so that each one
     * redraws; with none placed, the id array is empty.
     */
    fun updateExpenseWidget() {
        val widgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = widgetManager.getAppWidgetIds(ComponentName(context, ExpenseWidget::class.java))
        val updateIntent = Intent(context, ExpenseWidget::class.java)
        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
        context.sendBroadcast(updateIntent)
    }

    companion object Provider {
        private var instance: BackupManager? = null

        /**
         * Creates the instance on the first call and keeps the context given then; later calls
         * return that instance and ignore their own context.
         */
        fun get(context: Context): BackupManager {
            if (instance == null) {
                instance = BackupManager(context)
            }
            return instance!!
        }
    }

}
