package me.chatmap.app.ui.callback;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Runs on the Timer's own background thread, so the work is handed to the UI thread.
 */
final class CameraIdleTask extends TimerTask {
    final MapFragment fragment;

    CameraIdleTask(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // continue on the ui thread, unless the fragment was left before the delay ran out
        Activity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(new CameraIdleRunnable(this));
    }
}
