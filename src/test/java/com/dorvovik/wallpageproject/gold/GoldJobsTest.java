/*
 * Exercises the gold-coin tab against the local server through real taps on real screens. Each
 * test starts a fresh server, may seed sign-in records with addSign, and opens screens through
 * open so that teardown can close them. It then waits on the main looper until the screen or the
 * server's store shows the expected state. The helpers read dialogs, the sign-in strip and the
 * task rows by view id and shown text. click pauses before each tap so the app's repeated-tap
 * guards accept it.
 */
package com.dorvovik.wallpageproject.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.goldcoin.InvitationCodeActivity;
import com.dorvovik.wallpageproject.activity.mine.ShareFriendActivity;
import com.dorvovik.wallpageproject.activity.mine.TiXianActivity;
import com.dorvovik.wallpageproject.activity.mine.ZhangHaoActivity;
import com.dorvovik.wallpageproject.fragment.goldcoin.GoldcoinFragment;
import com.dorvovik.wallpageproject.fragment.home.HomeFragment;
import com.dorvovik.wallpageproject.fragment.make.MakeFragment;
import com.dorvovik.wallpageproject.fragment.pic.PicFragment;
import com.dorvovik.wallpageproject.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.Store;

/** The gold-coin tab's jobs: wallet, daily sign-in, doubling, tasks and the invitation code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // tall enough for every task row to be laid out
public class GoldJobsTest {

    /**
     * Set by each test from TestServer.start; addSign reads its store, so the server must be
     * started before any sign-in is seeded.
     */
    private AppServer server;
    /**
     * Every screen built through open, paused, stopped and destroyed in order after each test so
     * no screen outlives its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void goldTabShowsWalletAndSignStrip() throws Exception {
        server = TestServer.start();
        // User 1 signed two days ago (doubled) and one day ago (not doubled). addSign numbers
        // these days 1 and 2, so showing the tab signs day 3.
        addSign(1, 2, 10, 1);
        addSign(1, 1, 20, 0);
        // logged out, the second tab is 热门
        MainActivity out = open(MainActivity.class, new Intent());
        out.findViewById(R.id.wallpaperRb).performClick();
        TestServer.waitFor(() -> shown(out) instanceof PicFragment);

        // logged in: day 3 of the streak is signed on showing the tab
        GoldcoinFragment tab = openGoldTab("13800000001");
        TestServer.waitFor(() -> "3".equals(text(tab.getView(), R.id.dayTv)) && "52030".equals(text(tab.getView(), R.id.goldTv)));
        assertEquals("5.2", text(tab.getView(), R.id.balanceRMBTv));
        assertEquals("70", text(tab.getView(), R.id.goldNumberTv));
        ViewGroup strip = tab.getView().findViewById(R.id.signRcv);
        // Lets the strip's RecyclerView lay out its cells before they are counted.
        idle();
        assertEquals(7, strip.getChildCount());
        // Signed days read 已签, today's undoubled day reads 可翻倍, and the days ahead show their
        // number; cell 3, day 4, also shows its coin amount of 40.
        String[] days = {"已签", "已签", "可翻倍", "4", "5", "6", "7"};
        for (int i = 0; i < 7; i++) {
            assertEquals(days[i], text(strip.getChildAt(i), R.id.dayTv));
        }
        assertEquals("40", text(strip.getChildAt(3), R.id.goldTv));
    }

    @Test
    public void signInOncePerDayAndReadTheRefusalQuietly() throws Exception {
        server = TestServer.start();
        openGoldTab("13800000001");
        // The day's sign-in brings up the gold dialog that offers doubling, recognised by its
        // goldFanBeiTv.
        TestServer.waitFor(() -> goldDialog(R.id.goldFanBeiTv) != null);
        assertEquals("10金币", text(goldDialog(R.id.goldFanBeiTv), R.id.goldNumTv));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Counts taken now, so the refused second sign-in can be shown to add neither a toast nor
        // a dialog.
        int toasts = ShadowToast.shownToastCount(), dialogs = ShadowDialog.getShownDialogs().size();

        // the app opened again the same day: the server refuses the sign-in, the tab keeps its day
        ShadowLog.clear();
        // A second main screen for the same logged-in user; the log was cleared just before, so
        // the wait matches only this opening's error.
        GoldcoinFragment again = openGoldTab("13800000001");
        TestServer.waitFor(() -> ShadowLog.getLogsForTag("ModelCallback").stream()
                .anyMatch(l -> l.msg.startsWith("error:") && l.msg.contains("SignId")));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, server.store().signs.size());

        // that day's id doubles the day from its cell; a fast second tap is dropped
        TestServer.waitFor(() -> "可翻倍".equals(cellDay(again, 0)));
        View cell = ((ViewGroup) again.getView().findViewById(R.id.signRcv)).getChildAt(0).findViewById(R.id.linear);
        idle();
        cell.performClick();
        cell.performClick();
        // goldDialog(goldNumTv) finds the newest gold dialog of either kind.
        // goldDialog(goldFanBeiTv) being null then means that dialog is the plain reward one,
        // which has no doubling button.
        TestServer.waitFor(() -> goldDialog(R.id.goldNumTv) != null && goldDialog(R.id.goldFanBeiTv) == null);
        assertEquals("10金币", text(goldDialog(R.id.goldNumTv), R.id.goldNumTv));
        TestServer.waitFor(() -> "52020".equals(text(again.getView(), R.id.goldTv)));
        assertEquals(1, server.store().signs.get(0).IsDouble);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void doubleTheSignInFromItsDialog() throws Exception {
        server = TestServer.start();
        // User 2 signed day 1 yesterday without doubling, so today becomes day 2, whose dialog
        // shows 20金币.
        addSign(2, 1, 10, 0);
        GoldcoinFragment tab = openGoldTab("13800000002");
        TestServer.waitFor(() -> goldDialog(R.id.goldFanBeiTv) != null);
        assertEquals("20金币", text(goldDialog(R.id.goldFanBeiTv), R.id.goldNumTv));

        // The dialog's own button doubles the day. The plain dialog that follows and the tab's new
        // gold total show the server accepted the doubling.
        goldDialog(R.id.goldFanBeiTv).findViewById(R.id.goldFanBeiTv).performClick();
        TestServer.waitFor(() -> goldDialog(R.id.goldNumTv) != null && goldDialog(R.id.goldFanBeiTv) == null);
        assertEquals("20金币", text(goldDialog(R.id.goldNumTv), R.id.goldNumTv));
        TestServer.waitFor(() -> "840".equals(text(tab.getView(), R.id.goldTv)) && "已签".equals(cellDay(tab, 1)));
        assertEquals(840, server.store().Users.get(1).Gold);

        // a doubled day's cell offers nothing more
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The dialog count is taken before the tap, so a dialog of any kind opened by the doubled
        // cell would show up in it.
        idle();
        ((ViewGroup) tab.getView().findViewById(R.id.signRcv)).getChildAt(1).findViewById(R.id.linear).performClick();
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(840, server.store().Users.get(1).Gold);
    }

    @Test
    public void offerBubbleStaysOnItsDayWhenTheStripIsDrawnAgain() throws Exception {
        server = TestServer.start();
        // Seeds days 1 to 4 for user 2, dated four down to one day ago and all doubled, so today
        // is day 5, in cell 4.
        for (int d = 4; d >= 1; d--) {
            addSign(2, d, 10, 1);
        }
        GoldcoinFragment tab = openGoldTab("13800000002");
        TestServer.waitFor(() -> "可翻倍".equals(cellDay(tab, 4)));
        // away to 首页 and back: the strip is read and drawn again
        ShadowLog.clear();
        MainActivity main = (MainActivity) tab.getActivity();
        click(main.findViewById(R.id.homePageRb));
        click(main.findViewById(R.id.wallpaperRb));
        // The SignList log entry marks the strip's second read arriving; settle then lets the
        // redrawn cells lay out.
        TestServer.waitFor(() -> ShadowLog.getLogsForTag("ModelCallback").stream().anyMatch(l -> l.msg.contains("SignList")));
        ViewGroup strip = tab.getView().findViewById(R.id.signRcv);
        settle();
        for (int i = 0; i < 7; i++) {
            // For each cell, the bubble has text exactly when the cell is index 4, day 5.
            assertEquals(i == 4, !text(strip.getChildAt(i), R.id.bubble).isEmpty());
        }
    }

    @Test
    public void tasksClaimAndRoute() throws Exception {
        server = TestServer.start();
        GoldcoinFragment tab = openGoldTab("13800000002");
        MainActivity main = (MainActivity) tab.getActivity();
        // Waiting for the sign-in dialog as well keeps its late arrival from landing among the
        // taps below.
        TestServer.waitFor(() -> taskButton(tab, "邀请好友") != null && goldDialog(R.id.goldFanBeiTv) != null); // the day's sign-in came too
        assertEquals("去完成", taskButton(tab, "绑定微信").getText().toString());
        assertEquals("领取奖励", taskButton(tab, "绑定手机号").getText().toString());
        assertEquals("去完成", taskButton(tab, "下载壁纸").getText().toString());

        // Claiming shows a gold dialog with the reward and turns the button to 已领取; a second tap
        // on the same button only shows a toast.
        click(taskButton(tab, "绑定手机号"));
        TestServer.waitFor(() -> goldDialog(R.id.goldNumTv) != null && "已领取".equals(taskButton(tab, "绑定手机号").getText().toString()));
        assertEquals("300金币", text(goldDialog(R.id.goldNumTv), R.id.goldNumTv));
        TestServer.waitFor(() -> "1110".equals(text(tab.getView(), R.id.goldTv)));
        click(taskButton(tab, "绑定手机号"));
        assertEquals("您已领取过该奖励", ShadowToast.getTextOfLatestToast());

        // a video watched makes its reward claimable
        click(taskButton(tab, "看视频领金币"));
        // The watched video turns the button to 领取奖励, and claiming it then shows a 100金币 dialog.
        TestServer.waitFor(() -> "领取奖励".equals(taskButton(tab, "看视频领金币").getText().toString()));
        click(taskButton(tab, "看视频领金币"));
        TestServer.waitFor(() -> "100金币".equals(text(goldDialog(R.id.goldNumTv), R.id.goldNumTv)));

        // Each assertStarts taps one row's button and checks which screen main started next; the
        // intent for 首次提现 also carries the tag 赚金币.
        assertStarts(main, taskButton(tab, "绑定微信"), ZhangHaoActivity.class);
        assertEquals("赚金币", assertStarts(main, taskButton(tab, "首次提现"), TiXianActivity.class).getStringExtra("tag"));
        assertStarts(main, taskButton(tab, "填写邀请码"), InvitationCodeActivity.class);
        assertStarts(main, taskButton(tab, "邀请好友"), ShareFriendActivity.class);

        // daily tasks done elsewhere jump to their tab
        click(taskButton(tab, "下载壁纸"));
        TestServer.waitFor(() -> shown(main) instanceof HomeFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.homePageRb)).isChecked());
        // Back to the gold tab by its radio button; shown(main) == tab proves the same fragment
        // instance comes back rather than a new one.
        main.findViewById(R.id.wallpaperRb).performClick();
        TestServer.waitFor(() -> shown(main) == tab);
        click(taskButton(tab, "发布壁纸"));
        TestServer.waitFor(() -> shown(main) instanceof MakeFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.makeRb)).isChecked());
    }

    @Test
    public void invitationCodeIsSent() throws Exception {
        server = TestServer.start();
        InvitationCodeActivity screen = openInvitationScreen();
        EditText code = screen.findViewById(R.id.codeEdt);
        View send = screen.findViewById(R.id.TvBtn);
        int toasts = ShadowToast.shownToastCount();

        code.setText("WP100"); // five characters: the button stays dim and does nothing
        send.performClick();
        idle();
        // The background is identified by the drawable resource it was created from: the normal
        // drawable for an incomplete code, the select drawable for a six-character one.
        assertEquals(R.drawable.bg_login_phone_resigin_normal, shadowOf(send.getBackground()).getCreatedFromResId());
        assertEquals(toasts, ShadowToast.shownToastCount());

        code.setText("WP1002");
        assertEquals(R.drawable.bg_login_phone_resigin_select, shadowOf(send.getBackground()).getCreatedFromResId());
        send.performClick();
        // A sent code shows as the screen finishing itself.
        TestServer.waitFor(screen::isFinishing);
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().Users.get(0).InvitedBy);
        assertEquals(1800, server.store().Users.get(1).Gold);
        // No ProgressDialog may still be showing, so the loading dialog was closed once the reply
        // came.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void refusedInvitationCodesKeepTheScreen() throws Exception {
        server = TestServer.start();
        InvitationCodeActivity screen = openInvitationScreen();
        // Each pair holds a code and the exact toast its refusal must produce.
        String[][] cases = {{"ZZ9999", "邀请码不存在"}, {"WP1001", "不能填写自己的邀请码"}};
        for (String[] c : cases) {
            ((EditText) screen.findViewById(R.id.codeEdt)).setText(c[0]);
            screen.findViewById(R.id.TvBtn).performClick();
            // Waiting on the exact toast text rather than a toast count ties each refusal to its
            // own code.
            TestServer.waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(screen.isFinishing());
        assertEquals(0, server.store().Users.get(0).InvitedBy);
    }

    @Test
    public void refusedClaimShowsTheReasonAndClosesTheLoadingDialog() throws Exception {
        server = TestServer.start();
        GoldcoinFragment first = openGoldTab("13800000002");
        // A second MainActivity for the same logged-in user; its task list is read before the
        // claim and is never refreshed.
        GoldcoinFragment stale = openGoldTab("13800000002"); // a second screen, its list not refreshed
        TestServer.waitFor(() -> taskButton(first, "绑定手机号") != null && taskButton(stale, "绑定手机号") != null);
        click(taskButton(first, "绑定手机号"));
        TestServer.waitFor(() -> "已领取".equals(taskButton(first, "绑定手机号").getText().toString()));
        assertEquals("领取奖励", taskButton(stale, "绑定手机号").getText().toString());

        // The stale button still offers the claim, so the request reaches the server and is
        // refused; gold stays at the value the first claim left.
        click(taskButton(stale, "绑定手机号"));
        TestServer.waitFor(() -> "您已领取过该奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(1110, server.store().Users.get(1).Gold);
    }

    // ---- steps

    /** Logs in, starts the main screen and taps its second tab, as a user does. */
    private GoldcoinFragment openGoldTab(String mobile) throws Exception {
        // Logs in only while the stored isLogin flag is false, so a second call in one test reuses
        // the session and just opens another main screen.
        if (!SPUtils.get(RuntimeEnvironment.getApplication(), "isLogin", false)) {
            TestServer.logIn(mobile);
        }
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.wallpaperRb).performClick();
        TestServer.waitFor(() -> shown(main) instanceof GoldcoinFragment);
        return (GoldcoinFragment) shown(main);
    }

    /** The gold tab's 去完成 on 填写邀请码, and the screen it starts. */
    private InvitationCodeActivity openInvitationScreen() throws Exception {
        GoldcoinFragment tab = openGoldTab("13800000001");
        // Waits for the sign-in dialog too, so it has already arrived before the task button is
        // tapped.
        TestServer.waitFor(() -> taskButton(tab, "填写邀请码") != null && goldDialog(R.id.goldFanBeiTv) != null); // the day's sign-in came too
        return open(InvitationCodeActivity.class,
                assertStarts((MainActivity) tab.getActivity(), taskButton(tab, "填写邀请码"), InvitationCodeActivity.class));
    }

    /**
     * Every screen built here is taken fully through setup and recorded for closeScreens.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * The shown tab is the fragment in the content container that is added and not hidden; the
     * result is null when none matches.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private void addSign(int user, int daysAgo, int gold, int doubled) {
        Store.Sign s = new Store.Sign();
        // ID and Day both follow the store's current sign-in count: the first call makes ID 100
        // and Day 1, the second ID 101 and Day 2. Seeds must therefore be added oldest first.
        s.ID = 100 + server.store().signs.size();
        s.UserID = user;
        s.Day = server.store().signs.size() + 1;
        s.Gold = gold;
        s.IsDouble = doubled;
        // The date counts back from the store's own clock rather than the host's.
        // LocalDate.toString gives the ISO yyyy-MM-dd form, and CTime appends a fixed time of day.
        s.Date = LocalDate.now(server.store().clock).minusDays(daysAgo).toString();
        s.CTime = s.Date + " 08:00:00";
        server.store().signs.add(s);
    }

    /** Lets the clock run a little: layout passes, and a user's pause between taps. */
    private static void idle() {
        // Advances the looper's clock rather than real time, so posted and delayed tasks due
        // within 1.1 seconds run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** A frame or two, for the lists to lay out their rows. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void click(View v) {
        // The pause comes before the tap, so a tap that follows another quickly is not lost to the
        // app's repeated-tap check.
        idle();
        v.performClick();
    }

    private static Intent assertStarts(MainActivity main, View button, Class<?> screen) {
        click(button);
        // Reads the next intent recorded by main's shadow; a tap that starts nothing leaves it
        // null, and the test then errors on getComponent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The latest gold dialog still showing that has the given view. */
    private static Dialog goldDialog(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Scans newest first. The first dialog still showing that has goldNumTv decides the
        // answer, and it is returned only if it also has the wanted view, so an older gold dialog
        // underneath is never returned. For example, if the top gold dialog is the plain reward
        // one, goldDialog(goldFanBeiTv) gives null even while a doubling dialog stays open beneath
        // it.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(R.id.goldNumTv) != null) {
                return all.get(i).findViewById(id) != null ? all.get(i) : null;
            }
        }
        return null;
    }

    private static String text(Object parent, int id) {
        // Accepts either a Dialog or a View as the parent. It returns null when the view is
        // absent, and the view it finds must be a TextView.
        View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static String cellDay(GoldcoinFragment tab, int i) {
        // Settles first so the strip can lay out; a cell not yet laid out gives null, which
        // callers keep waiting on.
        settle();
        View cell = ((ViewGroup) tab.getView().findViewById(R.id.signRcv)).getChildAt(i);
        return cell == null ? null : text(cell, R.id.dayTv);
    }

    /** The button of the task row named so, in any of the three lists. */
    private static TextView taskButton(GoldcoinFragment tab, String name) {
        settle();
        return findButton(tab.getView().findViewById(R.id.taskRcv), name);
    }

    private static TextView findButton(View v, String name) {
        // Searches depth first from the task list. On the first tvName whose text equals the name,
        // it climbs parent by parent until an ancestor holds a btn view, and returns that view as
        // the row's button. The result is null while no row has that name, so callers can wait on
        // it.
        if (v.getId() == R.id.tvName && name.equals(((TextView) v).getText().toString())) {
            View row = v;
            while (row.findViewById(R.id.btn) == null) {
                row = (View) row.getParent();
            }
            return row.findViewById(R.id.btn);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView b = findButton(((ViewGroup) v).getChildAt(i), name);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
