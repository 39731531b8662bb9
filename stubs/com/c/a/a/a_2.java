// Stand-in for the VK SDK's Api: answers profile requests for the account the host signs in (setAccount).
package com.c.a.a;

import java.io.IOException;
import java.util.ArrayList;

public final class a_2 {
    private static String accountToken;
    private static e account;
    private final String accessToken;

    public a_2(String accessToken, String apiId) {
        this.accessToken = accessToken;
    }

    /** The VK user that the access token signs in as. */
    public static void setAccount(String accessToken, e user) {
        accountToken = accessToken;
        account = user;
    }

    /** getProfiles: the profiles of the given ids that the token may see. */
    public ArrayList<e> a(ArrayList<Long> uids, String fields, String nameCase) throws IOException {
        if (account == null || !accountToken.equals(accessToken)) {
            throw new IOException("User authorization failed: invalid access_token");
        }
        ArrayList<e> users = new ArrayList<e>();
        for (Long uid : uids) {
            if (uid == account.a) users.add(account);
        }
        return users;
    }
}
