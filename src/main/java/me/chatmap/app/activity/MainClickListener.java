package me.chatmap.app.activity;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any click on this view moves the tour on to its next step.
        activity.tourSequence.start();
    }
}
