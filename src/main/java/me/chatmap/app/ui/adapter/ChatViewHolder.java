/*
 * Holds the views of one view_chat row. They are looked up once when the holder is created, so
 * ChatListAdapter.onBindViewHolder can fill them on each bind without searching again.
 */
package me.chatmap.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.chatmap.app.R;

public final class ChatViewHolder extends RecyclerView.ViewHolder {

    final ChatListAdapter adapter;

    public ImageView avatarImage;
    public TextView nameText;

    public ImageView muteImage;
    public TextView timeText;
    public TextView unreadCountText;

    public ImageView lastMessageImage;
    public TextView lastMessageText;

    public ChatViewHolder(ChatListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Each lookup is cast to the field's widget type, so view_chat must hold these ids with
        // matching widget types. Otherwise the constructor throws ClassCastException.
        avatarImage = (ImageView) itemView.findViewById(R.id.imageView);
        nameText = (TextView) itemView.findViewById(R.id.fullnameTextView);

        muteImage = (ImageView) itemView.findViewById(R.id.muteImageView);
        timeText = (TextView) itemView.findViewById(R.id.timeTextView);
        unreadCountText = (TextView) itemView.findViewById(R.id.unreadCountTextView);

        lastMessageImage = (ImageView) itemView.findViewById(R.id.lastMessageImageView);
        lastMessageText = (TextView) itemView.findViewById(R.id.lastMessageTextView);
    }
}
