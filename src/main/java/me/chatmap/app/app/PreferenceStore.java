/*
 * Static getters and setters over the app's default SharedPreferences, one fixed key per setting:
 * launch count, push token, dialog and tour flags, unseen like and message counters, user filter,
 * profile description and language. Every writer uses apply(), which updates the in-memory values
 * at once and writes to disk in the background, so a getter called right after sees the new value.
 * Each getter supplies a default for a missing key.
 */
package me.chatmap.app.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

public class PreferenceStore {

    private static final String TAG = PreferenceStore.class.getName();

    /**
     * True until incrementLaunchesCount has run once, since the count defaults to 0.
     */
    public static boolean isFirstLaunch(Context context) {
        return getLaunchesCount(context) == 0;
    }

    public static int getLaunchesCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("launches_count", 0);
    }

    public static void incrementLaunchesCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the current count, defaulting to 0, and stores it plus one; the first call stores
        // 1.
        int launchesCount = prefs.getInt("launches_count", 0) + 1;
        Editor editor = prefs.edit();
        editor.putInt("launches_count", launchesCount);
        editor.apply();
    }

    /**
     * Null when no token has been saved.
     */
    public static String getGcmToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("gcm_token", null);
    }

    public static void setGcmToken(String token, Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("gcm_token", token);
        editor.apply();
    }

    public static boolean isRateAppDialogAccepted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rate_app_dialog_accepted", false);
    }

    /**
     * Only sets the flag to true; nothing in this class clears it, and the share flag works the
     * same way.
     */
    public static void setRateAppDialogAccepted(Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("rate_app_dialog_accepted", true);
        editor.apply();
    }

    public static boolean isShareAppDialogAccepted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("share_app_dialog_accepted", false);
    }

    public static void setShareAppDialogAccepted(Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("share_app_dialog_accepted", true);
        editor.apply();
    }

    /**
     * The key is built from the page name, so pageName "map" reads "tourguide_map"; each page has
     * its own flag.
     */
    public static boolean isTourguideShown(String pageName, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tourguide_" + pageName, false);
    }

    public static void setTourguideShown(String pageName, Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("tourguide_" + pageName, true);
        editor.apply();
    }

    public static boolean isChatsRefreshed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("chats_refreshed", false);
    }

    public static void setChatsRefreshed(Context context, boolean value) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("chats_refreshed", value);
        editor.apply();
    }

    public static boolean isNotificationsEnabled(Context context) {
        // Defaults to true, so notifications count as on until the preference is stored as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications_enabled", true);
    }

    public static void incrementUnseenLikesCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Same read-plus-one pattern as the launch count; after a reset and two increments the
        // value is 2.
        int count = prefs.getInt("unseen_likes_count", 0) + 1;
        Editor editor = prefs.edit();
        editor.putInt("unseen_likes_count", count);
        editor.apply();
    }

    public static int getUnseenLikesCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("unseen_likes_count", 0);
    }

    public static void resetUnseenLikesCount(Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("unseen_likes_count", 0);
        editor.apply();
    }

    public static void incrementUnseenMessagesCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int count = prefs.getInt("unseen_messages_count", 0) + 1;
        Editor editor = prefs.edit();
        editor.putInt("unseen_messages_count", count);
        editor.apply();
    }

    public static int getUnseenMessagesCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("unseen_messages_count", 0);
    }

    public static void resetUnseenMessagesCount(Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("unseen_messages_count", 0);
        editor.apply();
    }

    public static Sex getFilterUserSex(Context context) {
        // The sex filter is kept as text: the stored string, "0" when unset, goes through
        // Integer.valueOf before Sex.fromValue, so a non-numeric stored string would throw
        // NumberFormatException.
        return Sex.fromValue(Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("filter_user_sex", "0")));
    }

    public static void setFilterUserSex(Sex userSex, Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Writes the numeric value as a string, so a value of 2 is saved as "2", matching what
        // getFilterUserSex parses.
        editor.putString("filter_user_sex", String.valueOf(userSex.getValue()));
        editor.apply();
    }

    public static String getDescription(Context context) {
        // An empty string, not null, when no description was saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("description", "");
    }

    public static void setDescription(String description, Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("description", description);
        editor.apply();
    }

    public static String getLanguage(Context context) {
        // Falls back to the language_default_value string, which MainApplication.updateLocale
        // treats as "use the device language".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("language", context.getString(R.string.language_default_value));
    }
}
