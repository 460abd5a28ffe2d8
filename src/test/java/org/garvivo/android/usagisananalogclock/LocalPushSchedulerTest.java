/*
 * Drives LocalPushScheduler.checkBonusPush straight from saved step and start-time pairs. It reads
 * the tap intent of bonus notification 300, whose extras name the stamp table and the layout. It
 * also checks which saved stamp strings getBonusStamps rejects.
 */
package org.garvivo.android.usagisananalogclock;

import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.BONUS;
import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.alarmOf;
import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.context;
import static org.garvivo.android.usagisananalogclock.LocalPushAlarmReceiverTest.notificationManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.garvivo.android.usagisananalogclock.util.PreferenceStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalPushSchedulerTest {
    private static final long DAY = 24L * 60L * 60L * 1000L;

    /**
     * Clears all notifications first, so a null return means this check posted nothing.
     */
    private static Intent bonusTapAfterCheck(int step, long startTime) {
        PreferenceStore.getInstance().setBonusStep(step);
        PreferenceStore.getInstance().setStartTime(startTime);
        notificationManager().cancelAll();
        LocalPushScheduler.checkBonusPush(context());
        Notification notification = shadowOf(notificationManager()).getNotification(300);
        return notification == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void stepsWaitForTheirDayAlternateTablesAndStopBetweenFixedSteps() {
        long now = System.currentTimeMillis();

        // Step 1 with the start two days back: nothing is posted, the step stays and the bonus
        // alarm is still pending.
        assertNull(bonusTapAfterCheck(1, now - 2 * DAY));
        assertEquals(1, PreferenceStore.getInstance().getBonusStep());
        assertNotNull(alarmOf(BONUS));

        // Three days back, step 1 moves to 3 and posts four secondary stamps: type 2, not single.
        Intent tap = bonusTapAfterCheck(1, now - 3 * DAY);
        assertEquals(3, PreferenceStore.getInstance().getBonusStep());
        assertEquals(2, tap.getIntExtra("extra_key_bonus_type", 0));
        assertFalse(tap.getBooleanExtra("extra_key_is_single", true));

        // From step 28 at day 43, the post is a single primary stamp.
        tap = bonusTapAfterCheck(28, now - 43 * DAY);
        assertEquals(43, PreferenceStore.getInstance().getBonusStep());
        assertEquals(1, tap.getIntExtra("extra_key_bonus_type", 0));
        assertTrue(tap.getBooleanExtra("extra_key_is_single", false));

        // From step 43 at day 58, the step becomes 58 and the secondary table is used again.
        tap = bonusTapAfterCheck(43, now - 58 * DAY);
        assertEquals(58, PreferenceStore.getInstance().getBonusStep());
        assertEquals(2, tap.getIntExtra("extra_key_bonus_type", 0));

        // Step 5 at day 58 posts nothing, keeps the step and leaves no bonus alarm pending.
        assertNull(bonusTapAfterCheck(5, now - 58 * DAY));
        assertEquals(5, PreferenceStore.getInstance().getBonusStep());
        assertNull(alarmOf(BONUS));
    }

    @Test
    public void bonusStampsAreNullUnlessFourNumbersAreSaved() {
        // An empty string, fewer than four numbers and a non-number entry each give null.
        for (String stamps : new String[] {"", "1,2,3", "1,x,2,3"}) {
            PreferenceStore.getInstance().setStampsString(stamps);
            assertNull(stamps, LocalPushScheduler.getBonusStamps());
        }
    }
}
