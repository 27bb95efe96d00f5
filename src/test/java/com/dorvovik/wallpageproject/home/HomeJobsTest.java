/*
 * Exercises the home, hot-type, search, list and details screens against the local server through
 * real taps, drags and editor actions. Each test starts a fresh server, may add hot types or
 * categories to its store under the store's lock, and opens MainActivity or another screen. It
 * then waits on the looper until counts, texts or store values match. A screen the app starts is
 * followed by reading the last recorded intent and opening it with open. openDetails and its
 * callers keep the details screen, its pager and the 最新 list in fields so that idAt and shown can
 * read them.
 */
package com.dorvovik.wallpageproject.home;

import static com.dorvovik.wallpageproject.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.home.HomeTypeActivity;
import com.dorvovik.wallpageproject.activity.home.SearchActivity;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.mine.UserInfoActivity;
import com.dorvovik.wallpageproject.activity.pic.HotSearchActivity;
import com.dorvovik.wallpageproject.adapter.home.DynamicAdapter;
import com.dorvovik.wallpageproject.adapter.home.HomeTypeAdapter;
import com.dorvovik.wallpageproject.adapter.home.WallpaperDetailsAdapter;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean.DataBean.DatalistBean.DetailBean;
import com.dorvovik.wallpageproject.fragment.home.DownFragment;
import com.dorvovik.wallpageproject.fragment.pic.PicFragment;
import com.dorvovik.wallpageproject.view.VideoPlayRecyclerView;
import com.dorvovik.wallpageproject.view.tablayout.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;
import appserver.Store;

