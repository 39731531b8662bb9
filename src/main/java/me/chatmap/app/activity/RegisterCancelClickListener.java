/*
 * Cancel button of the registration screen. It ends the screen with result code 101 and an empty
 * intent, which the caller can tell apart from the 100 that the success path sets.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.view.View;

final class RegisterCancelClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    RegisterCancelClickListener(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.setResult(101, new Intent());
        this.activity.finish();
    }

}
