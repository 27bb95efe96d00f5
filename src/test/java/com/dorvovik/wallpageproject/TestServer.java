package com.dorvovik.wallpageproject;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import appserver.AppServer;

/** The server replacement on this machine, and the app pointed at it; shared by the job tests. */
public final class TestServer {

    private static AppServer server;

    private TestServer() {
    }

    /** Starts the server once and points the app's base URL at it. */
    public static synchronized AppServer get() {
        if (server == null) {
            server = AppServer.start(0);
        }
        System.setProperty("wallpaper.baseUrl", server.baseUrl());
        return server;
    }

    /** Lets the main looper run until the condition holds (replies arrive on it), for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
