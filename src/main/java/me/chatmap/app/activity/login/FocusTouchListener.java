/*
 * Gives a touched view input focus on press and release, then returns false so the view still
 * handles the touch itself; VkLoginActivity attaches it to its login WebView.
 */
package me.chatmap.app.activity.login;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
    final VkLoginActivity activity;

    FocusTouchListener(final VkLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
        }

        return false;
    }
}
