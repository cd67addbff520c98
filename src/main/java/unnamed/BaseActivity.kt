/*
 * Base activity that exposes shared app services, registers with the default EventBus when its
 * layout is set, and unregisters in onDestroy. It can animate entry and exit with a circular
 * reveal or slide transitions. Subclasses pick these through the setters: the slide flag must be
 * set before onCreate, and the reveal and bus flags before setContentView. The reveal hides the
 * content until its first layout, then expands it from a point taken from the intent, and on back
 * shrinks it before finishing. A launch extra can mark the activity as opened from a notification,
 * which returns to MainActivity on finish.
 */
package unnamed

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.valvarel.expenser.R
import com.valvarel.expenser.activity.MainActivity

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseActivity : ToolbarActivity() {

    companion object {
        private const val TRANSITION_DURATION = 390L
    }

    /**
     * These getters fetch their object on every access rather than holding it, and subclasses may
     * override them.
     */
    open val backupManager: BackupManager
        get() = BackupManager.Provider.get(applicationContext)

    open val repository: ExpenseRepository
        get() = ExpenseRepository.getInstance(applicationContext)

    open val sampleDataHelper: SampleDataHelper
        get() = SampleDataHelper.getInstance(applicationContext)

    open val dataStore: FileDbHelper
        get() = FileDbHelper.COMPANION.getOrCreate(applicationContext)

    open val settingsStore: AppSettings
        get() = AppSettings.getInstance(applicationContext)

    open val analytics: Analytics
        get() = Analytics.instance

    open val eventBus: EventBus
        get() = EventBus.getDefault()

    open val util: AppUtils
        get() = AppUtils.getInstance(applicationContext)

    open val viewUtil: DialogHelper
        get() = DialogHelper.getInstance(applicationContext)

    private var contentView: View? = null
    private var circularReveal = false
    private var slideTransition = false
    private var eventBusEnabled = true
    private var fromNotification = false
    /**
     * Set once the closing reveal starts, so further back presses do not restart it.
     */
    private var revealClosing = false

    fun setCircularReveal(circularReveal: Boolean) {
        this.circularReveal = circularReveal
    }

    protected fun setSlideTransition(slideTransition: Boolean) {
        this.slideTransition = slideTransition
    }

    private var viewCache: HashMap<Int, View?>? = null

    open fun findCachedViewById(id: Int): View? {
        val map = viewCache ?: run {
            viewCache = HashMap<Int, View?>()
            viewCache!!
        }
        return map.getOrPut(id, { findViewById(id) })
    }

    protected fun setEventBusEnabled(eventBusEnabled: Boolean) {
        this.eventBusEnabled = eventBusEnabled
    }

    override fun finish() {
        super.finish()
        // The reveal has already hidden the content, so the default window animation is
        // suppressed.
        if (circularReveal) {
            overridePendingTransition(0, 0)
        }
        // When opened from a notification, closing this screen starts MainActivity in a new task.
        if (fromNotification) {
            val homeIntent = Intent(applicationContext, MainActivity::class.java)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(homeIntent)
        }
    }

    override fun onBackPressed() {
        when {
            // Plays the shrinking reveal once. finish() is called only when the animation ends.
            !AppUtils.isLegacyAndroid() && circularReveal -> if (!revealClosing) {
                revealClosing = true
                runCircularReveal(true)
            }
            // Also reached on legacy Android when circularReveal is set, since the first branch
            // needs a newer platform.
            slideTransition -> {
                super.onBackPressed()
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, so the subclass must set the flag before calling it.
        if (slideTransition) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
        }
        super.onCreate(savedInstanceState)
        if (intent != null) {
            fromNotification =
                intent.getBooleanExtra("extra_smofh", fromNotification)
            if (fromNotification) {
                // ask for the notification to be dismissed
                eventBus.post(AppEvent(AppEvent.EventType.EVENT_DISMISS_NOTIFICATION))
            }
            // A second boolean extra asks for notification id 100 to be cancelled directly through
            // NotificationManager.
            if (intent.getBooleanExtra("extra_fntfci", false)) {
                // cancel the notification
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        ?: return
                notificationManager.cancel(100)

            }
        }
    }

    override fun onDestroy() {
        // Mirrors the guarded register in setContentView.
        if (eventBusEnabled) {
            eventBus.unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe
    open fun onEvent(event: AppEvent) {
    }

    // reverse shrinks the content and then finishes; otherwise the content is revealed
    private fun runCircularReveal(reverse: Boolean) {
        if (AppUtils.isLegacyAndroid()) {
            return
        }
        // Worked case: for a 1080x1920 content view with no extras, the centre is (540, 960) and
        // the radius 2020. An opening reveal grows from 0 to 2020, and a closing one shrinks from
        // 2020 to 0.
        val reveal = if (reverse) 1f else 0f
        val oReveal = if (reveal == 0f) 1f else 0f
        val cX =
            intent.getIntExtra("extra_reveal_x", contentView!!.width / 2)
        val cY =
            intent.getIntExtra("extra_reveal_y", contentView!!.height / 2)
        val radius =
            (Math.max(contentView!!.width, contentView!!.height) + 100).toFloat()
        val animator = ViewAnimationUtils.createCircularReveal(
            contentView!!, cX, cY,
            radius * reveal, radius * oReveal
        )
        animator.duration = TRANSITION_DURATION
        if (reveal == 0f) {
            contentView!!.visibility = View.VISIBLE
        } else {
            // finish() runs only at the end of the shrink. The content is then kept INVISIBLE so
            // it does not reappear at full size while the activity closes.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finish()
                    contentView!!.visibility = View.INVISIBLE
                }
            })
        }
        animator.start()
    }

    protected fun finishWithoutReveal() {
        // Clearing the flag makes finish() keep the default window animation and bypasses the
        // closing reveal.
        if (circularReveal) {
            circularReveal = false
        }
        finish()
    }

    override fun setContentView(layoutResId: Int) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.setContentView(layoutResId)
        // The toolbar is looked up only after the layout is inflated, since it lives in that
        // layout.
        setupToolbar(R.id.toolbar)
        // The isRegistered check lets setContentView run more than once, as EventBus rejects
        // registering the same subscriber twice.
        if (eventBusEnabled && !eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        if (circularReveal) {
            val root = findViewById<View>(android.R.id.content) as ViewGroup
            // The first child of the content frame is the inflated layout root, which the reveal
            // animates.
            contentView = root.getChildAt(0)
            overridePendingTransition(0, 0)
            hideUntilLaidOut()
        }
    }

    private fun hideUntilLaidOut() {
        if (AppUtils.isLegacyAndroid()) {
            return
        }
        // Hidden until the first layout pass, when its width and height are known for the reveal
        // radius and centre.
        contentView!!.visibility = View.INVISIBLE
        val vto = contentView!!.viewTreeObserver
        if (!vto.isAlive) return
        vto.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                runCircularReveal(false)
                // Removed after the first run so later layouts do not replay the reveal.
                contentView!!.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }

    protected fun applyToolbarBackIcon() {
        // Does nothing when no toolbar was found.
        if (getToolbar() == null) {
            return
        }

        getToolbar()!!.setNavigationIcon(R.drawable.ic_arrow_back)
    }
}
