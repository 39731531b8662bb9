/*
 * Binds Message objects to RecyclerView rows with four layouts. The layout depends on whether the
 * current user sent the message and whether it is a regular or chat-close message. Each row gets a
 * chat timestamp, own regular messages also show one of three delivery icons, and each bind
 * attaches a MessageClickListener to the content area.
 */
package me.chatmap.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.chatmap.app.R;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.MessageStatus;
import me.chatmap.app.model.MessageType;
import me.chatmap.app.notify.ParsedMessage;
import me.chatmap.app.notify.TimeUtils;

public class MessageAdapter extends RecyclerView.Adapter {

    private static final String TAG = MessageAdapter.class.getName();

    private final Context context;
    private final ArrayList messages;
    private final long currentUserId;

    MessageListener listener;

    public MessageAdapter(Context context, ArrayList messages, long currentUserId) {
        this.context = context;
        this.messages = messages;
        this.currentUserId = currentUserId;
    }

    public final void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // getItemViewType returns only these four values, so v is always set before the holder is
        // made.
        if (viewType == 100) {
            v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_message_self_regular, parent, false);
        } else if (viewType == 101) {
            v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_message_self_chat_close, parent, false);
        } else if (viewType == 110) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_message_other_regular, parent, false);
        } else if (viewType == 111) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_message_other_chat_close, parent, false);
        }
        return new MessageViewHolder(this, v, viewType);
    }

    // 10x: own messages, 11x: messages of others; x1: chat closed, x0: regular
    @Override
    public int getItemViewType(int position) {
        Message message = (Message) messages.get(position);
        if (message.user.id == currentUserId) {
            // Any type other than CHAT_CLOSE, including null, counts as regular when the layout is
            // chosen.
            if (message.type == MessageType.CHAT_CLOSE) {
                return 101;
            } else {
                return 100;
            }
        } else {
            if (message.type == MessageType.CHAT_CLOSE) {
                return 111;
            } else {
                return 110;
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder vh = (MessageViewHolder) holder;

        Message message = (Message) messages.get(position);
        // Only REGULAR and CHAT_CLOSE set the text. Any other type leaves messageText as the
        // recycled holder last had it.
        if (message.type == MessageType.REGULAR) {
            vh.messageText.setText(Html.fromHtml(ParsedMessage.parse(message.text).html));
        } else if(message.type == MessageType.CHAT_CLOSE) {
            // The close notice is the user_close_chat string with every "@name" replaced by the
            // sender's full name. The result then goes through ParsedMessage and Html.fromHtml
            // like regular text.
            vh.messageText.setText(Html.fromHtml(ParsedMessage.parse(context.getString(R.string.user_close_chat).replace("@name", message.user.fullname)).html));
        }
        vh.timeText.setText(TimeUtils.formatChatTimestamp(message.createdAt));

        // Only type 100 rows update the delivery icons. Type 101 holders keep the icons hidden as
        // their constructor left them. A status other than the three checked here leaves the icons
        // from the previous bind.
        if(vh.viewType == 100) {
            if (message.status == MessageStatus.SENDING) {
                vh.sendingImage.setVisibility(View.VISIBLE);
                vh.sendOkImage.setVisibility(View.GONE);
                vh.sendErrorImage.setVisibility(View.GONE);
            } else if (message.status == MessageStatus.DELIVERED) {
                vh.sendingImage.setVisibility(View.GONE);
                vh.sendOkImage.setVisibility(View.VISIBLE);
                vh.sendErrorImage.setVisibility(View.GONE);
            } else if (message.status == MessageStatus.ERROR) {
                vh.sendingImage.setVisibility(View.GONE);
                vh.sendOkImage.setVisibility(View.GONE);
                vh.sendErrorImage.setVisibility(View.VISIBLE);
            }
        }

        // listeners

        vh.contentLayout.setOnClickListener(new MessageClickListener(this, message));
    }

}
