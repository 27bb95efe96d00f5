/*
 * Drives the app's login and account screens the way a user would, under Robolectric. Static
 * helpers type into views and tap them by id, then idle the main looper so that posted work runs.
 * A screen is reached by reading the next activity intent the application started and building
 * that activity from it, so each navigation helper uses up one started intent, in order. WeChat
 * login is simulated in two steps: a package is installed whose signature is read out of the
 * WeChat SDK, and a SendAuth response is fed to the app's own entry activity. Gallery answers
 * every query with the rows in its static paths array.
 */
package com.dorvovik.wallpageproject.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.dorvovik.wallpageproject.*;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.login.LoginPhoneActivity;
import com.dorvovik.wallpageproject.activity.mine.SettingActivity;
import com.dorvovik.wallpageproject.fragment.mine.MineFragment;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import appserver.AppServer;

/** Steps the login and account tests share: what a user taps, and what the device has installed. */
final class LoginSteps {

    /**
     * Reads a preference through the app's SPUtils against the Robolectric application, passing
     * def on as SPUtils.get's default, which also fixes the result type.
     */
    static <T> T pref(String key, T def) {
        return SPUtils.get(RuntimeEnvironment.getApplication(), key, def);
    }

    /**
     * Registers a fake installed package with the shadow package manager. With no signatures
     * given, the package carries none.
     */
    static void install(String pkg, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = signatures;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat on this device, signed with the certificate the WeChat SDK checks it against. */
    static void installWeChat() throws Exception {
        // The expected signature is read by reflection from the SDK's static WX_APP_SIGNATURE
        // field, so the fake package matches whatever this SDK checks. If that class or field is
        // not found, this throws.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        install("com.tencent.mm", new Signature((String) sig.get(null)));
    }

    /**
     * Takes the next started-activity intent off the application's queue, so two calls return two
     * successive starts. Returns null when nothing is queued.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void waitForStart() throws Exception {
        // Peeks rather than takes, so the intent stays queued for a following next().
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Builds the activity of the intent the app started, checking its class. */
    static <T extends Activity> T open(Class<T> cls, Intent started) {
        // Fails before building if the app started a different screen. An implicit intent with no
        // component would throw NullPointerException here.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller inspects the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tick(Activity a) {
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app's start, on the 我的 tab. */
    static MainActivity mineTab() {
        // Builds the main activity through create, start and resume, then taps mineRb to switch to
        // the 我的 tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mineRb);
        return main;
    }

    static View mine(MainActivity main, int id) {
        // Looks up the id in the first attached MineFragment's view, not the activity's. get()
        // throws NoSuchElementException if no MineFragment is attached.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment)
                .findFirst().get().getView().findViewById(id);
    }

    /** 我的 → 登录, as a logged-out user taps it. */
    static LoginActivity loginFrom(MainActivity main) {
        // Unlike click, this does not idle the looper; the started intent is read straight away by
        // next().
        mine(main, R.id.loginTv).performClick();
        return open(LoginActivity.class, next());
    }

    /** 登录 → 手机号登录. */
    static LoginPhoneActivity phoneFrom(LoginActivity login) {
        click(login, R.id.phoneLoginLl);
        return open(LoginPhoneActivity.class, next());
    }

    /** Asks for an SMS code for the number and types the code the server sent. */
    static void sms(AppServer server, LoginPhoneActivity phone, String mobile) throws Exception {
        type(phone, R.id.phoneEdt, mobile);
        // Tapping codeTv asks the server for a code. The wait lasts until the server holds a code
        // for this number, and then that same code is typed.
        click(phone, R.id.codeTv);
        TestServer.waitFor(() -> server.codeFor(mobile) != null);
        type(phone, R.id.codeEdt, server.codeFor(mobile));
    }

    /** 我的 → 设置 → 退出登录 → 确定. */
    static void signOut(MainActivity main) {
        mine(main, R.id.settingLl).performClick();
        SettingActivity setting = open(SettingActivity.class, next());
        click(setting, R.id.loginOut);
        // OkTv is looked up on the latest dialog, so the logout confirmation must be the most
        // recent dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.OkTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The state of the auth request the app handed to WeChat. */
    static String stateSentToWeChat() {
        Intent toWeChat = next();
        // The outgoing intent must target the WeChat package. Its extras are parsed back into a
        // SendAuth.Req to read the state the app generated, which a test can then echo in the
        // response.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        return new SendAuth.Req(toWeChat.getExtras()).state;
    }

    /** WeChat's answer, through the app's own response handler. */
    static WXEntryActivity weChatAnswers(int err, String code, String state) {
        // onResp is called directly on a fully set-up WXEntryActivity, without any intent
        // delivering the response.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = err;
        resp.code = code;
        resp.state = state;
        entry.onResp(resp);
        return entry;
    }

    static WXEntryActivity weChatAnswers(String code, String state) {
        // The success case: errCode ERR_OK.
        return weChatAnswers(SendAuth.Resp.ErrCode.ERR_OK, code, state);
    }

    /** The photos on this device, for the app's picker. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and mutable: a test sets it before the picker queries, and it keeps its value for
         * later tests in the same JVM until reassigned.
         */
        static String[] paths = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns come from the caller's projection, but each row holds one value.
            // MatrixCursor rejects a row whose length differs from the column count, so the
            // projection must name exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the write operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
