/*
 * Receives the app's own broadcasts and the boot broadcast, and passes each to BackupManager.
 * After boot it reschedules all reminders, refreshes the widget, writes a log line and stops.
 * Otherwise it reads extra_type: 1 shows a reminder notification from the intent, 3 shows the
 * backup notification, and any other value, including a missing extra read as -1, is only logged.
 * The Companion factories build explicit intents aimed at this receiver with those type values.
 */
package com.valvarel.expenser.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BackupManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A null intent is ignored entirely.
        if (intent != null) {
            BackupManager manager = BackupManager.Provider.get(context);
            if (intent.getAction() != null) {
                String action = intent.getAction();
                // The boot branch returns before the type is read, so a boot intent never reaches
                // the switch.
                if (action != null && action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    manager.rescheduleAllReminders();
                    manager.updateExpenseWidget();
                    manager.saveLog("[AppBroadcastReceiver] Restarting reminders");
                    return;
                }
            }

            int type = intent.getIntExtra("extra_type", -1);
            manager.saveLog("Receiver received type: " + type);
            switch (type) {
                case 1:
                    // The whole intent is passed on, so the reminder ID stored under extra_ermnid
                    // by createReminderIntent is available to the notification.
                    manager.showReminderNotification(intent);
                    break;
                case 3:
                    manager.showBackupNotification();
            }
        }

    }

    /**
     * Static forms of the Companion factories, as BackupManager and DailyReminderActivity call them.
     */
    public static Intent createReminderIntent(Context context, long id) {
        return Companion.createReminderIntent(context, id);
    }

    public static Intent createBackupReminderIntent(Context context) {
        return Companion.createBackupReminderIntent(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Type 1 marks a reminder notification, and the ID identifies the reminder to show.
         */
        public final Intent createReminderIntent(Context context, long id) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, AppBroadcastReceiver.class);
            intent.putExtra("extra_type", 1);
            intent.putExtra("extra_ermnid", id);
            return intent;
        }

        public final Intent createBackupReminderIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, AppBroadcastReceiver.class);
            // Type 3 shows the backup notification when received.
            intent.putExtra("extra_type", 3);
            return intent;
        }
    }
}
