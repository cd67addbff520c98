/*
 * Runs the app's main screen: a bottom bar of five tabs, each backed by a fragment that is created
 * on first visit and then hidden or shown rather than replaced. A tab tap is stored in
 * selectedTabId and applied 100 ms later by switchTab. switchTab hides the current fragment, adds
 * or shows the target, logs an analytics visit and posts a tab-changed event. onCreate reads
 * launch extras, may open the lock screen, wires the bar and may require storage permission.
 * Sticky bus events drive the widget refresh, the what's-new dialog and a one-time reminder
 * migration.
 */
package com.valvarel.expenser.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.roughike.bottombar.TabSelectionInterceptor;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Days;

import unnamed.AppDatabase;
import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.Reminder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import unnamed.HistoryFragment;
import unnamed.HomeFragment;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyboardVisibilityUtil;
import unnamed.PermissionCallback;
import unnamed.PremiumBilling;
import com.valvarel.expenser.R;
import unnamed.SettingsFragment;
import unnamed.StatisticsFragment;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TagUsageFragment;
import unnamed.WhatsNewDialog;

public final class MainActivity extends BaseActivity {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Last tab ID reported by onTabSelected; the delayed runnable reads it when it runs, not when
     * it was posted.
     */
    private int selectedTabId;
    /**
     * Tag of the fragment now shown, which is the tab ID as a string; null until the first switch,
     * so nothing is hidden then.
     */
    private String currentTabTag;
    /**
     * Lazily created map from view ID to view, filled by findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Static accessors used by the bottom-bar listeners and runnable built in setupBottomBar.
     */
    public static final int getSelectedTabId(MainActivity activity) {
        return activity.selectedTabId;
    }

    public static final void selectTab(MainActivity activity, int tabId) {
        activity.switchTab(tabId);
    }

    public static final void setSelectedTabId(MainActivity activity, int tabId) {
        activity.selectedTabId = tabId;
    }

