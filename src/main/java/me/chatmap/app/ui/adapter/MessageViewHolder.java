/*
 * Holds one message row's views and its view type. The views are looked up once at creation for
 * MessageAdapter to fill.
 */
package me.chatmap.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.chatmap.app.R;

public final class MessageViewHolder extends RecyclerView.ViewHolder {

    final MessageAdapter adapter;

    /**
     * This is the type from getItemViewType: 100, 101, 110 or 111. It picked the layout and
     * decides whether the icon fields below are set.
     */
    public int viewType;

    public RelativeLayout contentLayout;

    public TextView messageText;
    public TextView timeText;

    public ImageView sendingImage;
    public ImageView sendOkImage;
    public ImageView sendErrorImage;

    public MessageViewHolder(MessageAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = viewType;

        contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);

        messageText = (TextView) itemView.findViewById(R.id.messageTextView);
        timeText = (TextView) itemView.findViewById(R.id.timeTextView);

        // only own messages show a delivery state
        if(this.viewType == 100 || this.viewType == 101) {
            // For types 110 and 111 the three icon fields stay null, so code must check viewType
            // before using them. The icons start hidden so a new row shows none until it is bound.
            sendingImage = (ImageView) itemView.findViewById(R.id.sendingImageView);
            sendingImage.setVisibility(View.GONE);
            sendOkImage = (ImageView) itemView.findViewById(R.id.sendOkImageView);
            sendOkImage.setVisibility(View.GONE);
            sendErrorImage = (ImageView) itemView.findViewById(R.id.sendErrorImageView);
            sendErrorImage.setVisibility(View.GONE);
        }
    }
}
