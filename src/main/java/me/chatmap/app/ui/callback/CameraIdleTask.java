package me.chatmap.app.ui.callback;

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
        // continue on the ui thread
        fragment.getActivity().runOnUiThread(new RefreshRunnable2(this));
    }
}
