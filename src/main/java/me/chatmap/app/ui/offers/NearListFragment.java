/*
 * Shows offers near the device's location in a grid with pull-to-refresh at both edges. loadOffers
 * marks a load as running, starts the spinner and runs NearLoadTask on a new thread. That task
 * hands its outcome back to the UI thread through NearResultTask, NearErrorTask or NearResetTask,
 * which call clearItems, addItems, setRefreshing and resetLoading here. The items list is shared
 * by reference with the adapter and the click listener, and clearItems and addItems notify the
 * adapter after changing it.
 */
package me.chatmap.app.ui.offers;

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

import me.chatmap.app.R;
import me.chatmap.app.model.Offer;
import me.chatmap.app.ui.adapter.OfferAdapter;
import me.chatmap.app.ui.adapter.RecyclerItemClickListener;

public class NearListFragment extends Fragment {
    private static final String LOG_TAG = NearListFragment.class.getName();


    private RecyclerView recyclerView;
    private OfferAdapter adapter;
    RelativeLayout contentLayout;
    RelativeLayout errorLayout;
    SwipyRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * The load tasks read this list to decide whether a bottom pull needs a request.
     */
    ArrayList<Offer> items = new ArrayList<>();
    /**
     * True from loadOffers until resetLoading; while it is set, onResume starts no further load.
     */
    boolean loading = false;

    void loadOffers(SwipyRefreshLayoutDirection dir) {
        Log.d(LOG_TAG, "apiGetOffersNear");

        loading = true;
        setRefreshing(true);
        new Thread(new NearLoadTask(this, dir)).start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_near, container, false);

        // Views
        contentLayout = (RelativeLayout) view.findViewById(R.id.content);
        emptyView = (TextView) view.findViewById(R.id.emptyTextView);

        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.recyclerViewRefresh);

        refreshLayout.setOnRefreshListener(new NearRefreshListener(this));

        // Half the screen width in pixels, used as the item size
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Half the screen width, rounded up, in pixels: a 1081-pixel-wide display gives
        // ceil(540.5) = 541. It is used both as the grid's cell size and as the square image size.
        int cellSize = (int) Math.ceil((double) outMetrics.widthPixels / 2);

        // Setup RecycleView and Adapter
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        AutoGridLayoutManager manager = new AutoGridLayoutManager(getContext(), cellSize);
        recyclerView.setLayoutManager(manager);
        adapter = new OfferAdapter(getContext(), items, 101);
        adapter.setImageSize(cellSize, cellSize);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                getContext(),
                recyclerView,
                new NearItemClickListener(this)));

        // Error layout
        errorLayout = (RelativeLayout) view.findViewById(R.id.error);
        Button retryButton = (Button) view.findViewById(R.id.errorButton);
        retryButton.setOnClickListener(new NearRetryClickListener(this));

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Loads only when this page is the one the user sees and no load is running, so resumed
        // pages that are off screen do not fetch.
        if (getUserVisibleHint()) {
            if (!loading) loadOffers(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page that becomes visible after it is already resumed reruns onResume to apply the
        // same load check; before resume, onResume handles it on its own.
        if (isVisibleToUser && isResumed()) {
            // Load or refresh content
            onResume();
        }
    }

    // Util
    void setRefreshing(boolean isRefreshing) {
        // Posting to the refresh layout lets callers on any thread use this; the change is applied
        // on the UI thread in posting order.
        refreshLayout.post(new NearSetRefreshingTask(this, isRefreshing));
    }

    public final void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
        // The empty message is shown at once and is hidden again only if addItems receives at
        // least one offer.
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void addItems(ArrayList<Offer> offers) {
        // Null or empty input leaves the list empty and the empty message visible.
        if (offers != null && !offers.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            items.addAll(offers);
            adapter.notifyDataSetChanged();
        }
    }

    public final void resetLoading() {
        loading = false;
    }

}
