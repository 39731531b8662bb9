/*
 * Click handler that closes the ChatActivity it holds by calling finish, ending that screen.
 */
package me.chatmap.app.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ChatActivity activity;

    BackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
