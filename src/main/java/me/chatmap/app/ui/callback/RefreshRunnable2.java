package me.chatmap.app.ui.callback;

/**
 * Runnable that asks the host task's fragment to draw its offers whenever it is run.
 */
final class RefreshRunnable2 implements Runnable {
  final CameraIdleTask host;

  RefreshRunnable2(CameraIdleTask this$0) {
    host = this$0;
  }

  public final void run() {
    host.fragment.drawOffers();
  }
}
