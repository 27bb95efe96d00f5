package com.dorvovik.wallpageproject.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.view.tablayout.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import appserver.Store;

/** Steps the home job tests share: open the screen the app started, pull a list, find a cell. */
final class HomeSteps {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private HomeSteps() {
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The screen the app started last; its extras go through a Parcel as on a device. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent i = started();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return start(cls, copy);
    }

    static Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    static void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The view of the home tab's page i (0 推荐, 1 最新), its tab tapped. */
    static View homePage(FragmentActivity main, int i) {
        ((TabLayout) main.findViewById(R.id.tbtitle)).getTabAt(i).select();
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content);
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    static View cell(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A finger drags the list down (refresh) or up (load more) by 300dp. */
    static void pull(View v, boolean up) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        float d = (up ? -300 : 300) * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + d * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + d, 0));
    }

    /** Adds a hot type of those wallpapers to the server's state. */
    static void hotType(AppServer server, int id, String name, Integer... wallpapers) {
        Store.HotType h = new Store.HotType();
        h.ID = id;
        h.TName = name;
        h.Wps = Arrays.asList(wallpapers);
        synchronized (server.store()) {
            server.store().HotTypes.add(h);
        }
    }
}
