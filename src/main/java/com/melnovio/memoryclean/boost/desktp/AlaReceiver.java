/*
 * Receives the alarm broadcast that NotnBandService schedules, optionally posts one of three
 * randomly picked cleanup reminder notifications, and then starts NotnBandService again so it arms
 * the next alarm. The receiver and the service form a loop: the service sets a one-shot alarm an
 * hour ahead that targets this receiver, and each delivery ends by restarting the service. The
 * notification opens UnLockCleanActivity when tapped and is shown only while
 * MainSettings.isThirdOptionOn reports true; the service restart happens either way.
 */
package com.melnovio.memoryclean.boost.desktp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.lock.unlock.UnLockCleanActivity;
import com.melnovio.memoryclean.boost.mains.MainSettings;

import java.util.Random;

public class AlaReceiver extends BroadcastReceiver {

    /**
     * Picks the notification variant: nextInt(10) yields 0 to 9, and mod 3 sends 0, 3, 6, 9 to 0,
     * sends 1, 4, 7 to 1 and sends 2, 5, 8 to 2. Variant 0 therefore comes up 4 times in 10 and
     * the other two 3 times each. A new Random is made on every call.
     */
    public static int randomStyle() {
        Random random = new Random();
        return random.nextInt(10) % 3;
    }

    /**
     * Default system notification sound, used by all three variants.
     */
    public static Uri getDefaultSoundUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    private void showNotification(Context context, Intent intent) {
        if (MainSettings.isThirdOptionOn(context)) {
            // NEW_TASK is needed because the activity is launched from a broadcast receiver's
            // context rather than from an activity.
            Intent i = new Intent(context, UnLockCleanActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 4 with FLAG_UPDATE_CURRENT reuses the same PendingIntent slot on every
            // delivery instead of creating a new one each hour.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 4, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            int mStyle = randomStyle();
            NotificationManager mNotificationManager;
            // The three branches differ only in their title and summary strings. All post under id
            // 12250, so a newer reminder replaces one that is still showing.
            if (mStyle == 1) {
                mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(12250,
                        new NotificationCompat.Builder(context)
                                .setTicker(context.getString(R.string.notify_clean_title1))
                                .setSmallIcon(context.getApplicationInfo().icon)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                                .setContentTitle(context.getString(R.string.notify_clean_title1))
                                .setContentText(context.getString(R.string.notifyclean_summary1))
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .setSound(getDefaultSoundUri())
                                .setVibrate(new long[]{500, 200})
                                .setContentIntent(contentIntent)
                                .build());
            } else if (mStyle == 2) {
                mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(12250,
                        new NotificationCompat.Builder(context)
                                .setTicker(context.getString(R.string.notify_clean_title2))
                                .setSmallIcon(context.getApplicationInfo().icon)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                                .setContentTitle(context.getString(R.string.notify_clean_title2))
                                .setContentText(context.getString(R.string.notifyclean_summary2))
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .setSound(getDefaultSoundUri())
                                .setVibrate(new long[]{500, 200})
                                .setContentIntent(contentIntent)
                                .build());
            } else {
                // Only the fallback variant (style 0) is wrapped in try/catch. An exception while
                // building or posting it is caught with no action, and execution carries on to the
                // service restart.
                try {
                    mNotificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(12250,
                            new NotificationCompat.Builder(context)
                                    .setTicker(context.getString(R.string.notify_clean_title3))
                                    .setSmallIcon(context.getApplicationInfo().icon)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                                    .setContentTitle(context.getString(R.string.notify_clean_title3))
                                    .setContentText(context.getString(R.string.notifyclean_summary3))
                                    .setAutoCancel(true)
                                    .setOngoing(false)
                                    .setSound(getDefaultSoundUri())
                                    .setVibrate(new long[]{500, 200})
                                    .setContentIntent(contentIntent)
                                    .build());
                } catch (Exception localException) {
                }
            }
        }
        // Runs whether or not a notification was shown, so the hourly alarm chain continues even
        // with the option off. The service's onStartCommand re-arms the alarm.
        context.startService(new Intent(context,NotnBandService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Notification handling comes first, then a DebugLog entry carrying
        // CommonUtils.randomPercent() as text.
        showNotification(context, intent);
        DebugLog.log(StringDecoder.decode(""),CommonUtils.randomPercent()+"");
    }

}
