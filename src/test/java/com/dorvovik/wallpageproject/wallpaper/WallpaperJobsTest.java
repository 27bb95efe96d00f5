/*
 * Runs the wallpaper flows end to end under Robolectric against a local test server. It opens a
 * preview from the 风景 category list and sets an image or a video on the desktop, the lock screen
 * or both. It also covers the lock-screen permission guide, the heart-beat service that raises the
 * lock screen and the incoming-call overlay, and the particles drawn on the lock screen. Helpers
 * idle the main looper before each tap and pick rows from the bottom list that is showing. Results
 * are read from toasts, started intents, the shadow WallpaperManager, the server's store and
 * DB_Common entries.
 */
package com.dorvovik.wallpageproject.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.SettingWallPagerActivity;
import com.dorvovik.wallpageproject.activity.home.HomeTypeActivity;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.mine.SettingActivity;
import com.dorvovik.wallpageproject.wallPager.HeartBeatService;
import com.dorvovik.wallpageproject.wallPager.LockerActivity;
import com.dorvovik.wallpageproject.wallPager.NotificationService;
import com.dorvovik.wallpageproject.wallPager.PhoneCallShowPermissionActivity;
import com.dorvovik.wallpageproject.wallPager.VideoWallpaperService;
import com.dorvovik.wallpageproject.wallPager.WallPagerSetting;
import com.dorvovik.wallpageproject.wallPager.WallpaperConstant;
import com.dorvovik.wallpageproject.wallPager.db.DB_Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import appserver.AppServer;
import appserver.Store;

