/*
 * Checks that the upgrade notice from UpgradeDialog.showUpgradeDialog stays open on Back and is
 * dismissed only by its close button.
 */
package org.garvivo.android.usagisananalogclock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {
    @Test
    public void onlyTheCloseButtonClosesTheUpgradeNotice() {
        UpgradeDialog.showUpgradeDialog(Robolectric.buildActivity(Activity.class).setup().get());
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Calling onBackPressed on the dialog itself tests the dialog's own Back handling, which
        // must leave it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ButtonClose).performClick();
        assertFalse(dialog.isShowing());
    }
}
