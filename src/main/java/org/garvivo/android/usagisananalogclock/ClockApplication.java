/*
 * Sets up the shared singletons when the process starts, records the first-launch time once, and
 * arms the 72-hour reminder and the bonus alarm.
 */
package org.garvivo.android.usagisananalogclock;

import android.app.Application;

import org.garvivo.android.usagisananalogclock.util.AppInitializer;
import org.garvivo.android.usagisananalogclock.util.AnalyticsTracker;
import org.garvivo.android.usagisananalogclock.util.PreferenceStore;

public class ClockApplication extends Application {
    private static ClockApplication instance;

    private void scheduleReminder() {
        LocalPushAlarms.scheduleLocalPushReminder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // The preference store is initialised first because the bonus repository load, the
        // start-time check and the bonus alarm scheduling below all read through it.
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        preferenceStore.init(getApplicationContext());
        BonusRepository.getInstance().load();

        AppInitializer.getInstance().init(getApplicationContext());

        scheduleReminder();

        AnalyticsTracker.getInstance().init(getApplicationContext());

        NotificationHelper.createNotificationChannels(getApplicationContext());

        // A start time of 0 means none has been stored yet, so only the first launch writes it. It
        // must be set before resetBonusAlarms computes the next whole day from it.
        if(preferenceStore.getStartTime() == 0) {
            preferenceStore.setStartTime(System.currentTimeMillis());
        }

        // Cancelling then rescheduling on every process start keeps a single pending bonus alarm
        // on the next whole day since the first launch.
        LocalPushScheduler.resetBonusAlarms(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
