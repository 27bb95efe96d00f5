package com.dorvovik.wallpageproject;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvovik.wallpageproject.activity.login.LoginPhoneActivity;
import com.dorvovik.wallpageproject.utils.ButtonUtils;
import com.dorvovik.wallpageproject.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import appserver.AppServer;

/** The server replacement on this machine with the app pointed at it, and steps the job tests share. */
public final class TestServer {

    private static AppServer server;

    private TestServer() {
    }

    /**
     * Starts a fresh server (seed state) and points the app's base URL at it. Also lets ButterKnife take taps again
     * (after a tap it waits for a task on the main looper, which Robolectric drops at the end of a test), and forgets
     * the taps ButtonUtils saw and the EventBus subscribers left by earlier tests (the test clock starts at the same
     * time in each test, and a screen a test leaves open stays subscribed), and the folders FileProvider cached (each
     * test has its own external storage folder).
     */
    public static synchronized AppServer start() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field lastClick = ButtonUtils.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            Arrays.fill((long[]) lastClick.get(null), 0);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server != null) {
            server.stop();
        }
        server = AppServer.start(0);
        System.setProperty("wallpaper.baseUrl", server.baseUrl());
        return server;
    }

    /** Points the app at a path the server has no API on while fail holds, so each request fails as on a server fault. */
    public static void failRequests(boolean fail) {
        System.setProperty("wallpaper.baseUrl", fail ? server.baseUrl().replace("/api/", "/none/") : server.baseUrl());
    }

    /** Lets the main looper run until the condition holds (replies arrive on it), for thirty seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Logs a user with a complete profile in as a person does, on the phone login screen. The looper runs before each
     * tap, as it does between a person's taps: ButterKnife ignores a tap until the one before has been handled.
     */
    public static void logIn(String mobile) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class,
                new Intent().putExtra("tag", "登录")).setup().get();
        ((EditText) login.findViewById(R.id.phoneEdt)).setText(mobile);
        login.findViewById(R.id.codeTv).performClick();
        waitFor(() -> server.codeFor(mobile) != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.codeEdt)).setText(server.codeFor(mobile));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.loginTv).performClick();
        waitFor(() -> SPUtils.get(RuntimeEnvironment.getApplication(), "isLogin", false));
    }
}
