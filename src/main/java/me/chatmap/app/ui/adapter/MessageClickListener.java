/*
 * Click handler MessageAdapter attaches to each message row's content area. It holds the adapter
 * and the message bound to that row when the handler was made.
 */
package me.chatmap.app.ui.adapter;

import android.view.View;

import me.chatmap.app.model.Message;

final class MessageClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final Message message;

    MessageClickListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            MessageListener messageListener = adapter.listener;
        }
    }
}
