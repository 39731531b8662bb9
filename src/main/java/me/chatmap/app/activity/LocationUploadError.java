/*
 * Runs on the UI thread after a failed coordinate upload and only refreshes the main loading view;
 * the location is not marked as sent.
 */
package me.chatmap.app.activity;

/**
 * Не удалось отправить координаты на сервер
 */
final class LocationUploadError implements Runnable {
    final LocationUploadTask parent;
    final Exception error;
    LocationUploadError(LocationUploadTask parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }
    @Override
    public void run() {
        parent.activity.updateMainLoadingView();
    }
}
