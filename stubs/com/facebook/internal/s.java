// Stand-in for the Facebook SDK's CallbackManagerImpl.RequestCodeOffset: a() is toRequestCode.
package com.facebook.internal;

public enum s {
    Login;

    public int a() {
        return 0xface + ordinal();
    }
}
