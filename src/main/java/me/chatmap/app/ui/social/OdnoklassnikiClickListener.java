/*
 * Starts Odnoklassniki authorization in a web view when its button is tapped, using the API
 * instance created by the fragment.
 */
package me.chatmap.app.ui.social;

import android.view.View;

import me.chatmap.app.R;

final class OdnoklassnikiClickListener implements View.OnClickListener {
    final SocialNetworksFragment fragment;

    OdnoklassnikiClickListener(SocialNetworksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The redirect URI is built from the app id string resource.
        String redirect_uri = "okauth://ok" + fragment.getString(R.string.odnoklassniki_app_id);
        fragment.odnoklassnikiApi.requestAuthorization(fragment.getActivity(), redirect_uri, ru.ok.android.sdk.util.OkAuthType.WEBVIEW_OAUTH, "VALUABLE_ACCESS");
    }
}
