/*
 * Robolectric tests that drive the mine tab's screens against an in-process AppServer and check
 * both what the screens show and what the server's store ends up holding. Each screen is built
 * through a Robolectric controller that is recorded in a shared static list, and the @After method
 * tears every one of them down. Navigation is followed by popping the intent the app started with
 * `started` and building that class from it with `open`, so the screen gets the app's own extras.
 * The store is read and seeded only under its monitor via `locked`, and replies that arrive later
 * are awaited with TestServer.waitFor.
 */
package com.dorvovik.wallpageproject.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.database.*;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.activity.login.*;
import com.dorvovik.wallpageproject.activity.mine.*;
import com.dorvovik.wallpageproject.fragment.home.*;
import com.dorvovik.wallpageproject.fragment.mine.MineFragment;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.view.VideoPlayRecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Callable;

import appserver.AppServer;
import appserver.Store;

/** The mine tab's jobs, each from the screen the app opens it from, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Read and write storage, in this order; the grant arrays passed to onRequestPermissionsResult
     * below have the same two entries.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final List<ActivityController<?>> opened = new ArrayList<>();
    AppServer server;

    @Before
    public void start() throws Exception {
        // Runs before each test; the tests seed and read this server's store and derive upload and
        // page URLs from its baseUrl.
        server = TestServer.start();
    }

    @After
    public void closeScreens() {
        // Screens stay on the process-wide EventBus until destroyed.
        for (ActivityController<?> c : opened) {
            // The exception is swallowed so that one screen failing to tear down does not leave
            // the rest alive.
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        opened.clear();
    }

    // ---- steps

    static Application app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Runs the main-looper tasks that are due now without moving the clock; work posted with a
     * delay needs idleFor, as the cache and profile tests do.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static <T extends Activity> T build(Class<T> c, Intent i) {
        // The controller is recorded before setup, so a screen whose setup throws is still torn
        // down after the test.
        ActivityController<T> ctl = Robolectric.buildActivity(c, i);
        opened.add(ctl);
        // setup drives the activity through create, start, resume and visible, so its views exist
        // and it has sent its first requests.
        return ctl.setup().get();
    }

    /** The last activity of that class the app started (later ones of other classes are skipped). */
    static Intent started(Class<?> c) {
        // Each call removes one recorded intent; non-matching intents popped before the match are
        // dropped, so a later started() for their class will not find them.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        // Thrown when the queue empties without a match, which fails the test at the step where
        // navigation was expected.
        throw new AssertionError(c.getSimpleName() + " was not started");
    }

    /**
     * Builds the screen from the intent the app itself sent, so the extras it reads (ids, tags,
     * URLs) are the app's.
     */
    static <T extends Activity> T open(Class<T> c) { return build(c, started(c)); }

    /**
     * Anything that is not an Activity must already be a View (a fragment's view, a list row or
     * the mine tab); other objects throw ClassCastException.
     */
    static View root(Object o) { return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o; }

    /**
     * Works for EditText fields too, since they are TextViews; an id missing from the tree gives a
     * NullPointerException.
     */
    static String text(Object in, int id) { return ((TextView) root(in).findViewById(id)).getText().toString(); }

    /**
     * Keeps the order of the ids, so one list comparison can check several fields at once.
     */
    static List<String> texts(Object in, int... ids) {
        List<String> l = new ArrayList<>();
        for (int id : ids) l.add(text(in, id));
        return l;
    }

    /**
     * Null when no toast has been shown since the last ShadowToast.reset.
     */
    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** A tap, then the main looper runs (so @OnClick takes the next tap). */
    static void tap(View v) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here.
        assertTrue(v.performClick());
        idle();
    }

    static void tap(Object in, int id) { tap(root(in).findViewById(id)); }

    static int count(Object in, int recyclerId) {
        RecyclerView.Adapter<?> a = ((RecyclerView) root(in).findViewById(recyclerId)).getAdapter();
        // -1 while no adapter is set, so waits comparing with a positive count keep polling until
        // the list is wired.
        return a == null ? -1 : a.getItemCount();
    }

    /** Row pos of the list, laid out. */
    static View row(View rv, int pos) {
        // A RecyclerView makes no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        // Only rows that fit in the 5000-pixel height are bound; a position past that gives null
        // and a NullPointerException here.
        return ((RecyclerView) rv).findViewHolderForAdapterPosition(pos).itemView;
    }

    static View row(Object in, int recyclerId, int pos) { return row(root(in).findViewById(recyclerId), pos); }

    /** MainActivity with its mine tab (mineRb) chosen: the tab's view. */
    static View mineTab() {
        // Builds a new MainActivity on each call, so every test starts from its own tab.
        MainActivity main = build(MainActivity.class, new Intent());
        main.findViewById(R.id.mineRb).performClick();
        idle();
        // Gives the view of the first MineFragment found; fragments of the other tabs are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no mine tab");
    }

    View loggedInMine() throws Exception {
        // The session must exist before the tab is built, so that its first load sees a logged-in
        // user.
        TestServer.logIn("13800000001");
        View mine = mineTab();
        // The profile is loaded asynchronously; the nickname that user 1 has in the store
        // appearing marks the reply as applied.
        TestServer.waitFor(() -> "壁纸达人".equals(text(mine, R.id.nameTv)));
        return mine;
    }

    <T> T locked(Callable<T> c) throws Exception { synchronized (server.store()) { return c.call(); } }

    Store.User user(int id) throws Exception {
        // get() throws NoSuchElementException when no user has that id.
        return locked(() -> server.store().Users.stream().filter(u -> u.ID == id).findFirst().get());
    }

    /** Photos on the device: n PNG files that a media store provider lists. */
    static void photos(int n) throws Exception {
        // Cleared first because the list is static and the provider reads it on every query.
        Photos.paths.clear();
        for (int i = 0; i < n; i++) {
            File f = new File(app().getExternalFilesDir("DCIM"), "photo" + i + ".png");
            // The files only need to exist with some size; the picker lists them by path.
            try (OutputStream out = new FileOutputStream(f)) { out.write(new byte[2048]); }
            Photos.paths.add(f.getAbsolutePath());
        }
        // Registers the provider under the authority "media", so media store queries made by the
        // picker reach Photos.
        Robolectric.buildContentProvider(Photos.class).create("media");
    }

    /**
     * Answers every query with one row per stored path, ignoring selection and sort order.
     */
    public static class Photos extends ContentProvider {
        static final List<String> paths = new ArrayList<>();
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The cursor takes its columns from the caller's projection, while each row has one
            // value; a projection of any other length makes addRow throw IllegalArgumentException.
            MatrixCursor c = new MatrixCursor(p);
            for (String path : paths) c.addRow(new Object[]{path});
            return c;
        }
        /**
         * Writes are not supported: insert gives null and delete or update report zero rows.
         */
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Picks the first n photos in PhotoActivity and confirms. */
    static PhotoActivity pickPhotos(Intent intent, int n) throws Exception {
        PhotoActivity photo = build(PhotoActivity.class, intent);
        // The list holds one entry more than there are photos, so photo rows start at position 1,
        // which is why the loop below counts from 1 to n.
        TestServer.waitFor(() -> count(photo, R.id.rv_photo) == Photos.paths.size() + 1);
        for (int i = 1; i <= n; i++) tap(row(photo, R.id.rv_photo, i).findViewById(R.id.iv_photo));
        // The title bar's right button confirms the selection.
        tap(photo, R.id.rightRl);
        return photo;
    }

    /** The dialog showing that holds view id. */
    static Dialog shown(int id) throws Exception {
        // Waits until the newest dialog is both showing and contains the view, so an older or
        // still-closing dialog is not taken.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void views(View v, List<View> out) {
        out.add(v);
        // Depth-first and parent before children, so views found in the picker dialog keep their
        // order in the layout.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
    }

    // ---- jobs

    @Test
    public void mineTabShowsPlaceholdersThenTheProfile() throws Exception {
        View mine = mineTab();
        // Logged out, the login prompt is visible and the gold field shows a placeholder.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.loginTv).getVisibility());
        assertEquals("--", text(mine, R.id.goldTv));
        tap(mine, R.id.myGoldLl);
        // While logged out, tapping the gold entry opens the login screen rather than the wallet.
        started(LoginActivity.class);

        TestServer.logIn("13800000001");
        TestServer.waitFor(() -> "壁纸达人".equals(text(mine, R.id.nameTv)));
        // The works count is taken from the store rather than fixed, so changes to the seeded
        // wallpapers do not break the test.
        long works = locked(() -> server.store().Wallpapers.stream().filter(w -> w.Creater == 1).count());
        assertEquals(Arrays.asList("ID：1", works + "", "2", "52000", "5.2"),
                texts(mine, R.id.IDTv, R.id.zuoPinTv, R.id.numTuiJianTv, R.id.goldTv, R.id.yuETv));
        assertEquals(View.GONE, mine.findViewById(R.id.loginTv).getVisibility());
    }

    @Test
    public void nicknameAndAvatarAreSaved() throws Exception {
        photos(2);
        View mine = loggedInMine();
        EditText name = mine.findViewById(R.id.nameTv);
        // An empty nickname is tried first and must leave the old name in place; only the second
        // entry reaches the server.
        for (String nick : new String[]{"", "海风"}) {
            tap(mine, R.id.edtIv);
            name.setText(nick);
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            if (nick.isEmpty()) assertEquals("壁纸达人", name.getText().toString());
        }
        TestServer.waitFor(() -> "海风".equals(user(1).NickName));

        // The first tap asks for storage; granted, the picker opens.
        tap(mine, R.id.cameraIv);
        // The tab's view has MainActivity as its context, and that activity holds the permission
        // request.
        Activity main = (Activity) mine.getContext();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(STORAGE);
        // Both results are 0, the value of PERMISSION_GRANTED, so the handler goes on to open the
        // picker.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        pickPhotos(started(PhotoActivity.class), 1);
        // Passes once the avatar URL points under the server's upload path, which is built from
        // the api base URL.
        TestServer.waitFor(() -> user(1).HeadImg.startsWith(server.baseUrl().replace("api/", "upload/")));
    }

    @Test
    public void walletShowsBalanceAndGoldTrendByDay() throws Exception {
        String yesterday = LocalDate.now().minusDays(1).toString();
        locked(() -> {
            Store.Gold g = new Store.Gold();
            // One sign-in reward of 30 gold dated yesterday, so the trend shows a second day.
            g.UserID = 1; g.Inout = 1; g.TValue = 30; g.TName = "第1天签到"; g.TaskType = "签到"; g.CTime = yesterday + " 09:00:00";
            // Inserted at index 0 under the lock, because the server reads this list on its own
            // threads.
            server.store().golds.add(0, g);
            return g;
        });
        tap(loggedInMine(), R.id.myGoldLl);
        MyMonActivity wallet = open(MyMonActivity.class);
        TestServer.waitFor(() -> count(wallet, R.id.recycler) == 2 && !text(wallet, R.id.ratioTv).isEmpty()); // both replies came
        // The cumulative total is 52030, the current 52000 plus the 30 gold seeded for yesterday.
        assertEquals(Arrays.asList("52000", "52000", "52030", "10000金币=1元"),
                texts(wallet, R.id.totalMonTv, R.id.monTodayTv, R.id.leiJiMonTv, R.id.ratioTv));
        // Row 1 holds yesterday's day with the seeded reward, signed as income.
        assertEquals(Arrays.asList(yesterday, "+30"), texts(row(wallet, R.id.recycler, 1), R.id.dateTv, R.id.totalMonTv));
    }

    @Test
    public void withdrawShowsPendingResultAndTheRecord() throws Exception {
        View mine = loggedInMine();
        Intent result = null;
        // Two rounds: the first checks the four options and picks the one at row 1, the second
        // submits again from a new screen.
        for (int round = 0; round < 2; round++) {
            tap(mine, R.id.tiXianTv);
            TiXianActivity cash = open(TiXianActivity.class);
            TestServer.waitFor(() -> count(cash, R.id.recycler) > 0);
            if (round == 0) {
                assertEquals(4, count(cash, R.id.recycler));
                assertEquals("所需金币：3000", text(cash, R.id.bottomTv));
                // Choosing row 1 raises the required gold from 3000 to 10000.
                tap(row(cash, R.id.recycler, 1), R.id.itemRl);
                assertEquals("所需金币：10000", text(cash, R.id.bottomTv));
            }
            tap(cash, R.id.nowTv);
            // On success the withdraw screen finishes itself after starting the result screen.
            TestServer.waitFor(cash::isFinishing);
            result = started(ResultActivity.class);
            assertEquals("待审核", result.getStringExtra("result"));
        }
        assertEquals("1元", text(build(ResultActivity.class, result), R.id.monTv));
        // 20000 gold in all left user 1 over the two rounds: 52000 less 20000 is 32000.
        assertEquals(32000, user(1).Gold);

        tap(mine, R.id.tiXianTv);
        // The withdraw screen's own record button opens the record list.
        tap(open(TiXianActivity.class), R.id.tiXianTv);
        MingXiActivity record = open(MingXiActivity.class);
        TestServer.waitFor(() -> count(record, R.id.recycler) == 2);
        // Row 0 shows one of the new withdrawals: amount, balance after it and its pending status.
        assertEquals(Arrays.asList("1元", "32000", "审核中"), texts(row(record, R.id.recycler, 0), R.id.monTv, R.id.titleTv, R.id.typeTv));
    }

    @Test
    public void inviteCodeTotalsShareRecordsByMonthAndSearch() throws Exception {
        // January 1 of the current year, so the month filter below can select it.
        String january = LocalDate.now().getYear() + "-01-01 08:00:00";
        // User 2 becomes an invitee of user 1 with a reward of 1000, adding to the invite data the
        // store already holds.
        locked(() -> { Store.User u = user(2); u.InvitedBy = 1; u.InviteTime = january; u.InviteReward = 1000; return u; });
        tap(loggedInMine(), R.id.shareLl);
        ShareFriendActivity invite = open(ShareFriendActivity.class);
        TestServer.waitFor(() -> "WP1001".equals(text(invite, R.id.codeTv)));
        assertEquals(Arrays.asList("2", "2000"), texts(invite, R.id.leiJiTv, R.id.shareLeiJiTv));
        tap(invite, R.id.copyTv);
        // Copying puts the code on the system clipboard as its first item.
        assertEquals("WP1001", app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        tap(invite, R.id.shareTv);
        // The share button opens a dialog with a QQ option.
        shown(R.id.qqLl);

        tap(invite, R.id.leiJiLl);
        ShareRecordActivity records = open(ShareRecordActivity.class);
        TestServer.waitFor(() -> count(records, R.id.recycler) > 0);
        assertEquals("星空", text(row(records, R.id.recycler, 0), R.id.nameTv));
        tap(records, R.id.riLiIv);
        List<View> picker = new ArrayList<>();
        // The date picker is found by its content view, then searched for its NumberPickers.
        views(shown(android.R.id.content).getWindow().getDecorView(), picker);
        for (View v : picker) if (v instanceof NumberPicker) ((NumberPicker) v).setValue(1);
        // Every NumberPicker is set to 1 before the button whose text is 确定 is tapped.
        for (View v : picker) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) tap(v);
        // Once the month filter applies, user 2, invited in January, must be the last row.
        TestServer.waitFor(() -> count(records, R.id.recycler) > 0 && "小鹿".equals(text(row(records, R.id.recycler, count(records, R.id.recycler) - 1), R.id.nameTv)));

        tap(records, R.id.rightRl);
        ShareInviteSearchActivity search = open(ShareInviteSearchActivity.class);
        EditText query = search.findViewById(R.id.info_search_edt);
        // An empty query is refused with a toast and no request.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入昵称/ID", toast());
        query.setText("星");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A one-character query matches only the nickname that contains it.
        TestServer.waitFor(() -> count(search, R.id.recycler) == 1 && "星空".equals(text(row(search, R.id.recycler, 0), R.id.nameTv)));
    }

    @Test
    public void recommendationsListOpensTheItemsPage() throws Exception {
        tap(loggedInMine(), R.id.tuiJianLl);
        TuiJianActivity tuiJian = open(TuiJianActivity.class);
        // Two recommendation entries; row 1 is the avatars page.
        TestServer.waitFor(() -> count(tuiJian, R.id.recyclerView) == 2);
        assertEquals("头像大全", text(row(tuiJian, R.id.recyclerView, 1), R.id.titleTv));
        tap(row(tuiJian, R.id.recyclerView, 1), R.id.itemRl);
        // The row opens the web page whose URL comes from the server, under its page path.
        assertEquals(server.baseUrl().replace("api/", "page/avatars"), started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void myWorksOpenDownloadAndDelete() throws Exception {
        View mine = loggedInMine();
        tap(mine, R.id.zuoPinLl);
        UserClicksOtherActivity works = open(UserClicksOtherActivity.class);
        // Nine works of user 1; row 0 is wallpaper 23.
        TestServer.waitFor(() -> count(works, R.id.recyclerView) == 9);
        tap(row(works, R.id.recyclerView, 0), R.id.image);
        Intent details = started(WallpaperDetailsActivity.class);
        assertEquals(23, details.getIntExtra("WPMId", 0));
        // The tag extra tells the details screen that it was opened from the works list.
        assertEquals("作品", details.getStringExtra("tag"));

        // Storage refused: a toast; granted: the menu, whose 下载 saves the file.
        tap(row(works, R.id.recyclerView, 0), R.id.moreIv);
        // Request code 16 with both results -1 (PERMISSION_DENIED) takes the refused branch.
        works.onRequestPermissionsResult(16, STORAGE, new int[]{-1, -1});
        assertEquals("请前往设置界面打开读写SD卡权限", toast());
        shadowOf(app()).grantPermissions(STORAGE);
        // After the grant, rows 0 and 1 are each saved through the menu's first entry; the toast
        // is reset so the second wait does not pass on the first toast.
        for (int pos = 0; pos < 2; pos++) {
            tap(row(works, R.id.recyclerView, pos), R.id.moreIv);
            menu(0);
            TestServer.waitFor(() -> "下载成功".equals(toast()));
            ShadowToast.reset();
        }
        // The store records the downloads by wallpaper id, giving 20 and 23.
        assertEquals(Arrays.asList(20, 23), locked(() -> new ArrayList<>(server.store().downloads.get(1))));

        tap(mine, R.id.downLl);
        UserClicksOtherActivity downs = open(UserClicksOtherActivity.class);
        TestServer.waitFor(() -> count(downs, R.id.recyclerView) == 2);
        tap(row(downs, R.id.recyclerView, 0), R.id.moreIv);
        // The menu's second entry removes the download from the list and from the store.
        menu(1);
        TestServer.waitFor(() -> count(downs, R.id.recyclerView) == 1);
        assertEquals(Arrays.asList(23), locked(() -> new ArrayList<>(server.store().downloads.get(1))));
    }

    /** Taps entry pos of the bottom menu showing. */
    static void menu(int pos) {
        // The newest popup window must still be showing, or the tap would hit a dismissed menu.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(row(popup.getContentView().findViewById(R.id.popupRecycler), pos));
    }

    @Test
    public void anotherUsersProfileWithDownloadsAndCollections() throws Exception {
        locked(() -> {
            // Seeds user 2's downloads and collections so the profile counts are 2 and 3.
            server.store().downloads.put(2, new ArrayList<>(Arrays.asList(3, 7)));
            server.store().collects.put(2, new ArrayList<>(Arrays.asList(11, 12, 15)));
            // User 1 collects only wallpaper 6; the returned value just satisfies Callable.
            return server.store().collects.put(1, new ArrayList<>(Arrays.asList(6)));
        });
        tap(loggedInMine(), R.id.collectionLl);
        UserClicksOtherActivity collected = open(UserClicksOtherActivity.class);
        TestServer.waitFor(() -> count(collected, R.id.recyclerView) == 1);
        tap(row(collected, R.id.recyclerView, 0), R.id.image);
        WallpaperDetailsActivity details = open(WallpaperDetailsActivity.class);
        // The details screen wraps its list; the header in row 0 opens the author's profile.
        tap(row(((VideoPlayRecyclerView) details.findViewById(R.id.recyclerView)).getRecyclerView(), 0), R.id.headLinear);
        UserInfoActivity profile = open(UserInfoActivity.class);
        TestServer.waitFor(() -> "小鹿".equals(text(profile, R.id.nameTv)));
        assertEquals(Arrays.asList("ID：2", "2", "3"), texts(profile, R.id.IDTv, R.id.downCountTv, R.id.collectionTv));
        // Moves the looper clock 60 ms so tasks posted with that delay run and the pages load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        TestServer.waitFor(() -> page(profile, DownFragment.class) == 2);
        tap(profile, R.id.collectionLl);
        TestServer.waitFor(() -> page(profile, CollectionFragment.class) == 3);
    }

    /**
     * Gives the row count of the page of that class that has a view and is visible to the user, or
     * -1 when there is none.
     */
    static int page(UserInfoActivity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) return count(f.getView(), R.id.recycler);
        return -1;
    }

    @Test
    public void settingsCacheAboutAndFeedback() throws Exception {
        // Granted up front so no permission request interrupts the cache and photo steps.
        shadowOf(app()).grantPermissions(STORAGE);
        photos(3);
        // Two 4096-byte files make the cache non-empty, so the size shown is not 0K.
        for (String n : new String[]{"a.tmp", "b.tmp"}) {
            try (OutputStream out = new FileOutputStream(new File(app().getCacheDir(), n))) { out.write(new byte[4096]); }
        }
        tap(loggedInMine(), R.id.settingLl);
        SettingActivity setting = open(SettingActivity.class);
        String size = text(setting, R.id.clearCacheTv);
        assertNotEquals("0K", size);
        tap(setting, R.id.clearCache_rl);
        assertEquals("正在清理中...", toast());
        // The finished toast comes only after the clock has moved 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("缓存已清除", toast());
        assertFalse(new File(app().getCacheDir(), "a.tmp").exists());
        assertNotEquals(size, text(setting, R.id.clearCacheTv));

        tap(setting, R.id.aboutUsRl);
        assertTrue(text(open(AboutUsActivity.class), R.id.versionTv).startsWith("当前版本：V"));

        tap(setting, R.id.feedbackRela);
        FeedBackActivity feedback = open(FeedBackActivity.class);
        tap(feedback, R.id.submitTv);
        assertEquals("请输入反馈内容", toast());
        // Row 0 of the image list starts the photo picker.
        tap(row(feedback, R.id.recycler, 0), R.id.cameraRl);
        Intent ask = started(PhotoActivity.class);
        PhotoActivity photo = pickPhotos(ask, 2);
        // The picker's result is handed back by hand, since Robolectric does not pass it between
        // activities by itself.
        shadowOf(feedback).receiveResult(ask, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        // The two picked photos plus the one row the list already had.
        assertEquals(3, count(feedback, R.id.recycler));
        ((EditText) feedback.findViewById(R.id.contentEdt)).setText("壁纸加载有点慢");
        tap(feedback, R.id.submitTv);
        TestServer.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        Map<String, Object> sent = locked(() -> server.store().feedback.get(0));
        assertEquals("壁纸加载有点慢", sent.get("FDescription"));
        // The images are sent as one comma-separated value, so two paths split into two parts.
        assertEquals(2, sent.get("FImgs").toString().split(",").length);
    }

    // ---- faults on the withdraw path

    @Test
    public void withdrawRefusedRoutesToBindingOrJustSaysWhy() throws Exception {
        tap(loggedInMine(), R.id.tiXianTv);
        TiXianActivity cash = open(TiXianActivity.class);
        TestServer.waitFor(() -> count(cash, R.id.recycler) == 4);
        // The user object is changed in place under the lock, so the server's next check sees each
        // change.
        Store.User me = user(1);
        // No phone (Code 3): bind the phone; no WeChat (Code 2): the account screen.
        locked(() -> me.Mobile = null);
        tap(cash, R.id.nowTv);
        tap(shown(R.id.OkTv).findViewById(R.id.OkTv));
        assertEquals("绑定手机号", started(LoginPhoneActivity.class).getStringExtra("tag"));
        // With a phone number but no WeChat, the dialog's OK leads to the account screen.
        locked(() -> { me.Mobile = "13800000001"; return me.WeChat = 0; });
        tap(cash, R.id.nowTv);
        tap(shown(R.id.OkTv).findViewById(R.id.OkTv));
        started(ZhangHaoActivity.class);
        // Short of gold (Code 1) or offline: only the reason, no binding offer.
        locked(() -> { me.WeChat = 1; return me.Gold = 0; });
        tap(cash, R.id.nowTv);
        // With 0 gold the toast names the shortfall of 3000.
        TestServer.waitFor(() -> "金币不足，还差3000金币".equals(toast()));
        // A null active network makes the app see no connection.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(cash, R.id.nowTv);
        assertEquals("当前无网络，连接网络才能继续使用呦", toast());
        // Neither refusal may leave a binding dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.OkTv) != null);
    }
}
