/*
 * Drives the staged bonus notifications. An alarm is set for the next whole day since first
 * launch. When checkBonusPush runs, it advances a step stored in PreferenceStore once enough days
 * have passed, takes four stamp indices from BonusRepository, saves them and shows the bonus
 * notification. A check cancels the alarm first and, apart from one early return, reschedules it
 * at the end. getBonusStamps reads back the indices that the last push saved.
 */
package org.garvivo.android.usagisananalogclock;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.garvivo.android.usagisananalogclock.receiver.LocalPushAlarmReceiver;
import org.garvivo.android.usagisananalogclock.util.AlarmScheduler;
import org.garvivo.android.usagisananalogclock.util.AnalyticsTracker;
import org.garvivo.android.usagisananalogclock.util.PreferenceStore;

public class LocalPushScheduler {
    /**
     * Compares the absolute time since the stored start with a number of days, so a clock set
     * before the start also counts. The int days is widened to long before multiplying, so large
     * steps do not overflow; for example, 3 days needs at least 259,200,000 ms.
     */
    private static boolean isIntervalElapsed(int days) {
        long startTime = PreferenceStore.getInstance().getStartTime();
        long curTime = System.currentTimeMillis();
        long interval = Math.abs(curTime - startTime);
        return interval >= days * 24L * 60L * 60L * 1000L;
    }

    public static void cancelBonusAlarm(Context context) {
        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        alarmScheduler.cancel(createBonusPendingIntent(context));
    }

    public static void scheduleBonusAlarm(Context context) {
        long DAY_TIME = 24L * 60L * 60L * 1000L;
        long curTime = System.currentTimeMillis();
        // The alarm falls on a whole day since the first launch, so scheduling it again on a process
        // start keeps its time.
        long delayTime = DAY_TIME - (curTime - PreferenceStore.getInstance().getStartTime()) % DAY_TIME;
        // Example: start at 0 h and now at 30 h gives 30 % 24 = 6 h, so the delay is 18 h and the
        // trigger is 48 h. At an exact whole day the remainder is 0 and the delay is a full day,
        // so the trigger never equals now.
        long triggerTime = curTime + delayTime;

        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        alarmScheduler.schedule(0, triggerTime, createBonusPendingIntent(context));
    }

