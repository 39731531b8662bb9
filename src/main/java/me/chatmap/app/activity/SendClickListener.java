/*
 * Send button handler that opens a new chat when none exists yet or sends into the current chat,
 * then clears the input.
 */
package me.chatmap.app.activity;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Empty input does nothing, and the field is not cleared.
        if (activity.messageEditText.getText().length() > 0) {
            if (activity.chat == null) {
                activity.openChat(activity.user.id, activity.messageEditText.getText().toString());
            } else {
                activity.sendMessage(activity.chat.chatId, activity.messageEditText.getText().toString());
            }

            // Cleared only after the text was read into a String above, so the started job keeps
            // its text.
            activity.messageEditText.setText("");
        }
    }
}