/** The home jobs: 推荐, 最新, 热门, search, hot-type search, wallpaper list, details, like, download, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // tall enough for 推荐's first three sections to be laid out, whenever its replies come
public class HomeJobsTest {
    /**
     * Every screen built by start, closed in order after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private AppServer server;
    /**
     * The 最新 grid from the latest openFromNewest, read by shown.
     */
    private RecyclerView newest;
    /**
     * Set by openDetails: the details screen and the RecyclerView inside its
     * VideoPlayRecyclerView, read by idAt and the tests' counts.
     */
    private WallpaperDetailsActivity details;
    private RecyclerView pager;

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the screen the app started last, its extras passed through a Parcel as on a device. */
    private <T extends Activity> T open(Class<T> cls) {
        Intent i = started();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back from position 0 gives the new screen
        // its extras as they arrive on a device, not as the same objects.
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        return start(cls, Intent.CREATOR.createFromParcel(p));
    }

    private static Intent started() {
        Intent last = null;
        // Drains every recorded start and keeps the last one, so an intent is never read twice;
        // the result is null when nothing was started since the last read.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The home tab's page i (0 推荐, 1 最新), its tab tapped. */
    private static View homePage(FragmentActivity main, int i) {
        ((TabLayout) main.findViewById(R.id.tbtitle)).getTabAt(i).select();
        // Selecting the tab runs before the page is looked up, and settle lets the pager attach
        // that page's fragment.
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds page i's fragment inside the home fragment.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    private View hotTab() {
        // Starts a fresh MainActivity on each call; the tab's fragment is found by type, and the
        // result is null if it is not among the fragments.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.wallpaperRb).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PicFragment) return f.getView();
        }
        return null;
    }

    /** Section i of 推荐: 1 categories, 2 featured, 3 hot. */
    private static RecyclerView section(RecyclerView home, int i) {
        // Fails with a NullPointerException when position i has no view holder yet, which is why
        // tests scroll or wait before reading a section.
        return home.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.recycler);
    }

    /** 精选壁纸's wallpapers (its adapter always counts three cells, loaded or not). */
    private static List<?> featured(RecyclerView home) {
        return ((DynamicAdapter) section(home, 2).getAdapter()).getDatas();
    }

    private static View cell(RecyclerView list, int position) {
        // Scrolls first so the cell gets laid out, and settle gives the list time to bind it.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts 0, so waits can start before the first reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger drags the list down (refresh) or up (load more) by 300dp. */
    private static void pull(View v, boolean up) {
        // The drag starts at the view's centre and covers 300dp in pixels, negative when up. At
        // density 2, d is -600 px, so the ten moves step 60 px each, 1 ms apart, before the finger
        // lifts at the end point.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = (up ? -300 : 300) * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + d * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y + d, 0));
    }

    private static void loadMore(View refresh, RecyclerView list) {
        // Scrolling far past the end puts the list at its bottom, so the upward pull asks for more
        // rather than scrolling.
        list.scrollBy(0, 100000);
        settle();
        pull(refresh, true);
    }

    private void hotType(int id, String name, Integer... wallpapers) {
        Store.HotType h = new Store.HotType();
        h.ID = id;
        h.TName = name;
        h.Wps = Arrays.asList(wallpapers);
        // Each change to the store, and each read in wp, is made while holding the store's lock.
        synchronized (server.store()) {
            server.store().HotTypes.add(h);
        }
    }

    private Store.Wallpaper wp(int id) {
        synchronized (server.store()) {
            // get() throws when no wallpaper has that ID.
            return server.store().Wallpapers.stream().filter(w -> w.ID == id).findFirst().get();
        }
    }

    /** 推荐 shows the server's sections, a banner opens its link, the hot list pages on, no banners hide theirs. */
    @Test
    public void recommendPageShowsSectionsOpensBannerAndPagesHotList() throws Exception {
        server = TestServer.start();
        // Adds hot types 5 to 12, each holding only the wallpaper of the same ID.
        for (int i = 5; i <= 12; i++) hotType(i, "合集" + i, i);
        View page = homePage(start(MainActivity.class, null), 0);
        RecyclerView home = page.findViewById(R.id.recycler_view);
        View banner = page.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and a set adapter there shows the banner
        // reply has arrived.
        waitFor(() -> count(section(home, 1)) == 5 && !featured(home).isEmpty()
                && ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter() != null); // the banners came too
        assertEquals("450", text(cell(section(home, 2), 0), R.id.tv_Content));
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on the banner's centre.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, banner.getWidth() / 2f, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, banner.getWidth() / 2f, 50, 0));
        settle();
        assertEquals(server.baseUrl().replace("api/", "page/summer"), started().getStringExtra("url"));

        // Scrolling 5000 px brings section 3 into layout so that it has a view holder.
        home.scrollBy(0, 5000);
        settle();
        RecyclerView hot = section(home, 3);
        waitFor(() -> count(hot) == 10);
        // The first page holds 10 hot types; the pull loads the rest, ending with 合集12 at index
        // 11.
        loadMore(page, home);
        waitFor(() -> count(hot) > 10);
        assertEquals(12, count(hot));
        assertEquals("合集12", text(cell(hot, 11), R.id.name));

        synchronized (server.store()) {
            server.store().Banners.clear();
            server.store().Wallpapers.clear();
        }
        home.scrollToPosition(0);
        settle();
        pull(page, false);
        waitFor(() -> page.findViewById(R.id.bannerLin).getVisibility() == View.GONE
                && featured(home).isEmpty());
        home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative).performClick();
        assertEquals(null, started()); // 精选壁纸's header opens nothing while it has no wallpapers
    }

    /** 最新 pages through the newest wallpapers; an empty first page shows the empty view. */
    @Test
    public void newestPagePagesAndShowsEmptyView() throws Exception {
        server = TestServer.start();
        View page = homePage(start(MainActivity.class, null), 1);
        View refresh = page.findViewById(R.id.refresh);
        RecyclerView grid = page.findViewById(R.id.recycler);
        waitFor(() -> count(grid) == 10);
        loadMore(refresh, grid);
        waitFor(() -> count(grid) == 20);
        // Cell 19 is the last of the second page of 10.
        assertEquals("0", text(cell(grid, 19), R.id.tv_Content));

        synchronized (server.store()) {
            server.store().Wallpapers.clear();
        }
        // Back to the top first, so the downward pull refreshes instead of scrolling.
        grid.scrollToPosition(0);
        settle();
        pull(refresh, false);
        waitFor(() -> page.findViewById(R.id.no_result_ll).getVisibility() == View.VISIBLE);
    }

    /** Logged out, the 热门 tab lists hot types page by page and opens one's list. */
    @Test
    public void hotTabListsHotTypesByPageAndOpensOne() throws Exception {
        server = TestServer.start();
        for (int i = 5; i <= 12; i++) hotType(i, "合集" + i, i);
        View page = hotTab();
        RecyclerView grid = page.findViewById(R.id.recycler);
        waitFor(() -> count(grid) == 10);
        loadMore(page.findViewById(R.id.refresh), grid);
        waitFor(() -> count(grid) == 12);
        cell(grid, 11).performClick();
        Intent list = started();
        // The opened list gets the hot type's name and ID, with type 1.
        assertEquals("合集12", list.getStringExtra("className"));
        assertEquals(12, list.getIntExtra("classId", -1));
        assertEquals(1, list.getIntExtra("type", -1));
    }

    /** A load-more that fails on a server fault is asked for again by the next pull: 推荐's hot list, 最新, 热门. */
    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        server = TestServer.start();
        // Twenty added hot types, so each list below has at least a second page of 10 to load
        // after the failure.
        for (int i = 5; i <= 24; i++) hotType(i, "合集" + i, i);
        MainActivity main = start(MainActivity.class, null);
        View recommend = homePage(main, 0);
        RecyclerView home = recommend.findViewById(R.id.recycler_view);
        waitFor(() -> count(section(home, 1)) == 5);
        home.scrollBy(0, 5000);
        settle();
        RecyclerView hot = section(home, 3);
        // The same failure-then-retry check runs on three lists in turn, each with its own refresh
        // view and counter.
        loadMoreAfterAFailure(recommend, home, () -> count(hot));
        View newestPage = homePage(main, 1);
        RecyclerView grid = newestPage.findViewById(R.id.recycler);
        loadMoreAfterAFailure(newestPage.findViewById(R.id.refresh), grid, () -> count(grid));
        View hotPage = hotTab();
        RecyclerView types = hotPage.findViewById(R.id.recycler);
        loadMoreAfterAFailure(hotPage.findViewById(R.id.refresh), types, () -> count(types));
    }

    private static void loadMoreAfterAFailure(View refresh, RecyclerView list, Callable<Integer> count) throws Exception {
        // Each list must first hold one page of 10. The failed load must show the network toast,
        // and the retry must bring the count to exactly 20.
        waitFor(() -> count.call() == 10);
        int toasts = ShadowToast.shownToastCount();
        TestServer.failRequests(true);
        loadMore(refresh, list);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Restored before the second pull, which must ask again for the page that failed.
        TestServer.failRequests(false);
        loadMore(refresh, list);
        waitFor(() -> count.call() > 10);
        assertEquals(20, (int) count.call());
    }

    /** A pull before any search ends, search refuses empty text, shows the results and opens one in the details. */
    @Test
    public void searchRefusesEmptyTextShowsResultsAndOpensOne() throws Exception {
        server = TestServer.start();
        start(MainActivity.class, null).findViewById(R.id.searchRl).performClick();
        SearchActivity search = open(SearchActivity.class);
        // A pull on the search screen before any query must end without effect.
        pull(search.findViewById(R.id.refresh), false);
        EditText box = search.findViewById(R.id.info_search_edt);
        // Sent as the keyboard's search action, which is how the screen starts a search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("猫");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.recycler);
        waitFor(() -> count(grid) == 3);
        cell(grid, 1).findViewById(R.id.relative).performClick();
        Intent details = started();
        assertEquals("搜索", details.getStringExtra("tag"));
        assertEquals("猫", details.getStringExtra("content"));
        assertEquals(13, details.getIntExtra("WPMId", -1));
    }

    /** Hot-type search refuses empty text, finds hot types and opens one's list. */
    @Test
    public void hotSearchRefusesEmptyTextFindsTypesAndOpensOne() throws Exception {
        server = TestServer.start();
        // A hot type named 星空夜景 holding wallpapers 20 and 24; the search for 星空 must return two
        // cards, with this one at index 1.
        hotType(5, "星空夜景", 20, 24);
        hotTab().findViewById(R.id.info_search_edt).performClick();
        HotSearchActivity search = open(HotSearchActivity.class);
        EditText box = search.findViewById(R.id.info_search_edt);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("星空");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.recycler);
        waitFor(() -> count(grid) == 2);
        cell(grid, 1).performClick();
        Intent list = started();
        assertEquals(HomeTypeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("星空夜景", list.getStringExtra("className"));
        assertEquals(5, list.getIntExtra("classId", -1));
    }

    /** The wallpaper list by category (an empty one), by hot type, and 精选壁纸 paged (a failed page loads again); a cell opens details. */
    @Test
    public void wallpaperListByCategoryHotTypeAndFeaturedPagesAndOpensDetails() throws Exception {
        server = TestServer.start();
        Store.Category empty = new Store.Category();
        empty.ID = 6;
        empty.ClassName = "空";
        synchronized (server.store()) {
            // A category with no wallpapers, added after the others, so it becomes the sixth cell
            // of 推荐's category section.
            server.store().Classes.add(empty);
        }
        RecyclerView home = homePage(start(MainActivity.class, null), 0).findViewById(R.id.recycler_view);
        waitFor(() -> count(section(home, 1)) == 6);
        cell(section(home, 1), 5).performClick();
        HomeTypeActivity none = open(HomeTypeActivity.class);
        // Also waits for 精选壁纸 to fill, so its header opens a list in the next step.
        waitFor(() -> none.findViewById(R.id.no_result_ll).getVisibility() == View.VISIBLE && !featured(home).isEmpty());

        home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative).performClick();
        HomeTypeActivity featured = open(HomeTypeActivity.class);
        RecyclerView grid = featured.findViewById(R.id.recyclerView);
        loadMoreAfterAFailure(featured.findViewById(R.id.refresh), grid, () -> count(grid));
        // Cell 19 lies on the second page, so the details intent carries pageIndex 2 along with
        // the wallpaper's ID.
        cell(grid, 19).findViewById(R.id.relative).performClick();
        Intent details = started();
        assertEquals("精选壁纸", details.getStringExtra("tag"));
        assertEquals(23, details.getIntExtra("WPMId", -1));
        assertEquals(2, details.getIntExtra("pageIndex", -1));

        home.scrollBy(0, 5000);
        settle();
        // The hot section is laid out only after the scroll and holds four hot types here.
        waitFor(() -> count(section(home, 3)) == 4);
        cell(section(home, 3), 0).performClick();
        RecyclerView byHotType = open(HomeTypeActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> count(byHotType) == 4);
        assertEquals("170", text(cell(byHotType, 0), R.id.tv_Content));
    }

    /** Taps a cell of a list's first page: the page the details pager opens at (null if another). */
    private View openDetails(RecyclerView list, int index, int tapped) throws Exception {
        // The list must hold its full first page of 10 before a cell is tapped.
        waitFor(() -> count(list) == 10);
        cell(list, index).findViewById(tapped).performClick();
        details = open(WallpaperDetailsActivity.class);
        pager = ((VideoPlayRecyclerView) details.findViewById(R.id.recyclerView)).getRecyclerView();
        settle();
        // The pager's view at the tapped index, or null if the pager has not laid that position
        // out.
        return pager.getLayoutManager().findViewByPosition(index);
    }

    private View openFromNewest(int index) throws Exception {
        newest = homePage(start(MainActivity.class, null), 1).findViewById(R.id.recycler);
        return openDetails(newest, index, R.id.relative);
    }

    private View pageOnFromLast(RecyclerView list, int tapped) throws Exception {
        View page = openDetails(list, 9, tapped);
        // Opened at index 9, the last of the first page, the pager must fetch the next page by
        // itself.
        waitFor(() -> count(pager) > 10);
        return page;
    }

    private int idAt(int index) {
        // ID of the wallpaper at the given position in the pager's adapter data.
        return ((WallpaperDetailsAdapter) pager.getAdapter()).getDatas().get(index).getID();
    }

    private DetailBean shown(int index) {
        // The first detail of the 最新 item at index, read to check that the list follows changes
        // made on the details screen.
        return ((HomeTypeAdapter) newest.getAdapter()).getDatas().get(index).getDetail().get(0);
    }

    /** Opens at the chosen wallpaper, reports each page looked at, pages on; tag and author need login. */
    @Test
    public void detailsOpensAtChosenReportsLooksPagesOnAndOpensTagAndAuthor() throws Exception {
        server = TestServer.start();
        View page = openFromNewest(2);
        // Opening at index 2 reports wallpaper 22 as looked at once.
        waitFor(() -> wp(22).LookCount == 1);
        assertEquals("高楼天际线", text(page, R.id.tvContent));
        // Scrolling the pager to 9 reports wallpaper 15 and makes the pager load its next page,
        // where index 10 holds wallpaper 14.
        View last = cell(pager, 9);
        waitFor(() -> wp(15).LookCount == 1 && count(pager) == 20);
        assertEquals(14, idAt(10));

        // Logged out, both the tag and the download lead to LoginActivity; after logIn the tag
        // opens category 3 and the author's head opens user 2.
        last.findViewById(R.id.tvTag).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        last.findViewById(R.id.downLinear).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        TestServer.logIn("13800000001");
        last.findViewById(R.id.tvTag).performClick();
        Intent tag = started();
        assertEquals(3, tag.getIntExtra("classId", -1));
        last.findViewById(R.id.headLinear).performClick();
        assertEquals(2, started().getIntExtra("OtherUserId", -1));
    }

    /** The pager pages on with its entry list: a hot type found by search, another user's downloads, 精选壁纸. */
    @Test
    public void detailsPagesOnWithItsEntryList() throws Exception {
        server = TestServer.start();
        hotType(5, "合集", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        synchronized (server.store()) {
            // Twelve downloads stored under key 2, newest ID first, ending with 9.
            server.store().downloads.put(2, new ArrayList<>(Arrays.asList(20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9)));
        }
        TestServer.logIn("13800000001");
        HotSearchActivity search = start(HotSearchActivity.class, null);
        EditText box = search.findViewById(R.id.info_search_edt);
        box.setText("合集");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView cards = search.findViewById(R.id.recycler);
        waitFor(() -> count(cards) == 1);
        cell(cards, 0).performClick();
        View page = pageOnFromLast(open(HomeTypeActivity.class).findViewById(R.id.recyclerView), R.id.relative);
        // The pager stops at 12, the hot type's full size, with wallpaper 1 last, so it paged on
        // within the hot type only.
        assertEquals(12, count(pager));
        assertEquals(1, idAt(11));

        page.findViewById(R.id.headLinear).performClick();
        UserInfoActivity user = open(UserInfoActivity.class);
        settle();
        for (Fragment f : user.getSupportFragmentManager().getFragments()) {
            // Only the DownFragment's list is paged on; its cells are tapped on their image view.
            if (f instanceof DownFragment) pageOnFromLast(f.getView().findViewById(R.id.recycler), R.id.image);
        }
        assertEquals(12, count(pager));
        assertEquals(9, idAt(11));

        RecyclerView home = homePage(start(MainActivity.class, null), 0).findViewById(R.id.recycler_view);
        waitFor(() -> !featured(home).isEmpty());
        home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative).performClick();
        pageOnFromLast(open(HomeTypeActivity.class).findViewById(R.id.recyclerView), R.id.relative);
        // From 精选壁纸 the pager reaches 20, beginning with wallpaper 11.
        assertEquals(20, count(pager));
        assertEquals(11, idAt(0));
    }

    /** Like, then unlike (a tap right after another is ignored): count, heart, server and 最新 list follow. */
    @Test
    public void likeAndUnlikeChangeCountHeartServerAndList() throws Exception {
        server = TestServer.start();
        TestServer.logIn("13800000001");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        View page = openFromNewest(0);
        ImageView love = page.findViewById(R.id.loveBtn);
        // Two taps at once: the second is ignored, so the count ends at 1 rather than going back
        // to 0.
        love.performClick();
        love.performClick();
        waitFor(() -> "1".equals(text(page, R.id.praiseCountTv)));
        assertEquals(R.drawable.love_true, shadowOf(love.getDrawable()).getCreatedFromResId());
        assertEquals(1, wp(24).CollectionCount);
        assertEquals(1, shown(0).getCollectionCount());

        // Looper time passes before the next tap so that it is not ignored as a repeat.
        settle();
        love.performClick();
        waitFor(() -> "0".equals(text(page, R.id.praiseCountTv)));
        assertEquals(R.drawable.loveimg, shadowOf(love.getDrawable()).getCreatedFromResId());
        assertEquals(0, wp(24).CollectionCount);
        assertEquals(0, shown(0).getCollection());
    }

    /** Download asks for storage, refused then allowed; the file lands and the count goes up. */
    @Test
    public void downloadSavesFileAndCountsIt() throws Exception {
        server = TestServer.start();
        TestServer.logIn("13800000001");
        View page = openFromNewest(0);
        page.findViewById(R.id.downLinear).performClick();
        // The tap asks for storage with request code 16; the test answers the request itself
        // through onRequestPermissionsResult.
        assertEquals(16, shadowOf(details).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        details.onRequestPermissionsResult(16, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请前往设置界面打开读写SD卡权限", ShadowToast.getTextOfLatestToast());

        // Granting through the application's shadow first means the app's own permission checks
        // also pass after the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        details.onRequestPermissionsResult(16, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checked on disk, on the server and in the 最新 list: one non-empty file, a download count
        // of 1, and only wallpaper 24 stored under key 1.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Move/DownLoad").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        assertEquals("1", text(page, R.id.downCountTv));
        assertEquals(1, wp(24).DownCount);
        assertEquals(Collections.singletonList(24), server.store().downloads.get(1));
        assertEquals(1, shown(0).getDownCount());
    }

    /** Share opens the sheet; without WeChat it says so; a completed QQ share is posted and counted once. */
    @Test
    public void shareSheetAndCompletedQqShareIsCounted() throws Exception {
        server = TestServer.start();
        TestServer.logIn("13800000001");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A first details screen stays open underneath; its share count must stay 0, so only the
        // sharing screen updates.
        View below = openFromNewest(0); // another details screen left open, as under a tag's list
        View page = openFromNewest(0);
        page.findViewById(R.id.shareLinear).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first sheet's friendLl only shows a toast here; a second sheet is then opened from
        // the page.
        sheet.findViewById(R.id.friendLl).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        settle();
        page.findViewById(R.id.shareLinear).performClick();
        // The wait requires a showing dialog other than the first sheet.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.qqLl).performClick();
        // After the QQ choice, the server counts one share and the page shows 1, even though two
        // details screens are open.
        waitFor(() -> wp(24).ShareCount == 1 && "1".equals(text(page, R.id.shareCountTv)));
        assertEquals("0", text(below, R.id.shareCountTv));
        assertEquals(1, shown(0).getShareCount());
    }
}