    /**
     * Does nothing when the requested tab is already shown. Example: tapping History twice quickly
     * posts two runnables; both read the same selectedTabId, and the second returns at the tag
     * check.
     */
    private final void switchTab(int tabId) {
        AppUtils.logDebug("expenser");
        String tag = String.valueOf(tabId);
        if (!Intrinsics.areEqual(tag, this.currentTabTag)) {
            // The flag is set in onDestroy, so the first switch after the activity is created
            // again removes every fragment before adding or showing one.
            if (this.getSettingsStore().isFragmentResetNeeded()) {
                this.removeAllFragments();
                this.getSettingsStore().setFragmentResetNeeded(false);
            }

            FragmentTransaction transaction;
            if (this.currentTabTag != null) {
                transaction = this.getSupportFragmentManager().beginTransaction();
                // Throws if the fragment tagged currentTabTag is no longer in the manager.
                Fragment currentFragment = this.getSupportFragmentManager().findFragmentByTag(this.currentTabTag);
                if (currentFragment == null) {
                    Intrinsics.throwNpe();
                }

                transaction.hide(currentFragment).commit();
            }

            Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment is built only on the first visit to a tab and is found by its tag
            // afterwards. An ID outside the five cases leaves it null, and the check below throws.
            if (fragment == null) {
                fragment = null;
                switch (tabId) {
                    case R.id.action_home:
                        fragment = new HomeFragment();
                        break;
                    case R.id.action_history:
                        fragment = new HistoryFragment();
                        break;
                    case R.id.action_tags:
                        fragment = new TagUsageFragment();
                        break;
                    case R.id.action_settings:
                        fragment = new SettingsFragment();
                        break;
                    case R.id.action_statistics:
                        fragment = new StatisticsFragment();
                }

                transaction = this.getSupportFragmentManager().beginTransaction();
                if (fragment == null) {
                    Intrinsics.throwNpe();
                }

                transaction = transaction.add(R.id.fragment_container, fragment, tag);
            } else {
                transaction = this.getSupportFragmentManager().beginTransaction().show(fragment);
            }

            // The hide transaction above was committed on its own; this one adds or shows the
            // target and tolerates running after the state has been saved.
            transaction.commitAllowingStateLoss();
            this.currentTabTag = tag;
            if (fragment instanceof HomeFragment) {
                this.getAnalytics().logHomeVisit();
            } else if (fragment instanceof HistoryFragment) {
                this.getAnalytics().logHistoryVisit();
            } else if (fragment instanceof TagUsageFragment) {
                this.getAnalytics().logTagUsageVisit();
            } else if (fragment instanceof StatisticsFragment) {
                this.getAnalytics().logStatisticsVisit();
            } else if (fragment instanceof SettingsFragment) {
                this.getAnalytics().logSettingsVisit();
            }

            this.getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_MAIN_TAB_CHANGED));
        }
    }

    private final void setupBottomBar() {
        // Hides the bottom bar while the soft keyboard is open.
        LinearLayout rootLayout = (LinearLayout) this.findCachedViewById(R.id.lyt_root);
        if (rootLayout == null) {
            Intrinsics.throwNpe();
        }

        KeyboardVisibilityUtil.setOnKeyboardVisibilityListener(rootLayout, new KeyboardVisibilityUtil.KeyboardVisibilityListener() {
            @Override
            public final void onVisibilityChanged(boolean visible) {
                BottomBar bar = (BottomBar) MainActivity.this.findCachedViewById(R.id.bottom_bar);
                if (bar == null) {
                    Intrinsics.throwNpe();
                }

                // The bar is hidden while the keyboard is shown. The
                // hide event is posted on both changes, not only when the keyboard closes.
                bar.setVisibility(visible ? View.GONE : View.VISIBLE);
                MainActivity.this.getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_KEYBOARD_HIDE));
            }
        });
        BottomBar bottomBar = (BottomBar) this.findCachedViewById(R.id.bottom_bar);
        if (bottomBar == null) {
            Intrinsics.throwNpe();
        }

        bottomBar.setTabSelectionInterceptor(SameTabSelectionInterceptor.INSTANCE);
        final Handler handler = new Handler();
        final Runnable reselectRunnable = new Runnable() {
            @Override
            public final void run() {
                MainActivity.selectTab(MainActivity.this, MainActivity.getSelectedTabId(MainActivity.this));
            }
        };
        BottomBar interceptedBar = (BottomBar) this.findCachedViewById(R.id.bottom_bar);
        if (interceptedBar == null) {
            Intrinsics.throwNpe();
        }

        // Never blocks a selection because it always returns false. When the old and new IDs
        // match, it posts the matching screen type, or null for an unlisted ID.
        interceptedBar.setTabSelectionInterceptor(new TabSelectionInterceptor() {
            @Override
            public final boolean shouldInterceptTabSelection(int oldTabId, int newTabId) {
                if (oldTabId == newTabId) {
                    AppEvent.ScreenType screenType = null;
                    switch (newTabId) {
                        case R.id.action_home:
                            screenType = AppEvent.ScreenType.SCREEN_HOME;
                            break;
                        case R.id.action_history:
                            screenType = AppEvent.ScreenType.SCREEN_HISTORY;
                            break;
                        case R.id.action_tags:
                            screenType = AppEvent.ScreenType.SCREEN_TAGS;
                            break;
                        case R.id.action_settings:
                            screenType = AppEvent.ScreenType.SCREEN_SETTINGS;
                            break;
                        case R.id.action_statistics:
                            screenType = AppEvent.ScreenType.SCREEN_STATISTIC;
                    }

                    MainActivity.this.getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_SAME_TAB_SELECTED, screenType));
                }

                return false;
            }
        });
        BottomBar listenedBar = (BottomBar) this.findCachedViewById(R.id.bottom_bar);
        if (listenedBar == null) {
            Intrinsics.throwNpe();
        }

        // The switch is delayed by 100 ms through the handler. Each tap posts its own runnable,
        // and earlier ones are not cancelled.
        listenedBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public final void onTabSelected(int tabId) {
                MainActivity.setSelectedTabId(MainActivity.this, tabId);
                handler.postDelayed(reselectRunnable, 100L);
            }
        });
        // Backup reminder check: it runs only when a backup time is stored and lies in the past.
        // Days counts whole days, so a backup 25 days ago sends the reminder broadcast, but one 20
        // days and 23 hours ago counts as 20 and sends nothing.
        DateTime lastBackupDt = this.getSettingsStore().getLastBackupTime();
        if (lastBackupDt != null) {
            DateTime now = new DateTime();
            if (now.compareTo(lastBackupDt) > 0) {
                Days days = Days.daysBetween(lastBackupDt, now);
                Intrinsics.checkExpressionValueIsNotNull(days, "Days.daysBetween(lastBackupDt, now)");
                int daysElapsed = days.getDays();
                if (Math.abs(daysElapsed) > 20) {
                    this.getBackupManager().sendBackupReminderBroadcast();
                }
            }
        }

    }

    /**
     * Removes every fragment the manager holds in one transaction. It then executes it at once, so
     * the findFragmentByTag calls that follow in switchTab return null and fresh fragments are
     * built.
     */
    private final void removeAllFragments() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        Iterator iterator = fragmentManager.getFragments().iterator();

        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            transaction.remove(fragment);
        }

        transaction.commitAllowingStateLoss();
        this.getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public View findCachedViewById(int viewId) {
        // A null lookup result is stored too, but since get then returns null, findViewById runs
        // again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the billing flow can finish purchases started from this
        // activity.
        PremiumBilling.INSTANCE.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        boolean isBlocked = false;
        if (this.getIntent() != null) {
            // extra_blk is set by createBlockIntent and suppresses the lock screen below;
            // extra_rfs resets the database with the application context before any tab is shown.
            isBlocked = this.getIntent().getBooleanExtra("extra_blk", false);
            if (this.getIntent().getBooleanExtra("extra_rfs", false)) {
                AppDatabase database = AppDatabase.INSTANCE;
                Context appContext = this.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(appContext, "applicationContext");
                database.reset(appContext);
            }
        }

        if (!isBlocked) {
            this.getBackupManager().openLockScreenIfSet(this);
        }

        this.setupBottomBar();
        // With external storage enabled on API 21 and above, the storage write permission is
        // requested with request code 100, and a denial closes the activity.
        if (this.getSettingsStore().isExternalStorageEnabled() && Build.VERSION.SDK_INT >= 21) {
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onPermissionResult(int requestCode, String[] strings, int[] ints, boolean granted) {
                    Intrinsics.checkParameterIsNotNull(strings, "strings");
                    Intrinsics.checkParameterIsNotNull(ints, "ints");
                    if (!granted) {
                        MainActivity.this.finish();
                    }

                }
            };
            this.askPermissions(callback, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

    }

    @Override
    public void onDestroy() {
        // Clears sticky events so a new instance does not replay them, and flags the fragment
        // reset that switchTab consumes.
        this.getEventBus().removeAllStickyEvents();
        this.getSettingsStore().setFragmentResetNeeded(true);
        super.onDestroy();
    }

    /**
     * Sticky, so events posted before registration are still delivered, on the main thread.
     */
    @Override
    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public void onEvent(AppEvent appEvent) {
        Intrinsics.checkParameterIsNotNull(appEvent, "event");
        switch(appEvent.getEvent()) {
            case EVENT_EXPENSE_UPDATE:
                // The home-screen widget shows today's and the month's totals.
                this.getBackupManager().updateExpenseWidget();
                break;
            case EVENT_SHOW_NEW_FEATURE_DIALOG:
                WhatsNewDialog dialog = new WhatsNewDialog(this);
                dialog.show();
                break;
            case EVENT_DB_MIGRATION_V2:
                // The sticky migration event is removed only when a legacy reminder time exists.
                // The reminder is saved, scheduled and then cleared from the bus, so it is not
                // migrated twice.
                DateTime reminderTime = this.getSettingsStore().getLegacyReminderTime();
                if (reminderTime != null) {
                    String title = this.getString(R.string.notification_reminder_title);
                    Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.notification_reminder_title)");
                    Reminder migrated = new Reminder(reminderTime, title, true);
                    migrated.save();
                    this.getBackupManager().scheduleReminder(migrated);
                    this.getEventBus().removeStickyEvent(appEvent);
                    AppUtils.logDebug("reminder migration successful");
                }
        }

    }

    @Override
    public void onLowMemory() {
        // Drops all retained sticky events to release the memory they hold.
        this.getEventBus().removeAllStickyEvents();
        super.onLowMemory();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The flags are CLEAR_TOP together with CLEAR_TASK. This brings MainActivity forward
         * with the lock-screen check skipped.
         */
        public final Intent createBlockIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, MainActivity.class);
            // The extra key matches the one read in onCreate.
            intent.putExtra("extra_blk", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }
    }
}
