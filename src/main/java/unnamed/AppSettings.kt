/*
 * Keeps the app's preferences as keyed values in FileDbHelper and exposes them through typed
 * getters and setters on one shared instance. Each accessor fetches the store through getOrCreate,
 * so no store reference is held between calls. The currency setters also push the new value into
 * AppUtils so that formatting picks it up at once. Times are kept as epoch milliseconds, with 0
 * standing for never set and read back as null.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import org.joda.time.DateTime

class AppSettings private constructor(context: Context) {

    private val context = context

    /**
     * Returns the store from getOrCreate on each call; the instance keeps only the context.
     */
    private fun getP(): FileDbHelper {
        return FileDbHelper.COMPANION.getOrCreate(context)
    }

    fun isCurrencySymbolAfter(): Boolean {
        // The default's type fixes the cast, so a value stored under this key with another type
        // makes the cast throw.
        return getP().get("scsaa", false) as Boolean
    }

    fun setCurrencySymbolAfter(b: Boolean) {
        getP().put("scsaa", b)
        // Stored first, then mirrored into AppUtils so amounts formatted after this call use the
        // new placement.
        AppUtils.setSymbolAfterAmount(b)
    }

    fun getCurrency(): String {
        return getP().get("scy", "$") as String
    }

    fun setCurrency(currency: String) {
        getP().put("scy", currency)
        AppUtils.currencySymbol = currency
    }

    fun getLegacyReminderTime(): DateTime? {
        val v = getP().get("frt", 0L) as Long
        if (v == 0L) return null
        // Only the seconds are cleared: a stored 08:30:45.250 comes back as 08:30:00.250.
        return DateTime(v).withSecondOfMinute(0)
    }

    fun isPinLockEnabled(): Boolean {
        return getP().get("imy", false) as Boolean
    }

    fun setPinLockEnabled(b: Boolean) {
        if (b) {
            getP().put("imy", b)
        } else {
            // Disabling drops the key, so the getter falls back to its default of false.
            getP().remove("imy")
        }
    }

    fun getPin(): String? {
        val pin = getP().get("flp", "") as String
        // An empty stored value counts as no PIN, so setPin with an empty string reads back as
        // null.
        return if (pin.isEmpty()) null else pin
    }

    fun setPin(pin: String) {
        getP().put("flp", pin)
    }

    fun clearPin() {
        getP().remove("flp")
    }

    fun getHomeMonthCount(): Int {
        // Months shown on Home; defaults to 3 when never set.
        return getP().get("pfhnomh", 3) as Int
    }

    fun setHomeMonthCount(v: Int) {
        getP().put("pfhnomh", v)
    }

    fun isInAppEnabled(): Boolean {
        return getP().get("sclts", true) as Boolean
    }

    fun setInAppEnabled(x: Boolean) {
        getP().put("sclts", x)
    }

    fun isIncomeEnabled(): Boolean {
        return getP().get("ien", true) as Boolean
    }

    fun setIncomeEnabled(x: Boolean) {
        getP().put("ien", x)
    }

    fun getLastBackupTime(): DateTime? {
        val v = getP().get("bte", 0L) as Long
        if (v == 0L) return null
        return DateTime(v)
    }

    fun markBackupTime() {
        getP().put("bte", DateTime().millis)
    }

    fun getLastRolloverTime(): DateTime? {
        val v = getP().get("ftsde", 0L) as Long
        if (v == 0L) return null
        return DateTime(v)
    }

    fun markRolloverTime() {
        getP().put("ftsde", DateTime().millis)
    }

    /**
     * Set after the first-launch defaults are saved (BackupManager.initializeDefaults).
     */
    var setupComplete: Boolean
        get() = getP().get("stcp", false) as Boolean
        set(value) {
            getP().put("stcp", value)
        }

    var defaultsSaved: Boolean
        get() = getP().get("dfsv", false) as Boolean
        set(value) {
            getP().put("dfsv", value)
        }

    /**
     * Set when the main screen is destroyed, so the next one drops the tab fragments the system
     * restored before it adds its own.
     */
    fun isFragmentResetNeeded(): Boolean {
        return getP().get("frsn", false) as Boolean
    }

    fun setFragmentResetNeeded(x: Boolean) {
        getP().put("frsn", x)
    }

    /**
     * Whether backups may go to external storage; the main screen then asks for the storage
     * permission. Off unless set: backups are written to the app's own files directory.
     */
    fun isExternalStorageEnabled(): Boolean {
        return getP().get("esen", false) as Boolean
    }

    fun isRemarkToTagEnabled(): Boolean {
        return getP().get("rtte", true) as Boolean
    }

    fun setRemarkToTagEnabled(x: Boolean) {
        getP().put("rtte", x)
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: AppSettings? = null

        fun getInstance(context: Context): AppSettings {
            // The first call's context is kept for the life of the process; contexts passed on
            // later calls are ignored.
            if (instance == null)
                instance = AppSettings(context)
            return instance!!
        }
    }

}
