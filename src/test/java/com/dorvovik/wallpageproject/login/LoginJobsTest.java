package com.dorvovik.wallpageproject.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.login.LoginPhoneActivity;
import com.dorvovik.wallpageproject.activity.login.RegisterUserActivity;
import com.dorvovik.wallpageproject.activity.mine.SettingActivity;
import com.dorvovik.wallpageproject.fragment.mine.MineFragment;
import com.dorvovik.wallpageproject.third.qqshare.login.TencentLogin;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;
import appserver.Store;

/** Login jobs: login choices, phone login, complete profile, WeChat login, QQ login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private AppServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TencentLogin.mTencent = null; // a fresh process holds no QQ session
    }

    // ---- steps shared by the login and account tests

    static <T> T pref(String key, T def) {
        return SPUtils.get(RuntimeEnvironment.getApplication(), key, def);
    }

    static void install(String pkg, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = signatures;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat on this device, signed with the certificate the WeChat SDK checks it against. */
    static void installWeChat() throws Exception {
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        install("com.tencent.mm", new Signature((String) sig.get(null)));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity of the intent the app started, checking its class. */
    static <T extends Activity> T open(Class<T> cls, Intent started) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app's start, on the 我的 tab. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mineRb);
        return main;
    }

    static View mine(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** 我的 → 登录 (the login screen), as a logged-out user taps it. */
    static LoginActivity loginFrom(MainActivity main) {
        mine(main, R.id.loginTv).performClick();
        return open(LoginActivity.class, next());
    }

    /** Asks for an SMS code for the number and types the code the server sent. */
    static void sms(AppServer server, LoginPhoneActivity phone, String mobile) throws Exception {
        type(phone, R.id.phoneEdt, mobile);
        click(phone, R.id.codeTv);
        TestServer.waitFor(() -> server.codeFor(mobile) != null);
        type(phone, R.id.codeEdt, server.codeFor(mobile));
    }

    /** The state of the auth request the app handed to WeChat. */
    static String stateSentToWeChat() {
        Intent toWeChat = next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        return new SendAuth.Req(toWeChat.getExtras()).state;
    }

    /** WeChat's answer to that request, through the app's own response handler. */
    static WXEntryActivity weChatAnswers(String code, String state) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        entry.onResp(resp);
        return entry;
    }

    static Store.User user(AppServer server, int id) {
        for (Store.User u : server.store().Users) {
            if (u.ID == id) return u;
        }
        return null;
    }

    static void tick(Activity a) {
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
    }

    static void waitForStart() throws Exception {
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** 我的 → 设置 → 退出登录 → 确定. */
    static SettingActivity signOut(MainActivity main) {
        mine(main, R.id.settingLl).performClick();
        SettingActivity setting = open(SettingActivity.class, next());
        click(setting, R.id.loginOut);
        ShadowDialog.getLatestDialog().findViewById(R.id.OkTv).performClick();
        idle();
        return setting;
    }

    /** The photos on this device, for the app's picker. */
    public static class Gallery extends ContentProvider {
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- jobs

    @Test
    public void loginChoicesFollowTheInstalledClients() {
        MainActivity main = mineTab();
        LoginActivity login = loginFrom(main);
        Intent phone = next();
        assertTrue(login.isFinishing());
        assertEquals(LoginPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("登录", phone.getStringExtra("tag"));

        install("com.tencent.mobileqq");
        login = loginFrom(main);
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.qqLoginLl).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.wxLoginLl).getVisibility());
        click(login, R.id.qqLoginLl);
        assertEquals("需勾选注册协议后方可登录！", toast());
        assertNull(TencentLogin.mTencent);
    }

    @Test
    public void phoneLoginSendsNewUsersToTheProfileAndLogsKnownUsersIn() throws Exception {
        install("com.tencent.mobileqq"); // so the login screen stays under the phone screen
        MainActivity main = mineTab();
        assertEquals("热门", text(main, R.id.wallpaperRb));
        LoginActivity login = loginFrom(main);
        click(login, R.id.phoneLoginLl);
        LoginPhoneActivity phone = open(LoginPhoneActivity.class, next());
        type(phone, R.id.phoneEdt, "1391234567");
        click(phone, R.id.codeTv);
        assertEquals("请输入正确的手机号！", toast());
        sms(server, phone, "13912345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送（59）", text(phone, R.id.codeTv));
        assertFalse(phone.findViewById(R.id.codeTv).isEnabled());
        tick(phone);
        String code = text(phone, R.id.codeEdt);
        type(phone, R.id.codeEdt, code.substring(1));
        click(phone, R.id.loginTv);
        assertEquals("请输入正确的验证码！", toast());
        type(phone, R.id.codeEdt, code);
        click(phone, R.id.loginTv);
        waitForStart();
        Intent profile = next();
        assertEquals(RegisterUserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("13912345678", profile.getStringExtra("mobile"));
        assertEquals(code, profile.getStringExtra("code"));
        assertFalse(pref("isLogin", false));

        click(login, R.id.phoneLoginLl);
        LoginPhoneActivity known = open(LoginPhoneActivity.class, next());
        sms(server, known, "13800000001");
        tick(known);
        click(known, R.id.loginTv);
        TestServer.waitFor(() -> pref("isLogin", false));
        assertEquals(1, (int) pref("ID", -1));
        assertEquals("壁纸达人", pref("NickName", ""));
        assertEquals(Integer.valueOf(1), server.store().tokens.get(pref("atoken", "")));
        assertTrue(login.isFinishing() && known.isFinishing());
        assertEquals("赚金币", text(main, R.id.wallpaperRb));
    }

    @Test
    public void newUserCompletesTheProfileWithAPickedAvatar() throws Exception {
        File[] photos = {dir.newFile("a.png"), dir.newFile("b.png")};
        Files.write(photos[0].toPath(), new byte[]{1, 2, 3});
        Files.write(photos[1].toPath(), new byte[]{4, 5, 6});
        Gallery.paths = new String[]{photos[0].getPath(), photos[1].getPath()};
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.tencent.mobileqq");
        LoginActivity login = loginFrom(mineTab());
        click(login, R.id.phoneLoginLl);
        LoginPhoneActivity phone = open(LoginPhoneActivity.class, next());
        sms(server, phone, "13912345678");
        tick(phone);
        click(phone, R.id.loginTv);
        waitForStart();
        RegisterUserActivity profile = open(RegisterUserActivity.class, next());

        click(profile, R.id.headIv);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(999, pick.requestCode);
        PhotoActivity picker = open(PhotoActivity.class, pick.intent);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_photo).performClick();
        click(picker, R.id.rightRl);
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(profile, R.id.sexManLl);
        click(profile, R.id.submitTv);
        assertEquals("请填写昵称", toast());
        type(profile, R.id.nickNameEdt, "小明");
        click(profile, R.id.submitTv);
        TestServer.waitFor(() -> pref("isLogin", false));

        Store.User u = user(server, pref("ID", -1));
        assertEquals("13912345678", u.Mobile);
        assertEquals("小明", u.NickName);
        assertEquals(1, u.Sex);
        assertEquals(1, u.IsPerfect);
        try (InputStream head = new URL(u.HeadImg).openStream()) {
            assertArrayEquals(new byte[]{4, 5, 6}, readAll(head));
        }
        assertTrue(profile.isFinishing() && phone.isFinishing() && login.isFinishing());
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void weChatAnswerLogsInOnceForTheStateTheAppSent() throws Exception {
        installWeChat();
        LoginActivity login = loginFrom(mineTab());
        tick(login);
        click(login, R.id.wxLoginLl);
        assertTrue(pref("isVX", false));
        String state = stateSentToWeChat();
        WXEntryActivity entry = weChatAnswers("wx-token-3", state);
        TestServer.waitFor(entry::isFinishing);
        assertEquals("登录成功", toast());
        assertTrue(pref("isLogin", false));
        assertEquals(3, (int) pref("ID", -1));
        assertEquals("星空", pref("NickName", ""));
        assertEquals(Integer.valueOf(3), server.store().tokens.get(pref("atoken", "")));
        assertTrue(login.isFinishing());

        int users = server.store().Users.size();
        WXEntryActivity replay = weChatAnswers("wx-token-new", state);
        assertTrue(replay.isFinishing());
        idle();
        assertEquals(users, server.store().Users.size());
        assertEquals(3, (int) pref("ID", -1));
    }

    @Test
    public void qqLoginFindsOrMakesTheUserOfItsToken() throws Exception {
        install("com.tencent.mobileqq");
        MainActivity main = mineTab();
        LoginActivity login = loginFrom(main);
        tick(login);
        click(login, R.id.qqLoginLl);
        TestServer.waitFor(() -> pref("isLogin", false));
        Store.User u = user(server, pref("ID", -1));
        assertEquals(4, u.ID);
        assertEquals(pref("access_token", ""), u.QqToken);
        assertEquals(u.NickName, pref("NickName", ""));
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals("赚金币", text(main, R.id.wallpaperRb));

        signOut(main); // then one tap on QQ logs the same user in again
        login = loginFrom(main);
        tick(login);
        click(login, R.id.qqLoginLl);
        TestServer.waitFor(() -> pref("isLogin", false));
        assertEquals(u.ID, (int) pref("ID", -1));
        assertEquals(4, server.store().Users.size());
    }
}
