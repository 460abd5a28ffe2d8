/*
 * Fires the app's two alarms under Robolectric and checks what they post. It also shares helpers
 * with the other tests: the action strings, lookup and firing of pending alarms, and reading back
 * which drawable a stamp view shows. The reminder must post notification 3 with its texts and a
 * tap intent to the main screen, and both alarm and notification must be cancellable. The first
 * bonus must post notification 300 with four saved primary stamps, move the step to 1, log the
 * event and set the bonus alarm a day ahead.
 */
package org.garvivo.android.usagisananalogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.garvivo.android.usagisananalogclock.activity.ClockMainActivity;
import org.garvivo.android.usagisananalogclock.util.PreferenceStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocalPushAlarmReceiverTest {
    /**
     * Same action strings that LocalPushAlarmReceiver matches.
     */
    public static final String REMINDER = "org.garvivo.android.usagisananalogclock.alarm.ALARM_LOCALPUSH";
    public static final String BONUS = "org.garvivo.android.usagisananalogclock.alarm.BOUNS_NOTIFICATION";

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static NotificationManager notificationManager() {
        return context().getSystemService(NotificationManager.class);
    }

    /** The pending alarm of the action given, or null. */
    public static ScheduledAlarm alarmOf(String action) {
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // Returns the first alarm whose PendingIntent carries the action; a later match is not
        // seen.
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the pending alarm of the action given, as the AlarmManager does. */
    public static void deliver(String action) throws Exception {
        // Throws NullPointerException when no alarm of that action is pending.
        alarmOf(action).operation.send();
        // The broadcast is queued on the main looper; idling it runs onReceive before the test
        // reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int stampOf(View view, int id) {
        // The resource id Robolectric recorded when the drawable was created, so it can be
        // compared with a table's image column.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Checks that the view shows the four saved stamps of the primary table. */
    public static void assertSavedPrimaryStampsShown(View view) {
        List<Integer> stamps = LocalPushScheduler.getBonusStamps();
        int[] stampViewIds = {R.id.ImageStamp01, R.id.ImageStamp02, R.id.ImageStamp03, R.id.ImageStamp04};
        for (int i = 0; i < 4; i++) {
            // Column 3 of typeOneTable is the image; the saved numbers are row indices, not stamp
            // numbers.
            assertEquals(BonusRepository.typeOneTable[stamps.get(i)][3], stampOf(view, stampViewIds[i]));
        }
    }

    @Test
    public void reminderAlarmPostsTheReminderAndBothCanBeCancelled() throws Exception {
        deliver(REMINDER);

        Notification notification = shadowOf(notificationManager()).getNotification(3);
        assertEquals("channel_id", notification.getChannelId());
        assertEquals(context().getString(R.string.local_push_message), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context().getString(R.string.local_push_message_text), notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("action_local_push", tap.getAction());
        assertEquals(ClockMainActivity.class.getName(), tap.getComponent().getClassName());

        // The alarm and the posted notification are cancelled by separate calls.
        LocalPushAlarms.cancelLocalPushAlarm(context());
        NotificationHelper.cancelLocalPushNotification(context());
        assertNull(alarmOf(REMINDER));
        assertNull(shadowOf(notificationManager()).getNotification(3));
    }

    @Test
    public void firstBonusAlarmPostsFourPrimaryStampsAndSetsTheAlarmAgain() throws Exception {
        deliver(BONUS);

        Notification notification = shadowOf(notificationManager()).getNotification(300);
        assertEquals("channel_id_bonus", notification.getChannelId());
        // bigContentView is RemoteViews; apply inflates it into real views so its texts and images
        // can be read.
        View view = notification.bigContentView.apply(context(), new FrameLayout(context()));
        assertEquals(context().getString(R.string.notification_1day_title), ((TextView) view.findViewById(R.id.TextTitle)).getText().toString());
        assertSavedPrimaryStampsShown(view);
        assertEquals(1, PreferenceStore.getInstance().getBonusStep());
        // AnalyticsTracker only writes to the log, so the event is checked through ShadowLog.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(log -> log.msg.equals("notification/local_push_1")));
        // The bonus alarm is set again a day from now, within one minute.
        assertEquals(System.currentTimeMillis() + 24L * 60L * 60L * 1000L, alarmOf(BONUS).getTriggerAtMs(), 60000);
    }
}
