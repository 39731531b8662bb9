/*
 * Binds the caller's list of Chat objects to view_chat rows in a RecyclerView. Each row shows the
 * partner's name colored by sex, a mute icon, the last message or a closed notice with its time,
 * an avatar loaded by Picasso, and an unread badge. The adapter keeps a reference to the list and
 * reads it by position, so any change to that list must be followed by the matching RecyclerView
 * notify call on this adapter.
 */
package me.chatmap.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.a.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.chatmap.app.R;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.ChatStatus;
import me.chatmap.app.model.MuteStatus;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.AvatarResources;
import me.chatmap.app.notify.ParsedMessage;
import me.chatmap.app.notify.TimeUtils;

public class ChatListAdapter extends RecyclerView.Adapter {

    private static final String TAG = ChatListAdapter.class.getName();

    private final Context context;
    /**
     * This is a raw ArrayList, and each element is cast to Chat when its row is bound. An element
     * of any other type throws ClassCastException at that point.
     */
    private final ArrayList chats;

    public ChatListAdapter(Context context, ArrayList chats) {
        this.context = context;
        this.chats = chats;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_chat, parent, false);
        return new ChatViewHolder(this, v);
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, so every holder is a ChatViewHolder inflated from view_chat and
        // any holder can be reused for any row.
        return 0;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder vh = (ChatViewHolder) holder;

        Chat chat = (Chat) chats.get(position);

        vh.nameText.setText(chat.withUser.fullname);
        // Male and female get their own name colors. Any other value, including null, falls back
        // to colorPrimaryDark.
        if(chat.withUser.sex == Sex.MALE) {
            vh.nameText.setTextColor(context.getResources().getColor(R.color.color_male));
        } else if(chat.withUser.sex == Sex.FEMALE) {
            vh.nameText.setTextColor(context.getResources().getColor(R.color.color_female));
        } else {
            vh.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }

        // Only DISABLED and ENABLED touch the mute icon. For any other value the icon keeps the
        // visibility the recycled holder last had.
        if(chat.muteStatus == MuteStatus.DISABLED) {
            vh.muteImage.setVisibility(View.GONE);
        } else if(chat.muteStatus == MuteStatus.ENABLED) {
            vh.muteImage.setVisibility(View.VISIBLE);
        }

        // A closed chat shows a fixed notice instead of the last text but keeps its time. Without
        // a last message both views are cleared.
        if(chat.status == ChatStatus.CLOSED) {
            if(chat.lastMessage != null) {
                vh.lastMessageText.setText(context.getString(R.string.chat_is_closed));
                vh.lastMessageText.setTextColor(context.getResources().getColor(R.color.message_color_chat_close));
                vh.timeText.setText(TimeUtils.formatChatTimestamp(chat.lastMessage.createdAt));
            } else {
                vh.lastMessageText.setText("");
                vh.timeText.setText("");
            }
        } else {

            if (chat.lastMessage != null) {
                // The sender name is wrapped in bold tags beside the parsed (escaped) text, giving
                // "<b>NAME</b>: TEXT", so Html.fromHtml shows the name in bold. The time view is
                // never recolored, so its colors are the row's default.
                vh.lastMessageText.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(chat.lastMessage.user.fullname)+"</b>: " + ParsedMessage.parse(chat.lastMessage.text).html));
                // This copies the time view's color state list onto the message view. A holder
                // recycled from a closed chat therefore loses the closed-notice color.
                vh.lastMessageText.setTextColor(vh.timeText.getTextColors());
                vh.timeText.setText(TimeUtils.formatChatTimestamp(chat.lastMessage.createdAt));
            } else {
                vh.lastMessageText.setText("");
                vh.timeText.setText("");
            }
        }
        // Concatenating with "" passes a String, so a null URL becomes the text "null".
        if(chat.withUser.image != null) {
            Picasso.with(context).load("" + chat.withUser.image.urlLow).resize(64, 64).transform(new CircleTransformation()).into(vh.avatarImage);
        } else {
            // With no image, a bundled avatar chosen by sex at size 100 is loaded, then resized to
            // 64 by 64 and passed through CircleTransformation like a remote image.
            Picasso.with(context).load(AvatarResources.getAvatarForGender(chat.withUser.sex, 100)).resize(64, 64).transform(new CircleTransformation()).into(vh.avatarImage);
        }
        // A count of zero or less hides the badge. A count of 3 shows "3".
        if(chat.messagesUnreadCount > 0) {
            vh.unreadCountText.setVisibility(View.VISIBLE);
            // String.valueOf is needed because an int passed to setText would be looked up as a
            // string resource id.
            vh.unreadCountText.setText(String.valueOf(chat.messagesUnreadCount));
        } else {
            vh.unreadCountText.setVisibility(View.GONE);
        }
    }

}
