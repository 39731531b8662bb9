/*
 * Builds the info popup for markers on the offer location map. Returning null from getInfoWindow
 * keeps the default window frame. getInfoContents fills that frame with an inflated layout showing
 * the offer owner's full name, colored by sex. The marker argument is not read, so every marker on
 * this map shows the same offer's owner.
 */
package me.chatmap.app.activity;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

final class OfferLocationInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final OfferLocationActivity activity;

    OfferLocationInfoWindowAdapter(OfferLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        // Null tells the map to use its default frame and ask getInfoContents for the inner view.
        return null;
    }

    @Override
    public final View getInfoContents(Marker marker) {
        View view = this.activity.getLayoutInflater().inflate(R.layout.marker_offer_position, null, false);

        // Set full name of the offer's user
        TextView fullnameTextView = (TextView) view.findViewById(R.id.fullnameTextView);
        fullnameTextView.setText(this.activity.offer.user.fullname);

        // Set color of full name text view by gender
        if (this.activity.offer.user.sex == Sex.MALE)
            fullnameTextView.setTextColor(activity.getResources().getColor(R.color.color_male));

        else if (this.activity.offer.user.sex == Sex.FEMALE)
            fullnameTextView.setTextColor(activity.getResources().getColor(R.color.color_female));

        else
            fullnameTextView.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));

        return view;
    }
}
