/*
 * Shows the upgrade dialog, marked non-cancellable so that its close button is the way out.
 */
package org.garvivo.android.usagisananalogclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.garvivo.android.usagisananalogclock.util.ClockDialog;

public class UpgradeDialog {

    @SuppressLint("InflateParams")
    public static void showUpgradeDialog(Activity activity) {
        // The root is null because the view is handed to the dialog afterwards; the annotation
        // silences lint's warning about that.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade,  null);
        ClockDialog dialog = new ClockDialog(activity);
        dialog.setDialogView(view);
        dialog.setCancelable(false);

        view.findViewById(R.id.ButtonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
