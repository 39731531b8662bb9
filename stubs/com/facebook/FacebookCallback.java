// Stand-in for the Facebook SDK's FacebookCallback.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onError(FacebookException error);

    void onSuccess(RESULT result);
}
