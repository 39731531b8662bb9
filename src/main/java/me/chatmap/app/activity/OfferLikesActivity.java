/*
 * Shows the likes on one offer as an image grid and keeps it current. onCreate reads the offer id
 * and sets up the toolbar, pull-to-refresh, grid adapter and retry button, then starts the first
 * load. fetchLikes turns the spinner on and runs the load on a background thread, whose results
 * arrive through showLikes or clearLikes. While the screen is resumed, a local broadcast receiver
 * passes pushed add and remove events to onLikeAdded and onLikeRemoved. Both edit the shared likes
 * list in place and tell the adapter which row changed.
 */
package me.chatmap.app.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AutoGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.model.Like;
import me.chatmap.app.ui.adapter.LikeAdapter;
import me.chatmap.app.ui.adapter.LikeTouchListener;

public class OfferLikesActivity extends AppCompatActivity {

    private static final String TAG = OfferLikesActivity.class.getName();

    /**
     * The adapter is given this same list in onCreate, so every change must go through this
     * instance and be followed by an adapter notify call; replacing the reference would detach it
     * from the grid.
     */
    ArrayList likes = new ArrayList();

    RelativeLayout contentLayout;
    TextView emptyView;
    SwipyRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LikeAdapter adapter;
    RelativeLayout errorLayout;

    /**
     * Taken from the "id" intent extra, and 0 when that extra is missing.
     */
    Long offerId;

    private Toolbar toolbar;

    /**
     * One receiver instance serves both broadcast actions. It is registered in onResume and
     * unregistered in onPause, so pushes are handled only while the screen is in front.
     */
    private final BroadcastReceiver likeReceiver = new OfferLikesGcmReceiver(this);

    void fetchLikes(final SwipyRefreshLayoutDirection direction) {
        Log.d(TAG, "apiGetLikes");
        // The spinner goes on before the thread starts, and the direction is passed to the
        // runnable along with this activity.
        setRefreshing(true);
        new Thread(new OfferLikesLoadRunnable(this, direction)).start();
    }

    void setRefreshing(final boolean value) {
        // Posted to the refresh layout so the change runs on the UI thread, which lets the
        // background load call this.
        refreshLayout.post(new OfferLikesSetRefreshingRunnable(this, value));
    }

    /* Handles a pushed like that was added to the offer */
    void onLikeAdded(Intent intent) {
        // Only type 21 is acted on. A missing type reads as -1 and, like any other value, falls
        // through to default.
        switch (intent.getIntExtra("type", -1)) {
            case 21:
                Like like = (Like) intent.getSerializableExtra("like");
                emptyView.setVisibility(View.GONE);
                // The new like goes to the front, only row 0 is announced, and the grid scrolls
                // there so the like is visible.
                likes.add(0, like);
                adapter.notifyItemInserted(0);
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
                break;
            default:
                break;
        }
    }

    /* Handles a pushed like that was removed from the offer */
    void onLikeRemoved(Intent intent) {
        switch (intent.getIntExtra("type", -1)) {
            case 22:
                long likeId = intent.getLongExtra("like_id", -1L);
                // Linear search by id. The break after the removal ends the loop before the
                // iterator advances, so the list is never changed under a running iteration.
                for (Like like : (ArrayList<Like>) likes) {
                    if (like.id.longValue() == likeId) {
                        int index = likes.indexOf(like);
                        likes.remove(index);
                        adapter.notifyItemRemoved(index);
                        break;
                    }
                }
                // Checked whether or not an id matched, so removing the last like, or getting a
                // push for a list that is already empty, shows the empty text.
                if (likes.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /* Called with the loaded likes */
    public final void showLikes(ArrayList likes) {
        // Null or empty results change nothing, including the empty text. Other results are
        // appended after the current items, and only clearLikes empties the list.
        if (likes!=null&&!likes.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            this.likes.addAll(likes);
            adapter.notifyDataSetChanged();
        }
    }

    public final void clearLikes() {
        this.likes.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(OfferLikesActivity.class.getSimpleName());

        setContentView(R.layout.activity_likes);

        Intent intent = getIntent();
        offerId = intent.getLongExtra("id", 0);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getBackground().setAlpha(255);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        AppCompatImageButton cancelButton = (AppCompatImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        cancelButton.setOnClickListener(new OfferLikesCloseListener(this));

        contentLayout = (RelativeLayout) findViewById(R.id.content);

        emptyView = (TextView) findViewById(R.id.emptyTextView);

        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.recyclerViewRefresh);
        refreshLayout.setOnRefreshListener(new OfferLikesRefreshListener(this));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // One third of the screen width, rounded up: 1080 px gives 360 and 1081 px gives 361. The
        // same value is passed to the grid layout manager and used as the width and height of each
        // image.
        int imageSize = (int) Math.ceil(displayMetrics.widthPixels / 3d);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager recyclerViewLayoutManager = new AutoGridLayoutManager(getApplicationContext(), imageSize);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        adapter = new LikeAdapter(getApplicationContext(), likes);
        adapter.setImageSize(imageSize, imageSize);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new LikeTouchListener(getApplicationContext(), recyclerView, new OfferLikesItemClickListener(this)));

        errorLayout = (RelativeLayout) findViewById(R.id.error);

        Button retryButton = (Button) findViewById(R.id.errorButton);
        retryButton.setOnClickListener(new OfferLikesRetryClickListener(this));

        // The first load runs as a pull from the top, the same direction a fresh refresh uses.
        fetchLikes(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no push reaches the handlers once the screen is
        // pausing.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(likeReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both actions are registered to the same receiver, and onPause removes it from both in
        // one call.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(likeReceiver, new IntentFilter("broadcast_gcm_like_add"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(likeReceiver, new IntentFilter("broadcast_gcm_like_remove"));
    }

}
