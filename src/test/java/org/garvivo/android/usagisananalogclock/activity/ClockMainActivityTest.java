/*
 * Builds ClockMainActivity under Robolectric to check its launch-time permission prompts and the
 * bonus stamp dialog it opens from a notification tap. The stamps come from a real bonus alarm or
 * a direct LocalPushScheduler check. The images shown are compared with the saved row indices,
 * mapped through the BonusRepository tables.
 */
package org.garvivo.android.usagisananalogclock.activity;

import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.BONUS;
import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.assertSavedPrimaryStampsShown;
import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.context;
import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.deliver;
import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.notificationManager;
import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.stampOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.List;

import org.garvivo.android.usagisananalogclock.BonusRepository;
import org.garvivo.android.usagisananalogclock.LocalPushScheduler;
import org.garvivo.android.usagisananalogclock.R;
import org.garvivo.android.usagisananalogclock.util.PreferenceStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClockMainActivityTest {
    private static String messageOf(Dialog dialog) {
        // Reads the message of a permission dialog; throws if the dialog has no TextMessage view.
        return ((TextView) dialog.findViewById(R.id.TextMessage)).getText().toString();
    }

    @Test
    public void launchAsksForNotificationsAndExactAlarms() {
        ClockMainActivity activity = Robolectric.buildActivity(ClockMainActivity.class).setup().get();

        // The notification permission is requested with code 100, the code that
        // onRequestPermissionsResult reacts to.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        // Exact alarms are not allowed by default here, so the exact-alarm dialog is shown on
        // launch.
        assertEquals(activity.getString(R.string.request_alarm_schedule), messageOf(ShadowDialog.getLatestDialog()));

        // Disabling notifications first makes the denied result bring up the notification dialog.
        shadowOf(notificationManager()).setNotificationsEnabled(false);
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.request_notification), messageOf(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void bonusNotificationOpensTheMainScreenWithItsStamps() throws Exception {
        // Allowing exact alarms keeps the permission dialog away, so any later dialog is the bonus
        // one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.buildActivity(ClockMainActivity.class, new Intent("action_local_push_bouns")).setup();
        // Launching with the bonus action before any stamps are saved shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        deliver(BONUS);
        Intent tap = shadowOf(shadowOf(notificationManager()).getNotification(300).contentIntent).getSavedIntent();
        Robolectric.buildActivity(ClockMainActivity.class, tap).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.content is the dialog's content frame, which holds the inflated bonus view.
        assertSavedPrimaryStampsShown(dialog.findViewById(android.R.id.content));

        PreferenceStore.getInstance().setBonusStep(43);
        // A start time of 1 ms puts the first launch far in the past, so the check from step 43
        // posts a bonus.
        PreferenceStore.getInstance().setStartTime(1);
        LocalPushScheduler.checkBonusPush(context());
        tap = shadowOf(shadowOf(notificationManager()).getNotification(300).contentIntent).getSavedIntent();
        Robolectric.buildActivity(ClockMainActivity.class, tap).setup();

        dialog = ShadowDialog.getLatestDialog();
        List<Integer> stamps = LocalPushScheduler.getBonusStamps();
        assertEquals(BonusRepository.typeTwoTable[stamps.get(0)][2], stampOf(dialog.findViewById(android.R.id.content), R.id.ImageStamp01));
        // A single-stamp secondary post uses the one-stamp layout, which has no second image view.
        assertNull(dialog.findViewById(R.id.ImageStamp02));
    }
}
