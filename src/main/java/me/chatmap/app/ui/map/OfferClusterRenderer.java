/*
 * Draws offers on the map: groups of two or more become a bubble showing their count, and a single
 * offer first gets a circle coloured by the user's sex, which is then replaced by a round avatar
 * loaded with Picasso. Each pending load is tracked in renderedMarkers through a
 * MarkerBitmapCallback. The icon generators and their views are built once and reused for every
 * marker.
 */
package me.chatmap.app.ui.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashSet;
import java.util.Set;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.AvatarResources;

public class OfferClusterRenderer extends DefaultClusterRenderer {

    private static final String TAG = OfferClusterRenderer.class.getName();
    private final Activity activity;
    private final int iconSize;
    private final IconGenerator clusterIconGenerator;
    private final IconGenerator offerIconGenerator;
    private final TextView textView;
    private final ImageView imageView;
    /**
     * Pending MarkerBitmapCallbacks, shared with that class; entries compare by identity, so each
     * rendered item adds its own entry.
     */
    Set renderedMarkers = new HashSet();

    public OfferClusterRenderer(Activity activity, GoogleMap googleMap, ClusterManager clusterManager) {
        super(activity, googleMap, clusterManager);
        this.activity = activity;

        // Inflated without a parent; the IconGenerator lays it out and draws it into each cluster
        // icon.
        View clusterView = activity.getLayoutInflater().inflate(R.layout.marker_offer_cluster, null, false);
        textView = clusterView.findViewById(R.id.textView);

        clusterIconGenerator = new IconGenerator(activity);
        clusterIconGenerator.setBackground(activity.getResources().getDrawable(R.drawable.bg_offer_cluster));
        clusterIconGenerator.setContentView(clusterView);

        // getDimension returns pixels as a float and the cast truncates, so 40.5 becomes 40. The
        // same size is used for the placeholder bitmap and the resized avatar.
        iconSize = (int) activity.getResources().getDimension(R.dimen.map_marker_offer_size);
        imageView = new ImageView(activity);
        imageView.setLayoutParams(
                new ViewGroup.LayoutParams(iconSize, iconSize));
        offerIconGenerator = new IconGenerator(activity);
        offerIconGenerator.setContentView(imageView);
    }

    @Override
    protected final void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        // The count goes into the shared textView before makeIcon draws the content view, so a
        // cluster of 7 shows "7". Because one view is reused, this must happen right before each
        // icon is made.
        textView.setText(String.valueOf(cluster.getSize()));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));
    }

    @Override
    protected final void onBeforeClusterItemRendered(ClusterItem clusterItem, MarkerOptions markerOptions) {
        OfferClusterItem offerClusterItem = (OfferClusterItem) clusterItem;
        // A new square bitmap for each item, with an alpha channel so pixels the drawable leaves
        // uncovered stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable marker;
        if (offerClusterItem.getOffer().user.sex == Sex.MALE) {
            marker = activity.getResources().getDrawable(R.drawable.circle_color_male);
        } else if (offerClusterItem.getOffer().user.sex == Sex.FEMALE) {
            marker = activity.getResources().getDrawable(R.drawable.circle_color_female);
        } else {
            marker = activity.getResources().getDrawable(R.drawable.circle_color_primary_dark);
        }

        // A drawable paints nothing until it has bounds; here it fills the whole bitmap.
        marker.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        marker.draw(canvas);

        markerOptions.c();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.title(offerClusterItem.getOffer().user.fullname);
        // The snippet carries the offer id as text, so id 42 becomes "42", while the title holds
        // the user's name.
        markerOptions.snippet(String.valueOf(offerClusterItem.getOffer().id));
    }

    @Override
    protected final void onClusterItemRendered(ClusterItem clusterItem, Marker marker) {
        OfferClusterItem offerClusterItem = (OfferClusterItem) clusterItem;

        MarkerBitmapCallback markerBitmapCallback = new MarkerBitmapCallback(this, marker);
        // Keeps a reference to the callback until the image has loaded.
        renderedMarkers.add(markerBitmapCallback);

        // With a user image, the low-resolution URL is loaded and resized to iconSize; without
        // one, a gender avatar is loaded without resizing. Both get a circle transformation
        // coloured for the user's sex and deliver to the same callback.
        if (offerClusterItem.getOffer().user.image != null) {
            Picasso.with(activity).load("" + offerClusterItem.getOffer().user.image.urlLow)
                    .resize(iconSize, iconSize)
                    .transform(new CircleTransformation(activity.getResources().getColor(AvatarResources.getColorForGender(offerClusterItem.getOffer().user.sex))))
                    .into(markerBitmapCallback);
        } else {
            Picasso.with(activity).load(AvatarResources.getAvatarForGender(offerClusterItem.getOffer().user.sex, 60))
                    .transform(new CircleTransformation(activity.getResources().getColor(AvatarResources.getColorForGender(offerClusterItem.getOffer().user.sex))))
                    .into(markerBitmapCallback);
        }
    }

    @Override
    protected final boolean shouldRenderAsCluster(Cluster cluster) {
        // True only when getSize() is greater than 1, for example 2 or more.
        return cluster.getSize() > 1;
    }
}
