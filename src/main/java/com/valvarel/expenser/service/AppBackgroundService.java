/*
 * Background service that is registered on the default EventBus while it is alive and cancels all
 * of the app's notifications on a dismiss event. A start command whose extra_type is 2 opens
 * MainActivity in a new task, and every other type is ignored. It cannot be bound, and it asks to
 * be restarted after the system kills it.
 */
package com.valvarel.expenser.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valvarel.expenser.activity.MainActivity;

import unnamed.AppEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class AppBackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * No thread mode is given, so the handler runs on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(AppEvent appEvent) {
        switch (appEvent.getEvent()) {
            case EVENT_DISMISS_NOTIFICATION:
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancelAll();
                }
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because START_STICKY restarts can deliver a null intent, the type falls back to -1,
        // which opens nothing.
        int type = intent != null
                ? intent.getIntExtra("extra_type", -1)
                : -1;

        switch (type) {
            case 2:
                openMainActivity();
                break;
        }

        return START_STICKY;
    }

    private void openMainActivity() {
        Intent openIntent = new Intent(getApplicationContext(), MainActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(openIntent);
    }
}
