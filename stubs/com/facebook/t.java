// Stand-in for the Facebook SDK's FacebookCallback<LoginResult>: a(Object) is onSuccess, a(v) onError.
package com.facebook;

public interface t {
    void a(v error);

    void a(Object result);
}
