/*
 * Holds one comment row's views and the view type that chose its layout. The views are looked up
 * once at creation for CommentAdapter to fill.
 */
package me.chatmap.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.chatmap.app.R;

public final class CommentViewHolder extends RecyclerView.ViewHolder {

    final CommentAdapter adapter;

    public int viewType;

    public RelativeLayout contentLayout;

    public ImageView avatarImage;
    public TextView nameText;

    public TextView commentText;
    public TextView timeText;

    public CommentViewHolder(CommentAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = viewType;

        // The same ids are looked up for every view type, so all three comment layouts must define
        // them. The content view must be a RelativeLayout or the cast throws.
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);

        avatarImage = (ImageView) itemView.findViewById(R.id.imageView);
        nameText = (TextView) itemView.findViewById(R.id.fullnameTextView);

        commentText = (TextView) itemView.findViewById(R.id.commentTextView);
        timeText = (TextView) itemView.findViewById(R.id.timeTextView);
    }
}
