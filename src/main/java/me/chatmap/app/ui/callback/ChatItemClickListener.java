/*
 * Opens the tapped chat. It reads the chat at the clicked position from the fragment's list and
 * records its id as openChatId, so that markChatRead can later clear its unread count. It then
 * starts ChatActivity for a result with request code 105.
 */
package me.chatmap.app.ui.callback;

import android.content.Intent;

import me.chatmap.app.activity.ChatActivity;
import me.chatmap.app.model.Chat;
import me.chatmap.app.ui.adapter.ItemClickListener;

final class ChatItemClickListener implements ItemClickListener {
    final ChatsFragment fragment;

    ChatItemClickListener(ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        final Chat chat = fragment.chats.get(position);

        // store open chat
        fragment.openChatId = chat.chatId;

        // prepare activity
        Intent intent = new Intent(fragment.getContext(), ChatActivity.class);
        intent.putExtra("chat", chat);

        // start activity
        fragment.getActivity().startActivityForResult(intent, 105);
    }
}
