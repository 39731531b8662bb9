package me.chatmap.app.activity;

import android.content.Intent;
import android.view.View;

final class MainActionClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The button's mode selects the action through the mode lookup table
        switch (FabModeSwitchMap.cases[this.activity.floatingActionButton.getMode() - 1]) {
            case 1:
                this.activity.mapFragment.moveToMyLocation(true);
                break;

            case 2:
                Intent profileIntent = new Intent(this.activity, SettingsActivity.class);
                // 106 is the request code the activity sees again in onActivityResult.
                this.activity.startActivityForResult(profileIntent, 106);
                break;
        }
    }

}
