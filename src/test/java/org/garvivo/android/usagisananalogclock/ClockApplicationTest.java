/*
 * Checks ClockApplication.onCreate under Robolectric, which has already run it once while building
 * the app. A second call must keep the saved first start time, leave exactly the reminder and
 * bonus alarms and create both notification channels. Times are compared with a one-minute
 * tolerance.
 */
package org.garvivo.android.usagisananalogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import org.garvivo.android.usagisananalogclock.util.PreferenceStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockApplicationTest {
    @Test
    public void startSetsBothAlarmsAndChannelsAndKeepsTheFirstStartTime() {
        ClockApplication application = (ClockApplication) RuntimeEnvironment.getApplication();
        // Read before the second onCreate so that any reset of the start time would show.
        long startTime = PreferenceStore.getInstance().getStartTime();

        application.onCreate();

        long now = System.currentTimeMillis();
        assertEquals(startTime, PreferenceStore.getInstance().getStartTime());
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // Two onCreate runs still leave only two alarms, one per action.
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        // The reminder fires 72 hours from now and the bonus 24 hours from now.
        assertEquals(now + 72L * 60L * 60L * 1000L,
                LocalPushAlarmReceiverTest.alarmOf(LocalPushAlarmReceiverTest.REMINDER).getTriggerAtMs(), 60000);
        assertEquals(now + 24L * 60L * 60L * 1000L,
                LocalPushAlarmReceiverTest.alarmOf(LocalPushAlarmReceiverTest.BONUS).getTriggerAtMs(), 60000);
        NotificationManager notificationManager = application.getSystemService(NotificationManager.class);
        assertNotNull(notificationManager.getNotificationChannel("channel_id"));
        assertNotNull(notificationManager.getNotificationChannel("channel_id_bonus"));
    }

    @Test
    public void restartKeepsTheBonusAlarmOnTheNextDaySinceTheFirstLaunch() {
        ClockApplication application = (ClockApplication) RuntimeEnvironment.getApplication();
        // A first launch 20 hours ago puts the bonus at start + 24 h, about 4 hours from now, not
        // a day after this restart.
        long startTime = System.currentTimeMillis() - 20L * 60L * 60L * 1000L;
        PreferenceStore.getInstance().setStartTime(startTime);

        application.onCreate();

        assertEquals(startTime + 24L * 60L * 60L * 1000L,
                LocalPushAlarmReceiverTest.alarmOf(LocalPushAlarmReceiverTest.BONUS).getTriggerAtMs(), 60000);
    }
}
