/*
 * Posts and removes one ongoing notification under a fixed id; tapping it starts GueActivity in a
 * new task. getInstance creates one instance lazily per process and binds it to the application
 * context, so keeping it never holds an Activity. updateNotification(true) posts or replaces the
 * notification and false cancels it. destroy cancels it and drops the singleton, so the next
 * getInstance builds a new one.
 */
package com.melnovio.memoryclean.boost.commonss;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.mains.GueActivity;

/**
 * The app's resident notification, kept by CCleSupportService: it opens the app.
 */
public class CleanNotifier {

    // the id CCleSupportService uses for its foreground notification
    static final int NOTIFICATION_ID = 9527518;

    private static CleanNotifier instance;

    private final Context context;
    private final NotificationManager manager;

    private CleanNotifier(Context context) {
        // The singleton lives as long as the process, so it keeps the application context and not
        // the caller's.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized CleanNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new CleanNotifier(context);
        }
        return instance;
    }

    public void updateNotification(boolean show) {
        if (!show) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        Intent i = new Intent(context, GueActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start may come from a context that is not
        // an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fixed request code 5 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call
        // and does not create another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 5, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Posting again under the same id replaces the shown notification, so repeated calls with
        // true never stack; setOngoing keeps the user from swiping it away.
        manager.notify(NOTIFICATION_ID,
                new NotificationCompat.Builder(context)
                        .setTicker(context.getString(R.string.app_name))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                        .setContentTitle(context.getString(R.string.app_name))
                        .setOngoing(true)
                        .setContentIntent(contentIntent)
                        .build());
    }

    public void destroy() {
        manager.cancel(NOTIFICATION_ID);
        // Clearing the singleton after cancelling makes a later getInstance rebuild with whatever
        // context it is then given.
        instance = null;
    }
}
