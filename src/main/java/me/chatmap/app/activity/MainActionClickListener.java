/*
 * Handles taps on the main floating action button. The button's current mode chooses between
 * centering the map on the user's position and opening the settings screen for a result.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.view.View;

import me.chatmap.app.ui.fab.FabMode;

final class MainActionClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The button's mode selects the action
        switch (this.activity.fab.getMode()) {
            case FabMode.LOCATION:
                this.activity.mapFragment.moveToSelf(true);
                break;

            case FabMode.PERSON:
                Intent profileIntent = new Intent(this.activity, SettingsActivity.class);
                // Request code 106 comes back to the activity's result handler. Any mode other
                // than the two cases falls through the switch and does nothing.
                this.activity.startActivityForResult(profileIntent, 106);
                break;
        }
    }

}
