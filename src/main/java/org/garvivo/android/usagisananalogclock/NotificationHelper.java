/*
 * Creates the app's two notification channels and posts two kinds of notification: the bonus
 * notification with custom stamp layouts under id 300 on the bonus channel, and the plain reminder
 * under id 3 on the default channel. Both open ClockMainActivity through a PendingIntent whose
 * action tells them apart. On Android 8 and later, createNotificationChannels has to run first for
 * either to appear.
 */
package org.garvivo.android.usagisananalogclock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.List;

import org.garvivo.android.usagisananalogclock.activity.ClockMainActivity;

public class NotificationHelper {
    public static void createNotificationChannels(Context context) {
        // NotificationChannel exists only from API 26; below that, NotificationCompat ignores the
        // channel ids passed to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel1 = new NotificationChannel(
                    "channel_id",
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel1.enableVibration(false);
            channel1.enableLights(false);
            // Both channels are silent, with no vibration or lights. The bonus channel differs
            // only in its id, its name and IMPORTANCE_HIGH, which allows heads-up display.
            channel1.setSound(null, null);
            channel1.setShowBadge(true);

            NotificationChannel channel2 = new NotificationChannel(
                    "channel_id_bonus",
                    context.getString(R.string.notification_channel_name_bonus),
                    NotificationManager.IMPORTANCE_HIGH);
            channel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel2.enableVibration(false);
            channel2.enableLights(false);
            channel2.setSound(null, null);
            channel2.setShowBadge(true);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Creating a channel again with an existing id on later starts keeps the user's
            // settings for it.
            notificationManager.createNotificationChannel(channel1);
            notificationManager.createNotificationChannel(channel2);
        }
    }

    /**
     * stampIds must hold one drawable id when isSingle is true and four otherwise; each id is set
     * on an ImageStamp view.
     */
    public static void showBonusNotification(Context context, String action, int titleId, int textId, List<Integer> stampIds, int type, boolean isSingle) {
        Intent intent = new Intent(context, ClockMainActivity.class);
        intent.setAction(action);
        // The extras carry the bonus type and single flag to the activity. FLAG_CANCEL_CURRENT
        // with request code 0 replaces any earlier PendingIntent for this activity and action, so
        // the newest extras are delivered.
        intent.putExtra("extra_key_bonus_type", type);
        intent.putExtra("extra_key_is_single", isSingle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id_bonus");
        builder.setSmallIcon(R.drawable.img_upgrade_notification);
        builder.setContentIntent(contentIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setWhen(0);

        int version = Build.VERSION.SDK_INT;
        // From Android 12 the system wraps custom notification views in its own template, so
        // separate collapsed and expanded layouts are supplied. The collapsed ones carry the title
        // but not the text.
        if (version >= Build.VERSION_CODES.S) {
            RemoteViews smallContentView;
            RemoteViews contentView;

            if(isSingle) {
                smallContentView = new RemoteViews(context.getPackageName(), R.layout.notification_1bonus_push_collapsed);
                smallContentView.setImageViewResource(R.id.ImageStamp01, stampIds.get(0));
                smallContentView.setTextViewText(R.id.TextTitle, context.getString(titleId));

                contentView = new RemoteViews(context.getPackageName(), R.layout.notification_1bonus_push_expanded);
                contentView.setImageViewResource(R.id.ImageStamp01, stampIds.get(0));
                contentView.setTextViewText(R.id.TextTitle, context.getString(titleId));
                contentView.setTextViewText(R.id.TextText, context.getString(textId));
            } else {
                smallContentView = new RemoteViews(context.getPackageName(), R.layout.notification_4bonus_push_collapsed);
                smallContentView.setImageViewResource(R.id.ImageStamp01, stampIds.get(0));
                smallContentView.setImageViewResource(R.id.ImageStamp02, stampIds.get(1));
                smallContentView.setImageViewResource(R.id.ImageStamp03, stampIds.get(2));
                smallContentView.setImageViewResource(R.id.ImageStamp04, stampIds.get(3));
                smallContentView.setTextViewText(R.id.TextTitle, context.getString(titleId));

                contentView = new RemoteViews(context.getPackageName(), R.layout.notification_4bonus_push_expanded);
                contentView.setImageViewResource(R.id.ImageStamp01, stampIds.get(0));
                contentView.setImageViewResource(R.id.ImageStamp02, stampIds.get(1));
                contentView.setImageViewResource(R.id.ImageStamp03, stampIds.get(2));
                contentView.setImageViewResource(R.id.ImageStamp04, stampIds.get(3));
                contentView.setTextViewText(R.id.TextTitle, context.getString(titleId));
                contentView.setTextViewText(R.id.TextText, context.getString(textId));
            }

            builder.setCustomBigContentView(contentView);
            builder.setContent(smallContentView);
            Notification notification = builder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is fixed at 300, so a new bonus notification replaces one that is still
            // showing.
            notificationManager.notify(300, notification);
        } else {
            RemoteViews remoteViews = null;

            if(isSingle) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_1bonus_push);
                remoteViews.setImageViewResource(R.id.ImageStamp01, stampIds.get(0));
            } else {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_4bonus_push);
                remoteViews.setImageViewResource(R.id.ImageStamp01, stampIds.get(0));
                remoteViews.setImageViewResource(R.id.ImageStamp02, stampIds.get(1));
                remoteViews.setImageViewResource(R.id.ImageStamp03, stampIds.get(2));
                remoteViews.setImageViewResource(R.id.ImageStamp04, stampIds.get(3));
            }

            remoteViews.setTextViewText(R.id.TextTitle, context.getString(titleId));
            remoteViews.setTextViewText(R.id.TextText, context.getString(textId));

            // API 24 to 26 attach the view only as the big content view. Every other version here
            // sets it as the regular content; for example, API 28 to 30 get setContent alone.
            if(version >= Build.VERSION_CODES.N && version <= Build.VERSION_CODES.O) {
                builder.setCustomBigContentView(remoteViews);
            } else {
                builder.setContent(remoteViews);
            }

            Notification notification = builder.build();
            // API 16 to 23 also put the same view into the built notification's bigContentView
            // field, so on API 23 it shows both collapsed and expanded.
            if(version >= Build.VERSION_CODES.JELLY_BEAN && version < Build.VERSION_CODES.N) {
                notification.bigContentView = remoteViews;
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(300, notification);
        }
    }

    public static void showLocalPushNotification(Context context) {
        Intent intent = new Intent(context, ClockMainActivity.class);
        intent.setAction("action_local_push");
        // The action differs from the bonus intent, so this PendingIntent does not replace the
        // bonus one even though both use request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String message = context.getString(R.string.local_push_message);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id");
        builder.setContentIntent(contentIntent);
        builder.setTicker(message);
        builder.setContentTitle(message);
        builder.setContentText(context.getString(R.string.local_push_message_text));

        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.img_gacha_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 3 is shared with cancelLocalPushNotification, which removes this notification.
        notificationManager.notify(3, notification);
    }

    public static void cancelLocalPushNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(3);
    }
}