/** Preview and set wallpaper, the permission guide, the lock and caller screens, the particle burst. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    /**
     * The running test server, kept so that tests can seed its store and read the downloads it
     * recorded.
     */
    private AppServer server;
    private Application app;
    /**
     * Reads and writes the same key-value entries the app uses, such as LOCKER_SCREEN_URL and
     * IS_SILENCE.
     */
    private DB_Common db;

    @Before
    public void startServer() throws Exception {
        // Every test starts the server and opens a fresh DB_Common before it runs.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        db = new DB_Common(app);
    }

    @Test
    public void previewShowsDesktopIconsOrLockClockAndUseSendsALoggedOutUserToLogin() throws Exception {
        TestServer.logIn("13800000001");
        // Opens the first wallpaper with preview item 0, which shows the desktop icon grid.
        SettingWallPagerActivity desk = openPreview(0, 0);
        RecyclerView icons = desk.findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < icons.getChildCount(); i++) {
            names.add(((TextView) icons.getChildAt(i).findViewById(R.id.iconNameTv)).getText().toString());
        }
        // appName is private, so it is read by reflection. The icon labels must equal that array
        // in the same order.
        Field appName = SettingWallPagerActivity.class.getDeclaredField("appName");
        appName.setAccessible(true);
        assertEquals(Arrays.asList((String[]) appName.get(desk)), names);
        assertEquals(View.GONE, desk.findViewById(R.id.linel_LockTime).getVisibility());

        // Preview item 1 is the lock screen: the icons are hidden and a clock and date are shown
        // in their place.
        SettingWallPagerActivity lock = openPreview(0, 1);
        assertEquals(View.GONE, lock.findViewById(R.id.recycler).getVisibility());
        // The regex checks only the two-digit hour:minute shape, so the result does not depend on
        // the current time.
        assertTrue(((TextView) lock.findViewById(R.id.lockTimeTv)).getText().toString().matches("\\d\\d:\\d\\d"));
        // The expected date is formatted here with the default locale, so the day name matches the
        // one shown on screen.
        assertEquals(new SimpleDateFormat("MM月dd日  EEEE", Locale.getDefault()).format(new Date()),
                ((TextView) lock.findViewById(R.id.lockDateTv)).getText().toString());

        // logged out meanwhile (settings, 退出登录), 使用 asks for a login
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logs out through the settings screen and its confirmation dialog while the preview stays
        // open.
        tap(settings.findViewById(R.id.loginOut));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.OkTv));
        // Storage is granted so that the 使用 tap gets past the storage request and reaches the
        // login check.
        grantStorage();
        // Cleared so that the next started activity is the one this tap causes.
        shadowOf(lock).clearNextStartedActivities();
        tap(lock.findViewById(R.id.tv_use));
        assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void useDownloadsTheImageAndSetsDesktopThenLockScreenAndBoth() throws Exception {
        TestServer.logIn("13800000001");
        SettingWallPagerActivity desk = openPreview(0, 0);
        // storage refused: told where to allow it, nothing offered
        tap(desk.findViewById(R.id.tv_use));
        // An empty result must pass without failing the test. Only the denial that follows leads
        // to the toast.
        desk.onRequestPermissionsResult(0x10, new String[0], new int[0]); // request interrupted: no answer
        desk.onRequestPermissionsResult(0x10, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1});
        assertEquals("请前往设置界面打开读写SD卡权限", ShadowToast.getTextOfLatestToast());

        grantStorage();
        shadowOf(desk).clearNextStartedActivities();
        use(desk, 1); // 主屏幕和锁定屏幕 without the lock permissions: the guide opens, the user comes back
        // The download runs asynchronously, so the test waits until the guide has been started.
        TestServer.waitFor(() -> shadowOf(desk).peekNextStartedActivity() != null);
        assertEquals(PhoneCallShowPermissionActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
        use(desk, 0); // 主屏幕
        TestServer.waitFor(() -> "设置壁纸成功".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap home = desktop();
        // The bitmap set with FLAG_SYSTEM is the desktop wallpaper. Its height shows that the
        // downloaded image was applied.
        assertEquals(640, home.getHeight());
        // The first entry the store recorded under key 1 must equal the preview's WPMID extra.
        assertEquals((Integer) desk.getIntent().getIntExtra("WPMID", 0), server.store().downloads.get(1).get(0));

        // lock screen without the permissions held: the permission screen takes over
        SettingWallPagerActivity lock = openPreview(1, 1);
        shadowOf(lock).clearNextStartedActivities();
        use(lock, 0); // 锁定屏幕
        TestServer.waitFor(() -> shadowOf(lock).peekNextStartedActivity() != null);
        Intent guide = shadowOf(lock).getNextStartedActivity();
        assertEquals(PhoneCallShowPermissionActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(WallpaperConstant.PERMISSION_TYPE_LOCKER, guide.getStringExtra(WallpaperConstant.PERMISSION_TYPE));
        String path = guide.getStringExtra("localPath");
        assertTrue(path.endsWith(lock.getIntent().getStringExtra("url").replaceAll(".*/", "/")));
        // An image on the lock screen is passed to the guide as silent.
        assertTrue(guide.getBooleanExtra("isSilence", false));

        // With all three lock permissions held, both targets are set without the guide. The toast
        // is read without waiting, so this setting is synchronous.
        holdLockPermissions();
        use(lock, 1); // 主屏幕和锁定屏幕
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(path, db.get(WallpaperConstant.LOCKER_SCREEN_URL));
        assertEquals("true", db.get(WallpaperConstant.IS_SILENCE));
        // The desktop now holds a different bitmap object, so the second image replaced the first.
        assertNotSame(home, desktop());
        // The store now holds two entries under key 1.
        assertEquals(2, server.store().downloads.get(1).size());

        // a file that can no longer be read is told as a failure, for the desktop and for both
        assertTrue(new File(path).delete());
        for (int type : new int[]{WallpaperConstant.DESKTOP, WallpaperConstant.DESKTOP_AND_LOCK_SCREEN}) {
            // PREVIEW_TYPE is a static field, so it is set before each call to choose the target
            // of setWallPager.
            WallpaperConstant.PREVIEW_TYPE = type;
            WallPagerSetting.getInstance().setWallPager(app, path);
            assertEquals("设置壁纸失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aVideoGoesToTheLiveWallpaperWhoseSuccessAndSoundAreKept() throws Exception {
        // A video wallpaper in class 1, the class that openPreview lists, is added to the store.
        Store.Wallpaper video = new Store.Wallpaper();
        video.ID = 25;
        video.ClassID = 1;
        video.Creater = 2;
        video.FileUrl = "img/wave.mp4";
        server.store().Wallpapers.add(video);
        TestServer.logIn("13800000001");
        grantStorage();
        SettingWallPagerActivity desk = openPreview(0, 0);
        shadowOf(desk).clearNextStartedActivities();
        use(desk, 0); // 主屏幕
        TestServer.waitFor(() -> shadowOf(desk).peekNextStartedActivity() != null);
        // A video is not set directly. The app starts the system live-wallpaper chooser for
        // VideoWallpaperService and waits for its result.
        ShadowActivity.IntentForResult chooser = shadowOf(desk).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Using a video on the desktop broadcasts the silence action as the last voice control.
        assertEquals(WallpaperConstant.ACTION_VOICE_SILENCE, lastVoiceAction());

        // the user applies it in the system screen
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, VideoWallpaperService.class));
        shadowOf(desk).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());

        // both, with sound
        holdLockPermissions();
        SettingWallPagerActivity lock = openPreview(0, 1);
        use(lock, 1);
        // For a video set on both, a dialog appears. Its OkTv keeps the sound, so IS_SILENCE
        // becomes "false" and the normal voice action is broadcast.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.OkTv));
        assertTrue(db.get(WallpaperConstant.LOCKER_SCREEN_URL).endsWith("/wave.mp4"));
        assertEquals("false", db.get(WallpaperConstant.IS_SILENCE));
        assertEquals(WallpaperConstant.ACTION_VOICE_NORMAL, lastVoiceAction());
    }

    @Test
    public void permissionGuideOpensEachSettingKeepsTheSelfStartAnswerAndSetsOnlyWhenAllAreHeld() throws Exception {
        TestServer.logIn("13800000001");
        grantStorage();
        SettingWallPagerActivity lock = openPreview(0, 1);
        shadowOf(lock).clearNextStartedActivities();
        use(lock, 0); // 锁定屏幕
        TestServer.waitFor(() -> shadowOf(lock).peekNextStartedActivity() != null);
        // The guide is built from the intent the app started, so it gets the localPath and
        // isSilence extras.
        Intent started = shadowOf(lock).getNextStartedActivity();
        ActivityController<PhoneCallShowPermissionActivity> controller =
                Robolectric.buildActivity(PhoneCallShowPermissionActivity.class, started).setup();
        PhoneCallShowPermissionActivity guide = controller.get();

        tap(guide.findViewById(R.id.tv_btn_video));
        Intent overlay = shadowOf(guide).getNextStartedActivity();
        // The video row asks for overlay permission for this package only, through its package:
        // URI.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        tap(guide.findViewById(R.id.tv_btn_bell));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // With permissions absent, tv_set only shows a toast.
        tap(guide.findViewById(R.id.tv_set));
        assertEquals("开启全部权限才能使用哦!", ShadowToast.getTextOfLatestToast());

        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming lets the guide check again, and the overlay row switches to its
        // done state.
        controller.pause().resume();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_btn_video_yes).getVisibility());
        // A vendor autostart activity is registered with the package manager so that the
        // self-start row has a screen to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        // The cancel answer stores "0" and leaves the self-start row shown. The OK answer stores
        // "1".
        answerSelfStart(guide, R.id.cancelTv); // 暂未开启
        assertEquals("0", db.get(WallpaperConstant.ISGETWHITEPERMISSION));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_btn_self_start).getVisibility());
        answerSelfStart(guide, R.id.OkTv); // 已经开启
        assertEquals("1", db.get(WallpaperConstant.ISGETWHITEPERMISSION));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_btn_self_start_yes).getVisibility());
        tap(guide.findViewById(R.id.tv_set)); // notification access still missing
        // Notification access is still lacking, so nothing is set and LOCKER_SCREEN_URL stays
        // empty.
        assertNull(db.get(WallpaperConstant.LOCKER_SCREEN_URL));

        // Resuming after notification access is written to secure settings shows the bell row as
        // done.
        allowNotificationAccess();
        controller.pause().resume();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_btn_bell_yes).getVisibility());
        tap(guide.findViewById(R.id.tv_set));
        assertEquals(started.getStringExtra("localPath"), db.get(WallpaperConstant.LOCKER_SCREEN_URL));
        assertEquals("true", db.get(WallpaperConstant.IS_SILENCE));
        assertNull(desktop()); // only the lock screen was chosen
        assertTrue(guide.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode, which decodes the local caller image for real
    public void heartBeatShowsTheLockScreenOnScreenOnAndTheCallerOnAnIncomingCall() throws Exception {
        TestServer.logIn("13800000001");
        grantStorage();
        holdLockPermissions();
        // Sets the lock screen with every permission held. The waitFor covers the asynchronous
        // download.
        use(openPreview(0, 1), 0); // 锁定屏幕
        TestServer.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Must be called before anything else takes the app's next started service.
        HeartBeatService service = startHeartBeat();

        shadowOf(app).clearNextStartedActivities();
        screen(Intent.ACTION_SCREEN_ON); // not locked before: nothing
        assertNull(shadowOf(app).getNextStartedActivity());
        screen(Intent.ACTION_SCREEN_OFF);
        // Only a screen-on that follows a screen-off starts the lock screen.
        screen(Intent.ACTION_SCREEN_ON);
        Intent locker = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), locker.getComponent().getClassName());
        LockerActivity screen = Robolectric.buildActivity(LockerActivity.class, locker).setup().get();
        ImageView img = screen.findViewById(R.id.lockerImg);
        // The lock image loads asynchronously, so the test polls for its drawable.
        TestServer.waitFor(() -> img.getDrawable() != null);
        assertFalse(screen.isFinishing());

        // Registers the fake contacts provider under the contacts authority so that the caller
        // lookup finds names.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Points the caller image and video keys at the local lock-screen file, which is an image.
        db.add(WallpaperConstant.CALLSHOW_URL, db.get(WallpaperConstant.LOCKER_SCREEN_URL));
        db.add(WallpaperConstant.CALLSHOW_IMG_URL, db.get(WallpaperConstant.LOCKER_SCREEN_URL));
        TelephonyManager phone = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        // 小鹿 is stored as "138 0000 0002". The provider matches only exact arguments, so the
        // lookup must also ask for that spaced form.
        assertEquals("小鹿", callerText(R.id.tv_name));
        assertEquals("13800000002", callerText(R.id.tv_phoneNum));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "13800000002");
        // Going idle removes the overlay, so no caller view remains.
        assertNull(callerText(R.id.tv_name));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "02161234567"); // not a mobile
        // A number that is not a mobile gets 未知号码 instead of a contact name.
        assertEquals("未知号码", callerText(R.id.tv_name));

        // a caller video: stopped by a call ended before its delayed start, or with no number (no call-log right)
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "02161234567");
        // An .mp4 path for the caller video switches the overlay to video playback.
        db.add(WallpaperConstant.CALLSHOW_URL, "/sdcard/call.mp4");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        // The VideoView is the first child of the mp_video container.
        android.widget.VideoView video = (android.widget.VideoView)
                ((ViewGroup) callers().get(0).findViewById(R.id.mp_video)).getChildAt(0);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "13800000002");
        // The call ended before the 2-second idle, so the delayed start must not play the video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(video.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(video.isPlaying());
        // Idle with an empty number still stops playback.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        assertFalse(video.isPlaying());

        // the service stopped and started again shows one caller screen
        service.onDestroy();
        Robolectric.buildService(HeartBeatService.class).create();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        assertEquals(1, callers().size());
    }

    @Test
    public void touchingTheLockScreenDrawsParticlesThatFadeAway() throws Exception {
        // Sets the lock-screen URL directly to the server's image by replacing "api/" in the base
        // URL.
        db.add(WallpaperConstant.LOCKER_SCREEN_URL, server.baseUrl().replace("api/", "img/wp1.png"));
        startHeartBeat();
        shadowOf(app).clearNextStartedActivities();
        screen(Intent.ACTION_SCREEN_OFF);
        screen(Intent.ACTION_SCREEN_ON);
        LockerActivity screen = Robolectric.buildActivity(LockerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View particles = screen.findViewById(R.id.lockerParticle);

        // The test takes "taken from Rect" in the canvas description as a sign that particles were
        // drawn.
        assertFalse(draw(particles).contains("taken from Rect"));
        // A 10-pixel upward swipe (300 to 290) does not unlock, but it still leaves particles.
        swipe(screen, 300, 290); // too short: springs back
        assertFalse(screen.isFinishing());
        assertTrue(draw(particles).contains("taken from Rect"));
        // A 200-pixel swipe unlocks and finishes the activity.
        swipe(screen, 200, 0);
        assertTrue(screen.isFinishing());
        // After 2 seconds of idle time the particles have faded and nothing is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(draw(particles).contains("taken from Rect"));
    }

    /** The phone's contacts: 小鹿 saved as "138 0000 0002", 阿木 as 13800000001. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Row values are added in projection order, so the query must request the name first
            // and then the number.
            MatrixCursor cursor = new MatrixCursor(projection); // DISPLAY_NAME, NUMBER
            for (String[] person : new String[][]{{"小鹿", "138 0000 0002"}, {"阿木", "13800000001"}}) {
                // A contact is returned only when one query argument equals its stored number
                // exactly.
                if (Arrays.asList(args).contains(person[1])) {
                    cursor.addRow(person);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** From the category list (风景) to the details pager of the given wallpaper, 预览 and the given preview item. */
    private SettingWallPagerActivity openPreview(int wallpaper, int item) throws Exception {
        // classId 1 and className 风景 open the category list that the test server fills.
        HomeTypeActivity list = Robolectric.buildActivity(HomeTypeActivity.class,
                new Intent().putExtra("classId", 1).putExtra("className", "风景")).setup().get();
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        // The grid fills asynchronously, so the test waits until the wanted position exists.
        TestServer.waitFor(() -> grid.getChildCount() > wallpaper);
        tap(grid.getChildAt(wallpaper).findViewById(R.id.relative));
        // The details screen is built from the intent the list started, so it receives the tapped
        // wallpaper.
        WallpaperDetailsActivity details = Robolectric.buildActivity(WallpaperDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // findViewById can return null at first, so the test polls before it taps 预览.
        TestServer.waitFor(() -> details.findViewById(R.id.yulanLinear) != null);
        tap(details.findViewById(R.id.yulanLinear));
        pick(item);
        return Robolectric.buildActivity(SettingWallPagerActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /** A user's tap, a frame after the one before. */
    private static void tap(View view) {
        // Runs queued main-looper tasks first, so posts from the previous tap have finished before
        // this click.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** 使用 and a row of the list it offers. */
    private void use(SettingWallPagerActivity preview, int row) throws Exception {
        tap(preview.findViewById(R.id.tv_use));
        pick(row);
    }

    /** Taps a row of the bottom list that is showing. */
    private void pick(int row) throws Exception {
        // Takes the most recent popup, so it must be called right after the tap that opened it.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.popupRecycler);
        // The rows may be laid out later, so the test waits until the wanted row exists.
        TestServer.waitFor(() -> rows.getChildCount() > row);
        tap(rows.getChildAt(row));
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void allowNotificationAccess() {
        // Puts this app's NotificationService in the enabled listener list, as the system does
        // when access is granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    /** Overlay, notification access and the self-start answer "1", as the guide leaves them. */
    private void holdLockPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        allowNotificationAccess();
        // "1" is the value the guide stores when self-start is answered as on.
        db.add(WallpaperConstant.ISGETWHITEPERMISSION, "1");
    }

    private Bitmap desktop() {
        // Returns null when no desktop bitmap has been set.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    private int lastVoiceAction() {
        // Stays 0 when no video control broadcast was sent.
        int action = 0;
        // Broadcasts are kept in send order, so the last matching one decides the result.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (WallpaperConstant.VIDEO_PARAMS_CONTROL_ACTION.equals(sent.getAction())) {
                action = sent.getIntExtra(WallpaperConstant.ACTION, 0);
            }
        }
        return action;
    }

    /** Opens the self-start screen from its row, comes back and answers the question with the given button. */
    private void answerSelfStart(PhoneCallShowPermissionActivity guide, int button) {
        tap(guide.findViewById(R.id.tv_btn_self_start));
        ShadowActivity.IntentForResult whiteList = shadowOf(guide).getNextStartedActivityForResult();
        // The request code must be RESULT_WHITELISTSETTING, otherwise the result below would not
        // reach the self-start handling.
        assertEquals(WallpaperConstant.RESULT_WHITELISTSETTING, whiteList.requestCode);
        // Returning RESULT_OK is what brings up the question dialog.
        shadowOf(guide).receiveResult(whiteList.intent, Activity.RESULT_OK, null);
        tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** The heart-beat service the app's start hands to the daemon. */
    private HeartBeatService startHeartBeat() {
        // Takes the service start that the app queued at launch.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        return Robolectric.buildService(HeartBeatService.class, started).create().startCommand(0, 1).get();
    }

    private void screen(String action) {
        // Receivers run only after the looper goes idle, so callers can check right after this
        // returns.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view on the incoming-call overlay, null when none is showing. */
    private String callerText(int id) {
        List<View> shown = callers();
        // Reads the first overlay only, and returns null when none is attached.
        return shown.isEmpty() ? null : ((TextView) shown.get(0).findViewById(id)).getText().toString();
    }

    /** The incoming-call overlays showing. */
    private List<View> callers() {
        // Idles first so that posted window additions and removals have run.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> shown = new ArrayList<>();
        for (View view : windows.getViews()) {
            // A view counts only if it holds tv_name and still has a parent, so removed overlays
            // drop out.
            if (view.findViewById(R.id.tv_name) != null && view.getParent() != null) {
                shown.add(view);
            }
        }
        return shown;
    }

    private void swipe(Activity activity, float fromY, float toY) {
        // All three events share one timestamp and x stays at 100, so only the vertical distance
        // counts.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, toY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** What the view draws, as Robolectric's canvas describes it. */
    private String draw(View view) {
        // A 320 × 470 bitmap gives the view a real canvas whose drawing calls Robolectric records
        // as text.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }
}
