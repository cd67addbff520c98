/*
 * Sends app usage events to Firebase Analytics through one shared instance. init must run first:
 * it stores the FirebaseAnalytics object in a static field that every log method reads, and a log
 * call made before init throws Kotlin's UninitializedPropertyAccessException. Each log method
 * sends the name of one AnalyticsEvent constant with no parameters, so the enum constant names are
 * the event names Firebase records.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class Analytics {
    /**
     * Static and shared by all callers; each init call replaces it.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    public static final Analytics instance;

    /**
     * Reports the constant's name(), here TAG_USAGE_VISIT, as the event name, so renaming a
     * constant changes what Firebase records.
     */
    public void logTagUsageVisit() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            // The call throws, so logEvent below never runs on a null object; every log method
            // repeats this check.
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        String eventName = AnalyticsEvent.TAG_USAGE_VISIT.name();
        // A null Bundle sends the event with no parameters.
        analytics.logEvent(eventName, (Bundle)null);
    }

    /**
     * Visits to the statistics screen and the settings screen use separate constants, so Firebase
     * counts them as separate events.
     */
    public void logStatisticsVisit() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.STATISTICS_VISIT.name(), (Bundle)null);
    }

    public void logSettingsVisit() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.SETTINGS_VISIT.name(), (Bundle)null);
    }

    /**
     * Sends INCOME_UPDATE with nothing attached, so the event carries no amount and no id.
     */
    public void logIncomeUpdate() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.INCOME_UPDATE.name(), (Bundle)null);
    }

    public void logViewHistory() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.VIEW_HISTORY.name(), (Bundle)null);
    }

    /**
     * Each kind of addition (tag to expense, new category, fixed expense, fixed income) has its
     * own constant, so each is counted on its own.
     */
    public void logAddTagToExpense() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.ADD_TAG_TO_EXPENSE.name(), (Bundle)null);
    }

    /**
     * The distribution, monthly and daily charts each map to their own constant, so views of one
     * chart never count toward another.
     */
    public void logViewDistributionChart() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.VIEW_DISTRIBUTION_CHART.name(), (Bundle)null);
    }

    public void logViewMonthlyChart() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.VIEW_MONTHLY_CHART.name(), (Bundle)null);
    }

    public void logViewDailyChart() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.VIEW_DAILY_CHART.name(), (Bundle)null);
    }

    public void logAddNewCategory() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.ADD_NEW_CATEGORY.name(), (Bundle)null);
    }

    public void logAddFixedExpense() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.ADD_FIXED_EXPENSE.name(), (Bundle)null);
    }

    public void logAddFixedIncome() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.ADD_FIXED_INCOME.name(), (Bundle)null);
    }

    /**
     * Setting a daily reminder and deleting a reminder are separate events, SET_DAILY_REMINDER and
     * DELETE_REMINDER.
     */
    public void logSetDailyReminder() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.SET_DAILY_REMINDER.name(), (Bundle)null);
    }

    /**
     * Records only that a currency change happened; the chosen currency is not attached.
     */
    public void logChangeCurrency() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.CHANGE_CURRENCY.name(), (Bundle)null);
    }

    /**
     * Records only that the lock screen was set, not its settings.
     */
    public void logSetLockScreen() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.SET_LOCK_SCREEN.name(), (Bundle)null);
    }

    /**
     * Backup success and backup failure go to different constants, BACKUP and BACKUP_FAILED.
     * Restore follows the same split with RESTORE and RESTORE_FAILED.
     */
    public void logBackup() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.BACKUP.name(), (Bundle)null);
    }

    public void logBackupFailed() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.BACKUP_FAILED.name(), (Bundle)null);
    }

    public void logRestore() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.RESTORE.name(), (Bundle)null);
    }

    public void logRestoreFailed() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.RESTORE_FAILED.name(), (Bundle)null);
    }

    public void logViewLibraries() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.VIEW_LIBRARIES.name(), (Bundle)null);
    }

    public void logDeleteReminder() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.DELETE_REMINDER.name(), (Bundle)null);
    }

    /**
     * Must run before any log method. FirebaseAnalytics.getInstance returns the SDK's shared
     * object for the app, so calling init again stores that same object.
     */
    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // Kotlin non-null check: a null from getInstance throws here rather than in a later log
        // call.
        Intrinsics.checkExpressionValueIsNotNull(analytics, "FirebaseAnalytics.getInstance(context)");
        firebaseAnalytics = analytics;
    }

    /**
     * Home visits and history visits follow the same check-then-log steps as the methods above,
     * using HOME_VISIT and HISTORY_VISIT.
     */
    public void logHomeVisit() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.HOME_VISIT.name(), (Bundle)null);
    }

    public void logHistoryVisit() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.HISTORY_VISIT.name(), (Bundle)null);
    }

    /**
     * RATED is sent without any rating value attached.
     */
    public void logRated() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        }

        analytics.logEvent(AnalyticsEvent.RATED.name(), (Bundle)null);
    }

    /**
     * Private, so the object built in the static block and published as instance is the only
     * Analytics.
     */
    private Analytics() {
    }

    static {
        // Built during class loading, so instance is set before any caller can read it;
        // firebaseAnalytics stays null until init runs.
        Analytics analytics = new Analytics();
        instance = analytics;
    }

    /**
     * The constant names double as Firebase event names. Firebase accepts names of up to 40
     * letters, digits and underscores that start with a letter, and every constant here fits those
     * limits.
     */
    public static enum AnalyticsEvent {
        HOME_VISIT,
        HISTORY_VISIT,
        TAG_USAGE_VISIT,
        STATISTICS_VISIT,
        SETTINGS_VISIT,
        EXPENSE_UPATE,
        INCOME_UPDATE,
        VIEW_HISTORY,
        ADD_TAG_TO_EXPENSE,
        SEARCH_TAG_USAGE,
        VIEW_DISTRIBUTION_CHART,
        VIEW_MONTHLY_CHART,
        VIEW_DAILY_CHART,
        ADD_NEW_CATEGORY,
        ADD_FIXED_EXPENSE,
        ADD_FIXED_INCOME,
        SET_DAILY_REMINDER,
        CHANGE_CURRENCY,
        SET_LOCK_SCREEN,
        BACKUP,
        RESTORE,
        VIEW_LIBRARIES,
        VIEW_TAG_USAGE_CHART,
        BACKUP_FAILED,
        RESTORE_FAILED,
        DELETE_REMINDER,
        RATED;

        private AnalyticsEvent() {
        }
    }
}
