/*
 * Forwards taps on the registration next button to the activity, whose onNextClicked decides what
 * the current step does.
 */
package me.chatmap.app.activity;

import android.view.View;

final class RegisterNextClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onNextClicked();
    }
}
