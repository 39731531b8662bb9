/*
 * Shows one offer and its comments. onCreate reads the offer id, sets up the toolbar and starts
 * CommentsLoadTask on a new thread. The offer header and comment list are bound in initOfferViews,
 * which reads the offer field. Comment pages load through CommentsLoadRunnable in a given
 * direction. Sending goes through CommentSendTask behind a blocking wait dialog, and
 * handleCommentBroadcast appends type 11 comments from broadcasts received while the activity is
 * resumed.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Comment;
import me.chatmap.app.model.Offer;
import me.chatmap.app.model.Sex;
import me.chatmap.app.ui.adapter.CommentAdapter;
import me.chatmap.app.notify.AvatarResources;
import me.chatmap.app.notify.TimeUtils;

public class CommentsActivity extends AppCompatActivity {

    static final String TAG = CommentsActivity.class.getName();

    /**
     * Not assigned in this class; initOfferViews reads it throughout, so it must be set before
     * that call.
     */
    Offer offer;
    ArrayList<Comment> comments = new ArrayList<>();

    private Toolbar toolbar;
    private BroadcastReceiver receiver = new CommentReceiver(this);

    /**
     * These views and the adapter stay null until initOfferViews runs, which is why
     * handleCommentBroadcast checks adapter first.
     */
    RelativeLayout contentLayout;
    RelativeLayout headLayout;
    RelativeLayout bodyLayout;
    RecyclerView recyclerView;
    CommentAdapter adapter;
    SwipyRefreshLayout refreshLayout;
    TextView emptyTextView;
    EditText commentEditText;
    ImageView avatarImageView;
    TextView nameTextView;
    TextView fullnameTextView;
    TextView commentTextView;
    TextView timeTextView;
    ImageButton sendButton;
    RelativeLayout errorLayout;

    private long offerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(CommentsActivity.class.getSimpleName());
        setContentView(R.layout.activity_comments);

        Intent intent = getIntent();
        // -1 when the intent has no offer_id extra; the value is passed on unchanged.
        offerId = intent.getLongExtra("offer_id", -1L);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getBackground().setAlpha(255);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        ImageButton closeButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        closeButton.setOnClickListener(new CommentsCloseListener(this));

        // Only the toolbar is ready at this point; the rest of the screen waits for the offer.
        loadOffer(offerId);
    }

    /**
     * Shows no refresh indicator, since refreshLayout is not bound until initOfferViews.
     */
    private void loadOffer(long offerId) {
        Log.d(TAG, "apiGetOffer");
        new Thread(new CommentsLoadTask(this, offerId)).start();
    }

    /**
     * Unlike loadOffer, turns the refresh indicator on first, so initOfferViews must already have
     * run. It then starts CommentsLoadRunnable with the direction and offer id.
     */
    void loadComments(long offerId, SwipyRefreshLayoutDirection direction) {
        Log.d(TAG, "apiGetComments");
        setRefreshing(true);
        new Thread(new CommentsLoadRunnable(this, direction, offerId)).start();
    }

    void handleCommentBroadcast(Intent intent) {
        // Only type 11 is handled. A null comment is ignored by addComment. Before the offer has
        // loaded there is no list yet; the comment then comes with the load.
        switch (intent.getIntExtra("type", -1)) {
            case 11: {
                if (adapter != null) addComment((Comment) intent.getSerializableExtra("comment"));
                break;
            }
            default:
                break;
        }
    }

    /**
     * The wait dialog cannot be cancelled and is passed to CommentSendTask with the text; no offer
     * id is passed here.
     */
    void sendComment(String text) {
        Log.d(TAG, "apiSendComment");
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new CommentSendTask(this, text, progressDialog)).start();
    }

    /**
     * Binds the loaded offer to the views and sets up the comment list.
     */
    void initOfferViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        headLayout = (RelativeLayout) findViewById(R.id.head);

        avatarImageView = (ImageView) findViewById(R.id.imageView);
        // Same choice as the chat toolbar (urlLow image, otherwise a gender avatar) but resized to
        // 128 by 128.
        if (offer.user.image != null) {
            com.squareup.picasso.Picasso.with(getApplicationContext()).load("" + offer.user.image.urlLow).resize(128, 128).transform(new com.d.a.CircleTransformation()).into(avatarImageView);
        } else {
            com.squareup.picasso.Picasso.with(getApplicationContext()).load(AvatarResources.getAvatarForGender(offer.user.sex, 100)).resize(128, 128)
                    .transform(new com.d.a.CircleTransformation()).into(avatarImageView);
        }

        nameTextView = (TextView) findViewById(R.id.nameTextView);
        nameTextView.setText("@" + offer.user.name);

        fullnameTextView = (TextView) findViewById(R.id.fullnameTextView);
        fullnameTextView.setText(offer.user.fullname);
        // Male and female get their own colors; any other value, null included, gets the primary
        // dark color.
        if (offer.user.sex == Sex.MALE) {
            fullnameTextView.setTextColor(getResources().getColor(R.color.color_male));
        } else if (offer.user.sex == Sex.FEMALE) {
            fullnameTextView.setTextColor(getResources().getColor(R.color.color_female));
        } else {
            fullnameTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        commentTextView = (TextView) findViewById(R.id.commentTextView);
        commentTextView.setText(offer.description);

        timeTextView = (TextView) findViewById(R.id.timeTextView);
        timeTextView.setText("" + TimeUtils.formatTime(offer.createdAt));

        bodyLayout = (RelativeLayout) findViewById(R.id.body);

        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.recyclerViewRefresh);
        refreshLayout.setOnRefreshListener(new CommentsRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addOnLayoutChangeListener(new CommentsLayoutChangeListener(this));

        // The adapter receives the offer author's id and the signed-in profile id.
        adapter = new CommentAdapter(getApplicationContext(), comments, offer.user.id,
                ApiClient.getInstance().getSessionManager().getProfile().id);
        adapter.setListener(new CommentsItemListener(this));
        recyclerView.setAdapter(adapter);

        emptyTextView = (TextView) findViewById(R.id.emptyTextView);

        commentEditText = (EditText) findViewById(R.id.commentEditText);

        sendButton = (ImageButton) findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new CommentsSendClickListener(this));

        errorLayout = (RelativeLayout) findViewById(R.id.error);

        Button reloadButton = (Button) findViewById(R.id.errorButton);
        reloadButton.setOnClickListener(new CommentsRetryClickListener(this));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter("broadcast_gcm_offer_comment"));
    }

    /**
     * Posts to refreshLayout, so it needs initOfferViews to have bound it.
     */
    void setRefreshing(final boolean refresh) {
        refreshLayout.post(new CommentsRefreshingRunnable(this, refresh));
    }

    /**
     * Appends, hides the empty text, notifies one insertion and scrolls to it. Returns the new
     * index, or -1 for a null comment with nothing changed.
     */
    public final int addComment(Comment comment) {
        int index = -1;
        if (comment != null) {
            emptyTextView.setVisibility(View.GONE);
            comments.add(comment);
            index = comments.size() - 1;
            adapter.notifyItemInserted(index);
            recyclerView.getLayoutManager().scrollToPosition(index);
        }
        return index;
    }

    /**
     * Inserts in the given order at the front and notifies that range without scrolling. Null or
     * empty input does nothing.
     */
    public final void prependComments(ArrayList<Comment> comments) {
        if (comments != null && !comments.isEmpty()) {
            emptyTextView.setVisibility(View.GONE);
            CommentsActivity.this.comments.addAll(0, comments);
            adapter.notifyItemRangeInserted(0, comments.size());
        }
    }

    /**
     * Adds after the current ones, redraws all items and scrolls to the last adapter position.
     */
    public final void appendComments(ArrayList<Comment> comments) {
        if (comments != null && !comments.isEmpty()) {
            emptyTextView.setVisibility(View.GONE);
            CommentsActivity.this.comments.addAll(comments);
            adapter.notifyDataSetChanged();
            recyclerView.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Shows the empty text again after removing every comment.
     */
    public final void clearComments() {
        comments.clear();
        adapter.notifyDataSetChanged();
        emptyTextView.setVisibility(View.VISIBLE);
    }
}
