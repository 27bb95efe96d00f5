/*
 * Exercises the app from its launcher. startApp runs the splash for four seconds of main-looper
 * time, checks that it started MainActivity exactly once, and builds the main screen from the
 * splash's own intent. The tests then switch bottom tabs and work out which tab fragment is
 * visible. They also watch the version-update dialog, which follows the version held in the test
 * server's store, take the install path through the unknown-sources settings page, and open web
 * pages from settings and from the recommendation list. Each test starts its own TestServer, and
 * changes to the server's store are made while holding the store's lock.
 */
package com.dorvovik.wallpageproject.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.SplashActivity;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.activity.mine.SettingActivity;
import com.dorvovik.wallpageproject.activity.mine.TuiJianActivity;
import com.dorvovik.wallpageproject.base.MyApplication;
import com.dorvovik.wallpageproject.fragment.goldcoin.GoldcoinFragment;
import com.dorvovik.wallpageproject.fragment.home.HomeFragment;
import com.dorvovik.wallpageproject.fragment.make.MakeFragment;
import com.dorvovik.wallpageproject.fragment.mine.MineFragment;
import com.dorvovik.wallpageproject.fragment.pic.PicFragment;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;
import appserver.Store;
import okhttp3.Dispatcher;

/** App start, the bottom tabs, device report and update, the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent, so the splash sees the same action and category as
        // a launch from the home screen.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the app from its launcher; the splash must open MainActivity exactly once. */
    private static ActivityController<MainActivity> startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // Advances the main looper by four seconds, so any navigation the splash delays by up to
        // that much has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second queued start would mean the splash opened the main screen twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The class of the one tab fragment that is showing. */
    private static Class<?> shown(MainActivity main) {
        // Idling first commits any fragment transactions a tab click queued before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the R.id.content container count. The assertNull fails the helper
            // if two tab fragments are visible at once, and null is returned if none is.
            if (f.getId() == R.id.content && !f.isHidden()) {
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static void tab(MainActivity main, int id) {
        // Clicks without idling; shown() idles before it reads anything.
        main.findViewById(id).performClick();
    }

    private static boolean checked(MainActivity main, int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    /** The latest "版本更新" dialog, or null. */
    private static Dialog updateDialog() {
        // Scans every dialog shown during the test, not only the latest, and returns the first one
        // still showing whose infoTv reads "版本更新". Dismissed dialogs, and dialogs with no infoTv,
        // are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView info = d.findViewById(R.id.infoTv);
            if (d.isShowing() && info != null && "版本更新".equals(info.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static WebViewActivity open(Intent intent) {
        // Fails at once if the started intent targets another screen.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String title(WebViewActivity web) {
        return ((TextView) web.findViewById(R.id.titleTv)).getText().toString();
    }

    private static String loaded(WebViewActivity web) {
        // The shadow records the last URL passed to loadUrl, which is the page the screen opened.
        return shadowOf((WebView) web.findViewById(R.id.rc_webview)).getLastLoadedUrl();
    }

    @Test
    public void launcherOpensMainActivityOnceOnTheHomeTab() {
        // The server is started before any app code runs, so the main screen's requests reach it.
        TestServer.start();
        // Confirms that Robolectric built the manifest's application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity main = startApp().get();
        assertTrue(checked(main, R.id.homePageRb));
        assertEquals(HomeFragment.class, shown(main));

        // Launched again while running (brought to front): the splash only closes.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class,
                launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        // The same four seconds as in startApp, so a start posted with a delay would have been
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndTab2TurnsIntoGoldOnLogin() throws Exception {
        TestServer.start();
        MainActivity main = startApp().get();
        // The same RadioButton instance is kept across the login, so its label and icon can be
        // checked after the tab changes its role.
        RadioButton hot = main.findViewById(R.id.wallpaperRb);
        assertEquals("热门", hot.getText().toString());
        tab(main, R.id.wallpaperRb);
        assertEquals(PicFragment.class, shown(main));
        tab(main, R.id.makeRb);
        assertEquals(MakeFragment.class, shown(main));
        tab(main, R.id.mineRb);
        assertEquals(MineFragment.class, shown(main));

        // No tab click and no restart come between this login and the checks below; the running
        // main screen relabels the tab by itself.
        TestServer.logIn("13800000001");
        assertEquals("赚金币", hot.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable; its shadow reports the resource it
        // was created from.
        assertEquals(R.drawable.bg_pic_seclecter, shadowOf(hot.getCompoundDrawables()[1]).getCreatedFromResId());
        tab(main, R.id.wallpaperRb);
        assertEquals(GoldcoinFragment.class, shown(main));
    }

    @Test
    public void startReportsTheDeviceAndInstallsTheUpdate() throws Exception {
        AppServer server = TestServer.start();
        Store store = server.store();
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission and a fixed device id let the start report this device; the
        // id is looked for in store.devices further down.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        // The server's version is the app's own: no update is offered.
        ActivityController<MainActivity> plain = startApp();
        // OkGo's OkHttp dispatcher tracks the app's requests. Waiting for zero running plus queued
        // calls and then idling means the version reply has been handled, so a missing dialog is a
        // real "no update" and not "not yet".
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        TestServer.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateDialog());
        // The first main screen is torn down, so the next start is observed on a fresh screen.
        plain.pause().stop().destroy();
        synchronized (store) {
            // VersionName 1.0.1 differs from the app's own version, IsForce 1 marks the update as
            // forced, and an empty LinkUrl leaves nothing to download.
            store.Version.VersionName = "1.0.1";
            store.Version.IsForce = 1;
            store.Version.LinkUrl = "";
        }

        // A forced update without a link: no 暂不更新, and 立即更新 does nothing.
        ActivityController<MainActivity> first = startApp();
        TestServer.waitFor(() -> updateDialog() != null);
        synchronized (store) {
            // By the time the dialog shows, the device id sent at start is in the store's devices.
            assertTrue(store.devices.contains("860000000000001"));
        }
        Dialog forced = updateDialog();
        assertEquals("修复已知问题，提升稳定性", text(forced, R.id.desTv));
        assertEquals(View.GONE, forced.findViewById(R.id.cancelTv).getVisibility());
        forced.findViewById(R.id.OkTv).performClick();
        // One second of looper time lets any work the click posted run; the dialog closes, but no
        // activity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(forced.isShowing());
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        first.pause().stop().destroy();

        synchronized (store) {
            // The update is now optional, with a relative APK link and its own tips text.
            store.Version.IsForce = 0;
            store.Version.LinkUrl = "apk/app.apk";
            store.Version.Tips = "新增动态壁纸";
        }
        MainActivity main = startApp().get();
        TestServer.waitFor(() -> updateDialog() != null);
        Dialog update = updateDialog();
        assertEquals("新增动态壁纸", text(update, R.id.desTv));
        assertEquals(View.VISIBLE, update.findViewById(R.id.cancelTv).getVisibility());
        assertEquals("暂不更新", text(update, R.id.cancelTv));
        update.findViewById(R.id.OkTv).performClick();
        // A one-element array lets the lambda keep the intent it polls for. The start comes some
        // time after the click, hence the wait.
        Intent[] install = new Intent[1];
        TestServer.waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Installing from this app is not allowed yet: its settings page opens, the user allows it and comes back.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install[0].getAction());
        // Install permission is granted before the return from settings, which comes back with
        // RESULT_CANCELED. The next start is then the package-installer view.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(install[0], Activity.RESULT_CANCELED, null);
        install[0] = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri apk = install[0].getData();
        // The APK is handed over through the app's FileProvider authority, not as a file URI.
        assertEquals("com.dorvovik.wallpageproject.FileProvider", apk.getAuthority());
        File file = new File(Environment.getExternalStorageDirectory(), "Move/DownLoad/update.apk");
        // The provider path swaps the external storage root for "/external"; for example,
        // <storage>/Move/DownLoad/update.apk becomes /external/Move/DownLoad/update.apk.
        assertEquals("/external" + file.getPath().substring(Environment.getExternalStorageDirectory().getPath().length()), apk.getPath());
        // The file on disk holds exactly the text the test server returns for the apk link.
        assertEquals("wallpaper app update 1.0.1", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updateIsOfferedWithoutPhonePermissionAndTheReceiverGoesWithTheScreen() throws Exception {
        AppServer server = TestServer.start();
        // Only the version changes. No phone permission is granted, yet the dialog still appears.
        synchronized (server.store()) {
            server.store().Version.VersionName = "1.0.1";
        }
        ActivityController<MainActivity> main = startApp();
        TestServer.waitFor(() -> updateDialog() != null);
        // Closing the screen lets go of its receiver.
        main.pause().stop().destroy();
        // After destroy, none of the application's registered receivers may still filter the
        // "com.sswkj.wallpaper" action.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getIntentFilter().hasAction("com.sswkj.wallpaper"));
        }
    }

    @Test
    public void webPagesShowTheirTitleAndGoBack() throws Exception {
        AppServer server = TestServer.start();
        // Settings is built directly, not reached through the main screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.xieYiRl).performClick();
        WebViewActivity agreement = open(shadowOf(settings).getNextStartedActivity());
        assertEquals("注册协议", title(agreement));
        // The agreement and privacy pages load fixed URLs on the wallpaper.example host, not on
        // the test server's baseUrl.
        assertEquals("https://wallpaper.example:8084/register-agreement.html", loaded(agreement));
        settings.findViewById(R.id.yinSiRl).performClick();
        WebViewActivity privacy = open(shadowOf(settings).getNextStartedActivity());
        assertEquals("隐私政策", title(privacy));
        assertEquals("https://wallpaper.example:8084/privacy-policy.html", loaded(privacy));

        // The recommendations come from the server; each opens its own link.
        TuiJianActivity tuijian = Robolectric.buildActivity(TuiJianActivity.class).setup().get();
        RecyclerView list = tuijian.findViewById(R.id.recyclerView);
        // The two items come from the server's recommendation reply; two child views mean the
        // reply has been bound.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.itemRl).performClick();
        WebViewActivity page = open(shadowOf(tuijian).getNextStartedActivity());
        // The second item's link is the server's base URL with "api/" replaced by "page/avatars";
        // for example, …/api/ becomes …/page/avatars.
        assertEquals(server.baseUrl().replace("api/", "page/avatars"), loaded(page));
        // A phone link on the page goes to an outside app.
        WebView view = page.findViewById(R.id.rc_webview);
        // True means the page's client took over the tel: link instead of letting the WebView load
        // it; the activity it starts carries the same URI.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(page).getNextStartedActivity().getData());

        // After following a link, 返回 (a finger on it) returns to the first page, then closes the screen.
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.rc_webview));
        // With two history entries, the first 返回 goes back once, leaving the view at its first
        // entry. The second finds nothing to go back to, so the screen finishes.
        web.pushEntryToHistory(loaded(page));
        web.pushEntryToHistory(server.baseUrl().replace("api/", "page/daily"));
        // A real touch dispatch, not performClick, so the back control's touch handling is what
        // gets checked.
        touch(page, page.findViewById(R.id.backRl));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        touch(page, page.findViewById(R.id.backRl));
        assertTrue(page.isFinishing());
    }

    /** A finger's tap on the middle of view, dispatched through the window as on a device. */
    private static void touch(Activity activity, View view) {
        // getLocationInWindow gives the view's top-left corner in window coordinates; adding half
        // the width and half the height hits its centre. For example, a 100×40 view at (0, 60) is
        // touched at (50, 80).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp, so the gesture is a plain tap with no move and no long
        // press. Idling then runs the click that View posts on ACTION_UP.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
