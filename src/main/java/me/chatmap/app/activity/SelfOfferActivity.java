/*
 * Shows the user's own offer with its like and view counts, a remaining-time or permanent label,
 * and a delete button. onCreate fills the views from the Offer extra. For temporary offers it
 * starts a countdown task that runs once per second, and it reloads the offer on a background
 * thread. deleteOffer runs the delete call on another thread behind a progress dialog the user
 * cannot dismiss. onDestroy cancels the timer so the task stops with the screen.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.model.Offer;
import me.chatmap.app.model.OfferType;
import me.chatmap.app.notify.TimeUtils;

public class SelfOfferActivity extends AppCompatActivity {

    static final String TAG = SelfOfferActivity.class.getName();

    /**
     * Read from the "offer" extra. onCreate reads its id, counts, type and expiry interval, so
     * these must be set.
     */
    Offer offer;

    private Toolbar toolbar;

    private LinearLayout likesTab;
    private LinearLayout viewsTab;
    TextView likesCountView;
    TextView viewsCountView;

    TextView timeView;

    private Button deleteButton;

    private Timer refreshTimer;

    /* Delete own offer via api */
    void deleteOffer() {
        Log.d(TAG, "apiDeleteSelfOffer");
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The dialog is cancel-proof, and no field keeps a reference to it, so only the runnable
        // can close it.
        new Thread(new DeleteOfferRunnable(this, progressDialog)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(SelfOfferActivity.class.getSimpleName());

        setContentView(R.layout.activity_self_offer);

        Intent intent = getIntent();
        offer = (Offer) intent.getSerializableExtra("offer");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getBackground().setAlpha(255);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        ImageButton closeButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        closeButton.setOnClickListener(new CloseClickListener(this));

        timeView = (TextView) findViewById(R.id.timeTextView);

        likesTab = (LinearLayout) findViewById(R.id.likesTab);
        likesTab.setOnClickListener(new OfferLikesClickListener(this));

        likesCountView = (TextView) findViewById(R.id.likesTabText);
        likesCountView.setVisibility(View.VISIBLE);
        likesCountView.setText(String.valueOf(offer.likesCount));

        viewsTab = (LinearLayout) findViewById(R.id.viewsTab);
        // The views tab shows its count but is disabled, and only the likes tab gets a click
        // listener.
        viewsTab.setEnabled(false);

        viewsCountView = (TextView) findViewById(R.id.viewsTabText);
        viewsCountView.setVisibility(View.VISIBLE);
        viewsCountView.setText(String.valueOf(offer.viewsCount));

        deleteButton = (Button) findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new CancelOfferClickListener(this));

        // An offer that is neither temporary nor permanent keeps the time label as the layout
        // defines it, and no timer is created.
        if (offer.type == OfferType.TEMPORARY) {
            timeView.setText(TimeUtils.formatDuration(offer.expireInterval.intValue()));
            refreshTimer = new Timer();
            // The first run is immediate, and later runs follow every 1000 ms on the Timer's own
            // thread, not the UI thread.
            refreshTimer.schedule(new CountdownTimerTask(this), 0, 1000);
        } else if (offer.type == OfferType.PERMANENT){
            timeView.setText(getString(R.string.offer_is_permanent));
        }

        /*
         * Load offer
         */
        Long offerId = offer.id;

        Log.d(TAG, "apiGetOffer");
        new Thread(new LoadOfferRunnable(this, offerId)).start();
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because only temporary offers create a timer. Cancelling it
        // stops any further countdown runs once the activity is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

}
