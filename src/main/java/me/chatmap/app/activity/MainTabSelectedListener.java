/*
 * Keeps the pager given as the last argument and the floating action button in step with the
 * selected tab. The pager is moved to the selected position, and then each tab applies its own
 * side effects: only tab 0 shows the button. Tabs 2 and 3 also clear their unseen counter in
 * preferences, reload their data, hide their badge and reset the badge text.
 */
package me.chatmap.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import me.chatmap.app.app.PreferenceStore;

final class MainTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

    private final MainActivity activity;
    private final ViewPager pager;

    MainTabSelectedListener(MainActivity activity, ViewPager superPager, ViewPager pager) {
        super(superPager);

        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.pager.setCurrentItem(tab.getPosition());

        // A position outside 0–3 matches no case, so it only moves the pager.
        switch (tab.getPosition()) {
            case 0:
                this.activity.fab.show();
                break;

            case 1:
                this.activity.fab.hide();
                break;

            case 2:
                this.activity.fab.hide();
                PreferenceStore.resetUnseenLikesCount(this.activity.getApplicationContext());
                this.activity.loadLikes();
                this.activity.likesBadge.setVisibility(View.GONE);
                this.activity.likesBadgeText.setText("0");
                break;

            case 3:
                this.activity.fab.hide();
                PreferenceStore.resetUnseenMessagesCount(this.activity.getApplicationContext());
                this.activity.loadProfile();
                this.activity.messagesBadge.setVisibility(View.GONE);
                this.activity.messagesBadgeText.setText("0");
                break;
        }
    }
}
