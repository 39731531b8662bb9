/*
 * Drives the sign-up wizard under Robolectric, starting from the login screen's register button
 * and going through its pages, then checks what comes back to the login screen and what the test
 * backend stored. `open` runs before each test, so every test starts on page 0 with `login`,
 * `started` and `reg` set. `next` taps Next and waits for the expected page or toast, and
 * `fillUpToPhoto` chains it to reach page 6. `finish` hands the wizard's result back to `login`
 * and reads the stored user, so it belongs after the last submit. SocialTest reuses the static
 * helpers `started` and `answer` to run screens started for a result.
 */
package me.chatmap.app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.LoginActivity;
import me.chatmap.app.activity.RegisterActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static { Backend.start(); }
    /**
     * "reg" plus nanoTime mod 100000000, so at most eight digits follow; for example 123456789012
     * gives "reg56789012". The name changes from run to run, which lets runs share one backend
     * without tripping the name-taken check.
     */
    private final String name = "reg" + System.nanoTime() % 100000000;
    private Activity login;
    private IntentForResult started;
    private RegisterActivity reg;

    /** The screen the host started for a result (taken off both of its lists). */
    static IntentForResult started(Activity host) {
        // A screen started for a result also sits on the plain started list, so it is popped from
        // there too; otherwise a later getNextStartedActivity, such as the one in SocialTest.main,
        // would see this screen instead of the next one.
        shadowOf(host).getNextStartedActivity();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Runs the screen the host started for a result and hands its result back. */
    static void answer(Activity host, Class<? extends Activity> screen) {
        IntentForResult r = started(host);
        // setup() runs create, start and resume, so the screen does its work and sets its result
        // during setup; the host then receives that code and intent as if the screen had closed.
        Activity a = Robolectric.buildActivity(screen, r.intent).setup().get();
        shadowOf(host).receiveResult(r.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** Runs the crop screen the host started, taps its Done as a user does, and hands its result back. */
    public static void crop(Activity host) {
        IntentForResult r = started(host);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, r.intent).setup().get();
        // The condition clicks Done and then reports whether the crop screen is finishing, so the
        // wait ends only after a click has taken effect.
        Backend.await(() -> {
            crop.findViewById(R.id.btn_done).performClick();
            return crop.isFinishing();
        });
        // The crop result must be square: the 300x200 photo written in
        // signUpWithCroppedPhotoSendsIt has to come back with equal sides.
        Bitmap square = BitmapFactory.decodeFile(Crop.getOutput(shadowOf(crop).getResultIntent()).getPath());
        assertEquals(square.getWidth(), square.getHeight());
        shadowOf(host).receiveResult(r.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Opens the wizard as the login screen does. */
    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerButton).performClick();
        started = started(login);
        // 102 is the request code the login screen uses for the wizard; finish later hands the
        // result back under this same intent.
        assertEquals(102, started.requestCode);
        reg = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) reg.findViewById(id)).setText(text);
    }

    /** Next, then checks the page it leads to, or the toast of a page that stays. */
    private void next(int page, int toast) {
        reg.findViewById(R.id.nextButton).performClick();
        ViewPager pager = reg.findViewById(R.id.pager);
        // && binds tighter than ||, so the wait ends on reaching the page, or on any toast when
        // one is expected; with toast 0 only the page counts.
        Backend.await(() -> pager.getCurrentItem() == page || toast != 0 && ShadowToast.getLatestToast() != null);
        // When a toast is expected, its text is checked and the page must still equal `page`,
        // which callers pass as the current page.
        if (toast != 0) assertEquals(reg.getString(toast), ShadowToast.getTextOfLatestToast());
        assertEquals(page, pager.getCurrentItem());
        // Clears the toast so the next call's wait does not stop on a stale one.
        ShadowToast.reset();
    }

    private void fillUpToPhoto() {
        // Padded, mixed-case email and an upper-case name; the stored email is checked as the
        // lower-case name plus "@example.org", and finish expects the lower-case name back on the
        // login screen.
        type(R.id.emailEditText, " " + name.toUpperCase() + "@Example.org ");
        next(1, 0);
        type(R.id.nameEditText, name.toUpperCase());
        next(2, 0);
        type(R.id.passwordEditText, "secret1");
        type(R.id.passwordRepeatEditText, "secret1");
        next(3, 0);
        // The trailing space is trimmed: the stored fullname is "Ann Lee".
        type(R.id.fullnameEditText, "Ann Lee ");
        next(4, 0);
        reg.findViewById(R.id.femaleRadioButton).performClick();
        next(5, 0);
        reg.findViewById(R.id.bornEditText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is March; the stored value is "1990-3-5".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the OK click posted, so the born field is filled before Next
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        next(6, 0);
    }

    private JSONObject finish() throws Exception {
        Backend.await(() -> reg.isFinishing());
        // 100 is the code the wizard returns on a finished sign-up.
        assertEquals(100, shadowOf(reg).getResultCode());
        shadowOf(login).receiveResult(started.intent, 100, shadowOf(reg).getResultIntent());
        assertEquals(name, ((EditText) login.findViewById(R.id.loginEditText)).getText().toString());
        return Backend.start().stored(name);
    }

    @Test
    public void signUpWithoutPhotoReturnsTheNameToLogin() throws Exception {
        fillUpToPhoto();
        // Next on the photo page without a photo opens a confirmation dialog; its positive button
        // submits.
        reg.findViewById(R.id.nextButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject user = finish();
        assertEquals(name + "@example.org", user.getString("email"));
        assertEquals("Ann Lee", user.getString("fullname"));
        assertEquals("1990-3-5", user.getString("born_date"));
        assertTrue(user.isNull("image"));
    }

    @Test
    public void signUpWithCroppedPhotoSendsIt() throws Exception {
        fillUpToPhoto();
        reg.findViewById(R.id.imageView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        File photo = new File(reg.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A non-square 300x200 image, so the crop step has real work to do before the square check
        // in crop.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(reg).receiveResult(started(reg).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen is started after the picked image is handled, so the test waits for it
        // before running crop(reg).
        Backend.await(() -> shadowOf(reg).peekNextStartedActivityForResult() != null);
        crop(reg);
        // With the server down, the first submit must show the connection-error toast and leave
        // the wizard open; the second submit, once the server is back up, finishes it.
        Backend.serverDown(true);
        reg.findViewById(R.id.nextButton).performClick();
        Backend.await(() -> reg.getString(R.string.error_connection).equals(ShadowToast.getTextOfLatestToast()));
        Backend.serverDown(false);
        reg.findViewById(R.id.nextButton).performClick();
        assertFalse(finish().isNull("image"));
    }

    @Test
    public void eachInvalidPageShowsItsToastAndStays() throws Exception {
        type(R.id.emailEditText, "nobody@");
        // An incomplete email keeps the wizard on page 0.
        next(0, R.string.error_user_invalid_email);
        type(R.id.emailEditText, name + "@example.org");
        next(1, 0);
        type(R.id.nameEditText, "a b");
        next(1, R.string.error_user_invalid_name);
        // Seeds a user with this exact name, so the page-1 check against the backend refuses it;
        // that toast is matched as a literal string.
        Backend.start().seed("{\"users\":[{\"name\":\"" + name + "\",\"password\":\"pw\"}]}");
        type(R.id.nameEditText, name);
        reg.findViewById(R.id.nextButton).performClick();
        // This wait uses no `next` and leaves the toast unreset; the following next(2, 0) waits
        // only on the page.
        Backend.await(() -> "This name is already taken".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.nameEditText, name + "b");
        next(2, 0);
        type(R.id.passwordEditText, "secret1");
        type(R.id.passwordRepeatEditText, "secret2");
        next(2, R.string.error_user_invalid_passwords);
        type(R.id.passwordRepeatEditText, "secret1");
        next(3, 0);
        type(R.id.fullnameEditText, "  ");
        assertEquals("22 characters left", ((TextView) reg.findViewById(R.id.fullnameCountTextView)).getText().toString());
        next(3, R.string.error_user_invalid_fullname);
        type(R.id.fullnameEditText, "Bo");
        next(4, 0);
        // Next on page 4 with no sex picked.
        next(4, R.string.error_user_invalid_sex);
        reg.findViewById(R.id.femaleRadioButton).performClick();
        reg.findViewById(R.id.maleRadioButton).performClick();
        // The two radio buttons exclude each other: picking male clears female.
        assertFalse(((CompoundButton) reg.findViewById(R.id.femaleRadioButton)).isChecked());
        next(5, 0);
        next(5, R.string.error_user_invalid_born_date);
        reg.onBackPressed();
        assertEquals(4, ((ViewPager) reg.findViewById(R.id.pager)).getCurrentItem());
        // From page 4, four Backs reach page 0 and the fifth closes the wizard with
        // RESULT_CANCELED.
        for (int i = 0; i < 5; i++) reg.onBackPressed();
        assertTrue(reg.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reg).getResultCode());
    }
}
