/*
 * Builds the view for a marker's info window about one offer: a photo or gender avatar, the name
 * coloured by sex, an optional description and an online status line. The image loads through
 * Picasso with a MarkerImageCallback tied to this window's marker, so the window is shown again
 * once the picture arrives. Each call inflates a new view.
 */
package me.chatmap.app.ui.map;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.maps.model.Marker;

import java.util.Calendar;

import me.chatmap.app.R;
import me.chatmap.app.model.Offer;
import me.chatmap.app.model.OfferType;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.AvatarResources;

/**
 * The information window view for an offer marker.
 */

public final class OfferInfoWindow {

    private final Activity activity;
    private final Marker marker;

    public OfferInfoWindow(Activity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    /**
     * The info window view for the offer marker.
     *
     * @param offer The corresponding offer.
     * @return View        Rendered view.
     */
    public final View createInfoView(Offer offer) {
        // Inflate the layout for the info window.
        View infoView = activity.getLayoutInflater().inflate(R.layout.marker_offer_info, null, false);

        ImageView imageView = infoView.findViewById(R.id.imageView);
        // Raises the image above its siblings in the same parent.
        imageView.bringToFront();

        TextView fullnameView = infoView.findViewById(R.id.fullnameTextView);
        TextView descriptionView = infoView.findViewById(R.id.descriptionTextView);

        ImageView statusImageView = infoView.findViewById(R.id.statusImageView);
        TextView statusTextView = infoView.findViewById(R.id.statusTextView);

        if (offer.user.image != null) {
            // String concatenation turns a null urlHigh into the text "null" rather than passing
            // null.
            Picasso.with(activity).load("" + offer.user.image.urlHigh).noFade()
                    .into(imageView, new MarkerImageCallback(this, marker));
        } else {
            // Without a user image, a gender avatar is loaded instead; noFade shows either image
            // at full opacity at once.
            Picasso.with(activity).load(AvatarResources.getAvatarForGender(offer.user.sex, 250)).noFade()
                    .into(imageView, new MarkerImageCallback(this, marker));
        }

        fullnameView.setText(offer.user.fullname);

        // Null and empty descriptions both hide the view; since the view is newly inflated, the
        // shown case needs no visibility reset.
        if (offer.description == null || offer.description.isEmpty()) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(offer.description);
        }

        if (offer.user.sex == Sex.MALE) {
            fullnameView.setTextColor(activity.getResources().getColor(R.color.color_male));
        } else if (offer.user.sex == Sex.FEMALE) {
            fullnameView.setTextColor(activity.getResources().getColor(R.color.color_female));
        } else {
            fullnameView.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }

        // An UNKNOWN offer type is always shown as offline, whatever its age; only other types are
        // judged by age.
        if (offer.type == OfferType.UNKNOWN) {
            statusImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_color_red));
            statusTextView.setTextColor(activity.getResources().getColor(R.color.colorRed));
            statusTextView.setText(activity.getString(R.string.offer_offline));
        } else if ((Calendar.getInstance().getTime().getTime() - offer.createdAt.getTime()) / 1000 < 3600) {
            // Created within the last hour.
            statusImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_color_green));
            statusTextView.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            statusTextView.setText(activity.getString(R.string.offer_online));
        } else {
            // Reached when the age is 3600 seconds or more; integer division truncates, so
            // 3,599,999 ms counts as 3599 s (online) and 3,600,000 ms as 3600 s (recently). A
            // createdAt in the future gives a negative age and counts as online.
            statusImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_color_accent));
            statusTextView.setTextColor(activity.getResources().getColor(R.color.colorAccentLight));
            // Only the wording depends on sex here; female users get their own text for recently
            // online.
            if (offer.user.sex == Sex.FEMALE) {
                statusTextView.setText(activity.getString(R.string.offer_online_recently_female));
            } else {
                statusTextView.setText(activity.getString(R.string.offer_online_recently));
            }
        }

        return infoView;
    }
}
