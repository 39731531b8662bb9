// Stand-in for Kate Mobile's VK API library's Api: answers profile requests for the account the host signs in (setAccount).
package com.perm.kate.api;

import java.io.IOException;
import java.util.ArrayList;

public final class Api {
    private static String accountToken;
    private static User account;
    private final String accessToken;

    public Api(String access_token, String api_id) {
        this.accessToken = access_token;
    }

    /** The VK user that the access token signs in as. */
    public static void setAccount(String accessToken, User user) {
        accountToken = accessToken;
        account = user;
    }

    /** The profiles of the given ids that the token may see. */
    public ArrayList<User> getProfiles(ArrayList<Long> uids, String fields, String nameCase) throws IOException {
        if (account == null || !accountToken.equals(accessToken)) {
            throw new IOException("User authorization failed: invalid access_token");
        }
        ArrayList<User> users = new ArrayList<User>();
        for (Long uid : uids) {
            if (uid == account.uid) users.add(account);
        }
        return users;
    }
}
