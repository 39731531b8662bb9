/*
 * Robolectric tests for SettingsActivity against the in-process backend. @Before signs in a fresh
 * user and opens the activity, then finds its account fragment. Each change goes through the same
 * chain: click a preference, fill the dialog's fields, press OK, wait until the summary shows the
 * new value, then compare the backend's stored record and the session profile. The static unique()
 * and login() helpers are also imported by the other activity tests to seed and sign in their
 * users.
 */
package me.chatmap.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.widget.EditText;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.language.LanguageTestService;
import me.chatmap.app.model.Auth;
import me.chatmap.app.model.Sex;
import me.chatmap.app.model.User;
import me.chatmap.app.register.RegisterTest;
import me.chatmap.app.ui.settings.AccountSettingsFragment;
import me.chatmap.app.ui.settings.AppSettingsFragment;
import me.chatmap.app.ui.settings.DescriptionSettingsFragment;
import me.chatmap.app.user.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    static { Backend.start(); }

    /**
     * Prefixes "u" to System.nanoTime() in base 36; for example, 36 gives "u10". Names differ as
     * long as consecutive calls read different clock values.
     */
    static String unique() {
        return "u" + Long.toString(System.nanoTime(), 36);
    }

    /** Seeds a user (plus the given fields and top-level entries) and signs in as LoginActivity does. */
    static JSONObject login(String name, String fields, String more) throws Exception {
        // The seed response is keyed by user name, so the new user's entry, including its access
        // token, is read back under the same name.
        JSONObject me = Backend.start().seed("{\"users\":[{\"name\":\"" + name + "\",\"password\":\"secret1\",\"email\":\""
                + name + "@example.org\",\"fullname\":\"Ann Lee\",\"sex\":1,\"born_date\":\"1990-1-2\"" + fields + "}]" + more + "}")
                .getJSONObject(name);
        // Builds the session straight from that entry, so no login request is made.
        ApiClient.getInstance().getSessionManager().setAuth(Auth.fromJson(me));
        return me;
    }

    private final String name = unique();
    private SettingsActivity activity;
    private AccountSettingsFragment account;

    @Before
    public void open() throws Exception {
        // Each test signs in its own user, so changes made in one test never reach another.
        login(name, "", "");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Looked up after setup(), when the activity has added its fragments.
        account = fragment(AccountSettingsFragment.class);
    }

    private <T> T fragment(Class<T> type) {
        // Returns the first added fragment of the requested class and fails with the class name
        // when none is present.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getName());
    }

    private static AlertDialog click(Preference preference) {
        // Assumes the preference opens a dialog; the newest dialog shown is taken as that one.
        preference.performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static AlertDialog type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        return dialog;
    }

    private static void ok(AlertDialog dialog) {
        // Idling the main looper runs the work the click posts; server replies still arrive later,
        // which is why the tests follow up with Backend.await.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static User profile() {
        // The session's profile, which the screen updates after the server accepts a change.
        return ApiClient.getInstance().getSessionManager().getProfile();
    }

    private static JSONObject stored(String name) throws Exception {
        return Backend.start().stored(name);
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void headerAndTabsShowTheStoredProfile() {
        assertEquals("@" + name, activity.nameTextView.getText().toString());
        assertEquals("Ann Lee", activity.fullnameTextView.getText().toString());
        // The seeded sex 1 shows as female, so the full name takes the female colour.
        assertEquals(activity.getResources().getColor(R.color.color_female), activity.fullnameTextView.getCurrentTextColor());
        assertEquals(name + "@example.org", account.emailPreference.getSummary().toString());
        assertEquals("@" + name, account.namePreference.getSummary().toString());
        assertEquals(string(R.string.preference_sex_female), account.sexPreference.getSummary().toString());
        assertEquals("1990-1-2", account.bornDatePreference.getSummary().toString());
        TabLayout tabs = activity.findViewById(R.id.tab);
        // The account tab is the second tab, at index 1.
        assertEquals(string(R.string.title_account), tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void accountDialogsChangeServerProfileSummaryAndHeader() throws Exception {
        String newName = unique();
        // After a rename the backend record is looked up under the new name, as every later check
        // in this test does.
        ok(type(click(account.namePreference), R.id.nameEditText, newName));
        Backend.await(() -> ("@" + newName).equals(account.namePreference.getSummary().toString()));
        assertEquals(newName, stored(newName).getString("name"));
        assertEquals(newName, profile().name);
        assertEquals("@" + newName, activity.nameTextView.getText().toString());

        ok(type(click(account.fullnamePreference), R.id.fullnameEditText, "Ann Smith"));
        Backend.await(() -> "Ann Smith".equals(account.fullnamePreference.getSummary().toString()));
        assertEquals("Ann Smith", stored(newName).getString("fullname"));
        assertEquals("Ann Smith", profile().fullname);
        assertEquals("Ann Smith", activity.fullnameTextView.getText().toString());

        AlertDialog sex = click(account.sexPreference);
        sex.findViewById(R.id.maleRadioButton).performClick();
        ok(sex);
        Backend.await(() -> string(R.string.preference_sex_male).equals(account.sexPreference.getSummary().toString()));
        assertEquals(Sex.MALE.getValue(), stored(newName).getInt("sex"));
        assertEquals(Sex.MALE, profile().sex);

        ok(type(click(account.bornDatePreference), R.id.bornEditText, "1991-5-6"));
        Backend.await(() -> "1991-5-6".equals(account.bornDatePreference.getSummary().toString()));
        assertEquals("1991-5-6", stored(newName).getString("born_date"));
        assertEquals("1991-5-6", profile().bornDate);
        // Changing the other fields leaves the seeded email untouched.
        assertEquals(name + "@example.org", profile().email);
        assertEquals(string(R.string.preference_born_date_change_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordAndStatusReachTheServer() throws Exception {
        // The password dialog has three fields: old, new and repeat.
        AlertDialog password = type(type(click(account.passwordPreference), R.id.oldPasswordEditText, "secret1"), R.id.newPasswordEditText, "secret2");
        ok(type(password, R.id.newRepeatPasswordEditText, "secret2"));
        Backend.await(() -> string(R.string.preference_password_change_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret2", stored(name).getString("password"));

        DescriptionSettingsFragment online = fragment(DescriptionSettingsFragment.class);
        // An empty status shows the placeholder summary.
        assertEquals(string(R.string.preference_status_is_empty), online.descriptionPreference.getSummary().toString());
        ok(type(click(online.descriptionPreference), R.id.statusEditText, "At the park"));
        Backend.await(() -> "At the park".equals(online.descriptionPreference.getSummary().toString()));
        assertEquals("At the park", stored(name).getString("description"));
        // The status is also kept locally in PreferenceStore.
        assertEquals("At the park", PreferenceStore.getDescription(activity));
    }

    @Test
    public void invalidValuesShowTheirToastsAndChangeNothing() throws Exception {
        // "a!" fails the client-side name check, so the toast is already there after ok() with no
        // wait.
        ok(type(click(account.namePreference), R.id.nameEditText, "a!"));
        assertEquals(string(R.string.error_user_invalid_name), ShadowToast.getTextOfLatestToast());

        AlertDialog password = type(type(click(account.passwordPreference), R.id.oldPasswordEditText, "secret1"), R.id.newPasswordEditText, "secret2");
        // A repeat that differs from the new password is refused before any request is made.
        ok(type(password, R.id.newRepeatPasswordEditText, "secret3"));
        assertEquals(string(R.string.error_user_invalid_passwords), ShadowToast.getTextOfLatestToast());

        // The server checks the old password; its refusal is shown as is.
        password = type(type(click(account.passwordPreference), R.id.oldPasswordEditText, "wrong12"), R.id.newPasswordEditText, "secret2");
        ok(type(password, R.id.newRepeatPasswordEditText, "secret2"));
        Backend.await(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After all three refusals the backend still holds the old password and the name summary
        // is unchanged.
        assertEquals("secret1", stored(name).getString("password"));
        assertEquals("@" + name, account.namePreference.getSummary().toString());
    }

    /** Leaving the settings while their updates are under way crashes nothing. */
    @Test
    public void leavingWhileTheUpdatesRunCrashesNothing() throws Exception {
        // hold() makes the backend keep requests waiting until the returned Runnable is run.
        Runnable release = Backend.hold();
        ok(type(click(account.namePreference), R.id.nameEditText, unique()));
        ok(type(click(account.fullnamePreference), R.id.fullnameEditText, "Ann Smith"));
        AlertDialog password = type(type(click(account.passwordPreference), R.id.oldPasswordEditText, "secret1"), R.id.newPasswordEditText, "secret2");
        ok(type(password, R.id.newRepeatPasswordEditText, "secret2"));
        AlertDialog sex = click(account.sexPreference);
        sex.findViewById(R.id.maleRadioButton).performClick();
        ok(sex);
        ok(type(click(account.bornDatePreference), R.id.bornEditText, "1991-5-6"));
        DescriptionSettingsFragment online = fragment(DescriptionSettingsFragment.class);
        ok(type(click(online.descriptionPreference), R.id.statusEditText, "At the park"));
        // Waits until six threads are inside UpdateTask.run, one for each change above: name, full
        // name, password, sex, born date and status.
        Backend.await(() -> Thread.getAllStackTraces().values().stream().filter(t -> Arrays.toString(t).contains("UpdateTask.run")).count() == 6);
        // Both fragments are removed while their requests are still waiting for replies.
        activity.getSupportFragmentManager().beginTransaction().remove(account).remove(online).commitNow();
        // Letting the replies through to the removed fragments is the point of the test; it passes
        // if nothing throws.
        release.run();
    }

    private void avatarOption(int index) {
        // The avatar dialog lists gallery, camera and delete as items 0, 1 and 2, and the index is
        // passed as both position and id.
        activity.avatarImageView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndDeleted() throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A 300×200 PNG in the cache directory plays the role of the picked image.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        avatarOption(0);
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Returns the file's URI as the result of the picker intent.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The screen moves on to the crop step asynchronously, so the test waits for that start
        // before finishing the crop through RegisterTest.crop.
        Backend.await(() -> shadow.peekNextStartedActivityForResult() != null);
        RegisterTest.crop(activity);
        Backend.await(() -> profile().image != null);
        // The profile's low-resolution URL matches the url_low the backend stored for the upload.
        assertEquals(profile().image.urlLow, stored(name).getJSONObject("image").getString("url_low"));

        avatarOption(2);
        Backend.await(() -> profile().image == null);
        assertTrue(stored(name).isNull("image"));
    }

    @Test
    public void cameraPhotoGoesToTheCropToo() throws Exception {
        avatarOption(1);
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent names its output URI, so the test writes a PNG there and returns OK
        // with no data, as a camera does.
        Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(output.getPath()));
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Backend.await(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(CropImageActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void languageChangeShowsTheRestartDialogAndAfterTheRestartTheAppSpeaksIt() {
        AppSettingsFragment app = fragment(AppSettingsFragment.class);
        app.languagePreference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.language_ru), app.languagePreference.getSummary().toString());
        assertEquals(string(R.string.language_ru_value), PreferenceStore.getLanguage(activity));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(string(R.string.dialog_restart_app_description), message.getText().toString());
        // Pressing the positive button of the restart dialog; the new MainActivity and the
        // notification service should then both use Russian text.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tab);
        assertEquals("Карта", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        Robolectric.buildIntentService(LanguageTestService.class).create().handleIntent();
        Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Новое сообщение от @name", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void appEntriesRateShareAndOpenThePrivacyPolicy() {
        AppSettingsFragment app = fragment(AppSettingsFragment.class);
        ShadowActivity shadow = shadowOf(activity);
        app.ratePreference.performClick();
        assertEquals("market://details?id=me.chatmap.app", shadow.getNextStartedActivity().getDataString());
        // Opening the store page also records that the rate prompt was accepted.
        assertTrue(PreferenceStore.isRateAppDialogAccepted(activity));
        app.sharePreference.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        app.privacyPreference.performClick();
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void logoutConfirmsAndReturns101() {
        activity.findViewById(R.id.logoutButton).performClick();
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        // Logout is confirmed through a dialog and finishes the screen with result code 101.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
