// Stand-in for Kate Mobile's VK API library's User.
package com.perm.kate.api;

import java.io.Serializable;

public class User implements Serializable {
    public long uid;
    public String first_name;
    public String last_name;
    public Integer sex;
    public String birthdate;
    public String photo_200;
    public String photo_100;
    public String photo_400_orig;
    public String domain;
}
