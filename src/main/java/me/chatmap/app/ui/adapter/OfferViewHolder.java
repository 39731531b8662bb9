package me.chatmap.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.chatmap.app.R;

/**
 * A offer view which contains information about the offer.
 */

public final class OfferViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView fullnameView;
    public TextView timeView;
    public TextView distanceView;
    public TextView likesView;
    /**
     * The values 100, 101 and 102 each bind one extra text view: time, distance or likes. The
     * other two stay null, and any other value binds none of them, so callers must check viewType
     * first.
     */
    public int viewType;
    final OfferAdapter adapter;

    /**
     * The constructor with the base view that represents an item in a list.
     *
     * @param itemView The view that corresponds to an item.
     * @param viewType The indicator, which corresponds to a category.
     */
    public OfferViewHolder(OfferAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = viewType;
        imageView = itemView.findViewById(R.id.imageView);
        // The adapter's imageWidth and imageHeight are the image size in pixels. The image's parent
        // must be a FrameLayout for these params to fit.
        imageView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        this.adapter.imageWidth,
                        this.adapter.imageHeight));
        fullnameView = itemView.findViewById(R.id.fullnameTextView);
        if (this.viewType == 100) {
            timeView = itemView.findViewById(R.id.timeTextView);
        } else if (this.viewType == 101) {
            distanceView = itemView.findViewById(R.id.distanceTextView);
        } else if (this.viewType == 102) {
            likesView = itemView.findViewById(R.id.likesTextView);
        }
    }
}
