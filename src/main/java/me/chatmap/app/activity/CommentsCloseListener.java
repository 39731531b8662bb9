/*
 * Closes the comments screen when the close cross is tapped, by finishing the activity it was
 * built with.
 */
package me.chatmap.app.activity;

import android.view.View;

/**
 * Нажатие на крестик закрытия
 */
final class CommentsCloseListener implements View.OnClickListener {

    final CommentsActivity activity;

    CommentsCloseListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
