/*
 * Arms and cancels the one-shot reminder alarm aimed at LocalPushAlarmReceiver. Both paths use one
 * PendingIntent builder, so a cancel matches what was scheduled.
 */
package org.garvivo.android.usagisananalogclock;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.garvivo.android.usagisananalogclock.receiver.LocalPushAlarmReceiver;
import org.garvivo.android.usagisananalogclock.util.AlarmScheduler;

public class LocalPushAlarms {
    /**
     * The action keeps this intent apart from the bonus intent, which uses the same receiver and
     * request code 0. setPackage limits delivery to this app, and FLAG_IMMUTABLE is required when
     * targeting Android 12 or later.
     */
    private static PendingIntent createLocalPushIntent(Context context) {
        Intent intent = new Intent(context, LocalPushAlarmReceiver.class);
        intent.setAction("org.garvivo.android.usagisananalogclock.alarm.ALARM_LOCALPUSH");
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void scheduleLocalPushReminder(Context context) {
        // 72 h × 60 min × 60 s × 1000 ms = 259,200,000 ms; the long literals keep the product in
        // long arithmetic.
        long interval = 72L * 60L * 60L * 1000L;
        long triggerTime = System.currentTimeMillis() + interval;

        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        alarmScheduler.schedule(0, triggerTime, createLocalPushIntent(context));
    }

    public static void cancelLocalPushAlarm(Context context) {
        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        alarmScheduler.cancel(createLocalPushIntent(context));
    }

}
