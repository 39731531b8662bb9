/*
 * Reveals the age: the text becomes visible and the button turns GONE, freeing its layout space;
 * nothing here hides the age again.
 */
package me.chatmap.app.activity;

import android.view.View;

/**
 * Click listener which reveals the age
 */
final class UserToggleClickListener implements View.OnClickListener {
    final UserActivity activity;
    
    UserToggleClickListener(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.ageTextView.setVisibility(View.VISIBLE);
        activity.ageButton.setVisibility(View.GONE);
    }
}
