/*
 * Runs the login screen. If a session already exists it opens the main screen at once. Otherwise
 * it wires the login and password fields, the login and register buttons, and a fragment of
 * social-network sign-in buttons. Each successful login route (vk, facebook, odnoklassniki,
 * native) logs an analytics event labelled with its source, stores the Auth in the shared session
 * manager, opens MainActivity and finishes this screen.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Auth;
import me.chatmap.app.ui.social.SocialLoginListener;
import me.chatmap.app.ui.social.SocialNetworksFragment;

public class LoginActivity extends AppCompatActivity
{
    EditText loginField;
    EditText passwordField;
    private Button loginButton;
    private Button registerButton;

    private SocialNetworksFragment networksFragment;

    private static final String TAG = LoginActivity.class.getName();

    private ImageView iconView;
    private SocialLoginListener networkListener = new LoginCallbackListener(this);

    // Shows a blocking progress dialog and runs the login request on a background thread
    static void startLogin(LoginActivity activity, String login, String password)
    {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.wait));
        dialog.setCancelable(false);
        dialog.show();
        // The dialog is handed to the task because this method returns at once, while the request
        // is still running off the UI thread.
        new Thread(new LoginTask(activity, login, password, dialog)).start();
    }

    /**
     * This handler and the three below differ only in the analytics label. All replace the
     * session's Auth before MainActivity starts, so the next screen sees the new login.
     */
    static void onVkLogin(LoginActivity activity, Auth auth)
    {
        Analytics.getInstance().trackEvent("login", "vk");
        ApiClient.getInstance().getSessionManager().setAuth(auth);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    static void onFacebookLogin(LoginActivity activity, Auth auth)
    {
        Analytics.getInstance().trackEvent("login", "facebook");
        ApiClient.getInstance().getSessionManager().setAuth(auth);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    static void onOdnoklassnikiLogin(LoginActivity activity, Auth auth)
    {
        Analytics.getInstance().trackEvent("login", "odnoklassniki");
        ApiClient.getInstance().getSessionManager().setAuth(auth);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    static void onNativeLogin(LoginActivity activity, Auth auth)
    {
        Analytics.getInstance().trackEvent("login", "native");
        ApiClient.getInstance().getSessionManager().setAuth(auth);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // returned from registration with the new user's name
            case 102:
                // 100 is a custom result code, not RESULT_OK. The intent's "name" extra is read
                // only in this case.
                if (resultCode == 100)
                {
                    loginField.setText(data.getStringExtra("name"));
                    passwordField.requestFocus();
                    // Once registration has returned a name, the register button is hidden and the
                    // user only has to enter the password.
                    registerButton.setVisibility(View.GONE);
                }
                break;
            default:
                // Every request code other than 102 goes to the social fragment, so its sign-in
                // flows still receive their activity results.
                networksFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackScreen(LoginActivity.class.getSimpleName());
        // The Facebook SDK is set up and app activation logged before the layout is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        setContentView(R.layout.activity_login);

        if (ApiClient.getInstance().getSessionManager().isLoggedIn())
        {
            startActivity(new Intent(this, MainActivity.class));
            // finish() does not return from onCreate, so the view setup below still runs.
            finish();
        }

        iconView = (ImageView) findViewById(R.id.iconImageView);

        loginField = (EditText) findViewById(R.id.loginEditText);
        passwordField = (EditText) findViewById(R.id.passwordEditText);

        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new LoginSubmitListener(this));

        registerButton = (Button)findViewById(R.id.registerButton);
        // The register label is a markup string from resources, so it is rendered through
        // Html.fromHtml.
        registerButton.setText(Html.fromHtml(getString(R.string.register)));
        registerButton.setOnClickListener(new LoginRegisterClickListener(this));

        networksFragment = new SocialNetworksFragment();
        networksFragment.setListener(networkListener);
        // The fragment is placed in the R.id.networks container. Its listener is set before the
        // commit.
        getSupportFragmentManager().beginTransaction().add(R.id.networks, networksFragment).commit();


    }
}
