/*
 * Receives the app's Auth after a login through VK, Facebook or Odnoklassniki.
 */
package me.chatmap.app.ui.social;

import me.chatmap.app.model.Auth;

public interface SocialLoginListener {
    void onVkLogin (Auth auth);
    void onFacebookLogin (Auth auth);
    void onOdnoklassnikiLogin (Auth auth);
}
