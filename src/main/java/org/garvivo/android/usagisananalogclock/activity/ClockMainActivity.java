/*
 * Entry screen that, on each create, requests the notification permission and offers the
 * exact-alarm settings dialog when exact alarms are not allowed. When the bonus notification's tap
 * intent opens it, it reads the stamp rows saved by LocalPushScheduler and maps them through the
 * BonusRepository table that the intent's type extra names. It shows the stamps in a dialog and
 * then logs the current bonus step. A permission result with code 100 that leaves notifications
 * off brings up the notification-settings dialog.
 */
package org.garvivo.android.usagisananalogclock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.garvivo.android.usagisananalogclock.BonusRepository;
import org.garvivo.android.usagisananalogclock.LocalPushScheduler;
import org.garvivo.android.usagisananalogclock.PermissionUtils;
import org.garvivo.android.usagisananalogclock.R;
import org.garvivo.android.usagisananalogclock.util.ClockDialog;
import org.garvivo.android.usagisananalogclock.util.PreferenceStore;

/**
 * Main screen: asks for the permissions that reminders and bonus alarms need, and shows the stamps
 * of a bonus notification that opened it.
 */
public class ClockMainActivity extends Activity {
    /**
     * Image views filled in order; the single-stamp layout uses only the first.
     */
    private static final int[] stampViewIds = {
            R.id.ImageStamp01, R.id.ImageStamp02, R.id.ImageStamp03, R.id.ImageStamp04
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionUtils.requestNotificationPermission(this);
        // Dialog type 2 leads to the exact-alarm settings screen, as PermissionUtilsTest shows.
        if (!PermissionUtils.canScheduleAlarms(this)) {
            PermissionUtils.showPermissionDialog(this, 2);
        }

        if ("action_local_push_bouns".equals(getIntent().getAction())) {
            showBonusDialog(getIntent());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the notification setting itself rather than grantResults, so no dialog appears if
        // notifications end up enabled whatever the result says.
        if (requestCode == 100 && !PermissionUtils.isNotificationEnabled(this)) {
            PermissionUtils.showPermissionDialog(this, 1);
        }
    }

    // type: 1 = primary table, otherwise secondary table, as the bonus notification was sent
    @SuppressLint("InflateParams")
    private void showBonusDialog(Intent intent) {
        List<Integer> stampTypes = LocalPushScheduler.getBonusStamps();
        // Null when fewer than four numbers are saved, as before the first bonus alarm; no dialog
        // is shown then.
        if (stampTypes == null) {
            return;
        }
        int type = intent.getIntExtra("extra_key_bonus_type", 1);
        boolean isSingle = intent.getBooleanExtra("extra_key_is_single", false);

        View view = LayoutInflater.from(this).inflate(isSingle ? R.layout.notification_1bonus_push : R.layout.notification_4bonus_push, null);
        // Example: saved rows [2, 0, 5, 7] with type 1 put typeOneTable[2][3] in the first view;
        // with the single layout only row 2 is used.
        for(int i = 0;i < (isSingle ? 1 : 4);i++) {
            int stampId;
            if (type == 1) {
                stampId = BonusRepository.typeOneTable[stampTypes.get(i)][3];
            } else {
                stampId = BonusRepository.typeTwoTable[stampTypes.get(i)][2];
            }
            ((ImageView) view.findViewById(stampViewIds[i])).setImageResource(stampId);
        }
        ((TextView) view.findViewById(R.id.TextTitle)).setText(R.string.notification_local_push_title);
        ((TextView) view.findViewById(R.id.TextText)).setText(R.string.notification_local_push_text);

        ClockDialog dialog = new ClockDialog(this);
        dialog.setDialogView(view);
        dialog.show();

        LocalPushScheduler.logLocalPushDialog(PreferenceStore.getInstance().getBonusStep());
    }
}
