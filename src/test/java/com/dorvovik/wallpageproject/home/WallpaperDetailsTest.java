package com.dorvovik.wallpageproject.home;

import static com.dorvovik.wallpageproject.TestServer.waitFor;
import static com.dorvovik.wallpageproject.home.HomeSteps.cell;
import static com.dorvovik.wallpageproject.home.HomeSteps.count;
import static com.dorvovik.wallpageproject.home.HomeSteps.homePage;
import static com.dorvovik.wallpageproject.home.HomeSteps.open;
import static com.dorvovik.wallpageproject.home.HomeSteps.settle;
import static com.dorvovik.wallpageproject.home.HomeSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.home.HomeTypeActivity;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.mine.UserInfoActivity;
import com.dorvovik.wallpageproject.activity.pic.HotSearchActivity;
import com.dorvovik.wallpageproject.adapter.home.HomeTypeAdapter;
import com.dorvovik.wallpageproject.adapter.home.WallpaperDetailsAdapter;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.fragment.home.DownFragment;
import com.dorvovik.wallpageproject.view.VideoPlayRecyclerView;
import com.dorvovik.wallpageproject.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailsTest {
    private AppServer server;
    private RecyclerView newest;
    private WallpaperDetailsActivity details;
    private RecyclerView pager;

    @After
    public void close() {
        HomeSteps.closeAll();
    }

    /** The 最新 page, its wallpaper at index tapped: the details pager it opens. */
    private View openFromNewest(int index) throws Exception {
        MainActivity main = HomeSteps.start(MainActivity.class, null);
        newest = homePage(main, 1).findViewById(R.id.recycler);
        waitFor(() -> count(newest) == 10);
        cell(newest, index).findViewById(R.id.relative).performClick();
        details = open(WallpaperDetailsActivity.class);
        pager = ((VideoPlayRecyclerView) details.findViewById(R.id.recyclerView)).getRecyclerView();
        return cell(pager, index);
    }

    /** Taps cell 9, the last of a first page, in the list on screen; the pager it opens pages on at once. */
    private View pageOnFromLast(RecyclerView list, int tapped) throws Exception {
        waitFor(() -> count(list) == 10);
        cell(list, 9).findViewById(tapped).performClick();
        details = open(WallpaperDetailsActivity.class);
        pager = ((VideoPlayRecyclerView) details.findViewById(R.id.recyclerView)).getRecyclerView();
        waitFor(() -> count(pager) > 10);
        return cell(pager, 9);
    }

    private int idAt(int index) {
        return ((WallpaperDetailsAdapter) pager.getAdapter()).getDatas().get(index).getID();
    }

    private Store.Wallpaper wp(int id) {
        synchronized (server.store()) {
            for (Store.Wallpaper w : server.store().Wallpapers) {
                if (w.ID == id) return w;
            }
        }
        return null;
    }

    private GetListByClassBean.DataBean.DatalistBean.DetailBean shown(int index) {
        return ((HomeTypeAdapter) newest.getAdapter()).getDatas().get(index).getDetail().get(0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Job 7: the pager opens at the chosen wallpaper, reports pages looked at, pages on, opens tag and author. */
    @Test
    public void detailsOpensAtChosenReportsLooksPagesOnAndOpensTagAndAuthor() throws Exception {
        server = TestServer.start();
        View page = openFromNewest(2);
        waitFor(() -> wp(22).LookCount == 1);
        assertEquals(2, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("高楼天际线", text(page, R.id.tvContent));

        View last = cell(pager, 9);
        waitFor(() -> wp(15).LookCount == 1 && count(pager) == 20);
        assertEquals(14, ((WallpaperDetailsAdapter) pager.getAdapter()).getDatas().get(10).getID());
        last.findViewById(R.id.tvTag).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        TestServer.logIn("13800000001");
        last.findViewById(R.id.tvTag).performClick();
        Intent tag = started();
        assertEquals(HomeTypeActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("萌宠", tag.getStringExtra("className"));
        assertEquals(3, tag.getIntExtra("classId", -1));
        last.findViewById(R.id.headLinear).performClick();
        Intent author = started();
        assertEquals(UserInfoActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(2, author.getIntExtra("OtherUserId", -1));
    }

    /** The pager pages on with the list it came from: a hot type found by search, another user's downloads, 精选壁纸. */
    @Test
    public void detailsPagesOnWithItsEntryList() throws Exception {
        server = TestServer.start();
        HomeSteps.hotType(server, 5, "合集", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        synchronized (server.store()) {
            server.store().downloads.put(2, new ArrayList<>(Arrays.asList(20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9)));
        }
        TestServer.logIn("13800000001");
        HotSearchActivity search = HomeSteps.start(HotSearchActivity.class, null);
        EditText box = search.findViewById(R.id.info_search_edt);
        box.setText("合集");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView cards = search.findViewById(R.id.recycler);
        waitFor(() -> count(cards) == 1);
        cell(cards, 0).performClick();
        View page = pageOnFromLast(open(HomeTypeActivity.class).findViewById(R.id.recyclerView), R.id.relative);
        assertEquals(12, count(pager));
        assertEquals(1, idAt(11));

        page.findViewById(R.id.headLinear).performClick();
        UserInfoActivity user = open(UserInfoActivity.class);
        settle();
        for (Fragment f : user.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownFragment) {
                pageOnFromLast(f.getView().findViewById(R.id.recycler), R.id.image);
            }
        }
        assertEquals(12, count(pager));
        assertEquals(9, idAt(11));

        MainActivity main = HomeSteps.start(MainActivity.class, null);
        RecyclerView home = homePage(main, 0).findViewById(R.id.recycler_view);
        waitFor(() -> count(home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler)) == 3);
        home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative).performClick();
        pageOnFromLast(open(HomeTypeActivity.class).findViewById(R.id.recyclerView), R.id.relative);
        assertEquals(20, count(pager));
        assertEquals(11, idAt(0));
    }

    /** Job 8: like and unlike change count and heart, on the server and in the list that showed it. */
    @Test
    public void likeAndUnlikeChangeCountHeartServerAndList() throws Exception {
        server = TestServer.start();
        TestServer.logIn("13800000001");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        View page = openFromNewest(0);
        ImageView love = page.findViewById(R.id.loveBtn);
        love.performClick();
        love.performClick();
        waitFor(() -> "1".equals(text(page, R.id.praiseCountTv)));
        assertEquals(R.drawable.love_true, shadowOf(love.getDrawable()).getCreatedFromResId());
        assertEquals(1, wp(24).CollectionCount);
        assertEquals(1, shown(0).getCollectionCount());

        settle();
        love.performClick();
        waitFor(() -> "0".equals(text(page, R.id.praiseCountTv)));
        assertEquals(R.drawable.loveimg, shadowOf(love.getDrawable()).getCreatedFromResId());
        assertEquals(0, wp(24).CollectionCount);
        assertEquals(Collections.emptyList(), server.store().collects.get(1));
        assertEquals(0, shown(0).getCollection());
    }

    /** Job 9: download asks for storage, refused then allowed; the file lands and the count goes up. */
    @Test
    public void downloadSavesFileAndCountsIt() throws Exception {
        server = TestServer.start();
        TestServer.logIn("13800000001");
        View page = openFromNewest(0);
        page.findViewById(R.id.downLinear).performClick();
        assertEquals(16, shadowOf(details).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        details.onRequestPermissionsResult(16, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请前往设置界面打开读写SD卡权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        details.onRequestPermissionsResult(16, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = new File(Environment.getExternalStorageDirectory(), "Move/DownLoad").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png") && files[0].length() > 0);
        assertEquals("1", text(page, R.id.downCountTv));
        assertEquals(1, wp(24).DownCount);
        assertEquals(Collections.singletonList(24), server.store().downloads.get(1));
        assertEquals(1, shown(0).getDownCount());
    }

    /** Job 10: share opens the sheet; without WeChat it says so; a completed QQ or WeChat share is counted. */
    @Test
    public void shareSheetAndCompletedSharesAreCounted() throws Exception {
        server = TestServer.start();
        TestServer.logIn("13800000001");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        View page = openFromNewest(0);
        page.findViewById(R.id.shareLinear).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.friendLl).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        settle();
        page.findViewById(R.id.shareLinear).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.qqLl).performClick();
        waitFor(() -> wp(24).ShareCount == 1 && "1".equals(text(page, R.id.shareCountTv)));
        assertEquals(1, shown(0).getShareCount());

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        String content = "weixin://sendresp?appid=wx";
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm")))
                .create();
        waitFor(() -> wp(24).ShareCount == 2 && "2".equals(text(page, R.id.shareCountTv)));
    }
}