    /**
     * Only the action differs from the reminder intent, which is enough for the system to treat
     * the two as separate PendingIntents, so cancelling one leaves the other.
     */
    public static PendingIntent createBonusPendingIntent(Context context) {
        Intent intent = new Intent(context, LocalPushAlarmReceiver.class);
        intent.setAction("org.garvivo.android.usagisananalogclock.alarm.BOUNS_NOTIFICATION");
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Joins the indices with commas and no trailing separator; for example, [3, 0, 7, 12] becomes
     * "3,0,7,12", the format getBonusStamps parses.
     */
    private static void saveStamps(List<Integer> typeList) {
        int size = typeList.size();
        String numberString = "";
        for(int i = 0;i < size;i++) {
            numberString += typeList.get(i);
            if (i != size -1) {
                numberString += ",";
            }
        }
        PreferenceStore.getInstance().setStampsString(numberString);
    }

    public static List<Integer> getBonusStamps() {
        List<Integer> typeList = new ArrayList<Integer>();

        String stamps = PreferenceStore.getInstance().getStampsString();
        // Returns null unless the string splits into exactly four parts and each part parses as an
        // int.
        String[] splitStrs = stamps.split(",");
        if (splitStrs.length != 4) {
            return null;
        }

        for(int i = 0;i < 4;i++){
            try{
                typeList.add(Integer.parseInt(splitStrs[i]));
            }catch (NumberFormatException e){
                e.printStackTrace();
                return null;
            }
        }

        return  typeList;
    }

    public static void resetBonusAlarms(Context context) {
        cancelBonusAlarm(context);
        scheduleBonusAlarm(context);
    }

    // type: 1 = primary table, otherwise secondary table
    private static void sendBonusPush(Context context, int titleId, int textId, int type, boolean isSingle) {
        BonusRepository bonusRepository = BonusRepository.getInstance();
        List<Integer> stampTypes;
        if (type == 1) {
            stampTypes = bonusRepository.getPrimaryIndices();
        } else {
            stampTypes = bonusRepository.getSecondaryIndices();
        }

        if(stampTypes != null) {
            // The indices are stored before the notification is built, so getBonusStamps can
            // return them later.
            saveStamps(stampTypes);

            List<Integer> stampIds = new ArrayList<>();
            // Each index list needs at least four entries, because positions 0 to 3 are read even
            // when isSingle means only the first is shown.
            if (type == 1) {
                stampIds.add(BonusRepository.typeOneTable[stampTypes.get(0)][3]);
                stampIds.add(BonusRepository.typeOneTable[stampTypes.get(1)][3]);
                stampIds.add(BonusRepository.typeOneTable[stampTypes.get(2)][3]);
                stampIds.add(BonusRepository.typeOneTable[stampTypes.get(3)][3]);
            } else {
                stampIds.add(BonusRepository.typeTwoTable[stampTypes.get(0)][2]);
                stampIds.add(BonusRepository.typeTwoTable[stampTypes.get(1)][2]);
                stampIds.add(BonusRepository.typeTwoTable[stampTypes.get(2)][2]);
                stampIds.add(BonusRepository.typeTwoTable[stampTypes.get(3)][2]);
            }

            NotificationHelper.showBonusNotification(context,
                    "action_local_push_bouns",
                    titleId, textId, stampIds, type, isSingle);
            // checkBonusPush stores the new step before calling here, so the logged value is the
            // step just reached, for example local_push_3.
            logLocalPushNotification(PreferenceStore.getInstance().getBonusStep());
        }
    }

    public static void checkBonusPush(Context context) {
        cancelBonusAlarm(context);

        int step = PreferenceStore.getInstance().getBonusStep();
        // The first check sends the day-one push without any interval test and moves the step to
        // 1.
        if (step == 0) {
            PreferenceStore.getInstance().setBonusStep(1);
            sendBonusPush(context, R.string.notification_1day_title, R.string.notification_1day_text, 1, false);
        } else {
            // Each step value is the day count already reached: 0, 1, 3, 7, 14, 28. A check whose
            // interval has not passed changes nothing and waits for the next alarm.
            switch (step) {
                case 1://step3日後
                    if(isIntervalElapsed(3)) {
                        PreferenceStore.getInstance().setBonusStep(3);
                        sendBonusPush(context, R.string.notification_local_push_title, R.string.notification_local_push_text, 2, false);
                    }
                    break;
                case 3://step7日後
                    if(isIntervalElapsed(7)) {
                        PreferenceStore.getInstance().setBonusStep(7);
                        sendBonusPush(context, R.string.notification_local_push_title, R.string.notification_local_push_text, 1, false);
                    }
                    break;
                case 7://step14日後
                    if(isIntervalElapsed(14)) {
                        PreferenceStore.getInstance().setBonusStep(14);
                        sendBonusPush(context, R.string.notification_local_push_title, R.string.notification_local_push_text, 2, false);
                    }
                    break;
                case 14://step28日後
                    if(isIntervalElapsed(28)) {
                        PreferenceStore.getInstance().setBonusStep(28);
                        sendBonusPush(context, R.string.notification_local_push_title, R.string.notification_local_push_text, 1, false);
                    }
                    break;
                default://以降15日ごとに単品通知 偶数・奇数でボーナス種別を切り替え
                    // A step below 28 that is not one of the listed values returns here, which
                    // also skips the rescheduling at the end.
                    if (step < 28) {
                        return;
                    }
                    // From 28 onward the step grows by 15 and its parity picks the table. 28 is
                    // even, so day 43 uses type 1; 43 is odd, so day 58 uses type 2. The types
                    // alternate because adding 15 flips parity.
                    int next = step + 15;

                    if(isIntervalElapsed(next)) {
                        PreferenceStore.getInstance().setBonusStep(next);
                        if (step % 2 == 0) {
                            sendBonusPush(context, R.string.notification_local_push_title, R.string.notification_local_push_text, 1, true);
                        } else {
                            sendBonusPush(context, R.string.notification_local_push_title, R.string.notification_local_push_text, 2, true);
                        }
                    }
                    break;
            }
        }

        scheduleBonusAlarm(context);
    }

    public static void logLocalPushDialog(int step) {
        AnalyticsTracker.getInstance().logEvent("dialog", "local_push_"+step);
    }

    public static void logLocalPushNotification(int step) {
        AnalyticsTracker.getInstance().logEvent("notification", "local_push_"+step);
    }

}
