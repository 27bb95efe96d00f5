package com.dorvovik.wallpageproject.home;

import static com.dorvovik.wallpageproject.TestServer.waitFor;
import static com.dorvovik.wallpageproject.home.HomeSteps.cell;
import static com.dorvovik.wallpageproject.home.HomeSteps.count;
import static com.dorvovik.wallpageproject.home.HomeSteps.homePage;
import static com.dorvovik.wallpageproject.home.HomeSteps.hotType;
import static com.dorvovik.wallpageproject.home.HomeSteps.open;
import static com.dorvovik.wallpageproject.home.HomeSteps.pull;
import static com.dorvovik.wallpageproject.home.HomeSteps.settle;
import static com.dorvovik.wallpageproject.home.HomeSteps.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.activity.home.HomeTypeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @After
    public void close() {
        HomeSteps.closeAll();
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** Job 1: 推荐 shows the server's banners, categories, featured and hot list, opens them, pages the hot list. */
    @Test
    public void recommendPageShowsSectionsOpensThemAndPagesHotList() throws Exception {
        AppServer server = TestServer.start();
        for (int i = 5; i <= 12; i++) {
            hotType(server, i, "合集" + i, i, i + 1);
        }
        MainActivity main = HomeSteps.start(MainActivity.class, null);
        View page = homePage(main, 0);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        RecyclerView classes = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler);
        RecyclerView featured = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler);
        waitFor(() -> count(classes) == 5 && count(featured) == 3);
        assertEquals("动漫", text(cell(classes, 1), R.id.textView));
        assertEquals("450", text(cell(featured, 0), R.id.tv_Content));

        View banner = page.findViewById(R.id.banner);
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, banner.getWidth() / 2f, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, banner.getWidth() / 2f, 50, 0));
        settle();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl().replace("api/", "page/summer"), web.getStringExtra("url"));

        cell(classes, 1).performClick();
        Intent type = started();
        assertEquals("动漫", type.getStringExtra("className"));
        assertEquals(2, type.getIntExtra("classId", -1));
        assertEquals(0, type.getIntExtra("type", -1));

        list.scrollBy(0, 5000);
        settle();
        RecyclerView hot = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recycler);
        waitFor(() -> count(hot) == 10);
        pull(page, true);
        waitFor(() -> count(hot) > 10);
        assertEquals(12, count(hot));
        assertEquals("合集12", text(cell(hot, 11), R.id.name));
        cell(hot, 11).performClick();
        type = started();
        assertEquals(HomeTypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals("合集12", type.getStringExtra("className"));
        assertEquals(12, type.getIntExtra("classId", -1));
        assertEquals(1, type.getIntExtra("type", -1));

        synchronized (server.store()) {
            server.store().Banners.clear();
        }
        list.scrollToPosition(0);
        settle();
        pull(page, false);
        waitFor(() -> page.findViewById(R.id.bannerLin).getVisibility() == View.GONE);
    }
}
