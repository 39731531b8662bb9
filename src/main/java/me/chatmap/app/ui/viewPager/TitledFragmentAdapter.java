/*
 * Supplies a ViewPager with fragments in the order they were added, with an optional title for
 * each page. Two parallel lists hold the fragments and titles. The flag given to the constructor
 * decides whether titles are returned at all.
 */
package me.chatmap.app.ui.viewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TitledFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The fragments and titles lists are always appended together, so index i in one matches index
     * i in the other.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    private final boolean showTitles;

    public TitledFragmentAdapter(FragmentManager fm, boolean showTitles) {
        super(fm);
        this.showTitles = showTitles;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    public final void addFragment(Fragment fragment) {
        // Adds the fragment with an empty title, which keeps the two lists the same length.
        addFragment(fragment, "");
    }

    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Returns null when titles are turned off, even if a title was stored for that position.
        return showTitles ? (CharSequence) this.titles.get(position) : null;
    }
}
