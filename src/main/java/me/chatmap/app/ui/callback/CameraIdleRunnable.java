package me.chatmap.app.ui.callback;

/**
 * Runnable that asks the host task's fragment to draw its offers whenever it is run.
 */
final class CameraIdleRunnable implements Runnable {
  final CameraIdleTask host;

  CameraIdleRunnable(CameraIdleTask host) {
    this.host = host;
  }

  public final void run() {
    host.fragment.drawOffers();
  }
}
