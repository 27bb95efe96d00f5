package com.dorvovik.wallpageproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.login.LoginPhoneActivity;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.activity.mine.*;
import com.dorvovik.wallpageproject.fragment.home.CollectionFragment;
import com.dorvovik.wallpageproject.fragment.home.DownFragment;
import com.dorvovik.wallpageproject.fragment.mine.MineFragment;
import com.dorvovik.wallpageproject.view.VideoPlayRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;
import appserver.Store;

/** The jobs of the mine tab, each from the screen the app opens it from, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    AppServer server;

    @Before
    public void tapsAllowed() throws Exception {
        // ButterKnife's @OnClick ignores taps until a runnable it posts has run; a test that ended
        // before the main looper ran it leaves taps off for the next one.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void closeScreens() {
        // Screens register on the process-wide EventBus; destroy them so the next test starts clean.
        for (ActivityController<?> c : opened) {
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        opened.clear();
    }

    // ---- steps

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static <T extends Activity> T build(Class<T> c, Intent i) {
        ActivityController<T> ctl = Robolectric.buildActivity(c, i);
        opened.add(ctl);
        return ctl.setup().get();
    }

    /** The next activity the app started of that class (earlier ones are skipped). */
    static Intent started(Class<?> c) {
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        throw new AssertionError(c.getSimpleName() + " was not started");
    }

    static <T extends Activity> T open(Class<T> c) { return build(c, started(c)); }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /** A tap, then the main looper runs (so @OnClick takes the next tap). */
    static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void waitText(View root, int id, String want) throws Exception { await(() -> want.equals(text(root, id))); }

    /** The row at pos, laid out. */
    static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int count(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** MainActivity with its mine tab (mineRb) chosen; returns the tab's view. */
    static View mineTab() {
        MainActivity main = build(MainActivity.class, new Intent());
        ((RadioButton) main.findViewById(R.id.mineRb)).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no mine tab");
    }

    /** TestServer.waitFor with a minute's limit: the first pass through a screen in a test JVM is slow on a busy machine. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle();
            Thread.sleep(20);
        }
    }

    /** TestServer.logIn's steps (phone login screen, SMS code from the server) with await's limit. */
    void logIn(String mobile) throws Exception {
        LoginPhoneActivity login = build(LoginPhoneActivity.class, new Intent().putExtra("tag", "登录"));
        ((EditText) login.findViewById(R.id.phoneEdt)).setText(mobile);
        click(login.findViewById(R.id.codeTv));
        await(() -> server.codeFor(mobile) != null);
        ((EditText) login.findViewById(R.id.codeEdt)).setText(server.codeFor(mobile));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.loginTv));
        await(() -> SPUtils.get(app(), "isLogin", false));
    }

    View loggedInMine(String mobile, String nick) throws Exception {
        logIn(mobile);
        View mine = mineTab();
        waitText(mine, R.id.nameTv, nick);
        return mine;
    }

    Store.User user(int id) {
        synchronized (server.store()) {
            for (Store.User u : server.store().Users) if (u.ID == id) return u;
        }
        return null;
    }

    <T> T locked(Callable<T> c) throws Exception { synchronized (server.store()) { return c.call(); } }

    /** Photos on the device: n PNG files listed by a media store provider. */
    static void photos(int n) throws Exception {
        Photos.paths.clear();
        for (int i = 0; i < n; i++) {
            File f = new File(app().getExternalFilesDir("DCIM"), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Photos.paths.add(f.getAbsolutePath());
        }
        Robolectric.buildContentProvider(Photos.class).create("media");
    }

    public static class Photos extends ContentProvider {
        static final List<String> paths = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (String path : paths) c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Picks the first n photos in PhotoActivity and confirms. */
    static PhotoActivity pickPhotos(Intent intent, int n) throws Exception {
        PhotoActivity photo = build(PhotoActivity.class, intent);
        await(() -> count(photo.getWindow().getDecorView(), R.id.rv_photo) == Photos.paths.size() + 1);
        for (int i = 1; i <= n; i++) click(row(photo.findViewById(R.id.rv_photo), i).findViewById(R.id.iv_photo));
        click(photo.findViewById(R.id.rightRl));
        return photo;
    }

    static Dialog shownDialog() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    // ---- jobs

    @Test
    public void mineTabShowsPlaceholdersThenTheProfile() throws Exception {
        server = TestServer.start();
        View mine = mineTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.loginTv).getVisibility());
        assertEquals("--", text(mine, R.id.goldTv));
        assertEquals("--", text(mine, R.id.zuoPinTv));
        click(mine.findViewById(R.id.myGoldLl));
        started(LoginActivity.class);

        logIn("13800000001");
        waitText(mine, R.id.nameTv, "壁纸达人");
        long works = locked(() -> server.store().Wallpapers.stream().filter(w -> w.Creater == 1).count());
        assertEquals("ID：1", text(mine, R.id.IDTv));
        assertEquals(works + "", text(mine, R.id.zuoPinTv));
        assertEquals("2", text(mine, R.id.numTuiJianTv));
        assertEquals("52000", text(mine, R.id.goldTv));
        assertEquals("5.2", text(mine, R.id.yuETv));
        assertEquals(View.GONE, mine.findViewById(R.id.loginTv).getVisibility());
    }

    @Test
    public void nicknameAndAvatarAreSaved() throws Exception {
        server = TestServer.start();
        photos(2);
        View mine = loggedInMine("13800000001", "壁纸达人");
        EditText name = mine.findViewById(R.id.nameTv);
        click(mine.findViewById(R.id.edtIv));
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("壁纸达人", name.getText().toString());
        click(mine.findViewById(R.id.edtIv));
        name.setText("海风");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> locked(() -> "海风".equals(user(1).NickName)));

        // The first tap asks for storage; once granted the picker opens.
        click(mine.findViewById(R.id.cameraIv));
        Activity main = (Activity) mine.getContext();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        Intent pick = started(PhotoActivity.class);
        assertEquals("mine", pick.getStringExtra("flag"));
        pickPhotos(pick, 1);
        await(() -> locked(() -> user(1).HeadImg.startsWith(server.baseUrl().replace("api/", "upload/"))));
    }

    @Test
    public void walletShowsBalanceAndGoldTrendByDay() throws Exception {
        server = TestServer.start();
        String yesterday = LocalDate.now().minusDays(1).toString();
        locked(() -> {
            Store.Gold g = new Store.Gold();
            g.UserID = 1; g.Inout = 1; g.TValue = 30; g.TName = "第1天签到"; g.TaskType = "签到"; g.CTime = yesterday + " 09:00:00";
            server.store().golds.add(0, g);
            return g;
        });
        View mine = loggedInMine("13800000001", "壁纸达人");
        click(mine.findViewById(R.id.myGoldLl));
        MyMonActivity wallet = open(MyMonActivity.class);
        await(() -> count(wallet.getWindow().getDecorView(), R.id.recycler) == 2);
        assertEquals("52000", text(wallet, R.id.totalMonTv));
        assertEquals("52000", text(wallet, R.id.monTodayTv));
        assertEquals("52030", text(wallet, R.id.leiJiMonTv));
        assertEquals("10000金币=1元", text(wallet, R.id.ratioTv));
        View day = row(wallet.findViewById(R.id.recycler), 1);
        assertEquals(yesterday, text(day, R.id.dateTv));
        assertEquals("+30", text(day, R.id.totalMonTv));
    }

    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    @Test
    public void withdrawShowsPendingResultAndTheRecord() throws Exception {
        server = TestServer.start();
        View mine = loggedInMine("13800000001", "壁纸达人");
        Intent result = null;
        for (int round = 0; round < 2; round++) {
            click(mine.findViewById(R.id.tiXianTv));
            TiXianActivity cash = open(TiXianActivity.class);
            await(() -> count(cash.getWindow().getDecorView(), R.id.recycler) > 0);
            if (round == 0) {
                assertEquals(4, count(cash.getWindow().getDecorView(), R.id.recycler));
                assertEquals("所需金币：3000", text(cash, R.id.bottomTv));
                click(row(cash.findViewById(R.id.recycler), 1).findViewById(R.id.itemRl));
                assertEquals("所需金币：10000", text(cash, R.id.bottomTv));
            }
            click(cash.findViewById(R.id.nowTv));
            await(cash::isFinishing);
            result = started(ResultActivity.class);
            assertEquals("待审核", result.getStringExtra("result"));
        }
        assertEquals("1元", text(build(ResultActivity.class, result), R.id.monTv));
        assertEquals(32000, (int) locked(() -> user(1).Gold));

        click(mine.findViewById(R.id.tiXianTv));
        click(open(TiXianActivity.class).findViewById(R.id.tiXianTv));
        MingXiActivity record = open(MingXiActivity.class);
        await(() -> count(record.getWindow().getDecorView(), R.id.recycler) == 2);
        View last = row(record.findViewById(R.id.recycler), 0);
        assertEquals("1元", text(last, R.id.monTv));
        assertEquals("32000", text(last, R.id.titleTv));
        assertEquals("审核中", text(last, R.id.typeTv));
    }

    @Test
    public void inviteCodeTotalsShareRecordsByMonthAndSearch() throws Exception {
        server = TestServer.start();
        String january = LocalDate.now().getYear() + "-01-01 08:00:00";
        locked(() -> { Store.User u = user(2); u.InvitedBy = 1; u.InviteTime = january; u.InviteReward = 1000; return u; });
        View mine = loggedInMine("13800000001", "壁纸达人");
        click(mine.findViewById(R.id.shareLl));
        ShareFriendActivity invite = open(ShareFriendActivity.class);
        waitText(invite.getWindow().getDecorView(), R.id.codeTv, "WP1001");
        assertEquals("2", text(invite, R.id.leiJiTv));
        assertEquals("2000", text(invite, R.id.shareLeiJiTv));
        click(invite.findViewById(R.id.copyTv));
        assertEquals("WP1001", ((ClipboardManager) app().getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(invite.findViewById(R.id.shareTv));
        assertTrue(shownDialog().findViewById(R.id.qqLl) != null);

        click(invite.findViewById(R.id.leiJiLl));
        ShareRecordActivity records = open(ShareRecordActivity.class);
        View rv = records.getWindow().getDecorView();
        await(() -> count(rv, R.id.recycler) > 0);
        assertEquals("星空", text(row(rv.findViewById(R.id.recycler), 0), R.id.nameTv));
        click(records.findViewById(R.id.riLiIv));
        Dialog picker = shownDialog();
        List<View> all = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), all);
        for (View v : all) if (v instanceof NumberPicker) ((NumberPicker) v).setValue(1);
        for (View v : all) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) click(v);
        await(() -> count(rv, R.id.recycler) > 0 && "小鹿".equals(text(row(rv.findViewById(R.id.recycler), 0), R.id.nameTv)));

        click(records.findViewById(R.id.rightRl));
        ShareInviteSearchActivity search = open(ShareInviteSearchActivity.class);
        EditText query = search.findViewById(R.id.info_search_edt);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入昵称/ID", ShadowToast.getTextOfLatestToast());
        query.setText("星");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> count(search.getWindow().getDecorView(), R.id.recycler) == 1);
        assertEquals("星空", text(row(search.findViewById(R.id.recycler), 0), R.id.nameTv));
    }

    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void recommendationsListOpensTheItemsPage() throws Exception {
        server = TestServer.start();
        View mine = loggedInMine("13800000001", "壁纸达人");
        click(mine.findViewById(R.id.tuiJianLl));
        TuiJianActivity tuiJian = open(TuiJianActivity.class);
        await(() -> count(tuiJian.getWindow().getDecorView(), R.id.recyclerView) == 2);
        View item = row(tuiJian.findViewById(R.id.recyclerView), 1);
        assertEquals("头像大全", text(item, R.id.titleTv));
        click(item.findViewById(R.id.itemRl));
        assertEquals(server.baseUrl().replace("api/", "page/avatars"), started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void myWorksOpenDownloadAndDelete() throws Exception {
        server = TestServer.start();
        View mine = loggedInMine("13800000001", "壁纸达人");
        click(mine.findViewById(R.id.zuoPinLl));
        UserClicksOtherActivity works = open(UserClicksOtherActivity.class);
        RecyclerView grid = works.findViewById(R.id.recyclerView);
        await(() -> count(works.getWindow().getDecorView(), R.id.recyclerView) == 9);
        click(row(grid, 0).findViewById(R.id.image));
        Intent details = started(WallpaperDetailsActivity.class);
        assertEquals(23, details.getIntExtra("WPMId", 0));
        assertEquals("作品", details.getStringExtra("tag"));

        // Storage refused first: a toast; granted: the menu, whose 下载 saves the file.
        click(row(grid, 0).findViewById(R.id.moreIv));
        works.onRequestPermissionsResult(16, STORAGE, new int[]{-1, -1});
        assertEquals("请前往设置界面打开读写SD卡权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app()).grantPermissions(STORAGE);
        for (int pos : new int[]{0, 1}) {
            click(row(grid, pos).findViewById(R.id.moreIv));
            menu(0);
            await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        assertEquals(Arrays.asList(20, 23), locked(() -> new ArrayList<>(server.store().downloads.get(1))));

        click(mine.findViewById(R.id.downLl));
        UserClicksOtherActivity downs = open(UserClicksOtherActivity.class);
        await(() -> count(downs.getWindow().getDecorView(), R.id.recyclerView) == 2);
        click(row(downs.findViewById(R.id.recyclerView), 0).findViewById(R.id.moreIv));
        menu(1);
        await(() -> count(downs.getWindow().getDecorView(), R.id.recyclerView) == 1);
        assertEquals(Arrays.asList(23), locked(() -> new ArrayList<>(server.store().downloads.get(1))));
    }

    /** Taps entry pos of the bottom menu that is showing. */
    static void menu(int pos) {
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        row(popup.getContentView().findViewById(R.id.popupRecycler), pos).performClick();
        idle();
    }

    @Test
    public void anotherUsersProfileWithDownloadsAndCollections() throws Exception {
        server = TestServer.start();
        locked(() -> {
            server.store().downloads.put(2, new ArrayList<>(Arrays.asList(3, 7)));
            server.store().collects.put(2, new ArrayList<>(Arrays.asList(11, 12, 15)));
            return server.store().collects.put(1, new ArrayList<>(Arrays.asList(6)));
        });
        View mine = loggedInMine("13800000001", "壁纸达人");
        click(mine.findViewById(R.id.collectionLl));
        UserClicksOtherActivity mine1 = open(UserClicksOtherActivity.class);
        await(() -> count(mine1.getWindow().getDecorView(), R.id.recyclerView) == 1);
        click(row(mine1.findViewById(R.id.recyclerView), 0).findViewById(R.id.image));
        WallpaperDetailsActivity details = open(WallpaperDetailsActivity.class);
        click(row(((VideoPlayRecyclerView) details.findViewById(R.id.recyclerView)).getRecyclerView(), 0).findViewById(R.id.headLinear));
        Intent other = started(UserInfoActivity.class);
        assertEquals(2, other.getIntExtra("OtherUserId", 0));
        UserInfoActivity profile = build(UserInfoActivity.class, other);
        View root = profile.getWindow().getDecorView();
        waitText(root, R.id.nameTv, "小鹿");
        assertEquals("ID：2", text(root, R.id.IDTv));
        assertEquals("2", text(root, R.id.downCountTv));
        assertEquals("3", text(root, R.id.collectionTv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        ViewPager pager = profile.findViewById(R.id.viewpager);
        await(() -> pageCount(profile, DownFragment.class) == 2);
        click(profile.findViewById(R.id.collectionLl));
        assertEquals(1, pager.getCurrentItem());
        await(() -> pageCount(profile, CollectionFragment.class) == 3);
    }

    static int pageCount(UserInfoActivity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f) && f.getView() != null) return count(f.getView(), R.id.recycler);
        return -1;
    }

    @Test
    public void settingsCacheAboutPagesAndFeedback() throws Exception {
        server = TestServer.start();
        shadowOf(app()).grantPermissions(STORAGE);
        photos(3);
        for (String n : new String[]{"a.tmp", "b.tmp"}) {
            try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), n))) { out.write(new byte[4096]); }
        }
        View mine = loggedInMine("13800000001", "壁纸达人");
        click(mine.findViewById(R.id.settingLl));
        SettingActivity setting = open(SettingActivity.class);
        assertFalse(text(setting, R.id.clearCacheTv).startsWith("0"));
        click(setting.findViewById(R.id.clearCache_rl));
        assertEquals("正在清理中...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app().getCacheDir().list().length);
        assertTrue(text(setting, R.id.clearCacheTv).startsWith("0"));

        click(setting.findViewById(R.id.xieYiRl));
        assertEquals("注册协议", started(WebViewActivity.class).getStringExtra("title"));
        click(setting.findViewById(R.id.yinSiRl));
        assertEquals("隐私政策", started(WebViewActivity.class).getStringExtra("title"));
        click(setting.findViewById(R.id.aboutUsRl));
        assertTrue(text(open(AboutUsActivity.class), R.id.versionTv).startsWith("当前版本：V"));

        click(setting.findViewById(R.id.feedbackRela));
        FeedBackActivity feedback = open(FeedBackActivity.class);
        click(feedback.findViewById(R.id.submitTv));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        click(row(feedback.findViewById(R.id.recycler), 0).findViewById(R.id.cameraRl));
        Intent ask = started(PhotoActivity.class);
        PhotoActivity photo = pickPhotos(ask, 2);
        shadowOf(feedback).receiveResult(ask, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        assertEquals(3, count(feedback.getWindow().getDecorView(), R.id.recycler));
        ((EditText) feedback.findViewById(R.id.contentEdt)).setText("壁纸加载有点慢");
        click(feedback.findViewById(R.id.submitTv));
        await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Object imgs = locked(() -> server.store().feedback.get(0).get("FImgs"));
        assertEquals(2, imgs.toString().split(",").length);
        assertEquals("壁纸加载有点慢", locked(() -> server.store().feedback.get(0).get("FDescription")));
    }
}
