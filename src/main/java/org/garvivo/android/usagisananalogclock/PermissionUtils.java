/*
 * Checks whether notifications and exact alarms are allowed, asks for the runtime notification
 * permission, and opens the matching system settings screen. The settings helpers fall back to the
 * app details screen when their own screen cannot be opened. showPermissionDialog ties a message
 * and a settings button to one of the two permission kinds.
 */
package org.garvivo.android.usagisananalogclock;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import org.garvivo.android.usagisananalogclock.util.AlarmScheduler;
import org.garvivo.android.usagisananalogclock.util.ClockDialog;
import org.garvivo.android.usagisananalogclock.util.AnalyticsTracker;

public class PermissionUtils {

    /**
     * On API 33 and later this also reports false while POST_NOTIFICATIONS is not granted.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    public static boolean canScheduleAlarms(Activity activity) {
        Application application = activity.getApplication();
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        return AlarmScheduler.canScheduleExactAlarms(alarmManager);
    }

    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "org.garvivo.android.usagisananalogclock");
            // FLAG_ACTIVITY_NEW_TASK is needed because the dialog passes an application context,
            // which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity handling the action, opens the general app details
            // screen instead.
            openAppSettings(context);
        }
    }

    public static void openAlarmSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openAppSettings(context);
        }
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI selects this app's details page. A failure here is only printed,
            // which ends the fallback chain.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestNotificationPermission(Activity activity) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so earlier versions return
        // without asking.
        if(Build.VERSION.SDK_INT < 33) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // The result arrives in the activity's onRequestPermissionsResult with request code
            // 100.
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.POST_NOTIFICATIONS}, 100);
        }
    }

    // type: 1 = notification, 2 = exact alarm
    public static void showPermissionDialog(Activity activity, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_request_permission,  null);
        ClockDialog dialog = new ClockDialog(activity);
        dialog.setDialogView(view);

        TextView textView = view.findViewById(R.id.TextMessage);
        // A type other than 1 or 2 keeps the layout's default text, and the request button then
        // only closes the dialog.
        if (type == 1) {
            textView.setText(R.string.request_notification);
        } else if ( type == 2) {
            textView.setText(R.string.request_alarm_schedule);
        }

        view.findViewById(R.id.ButtonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.ButtonRequestPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    openNotificationSettings(activity.getApplicationContext());
                } else if ( type == 2) {
                    openAlarmSettings(activity.getApplicationContext());
                }
                dialog.cancel();
            }
        });

        dialog.show();

        // Logged on every show, whatever the type.
        AnalyticsTracker.getInstance().logEvent("dialog", "request_permission");
    }

}
