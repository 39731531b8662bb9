// Stand-in for the Facebook SDK's LoginResult: a() is getAccessToken.
package com.facebook.login;

import com.facebook.AccessToken;

public final class al {
    private final AccessToken token;

    public al(AccessToken token) {
        this.token = token;
    }

    public AccessToken a() {
        return token;
    }
}
