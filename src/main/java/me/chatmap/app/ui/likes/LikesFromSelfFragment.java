/*
 * Owns the list of likes behind a LikeAdapter grid and acts as the hub the FromSelf* helpers call
 * into. loadItems starts FromSelfLoadTask on a new thread, and the task's result runnables call
 * setRefreshing, clearItems and addItems on the UI thread. The automatic first load runs only when
 * the fragment is both resumed and visible to the user, and loadRequested limits it to once.
 * onCreateView must run before any other method touches the views.
 */
package me.chatmap.app.ui.likes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AutoGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Iterator;

import me.chatmap.app.R;
import me.chatmap.app.model.Like;
import me.chatmap.app.ui.adapter.LikeAdapter;
import me.chatmap.app.ui.adapter.LikeTouchListener;

/**
 * Grid of likes from getLikesFromSelf (likes the user gave), loaded on a background thread in
 * pages of up to 100. Pulling at the top reloads and pulling at the bottom appends.
 */
public class LikesFromSelfFragment extends Fragment {
    private static final String TAG = LikesFromSelfFragment.class.getName();
    private LikeAdapter adapter;
    /**
     * Package-private, like errorLayout, so the retry listener and the reload error runnable can
     * toggle the two layouts.
     */
    RelativeLayout contentLayout;
    RelativeLayout errorLayout;
    private TextView emptyView;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by an
     * adapter notify call. FromSelfLoadTask and FromSelfItemClickListener also read it.
     */
    ArrayList items = new ArrayList();
    /**
     * Set by every loadItems call and never reset to false, so onResume triggers its automatic
     * load at most once per fragment instance.
     */
    private boolean loadRequested = false;
    private RecyclerView recyclerView;
    SwipyRefreshLayout refreshLayout;

    /**
     * Shows the indicator before the thread starts. Each call creates its own thread and task, and
     * the task's result runnable turns the indicator off.
     */
    public final void loadItems(SwipyRefreshLayoutDirection direction) {
        Log.d(TAG, "apiGetLikesFromSelf");
        this.loadRequested = true;
        setRefreshing(true);
        new Thread(new FromSelfLoadTask(this, direction)).start();
    }

    /**
     * Posting to refreshLayout lets background code call this. It works only after onCreateView
     * has assigned refreshLayout.
     */
    final void setRefreshing(boolean refreshing) {
        this.refreshLayout.post(new FromSelfSetRefreshingRunnable(this, refreshing));
    }

    /**
     * The reload success runnable calls this just before adding the new page.
     */
    public final void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the first like whose id equals likeId and does nothing if none matches. The empty
     * view shows once the list is empty.
     */
    public final void removeItem(long likeId) {
        // The loop stops at the first match, so if ids repeat only one Like is removed. Breaking
        // right after remove also keeps the iterator from touching the changed list.
        Iterator it = items.iterator();
        while (true) {
            if (it.hasNext()) {
                Like like = (Like) it.next();
                if (like.id.longValue() == likeId) {
                    // indexOf supplies the adapter position that notifyItemRemoved needs.
                    int position = items.indexOf(like);
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                    break;
                }
            } else {
                break;
            }
        }
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty page changes nothing, so after clearItems the empty view stays visible.
     * Otherwise the page goes to the end of the list and the whole grid is redrawn.
     */
    public final void addItems(ArrayList items) {
        if (items != null && !items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts at position 0 and scrolls there so the new like is in view.
     */
    public final void prependItem(Like item) {
        emptyView.setVisibility(View.GONE);
        items.add(0, item);
        adapter.notifyItemInserted(0);
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likes_self, container, false);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content);
        emptyView = (TextView) view.findViewById(R.id.emptyTextView);
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.recyclerViewRefresh);
        refreshLayout.setOnRefreshListener(new FromSelfRefreshListener(this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metrics come from the activity's default display, so getActivity must be non-null
        // here.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Three cells per screen width
        int width = (int) Math.ceil(((double) displayMetrics.widthPixels) / 3.0d);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The computed width, for example ceil(1080 / 3.0) = 360 on a 1080-pixel display, goes to
        // AutoGridLayoutManager and also sets the square image size in the adapter.
        recyclerView.setLayoutManager(new AutoGridLayoutManager(getContext(), width));
        adapter = new LikeAdapter(getContext(), items);
        adapter.setImageSize(width, width);
        recyclerView.setAdapter(adapter);
        // LikeTouchListener turns taps into positions and passes them to
        // FromSelfItemClickListener.
        recyclerView.addOnItemTouchListener(new LikeTouchListener(getContext(), recyclerView, new FromSelfItemClickListener(this)));
        errorLayout = (RelativeLayout) view.findViewById(R.id.error);
        ((Button) view.findViewById(R.id.errorButton)).setOnClickListener(new FromSelfErrorRetryListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only if the fragment is visible to the user and no load has been requested yet.
        if (getUserVisibleHint() && !loadRequested) {
            loadItems(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the fragment becomes visible while already resumed, onResume runs the same first-load
        // check right away. If it is not yet resumed, the real onResume does the check later.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }
}
