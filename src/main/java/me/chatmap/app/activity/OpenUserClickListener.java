/*
 * Click handler that opens UserActivity for the user this chat is with, passing the activity's
 * user as the "user" extra.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.view.View;

final class OpenUserClickListener implements View.OnClickListener {
    final ChatActivity activity;

    OpenUserClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("user", activity.user);
        activity.startActivity(intent);
    }
}
