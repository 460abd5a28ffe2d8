package org.garvivo.android.usagisananalogclock.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Sets and cancels alarms, exact where the app may set exact alarms and inexact otherwise.
 */
public class AlarmScheduler {
    private final AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    // type: an AlarmManager type, such as 0 for RTC_WAKEUP
    public void schedule(int type, long triggerAtMillis, PendingIntent operation) {
        // Without exact-alarm access this falls back to set(), which the system may defer.
        // setExactAndAllowWhileIdle also fires during Doze.
        if (canScheduleExactAlarms(alarmManager)) {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
        } else {
            alarmManager.set(type, triggerAtMillis, operation);
        }
    }

    public void cancel(PendingIntent operation) {
        // Cancels any alarm whose PendingIntent matches this one.
        alarmManager.cancel(operation);
    }

    /**
     * Exact alarms need the user's consent only from API 31.
     */
    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        // The SDK check runs first, so canScheduleExactAlarms(), added in API 31, is never called
        // below it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();
    }
}
