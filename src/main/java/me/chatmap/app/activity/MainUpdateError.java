/*
 * When the app version check fails, prints the stack trace on the UI thread; nothing is shown to
 * the user.
 */
package me.chatmap.app.activity;

final class MainUpdateError implements Runnable {

    final MainUpdateTask parent;
    final Exception error;

    MainUpdateError(MainUpdateTask parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        error.printStackTrace();
    }
}
