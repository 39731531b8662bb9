/*
 * After a successful upload, on the UI thread, refreshes the loading view, marks the user's own
 * location as sent and moves the user's own marker to the uploaded location.
 */
package me.chatmap.app.activity;

/**
 * Координаты отправлены на сервер
 */
final class LocationUploadSuccess implements Runnable {
    final LocationUploadTask parent;
    LocationUploadSuccess(LocationUploadTask parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.activity.updateMainLoadingView();
        parent.activity.markSelfLocationSent();
        parent.activity.mapFragment.updateSelfLocation(parent.location);
    }
}
