/*
 * Holds one view_like row's views, looked up once when the holder is created for LikeAdapter to
 * fill.
 */
package me.chatmap.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.chatmap.app.R;

public final class LikeViewHolder extends RecyclerView.ViewHolder {

    final LikeAdapter adapter;

    public ImageView avatarImage;
    public TextView nameText;

    public TextView timeText;

    public LikeViewHolder(LikeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        avatarImage = (ImageView) itemView.findViewById(R.id.imageView);
        // The size is fixed here from the adapter's current values. A later setImageSize call only
        // affects holders created after it.
        avatarImage.setLayoutParams(new FrameLayout.LayoutParams(adapter.imageWidth, adapter.imageHeight));

        nameText = (TextView) itemView.findViewById(R.id.fullnameTextView);

        timeText = (TextView) itemView.findViewById(R.id.timeTextView);

    }
}
