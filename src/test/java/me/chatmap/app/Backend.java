package me.chatmap.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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

    /** Points the app at a port where nothing listens while down is true. */
    public static void serverDown(boolean down) {
	System.setProperty("chatmap.api.url", "http://127.0.0.1:" + (down ? 1 : start().port()));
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

    /**
     * Points the app at a socket that leaves each request unanswered. The returned call closes it,
     * so the held requests fail, waits for the app's worker threads and fails if one of them died.
     */
    public static Runnable hold() throws IOException {
	ServerSocket gate = new ServerSocket(0);
	List<Socket> held = new ArrayList<>();
	new Thread(() -> {
	    try {
		while (true) { Socket s = gate.accept(); synchronized (held) { held.add(s); } }
	    } catch (IOException closed) {
	    }
	}).start();
	Throwable[] crash = new Throwable[1];
	Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
	Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
	String url = System.getProperty("chatmap.api.url");
	System.setProperty("chatmap.api.url", "http://127.0.0.1:" + gate.getLocalPort());
	return () -> {
	    System.setProperty("chatmap.api.url", url);
	    try {
		List<Thread> workers = new ArrayList<>();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
		    if (t.getKey() != Thread.currentThread() && Arrays.toString(t.getValue()).contains("me.chatmap.app"))
			workers.add(t.getKey());
		gate.close();
		synchronized (held) { for (Socket s : held) s.close(); }
		for (Thread worker : workers) worker.join(5000);
	    } catch (Exception e) {
		throw new IllegalStateException(e);
	    }
	    Thread.setDefaultUncaughtExceptionHandler(before);
	    if (crash[0] != null) throw new AssertionError("a worker thread died", crash[0]);
	};
    }
}
