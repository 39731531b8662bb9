package me.chatmap.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;

import backend.StandInServer;

/** Starts the stand-in backend once per test JVM, points the app at it, and waits on the app's worker threads. */
public final class Backend {
    private static StandInServer server;

    /** Call before the Application is created (a test class's static initializer). */
    public static synchronized StandInServer start() {
	if (server == null) {
	    try {
		server = StandInServer.start(0);
	    } catch (IOException e) {
		throw new IllegalStateException(e);
	    }
	    System.setProperty("chatmap.api.url", "http://127.0.0.1:" + server.port());
	}
	return server;
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void await(java.util.concurrent.Callable<Boolean> done) {
	long end = System.currentTimeMillis() + 10000;
	try {
	    while (System.currentTimeMillis() < end) {
		shadowOf(Looper.getMainLooper()).idle();
		if (done.call()) return;
		Thread.sleep(20);
	    }
	} catch (Exception e) {
	    throw new IllegalStateException(e);
	}
	fail("timed out");
    }
}
