// Stand-in for the Facebook SDK's login button: a click opens the login screen for the Login request code.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookActivity;
import com.facebook.internal.q;
import com.facebook.internal.s;
import com.facebook.n;
import com.facebook.t;

public class LoginButton extends Button implements View.OnClickListener {
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** setReadPermissions: the stand-in's login screen gives the whole profile, so none are needed. */
    public void a(String... permissions) {
    }

    /** registerCallback */
    public void a(n callbackManager, t callback) {
        ((q) callbackManager).register(s.Login.a(), callback);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        ((Activity) context).startActivityForResult(new Intent(context, FacebookActivity.class), s.Login.a());
    }
}
