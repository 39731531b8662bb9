package me.chatmap.app.notify;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Tells whether Google Play services, which deliver the pushes, are installed.
 */
public final class PlayServices {

    public static boolean isAvailable(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
