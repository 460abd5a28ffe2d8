package org.garvivo.android.usagisananalogclock.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A dialog whose content is the view given.
 */
public class ClockDialog extends Dialog {
    /**
     * The dialog needs an activity context to get a window to show in.
     */
    public ClockDialog(Activity activity) {
        super(activity);
    }

    public void setDialogView(View view) {
        setContentView(view);
    }
}
