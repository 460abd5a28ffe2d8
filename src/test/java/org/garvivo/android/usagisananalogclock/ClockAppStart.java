/*
 * Smoke run that boots the app through its launcher intent under Robolectric and prints the
 * visible state rather than asserting it: the activity and its title, the message of any showing
 * dialog, and each pending alarm's action and trigger time. It fails only if the launcher activity
 * cannot be found or built.
 */
package org.garvivo.android.usagisananalogclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would: Robolectric hosts it and has created ClockApplication from the
 * manifest; this launches the launcher activity and prints what a person would see and the alarms
 * the app has set.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockAppStart {
    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launch intent names its component by class name, so the class is loaded by
        // reflection and must extend Activity.
        Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so any dialog opened in onCreate is showing
        // afterwards.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();

        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A dialog without a TextMessage view prints "shown" instead.
            TextView message = dialog.findViewById(R.id.TextMessage);
            System.out.println("Dialog: " + (message != null ? message.getText() : "shown"));
        }

        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            System.out.println("Alarm: " + shadowOf(alarm.operation).getSavedIntent().getAction()
                    + " at " + new Date(alarm.getTriggerAtMs()));
        }
    }
}
