/*
 * Drives the account screens through Robolectric against a test server started fresh for each
 * test, then checks both the UI text and the users in the server's store. Helpers from LoginSteps
 * tap views, read toasts, view text and preferences, and open the activity a tap started. Results
 * from screens started for a result are handed back by hand through the shadow. The tests cover
 * binding WeChat with and without the client, binding a phone, showing account details from the
 * server, and signing out.
 */
package com.dorvovik.wallpageproject.login;

import static com.dorvovik.wallpageproject.login.LoginSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvovik.wallpageproject.*;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.login.LoginPhoneActivity;
import com.dorvovik.wallpageproject.activity.mine.*;
import com.dorvovik.wallpageproject.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import appserver.AppServer;

/** Account jobs: WeChat bind (and WeChat missing), bind phone, account screen, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Replaced in each setUp, so every test sees a newly started server and its store.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** 设置 → 账号管理. */
    static ZhangHaoActivity account(SettingActivity setting) {
        // Tapping noticeRela on the settings screen starts the account screen, and open builds it
        // from the started intent, so each call yields a new account screen.
        click(setting, R.id.noticeRela);
        return open(ZhangHaoActivity.class, next());
    }

    /**
     * Built through create, start and resume by setup(), with no intent extras.
     */
    static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void weChatBindPostsTheAnswerAndMarksWeChatBound() throws Exception {
        TestServer.logIn("13800000002"); // no WeChat yet: withdraw and account say so (login hides its button)
        // Opened with the tag extra 我的; with no WeChat client, tapping its bind row must give the
        // not-installed toast, like the account screen below.
        TiXianActivity withdraw = Robolectric.buildActivity(TiXianActivity.class,
                new Intent().putExtra("tag", "我的")).setup().get();
        click(withdraw, R.id.tiXianBindLl);
        assertEquals("您还未安装微信客户端", toast());
        ZhangHaoActivity account = account(settings());
        // Clears the withdraw screen's toast so the next check sees only what the account screen's
        // tap produces.
        ShadowToast.reset();
        click(account, R.id.wxLl);
        assertEquals("您还未安装微信客户端", toast());
        // No screen is started while the client is missing.
        assertNull(next());

        installWeChat();
        click(account, R.id.wxLl);
        // wx-token-1 already belongs to another account, so the bind is refused and the label
        // stays 立即绑定.
        WXEntryActivity entry = weChatAnswers("wx-token-1", stateSentToWeChat());
        TestServer.waitFor(entry::isFinishing);
        assertEquals("该微信已绑定其他账号", toast());
        assertEquals("立即绑定", text(account, R.id.wxTv));

        click(account, R.id.wxLl);
        // With true as the default, this passes only when the tap stored isVX as false, marking
        // the answer as a bind; a login tap stores true.
        assertFalse(pref("isVX", true));
        entry = weChatAnswers("wx-token-2b", stateSentToWeChat());
        TestServer.waitFor(entry::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals(1, (int) pref("WeChat", 0));
        assertTrue(text(account, R.id.wxTv).startsWith("已绑定"));
        // Users is indexed from zero, so index 1 is the user logged in above, now bound and
        // holding the new token.
        assertEquals(1, server.store().Users.get(1).WeChat);
        assertEquals("wx-token-2b", server.store().Users.get(1).WxToken);
    }

    @Test
    public void bindPhoneSendsTheNumberBackToTheAccountScreen() throws Exception {
        installWeChat();
        MainActivity main = mineTab();
        LoginActivity login = loginFrom(main);
        tick(login);
        click(login, R.id.wxLoginLl);
        weChatAnswers("wx-token-3", stateSentToWeChat()); // user 3 has WeChat but no phone
        // The WeChat login completes asynchronously, so the test waits until isLogin turns true.
        TestServer.waitFor(() -> pref("isLogin", false));
        SettingActivity setting = settings();
        ZhangHaoActivity account = account(setting);
        TestServer.waitFor(() -> "已绑定(星空)".equals(text(account, R.id.wxTv)));
        assertEquals("立即绑定", text(account, R.id.phoneNumTv));

        click(account, R.id.phoneLl);
        // Phone binding is started for a result, so its intent comes from the shadow's for-result
        // queue.
        ShadowActivity.IntentForResult bind = shadowOf(account).getNextStartedActivityForResult();
        LoginPhoneActivity phone = open(LoginPhoneActivity.class, bind.intent);
        assertEquals("绑定手机号", text(phone, R.id.titleTv));
        // In bind mode the agreement row is hidden but still keeps its space.
        assertEquals(View.INVISIBLE, phone.findViewById(R.id.xieYiLl).getVisibility());
        sms(server, phone, "13912340003");
        click(phone, R.id.loginTv);
        TestServer.waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // Robolectric does not pass results between activities, so the phone screen's result is
        // delivered by hand; the number then shows with its middle four digits masked.
        shadowOf(account).receiveResult(bind.intent, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        assertEquals("139****0003", text(account, R.id.phoneNumTv));
        // Index 2 is the WeChat-only user logged in above, now stored with the bound number.
        assertEquals("13912340003", server.store().Users.get(2).Mobile);

        ZhangHaoActivity again = account(setting); // opened again before 我的 reloads
        TestServer.waitFor(() -> "13912340003".equals(text(again, R.id.phoneNumTv)));
    }

    @Test
    public void accountScreenShowsPhoneAndWeChatFromTheServer() throws Exception {
        TestServer.logIn("13800000001");
        ZhangHaoActivity account = account(settings());
        TestServer.waitFor(() -> "已绑定(阿木)".equals(text(account, R.id.wxTv)));
        assertEquals("13800000001", text(account, R.id.phoneNumTv));
        // With phone and WeChat both bound, tapping either row starts nothing.
        click(account, R.id.phoneLl);
        click(account, R.id.wxLl);
        assertNull(next());
    }

    @Test
    public void signOutClearsThePreferencesAndTurnsTab2BackTo热门() throws Exception {
        TestServer.logIn("13800000001");
        MainActivity main = mineTab();
        assertEquals("赚金币", text(main, R.id.wallpaperRb));
        mine(main, R.id.settingLl).performClick();
        SettingActivity setting = open(SettingActivity.class, next());
        click(setting, R.id.loginOut);
        // Cancelling the confirm dialog keeps the login and leaves the settings screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelTv).performClick();
        assertTrue(pref("isLogin", false));
        assertFalse(setting.isFinishing());

        signOut(main);
        assertEquals("退出成功", toast());
        // Sign-out empties the whole wallpaper preference file, not just the login flag.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper", 0).getAll().isEmpty());
        // Tab 2's label goes back from 赚金币 to 热门 and the mine tab shows its login button again.
        assertEquals("热门", text(main, R.id.wallpaperRb));
        assertEquals(View.VISIBLE, mine(main, R.id.loginTv).getVisibility());
    }
}
