/*
 * Shows login buttons for VK, Odnoklassniki and Facebook and routes each network's activity result
 * back into its login flow. Click listeners start each login, and onActivityResult dispatches the
 * results by request code. The helper classes in this package read the package-private
 * odnoklassnikiApi and listener fields directly. Successful flows end by calling the listener with
 * an Auth.
 */
package me.chatmap.app.ui.social;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;

import me.chatmap.app.R;
import me.chatmap.app.activity.login.VkLoginActivity;

public class SocialNetworksFragment extends Fragment {

    private static final String TAG = SocialNetworksFragment.class.getName();

    private RelativeLayout vkLoginButton;
    /**
     * Created in onCreateView and used by OdnoklassnikiClickListener and
     * OdnoklassnikiUserRunnable, so the view must be built before either of them runs.
     */
    ru.ok.android.sdk.Odnoklassniki odnoklassnikiApi;
    private RelativeLayout odnoklassnikiButton;
    private LoginButton facebookLoginButton;
    /**
     * Holds the Facebook callback registered on the login button. onActivityResult forwards
     * Facebook results here so that the callback fires.
     */
    private com.facebook.CallbackManager facebookCallbackManager = new com.facebook.internal.CallbackManagerImpl();

    /**
     * Package-private so the success runnables can call it. It may stay null, and then results are
     * dropped.
     */
    SocialLoginListener listener = null;

    public final void setListener(SocialLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are checked in the order VK, Odnoklassniki, Facebook, and a code that
        // matches none of them is ignored.
        if (VkLoginActivity.isSuccessCode(requestCode)) {
            // Result 100 starts the app login with the returned user and email, result 102 shows
            // an error toast, and any other result code does nothing.
            if (resultCode == 100) {
                String email = data.getStringExtra("email");
                com.perm.kate.api.User user = (com.perm.kate.api.User) data.getSerializableExtra("user");

                ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getString(R.string.wait));
                dialog.setCancelable(false);
                dialog.show();
                new Thread(new VkLoginRunnable(this, user, email, dialog)).start();
            } else if (resultCode == 102) {
                Toast.makeText(getContext(), getString(R.string.login_vk_error), Toast.LENGTH_SHORT).show();
            }
        } else if (ru.ok.android.sdk.Odnoklassniki.getInstance().isActivityRequestOAuth(requestCode)) {
            // The SDK delivers the outcome to a new OdnoklassnikiCallback bound to this fragment.
            ru.ok.android.sdk.Odnoklassniki.getInstance().onAuthActivityResult(requestCode, resultCode, data, new OdnoklassnikiCallback(SocialNetworksFragment.this));
        } else if (requestCode == com.facebook.internal.CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_networks, container, false);

        vkLoginButton = (RelativeLayout) view.findViewById(R.id.loginVkButton);
        vkLoginButton.setOnClickListener(new VkLoginClickListener(SocialNetworksFragment.this));

        // A new API instance is created each time the view is inflated, from the app id and public
        // key resources.
        odnoklassnikiApi = ru.ok.android.sdk.Odnoklassniki.createInstance(getContext(), getString(R.string.odnoklassniki_app_id), getString(R.string.odnoklassniki_public_key));
        odnoklassnikiButton = (RelativeLayout) view.findViewById(R.id.loginOdnoklassnikiButton);
        odnoklassnikiButton.setOnClickListener(new OdnoklassnikiClickListener(SocialNetworksFragment.this));

        facebookLoginButton = (LoginButton) view.findViewById(R.id.loginFacebookButton);
        // Email is requested so that the Graph reply read in FacebookMeCallback can include it.
        facebookLoginButton.setReadPermissions("email", "public_profile");
        facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookLoginCallback(SocialNetworksFragment.this));
        Drawable drawable = getResources().getDrawable(
                R.drawable.com_facebook_button_icon);
        // The icon is scaled to 1.45 times its intrinsic size, so 40 by 40 pixels becomes 58 by
        // 58. setCompoundDrawables draws with these bounds, which is why they must be set first.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.45f), (int) (drawable.getIntrinsicHeight() * 1.45f));
        facebookLoginButton.setCompoundDrawables(drawable, null, null, null);
        facebookLoginButton.setCompoundDrawablePadding(
                getResources().getDimensionPixelSize(
                        R.dimen.fb_margin_override_textpadding));
        // Left, top and bottom padding come from dimension resources, and the right padding is
        // zero.
        facebookLoginButton.setPadding(
                getResources().getDimensionPixelSize(
                        R.dimen.fb_margin_override_lr),
                getResources().getDimensionPixelSize(
                        R.dimen.fb_margin_override_top),
                0,
                getResources().getDimensionPixelSize(
                        R.dimen.fb_margin_override_bottom));

        return view;
    }
}
