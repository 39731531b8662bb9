/*
 * Selects the main screen's tab at the given index when run. The index must exist, because
 * getTabAt returns null for an out-of-range position and the select call would then throw.
 */
package me.chatmap.app.activity;

final class SelectTabRunnable implements Runnable {

    private final MainActivity activity;
    private final int tabIndex;

    SelectTabRunnable(MainActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void run() {
        this.activity.tabLayout.getTabAt(this.tabIndex).select();
    }
}
