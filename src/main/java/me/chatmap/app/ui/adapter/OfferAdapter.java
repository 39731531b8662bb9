/*
 * Binds Offer objects to RecyclerView rows for one offer list. The list's kind is fixed at
 * construction and used as every row's view type. The kind picks both the layout and the extra
 * field shown: relative time, distance in km, or likes count, while the recommended kind shows
 * none of these. Each row also shows the user's avatar and a name colored by sex.
 */
package me.chatmap.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.chatmap.app.R;
import me.chatmap.app.model.Offer;
import me.chatmap.app.notify.AvatarResources;
import me.chatmap.app.notify.TimeUtils;

public class OfferAdapter extends RecyclerView.Adapter {

    private static final String TAG = OfferAdapter.class.getName();

    private final Context context;
    private final ArrayList offers;
    /**
     * This value is returned for every position, so one adapter only ever creates holders with one
     * layout.
     */
    private final int offerType;

    int imageWidth = 0;
    int imageHeight = 0;

    public OfferAdapter(Context context, ArrayList offers, int offerType) {
        this.context = context;
        this.offers = offers;
        this.offerType = offerType;
    }

    public final void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    // 100: new, 101: near, 102: popular, anything else: recommended
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == 100) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_offer_new, parent, false);
        } else if (viewType == 101) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_offer_near, parent, false);
        } else if(viewType == 102) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_offer_popular, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_offer_recommended, parent, false);
        }
        return new OfferViewHolder(this, v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return offerType;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder vh = (OfferViewHolder) holder;

        Offer offer = (Offer) offers.get(position);
        if (offer.user.image != null) {
            // Cell-size URL with no fixed resize, as in like rows.
            Picasso.with(context).load("" + offer.user.image.urlStandard).into(vh.imageView);
        } else {
            // Without an image, a bundled avatar for the sex at size 250 is loaded.
            Picasso.with(context).load(AvatarResources.getAvatarForGender(offer.user.sex, 250)).into(vh.imageView);
        }

        vh.fullnameView.setText(offer.user.fullname);
        vh.fullnameView.setTextColor(context.getResources().getColor(AvatarResources.getColorForGender(offer.user.sex)));

        // Types other than 100, 101 and 102 set no extra text.
        if (vh.viewType == 100) {
            vh.timeView.setText(TimeUtils.getTimeAgo(offer.createdAt));
        } else if(vh.viewType == 101) {
            // A distance of 12.34 becomes "12.3" followed by a space and the distance_km string.
            // String.format uses the default locale, so the decimal mark may be a comma.
            vh.distanceView.setText(String.format("%.1f", offer.distance) + " " + context.getString(R.string.distance_km));
        } else if(vh.viewType == 102) {
            // Concatenating with "" turns the count into a String, because an int passed to
            // setText would be looked up as a string resource id.
            vh.likesView.setText("" + offer.likesCount);
        }
    }

}
