/*
 * Routes alarm broadcasts by action: the reminder action posts the reminder notification, the
 * bonus action hands over to LocalPushScheduler, and any other action is ignored.
 */
package org.garvivo.android.usagisananalogclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.garvivo.android.usagisananalogclock.LocalPushScheduler;
import org.garvivo.android.usagisananalogclock.NotificationHelper;

/**
 * Receives the reminder alarm and the daily bonus alarm.
 */
public class LocalPushAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("org.garvivo.android.usagisananalogclock.alarm.ALARM_LOCALPUSH".equals(action)) {
            NotificationHelper.showLocalPushNotification(context);
        } else if ("org.garvivo.android.usagisananalogclock.alarm.BOUNS_NOTIFICATION".equals(action)) {
            // LocalPushScheduler decides from the saved step and start time whether to post a
            // bonus and whether to set this alarm again.
            LocalPushScheduler.checkBonusPush(context);
        }
    }
}
