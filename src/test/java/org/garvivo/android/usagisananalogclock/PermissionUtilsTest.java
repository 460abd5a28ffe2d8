/*
 * Checks the permission dialog's two buttons on a plain Activity. The request button closes the
 * dialog and opens the settings screen for its type: notification settings for 1, exact-alarm
 * settings for 2. The close button only closes the dialog.
 */
package org.garvivo.android.usagisananalogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static Dialog showAndClick(int type, int buttonId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.showPermissionDialog(activity, type);
        // ShadowDialog keeps the most recent dialog, which is the one just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        return dialog;
    }

    private static String nextStartedAction() {
        // Pops the next started intent, so each call sees a new one; null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction();
    }

    @Test
    public void requestButtonOpensTheSettingsOfItsTypeAndCloseOnlyCloses() {
        // Each of the first two clicks starts one activity, and the started intents are popped in
        // order.
        assertFalse(showAndClick(1, R.id.ButtonRequestPermission).isShowing());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStartedAction());

        assertFalse(showAndClick(2, R.id.ButtonRequestPermission).isShowing());
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, nextStartedAction());

        assertFalse(showAndClick(1, R.id.ButtonClose).isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
