package me.chatmap.app.ui.callback;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import me.chatmap.app.ui.viewPager.ExtendedViewPager;

final class LikesTabListener extends TabLayout.ViewPagerOnTabSelectedListener {
    final ExtendedViewPager pager;

    LikesTabListener(ViewPager viewPager, ExtendedViewPager pager) {
        super(viewPager);
        this.pager = pager;
    }

    /**
     * super.onTabSelected is not called, so tab selection reaches the pager only through
     * pager.setCurrentItem with the tab's position.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }
}
