/*
 * Keeps one LocalServer for the whole JVM and points the app at it through system properties. It
 * also provides the polling wait that every test uses for asynchronous results.
 */
package com.xcy.zj;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the local replacement server once, and points the app at it before the app's classes load. */
public final class TestServer {
    private static LocalServer server;

    public static synchronized LocalServer get() throws Exception {
        // The server starts on the first call only. It asks for port 0, and the real port is read
        // back from port() for the upload host. The properties are set immediately afterwards, and
        // uploads go over plain HTTP.
        if (server == null) {
            server = LocalServer.start(0, new File(System.getProperty("app.keys.dir", "target/keys")));
            System.setProperty("app.api.base.url", server.baseUrl());
            System.setProperty("app.upload.hosts", "127.0.0.1:" + server.port() + "/upload"); System.setProperty("app.upload.https", "false");
        }
        return server;
    }

    /**
     * Runs the main looper, its clock going on 50 ms a turn (timers fire), until the condition holds; the
     * app's network callbacks arrive there.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up with an AssertionError after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each turn moves the looper's clock 50 ms so that delayed messages come due, then
            // sleeps 10 ms of real time so that background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
