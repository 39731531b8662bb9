/*
 * Hosts two like lists as tabs in an ExtendedViewPager with disableSwipe applied, so the selected
 * tab drives the page. The add and remove methods forward to the child fragments created in
 * onCreateView. Those fields stay null until the view exists, so the methods must not be called
 * before then.
 */
package me.chatmap.app.ui.callback;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import me.chatmap.app.R;
import me.chatmap.app.model.Like;
import me.chatmap.app.ui.likes.LikesFromSelfFragment;
import me.chatmap.app.ui.likes.LikesToSelfFragment;
import me.chatmap.app.ui.viewPager.ExtendedViewPager;
import me.chatmap.app.ui.viewPager.TitledFragmentAdapter;

public class LikesFragment extends Fragment {

    private static final String TAG = LikesFragment.class.getName();
    private LikesToSelfFragment likesToSelf;
    private LikesFromSelfFragment likesFromSelf;

    public LikesFragment() {
    }

    public final void removeLikeToSelf(long likeId) {
        this.likesToSelf.removeItem(likeId);
    }

    public final void addLikeToSelf(Like like) {
        this.likesToSelf.prependItem(like);
    }

    public final void removeLikeFromSelf(long likeId) {
        this.likesFromSelf.removeItem(likeId);
    }

    public final void addLikeFromSelf(Like like) {
        this.likesFromSelf.prependItem(like);
    }

    /**
     * Reloads both lists from the top, as the likes tab does when it is opened.
     */
    public final void loadLikes() {
        this.likesToSelf.loadItems(SwipyRefreshLayoutDirection.TOP);
        this.likesFromSelf.loadItems(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likes, container, false);

        // init fragments
        this.likesToSelf = new LikesToSelfFragment();
        // Fresh child fragments are created with each view, so the fields always match the pages
        // in the current pager.
        this.likesFromSelf = new LikesFromSelfFragment();

        // init adapter
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), true);

        // add fragments
        adapter.addFragment(this.likesToSelf, getString(R.string.title_likes_to_self));
        adapter.addFragment(this.likesFromSelf, getString(R.string.title_likes_from_self));

        // init view pager
        ExtendedViewPager viewPager = (ExtendedViewPager) view.findViewById(R.id.viewPager);
        // With swiping off, the page changes only through LikesTabListener calling setCurrentItem.
        viewPager.disableSwipe();
        viewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two pages, so neither list is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(3);

        // init tab layout
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);
        // The same pager is passed twice: once as the base ViewPager, once as ExtendedViewPager
        // for the setCurrentItem call on tab selection.
        tabLayout.setOnTabSelectedListener(new LikesTabListener(viewPager, viewPager));
        return view;
    }
}
