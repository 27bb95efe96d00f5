/*
 * Runs the login flows through Robolectric against a test server started for each test, checking
 * toasts, saved preferences and the server's store afterwards. Which login choices appear depends
 * on the clients simulated by install and installWeChat; with none, the login screen forwards
 * straight to phone login. Phone login either logs a known number in or sends a new number to the
 * profile screen, whose submit registers the user. WeChat answers are fed to WXEntryActivity
 * together with the state the app sent, and QQ login goes through TencentLogin, whose static
 * session setUp clears.
 */
package com.dorvovik.wallpageproject.login;

import static com.dorvovik.wallpageproject.login.LoginSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvovik.wallpageproject.*;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.activity.login.*;
import com.dorvovik.wallpageproject.third.qqshare.login.TencentLogin;
import com.dorvovik.wallpageproject.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;
import appserver.Store;

/** Login jobs: login choices, phone login, complete profile, WeChat login, QQ login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Holds the image files the fake gallery serves; JUnit removes them after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private AppServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TencentLogin.mTencent = null; // a fresh process holds no QQ session
    }

    @Test
    public void loginChoicesFollowTheInstalledClients() {
        MainActivity main = mineTab();
        LoginActivity login = loginFrom(main);
        // With no client installed, the login screen finishes at once and only starts phone login
        // tagged 登录.
        Intent phone = next();
        assertTrue(login.isFinishing());
        assertEquals(LoginPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("登录", phone.getStringExtra("tag"));

        // With QQ present, the login screen stays and offers QQ but not WeChat.
        install("com.tencent.mobileqq");
        login = loginFrom(main);
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.qqLoginLl).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.wxLoginLl).getVisibility());
        // Without the agreement ticked, QQ login is refused with a toast and no Tencent session is
        // made.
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
        LoginPhoneActivity phone = phoneFrom(login);
        // Ten digits: rejected before any code is sent.
        type(phone, R.id.phoneEdt, "1391234567");
        click(phone, R.id.codeTv);
        assertEquals("请输入正确的手机号！", toast());
        sms(server, phone, "13912345678");
        // One second after sending, the resend button shows 59 seconds left and is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送（59）", text(phone, R.id.codeTv));
        assertFalse(phone.findViewById(R.id.codeTv).isEnabled());
        tick(phone);
        // The field's content is used as the sent code; dropping its first character gives a code
        // one digit short, which is rejected.
        String code = text(phone, R.id.codeEdt);
        type(phone, R.id.codeEdt, code.substring(1));
        click(phone, R.id.loginTv);
        assertEquals("请输入正确的验证码！", toast());
        type(phone, R.id.codeEdt, code);
        click(phone, R.id.loginTv);
        waitForStart();
        // An unknown number is not logged in; it goes to the profile screen carrying mobile and
        // code.
        Intent profile = open(RegisterUserActivity.class, next()).getIntent();
        assertEquals("13912345678", profile.getStringExtra("mobile"));
        assertEquals(code, profile.getStringExtra("code"));
        assertFalse(pref("isLogin", false));

        // A second phone screen from the same login screen, this time for a known number.
        LoginPhoneActivity known = phoneFrom(login);
        sms(server, known, "13800000001");
        tick(known);
        click(known, R.id.loginTv);
        TestServer.waitFor(() -> pref("isLogin", false));
        assertEquals(1, (int) pref("ID", -1));
        assertEquals("壁纸达人", pref("NickName", ""));
        // The saved atoken maps to user 1 in the server's token table, and both login screens have
        // closed.
        assertEquals(Integer.valueOf(1), server.store().tokens.get(pref("atoken", "")));
        assertTrue(login.isFinishing() && known.isFinishing());
        assertEquals("赚金币", text(main, R.id.wallpaperRb));
    }

    @Test
    public void newUserCompletesTheProfileWithAPickedAvatar() throws Exception {
        // Two gallery files with different bytes, so the uploaded avatar can be told apart.
        File[] photos = {dir.newFile("a.png"), dir.newFile("b.png")};
        Files.write(photos[0].toPath(), new byte[]{1, 2, 3});
        Files.write(photos[1].toPath(), new byte[]{4, 5, 6});
        Gallery.paths = new String[]{photos[0].getPath(), photos[1].getPath()};
        // Registers the fake media provider, which serves Gallery.paths, and grants storage
        // permissions so the picker can list the files.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.tencent.mobileqq");
        LoginActivity login = loginFrom(mineTab());
        LoginPhoneActivity phone = phoneFrom(login);
        sms(server, phone, "13912345678");
        tick(phone);
        click(phone, R.id.loginTv);
        waitForStart();
        RegisterUserActivity profile = open(RegisterUserActivity.class, next());

        click(profile, R.id.headIv);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        PhotoActivity picker = open(PhotoActivity.class, pick.intent);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        // The grid fills asynchronously; adapter position 2 must be b.png, as the later upload
        // check proves by its bytes 4, 5, 6.
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_photo).performClick();
        click(picker, R.id.rightRl);
        // Robolectric does not pass the picker's result back, so it is delivered by hand.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(profile, R.id.sexManLl);
        // Submitting without a nickname is refused first.
        click(profile, R.id.submitTv);
        assertEquals("请填写昵称", toast());
        type(profile, R.id.nickNameEdt, "小明");
        click(profile, R.id.submitTv);
        TestServer.waitFor(() -> pref("isLogin", false));

        // Store IDs start at one, so ID minus one is the list index; ID 4, for example, is index
        // 3.
        Store.User u = server.store().Users.get(pref("ID", -1) - 1);
        assertEquals("13912345678", u.Mobile);
        assertEquals("小明", u.NickName);
        assertEquals(1, u.Sex);
        assertEquals(1, u.IsPerfect);
        // The avatar URL must serve exactly the bytes of the picked file.
        try (InputStream head = new URL(u.HeadImg).openStream()) {
            assertArrayEquals(new byte[]{4, 5, 6}, head.readAllBytes());
        }
        assertTrue(profile.isFinishing() && phone.isFinishing() && login.isFinishing());
    }

    @Test
    public void weChatAnswerLogsInOnceForTheStateTheAppSent() throws Exception {
        installWeChat();
        LoginActivity login = loginFrom(mineTab());
        tick(login);
        click(login, R.id.wxLoginLl);
        // The login tap stores isVX as true before any WeChat answer arrives.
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

        // Replaying the same state with another token finishes at once, creates no user and leaves
        // the logged-in ID unchanged.
        int users = server.store().Users.size();
        WXEntryActivity replay = weChatAnswers("wx-token-new", state);
        assertTrue(replay.isFinishing());
        // Runs the queued main-looper work before the store is checked.
        shadowOf(Looper.getMainLooper()).idle();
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
        Store.User u = server.store().Users.get(pref("ID", -1) - 1);
        // The QQ token makes a new user with ID 4.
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
        // The same token finds the same user again, and the store stays at four users.
        assertEquals(u.ID, (int) pref("ID", -1));
        assertEquals(4, server.store().Users.size());
    }

    @Test
    public void refusalsEndWithTheirToastAndNoLogin() throws Exception {
        loginFrom(mineTab()); // no client installed: on to phone login
        LoginPhoneActivity phone = open(LoginPhoneActivity.class, next());
        sms(server, phone, "13800000001");
        tick(phone);
        // Picks a code sure to differ from the real one: 000001 if the real code is 000000,
        // otherwise 000000.
        type(phone, R.id.codeEdt, server.codeFor("13800000001").equals("000000") ? "000001" : "000000");
        click(phone, R.id.loginTv);
        TestServer.waitFor(() -> "验证码错误".equals(toast()));

        // Error codes and their toasts are paired by index; each answer, whatever its state, must
        // finish the entry screen.
        String[] said = {"发送被拒绝", "发送取消", "发送返回"};
        int[] errs = {SendAuth.Resp.ErrCode.ERR_AUTH_DENIED, SendAuth.Resp.ErrCode.ERR_USER_CANCEL, SendAuth.Resp.ErrCode.ERR_SENT_FAILED};
        for (int i = 0; i < errs.length; i++) {
            assertTrue(weChatAnswers(errs[i], "wx-token-1", "any").isFinishing());
            assertEquals(said[i], toast());
        }
        // None of the refusals logged anyone in.
        assertFalse(pref("isLogin", false));
    }
}
