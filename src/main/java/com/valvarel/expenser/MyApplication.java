package com.valvarel.expenser;

import android.app.Application;

import unnamed.AdManager;
import unnamed.Analytics;
import unnamed.AppDatabase;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BackupManager;
import unnamed.DevDatabase;
import unnamed.FileDbHelper;
import unnamed.PremiumBilling;
import unnamed.RateAppManager;

/**
 * Sets the app up before any screen, receiver or widget runs: the databases, the settings and
 * util singletons (on the application context, which each keeps), analytics, ads and billing,
 * then the first-run defaults and the monthly copy of the fixed expenses and incomes.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Main database "expenser" (the file that backup and restore copy) and the log database.
        AppDatabase.INSTANCE.init(this, "expenser");
        DevDatabase.initialize(this);
        FileDbHelper.COMPANION.getOrCreate(this);
        AppSettings.Companion.getInstance(this);
        // Loads the currency symbol that formatMoney prints.
        AppUtils.getInstance(this);
        Analytics.instance.init(this);
        AdManager.instance.initAds(this);
        // Before the defaults: the first run starts the trial, which asks billing whether the
        // user is premium.
        PremiumBilling.INSTANCE.init(this);
        // Reads the first-run flag before the defaults set it, so the rate prompt skips the
        // first launch.
        RateAppManager.INSTANCE.register(this);
        BackupManager backupManager = BackupManager.Provider.get(this);
        backupManager.initializeDefaults();
        backupManager.rolloverRecurringItems();
    }
}
