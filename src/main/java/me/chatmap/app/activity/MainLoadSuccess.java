/*
 * After MainLoadTask succeeds, on the UI thread, resets the map's cluster manager, shows the
 * loaded offers, then swaps the loading indicator back to the toolbar logo, the same toolbar state
 * MainLoadError leaves.
 */
package me.chatmap.app.activity;

import android.view.View;

import java.util.ArrayList;

/**
 * Данные успешно загружены
 */
final class MainLoadSuccess implements Runnable {

    final MainLoadTask parent;
    final ArrayList items;

    MainLoadSuccess(MainLoadTask parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void run() {

        parent.activity.mapFragment.clusterManager.resetItems();
        parent.activity.mapFragment.showOffers(items);

        parent.activity.toolbarLogo.setVisibility(View.VISIBLE);
        parent.activity.toolbarLoading.setVisibility(View.GONE);
    }
}
