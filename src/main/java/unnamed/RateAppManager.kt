/*
 * Shows the rate dialog when MainActivity is created and enough days have passed since the last
 * prompt. register reads a stored first-run flag once and installs lifecycle callbacks, of which
 * only onActivityCreated acts.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.valvarel.expenser.MyApplication
import com.valvarel.expenser.activity.MainActivity
import org.joda.time.DateTime
import org.joda.time.Days

object RateAppManager {

    fun register(context: Context) {
        // Read once here; a later change to this key is not seen until register runs again.
        initializedBefore = FileDbHelper.COMPANION.getOrCreate(context).get("iai", false) as Boolean
        (context.applicationContext as MyApplication).registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    private var initializedBefore: Boolean = false

    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            showRatePromptIfDue(activity)
        }

        override fun onActivityResumed(activity: Activity) {
        }

    }

    private fun showRatePromptIfDue(activity: Activity) {
        if (activity !is MainActivity) return

        val fileDbHelper = FileDbHelper.COMPANION.getOrCreate(activity.applicationContext)
        // While the flag read at registration is false, no prompt is shown.
        if (!initializedBefore) return

        val lastRateTime = fileDbHelper.get("plrtme", 0L) as Long
        // Zero means no prompt time was ever stored, so the dialog shows at once.
        if (lastRateTime == 0L) {
            RateDialog(activity).show()
            return
        }
        var threshold = 30 /* DAYS */
        val isRated = fileDbHelper.get("piart", false) as Boolean
        if (isRated) threshold = 90 /* DAYS */

        val lastRate = DateTime(lastRateTime)
        val now = DateTime()

        // Example: a last prompt 40 days ago shows the dialog when not rated (40 ≥ 30) but not
        // once rated (40 < 90). The absolute value makes a stored time in the future count the
        // same way.
        if (Math.abs(Days.daysBetween(lastRate, now).days) >= threshold)
            RateDialog(activity).show()
    }

}
