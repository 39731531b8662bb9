/*
 * Shows two offer lists as tabs in an ExtendedViewPager with disableSwipe applied, so the selected
 * tab drives the page. refreshLists calls resetLoading on both child fragments created in
 * onCreateView. Those fields are null until the view exists, so refreshLists needs the view
 * created first.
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

import me.chatmap.app.R;
import me.chatmap.app.ui.offers.NearListFragment;
import me.chatmap.app.ui.offers.NewListFragment;
import me.chatmap.app.ui.viewPager.ExtendedViewPager;
import me.chatmap.app.ui.viewPager.TitledFragmentAdapter;

public class OffersFragment extends Fragment {

    private static final String TAG = OffersFragment.class.getName();
    private NewListFragment offersNewFragment;
    private NearListFragment offersNearFragment;

    public OffersFragment() {
    }

    public final void refreshLists() {
        this.offersNewFragment.resetLoading();
        this.offersNearFragment.resetLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // init fragments
        this.offersNewFragment = new NewListFragment();
        // Fresh child fragments are created with each view, so the fields always match the pages
        // in the current pager.
        this.offersNearFragment = new NearListFragment();

        // init adapter
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), true);

        // add fragments
        adapter.addFragment(this.offersNewFragment, getString(R.string.title_offers_new));
        adapter.addFragment(this.offersNearFragment, getString(R.string.title_offers_near));

        // init view pager
        ExtendedViewPager viewPager = (ExtendedViewPager) view.findViewById(R.id.viewPager);
        viewPager.disableSwipe();
        viewPager.setAdapter(adapter);
        // A limit of 2 covers the single other page, so neither list is destroyed while the other
        // is shown.
        viewPager.setOffscreenPageLimit(2);

        // init tab layout
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);
        // The same pager is passed twice: once as the base ViewPager, once as ExtendedViewPager
        // for the setCurrentItem call on tab selection.
        tabLayout.setOnTabSelectedListener(new OffersTabListener(viewPager, viewPager));
        return view;
    }
}
