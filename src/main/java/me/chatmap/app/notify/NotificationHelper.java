package me.chatmap.app.notify;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.List;

import me.chatmap.app.app.MainApplication;

/**
 * Shows the app's notifications; a tap starts the intent given with each.
 */
public class NotificationHelper {

    private static int lastId;
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /** True while an activity of the app is in front: its process has the foreground importance. */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static void cancelAllNotifications() {
        NotificationManager manager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * The image at imageUri, when there is one and it loads, is the large icon. Each notification gets its own id,
     * so its tap intent keeps its own extras.
     */
    public void showSmallNotification(String title, String text, int icon, String imageUri, Date date, Intent intent) {
        int id = Math.max((int) (System.currentTimeMillis() / 1000), lastId + 1);
        lastId = id;
        PendingIntent tap = PendingIntent.getActivity(context, id, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(date.getTime())
                .setAutoCancel(true)
                .setContentIntent(tap);

        if (imageUri != null) {
            try {
                InputStream in = new URL(imageUri).openStream();
                Bitmap image = BitmapFactory.decodeStream(in);
                in.close();
                builder.setLargeIcon(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
