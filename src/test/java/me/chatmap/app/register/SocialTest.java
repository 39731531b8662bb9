/*
 * Exercises the VK, Facebook and Odnoklassniki sign-ins from the login screen against the test
 * backend. Each test sets a fake account on the SDK class and taps that network's button. It then
 * runs the started screen: VK by feeding its WebView a redirect URL, the other two through
 * RegisterTest.answer. `main` waits for the login screen to start MainActivity, checks the
 * session's profile name and returns the stored user. The `id` field gives each test instance its
 * own account id and derived user names.
 */
package me.chatmap.app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.perm.kate.api.Api;
import com.perm.kate.api.Auth;
import com.perm.kate.api.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.LoginActivity;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.activity.login.VkLoginActivity;
import me.chatmap.app.user.ApiClient;
import ru.ok.android.sdk.OkAuthActivity;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    static { Backend.start(); }
    /**
     * nanoTime mod 1000000000; it serves as the VK uid, the Facebook id and the Odnoklassniki uid,
     * and as the suffix of the expected user names.
     */
    private final long id = System.nanoTime() % 1000000000L;
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh login screen.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /** Signs in on the VK screen with the given token and returns its result to the login screen. */
    private Intent vk(String token) {
        User user = new User();
        user.uid = id; user.first_name = "Vera"; user.last_name = "Kim"; user.sex = 1; user.domain = "vera" + id; user.birthdate = "1.2.1990";
        // Registers the account under token "t" + id, which is the token the passing VK tests feed
        // into the redirect below.
        Api.setAccount("t" + id, user);
        login.findViewById(R.id.loginVkButton).performClick();
        IntentForResult started = RegisterTest.started(login);
        VkLoginActivity vk = Robolectric.buildActivity(VkLoginActivity.class, started.intent).setup().get();
        WebView web = vk.findViewById(R.id.webView);
        // Fakes the OAuth redirect by reporting a page start on the redirect URL with token,
        // expiry, user id and a URL-encoded email (%40 is @) in the fragment.
        shadowOf(web).getWebViewClient().onPageStarted(web, Auth.redirect_url + "#access_token=" + token + "&expires_in=0&user_id=" + id + "&email=vera%40example.org", null);
        Backend.await(() -> vk.isFinishing());
        // The result is handed back even when sign-in failed, so the login screen can show its
        // error toast.
        shadowOf(login).receiveResult(started.intent, shadowOf(vk).getResultCode(), shadowOf(vk).getResultIntent());
        return shadowOf(vk).getResultIntent();
    }

    private JSONObject main(String name) throws Exception {
        // MainActivity starts only after the backend answers, hence the wait.
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(name, ApiClient.getInstance().getSessionManager().getProfile().name);
        return Backend.start().stored(name);
    }

    @Test
    public void vkSignInReturnsProfileAndOpensMain() throws Exception {
        Intent result = vk("t" + id);
        assertEquals("vera@example.org", result.getStringExtra("email"));
        assertEquals("Vera", ((User) result.getSerializableExtra("user")).first_name);
        // The user name is the VK domain set in vk(), "vera" + id.
        JSONObject user = main("vera" + id);
        assertEquals("vera@example.org", user.getString("email"));
        assertEquals("Vera Kim", user.getString("fullname"));
    }

    @Test
    public void failedVkSignInShowsItsToast() throws Exception {
        vk("stale");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.login_vk_error), ShadowToast.getTextOfLatestToast());
        // A failed sign-in starts no MainActivity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void facebookSignInOpensMainWithAgeFromRange() throws Exception {
        // Only a minimum age of 21 is given, so the born date has to be derived from the age
        // range.
        FacebookSdk.setAccount(new JSONObject().put("id", id).put("first_name", "Fay").put("last_name", "Lo")
                .put("email", "fay" + id + "@example.org").put("gender", "female").put("age_range", new JSONObject().put("min", 21))
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://img.example.org/fay.jpg"))));
        login.findViewById(R.id.loginFacebookButton).performClick();
        RegisterTest.answer(login, FacebookActivity.class);
        JSONObject user = main("facebook" + id);
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -21);
        // Expected born date: today minus 21 years, in dd.MM.yyyy form.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(born.getTime()), user.getString("born_date"));
        assertEquals("fay" + id + "@example.org", user.getString("email"));
    }

    @Test
    public void odnoklassnikiSignInOpensMain() throws Exception {
        ru.ok.android.sdk.Odnoklassniki.setAccount(new JSONObject().put("uid", id).put("first_name", "Oleg").put("last_name", "Orlov")
                .put("gender", "male").put("birthday", "1985-04-01").put("pic_1", "http://img.example.org/oleg.jpg"));
        login.findViewById(R.id.loginOdnoklassnikiButton).performClick();
        RegisterTest.answer(login, OkAuthActivity.class);
        JSONObject user = main("odnoklassniki" + id);
        assertEquals("Oleg Orlov", user.getString("fullname"));
        // The Odnoklassniki birthday is stored as given in yyyy-MM-dd form, unlike the dd.MM.yyyy
        // date derived for Facebook.
        assertEquals("1985-04-01", user.getString("born_date"));
    }

    /** Leaving the login screen while the sign-ins are under way crashes nothing. */
    @Test
    public void leavingWhileTheSignInsRunCrashesNothing() throws Exception {
        // `release` is run only at the end, after the networks fragment has been removed.
        Runnable release = Backend.hold();
        vk("t" + id);
        FacebookSdk.setAccount(new JSONObject().put("id", id).put("first_name", "Fay").put("email", "fay" + id + "@example.org"));
        login.findViewById(R.id.loginFacebookButton).performClick();
        RegisterTest.answer(login, FacebookActivity.class);
        ru.ok.android.sdk.Odnoklassniki.setAccount(new JSONObject().put("uid", id).put("first_name", "Oleg"));
        login.findViewById(R.id.loginOdnoklassnikiButton).performClick();
        RegisterTest.answer(login, OkAuthActivity.class);
        // Waits until three threads have LoginRunnable.run on their stacks, one for each network,
        // so all three sign-ins are in flight when the fragment goes.
        Backend.await(() -> Thread.getAllStackTraces().values().stream().filter(t -> Arrays.toString(t).contains("LoginRunnable.run")).count() == 3);
        Fragment networks = login.getSupportFragmentManager().findFragmentById(R.id.networks);
        // commitNow removes the fragment synchronously, before the held work is let go.
        login.getSupportFragmentManager().beginTransaction().remove(networks).commitNow();
        release.run();
    }
}
