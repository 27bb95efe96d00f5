/*
 * Drives the make flow from end to end: login by phone code, the make tab's button, the photo
 * picker reading a fake media store, the preview, publishing with a tag from the server, and the
 * draft kept in shared preferences. Every screen is built through open(), which records its
 * controller so that closeScreens can destroy whatever is still alive after each test. Taps go
 * through click(), which idles the main looper afterwards. photos() writes real PNG files and
 * inserts them into MediaStoreImages, and uploaded() fetches what the server stored, so the two
 * can be compared byte for byte. The helpers chain: publish() calls preview(), which logs in when
 * needed, opens the main screen and picks a tile.
 */
package com.dorvovik.wallpageproject.make;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.login.LoginPhoneActivity;
import com.dorvovik.wallpageproject.activity.login.RegisterUserActivity;
import com.dorvovik.wallpageproject.activity.make.PreviewActivity;
import com.dorvovik.wallpageproject.activity.make.PublishActivity;
import com.dorvovik.wallpageproject.fragment.make.MakeFragment;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import appserver.AppServer;
import appserver.Store;
import okhttp3.Dispatcher;

/** Make tab, photo picker, preview, publish and draft, from the main screen on. */
@RunWith(RobolectricTestRunner.class)
public class MakeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds each controller open() built, in order, so teardown can reach screens a test never
     * closed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by each test from TestServer.start; phoneLogin reads the sent codes from it.
     */
    private AppServer server;

    @After
    public void closeScreens() {
        // Runs what the last tap posted (ButterKnife's re-enable); destroying unregisters from EventBus.
        shadowOf(Looper.getMainLooper()).idle();
        // Only screens not yet destroyed are destroyed, so teardown skips any screen a test
        // already destroyed itself.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.destroy();
            }
        }
    }

    @Test
    public void makeTabSendsToLoginThenToThePicker() throws Exception {
        server = TestServer.start();
        // An empty intent: the main screen is built directly rather than through the splash.
        MainActivity main = open(MainActivity.class, new Intent());
        makeButton(main);
        // While logged out, the make button leads to login instead of the picker.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        loggedInWithStorage();
        makeButton(main);
        Intent toPicker = next();
        assertEquals(PhotoActivity.class.getName(), toPicker.getComponent().getClassName());
        // The flag extra tells the picker who called it: "public" here, "register" and "发布" on
        // other paths. The tests check where each pick goes.
        assertEquals("public", toPicker.getStringExtra("flag"));
    }

    @Test
    public void pickerListsTheDevicesImagesAndHandsThePickOnByFlag() throws Exception {
        server = TestServer.start();
        // Three images in the fake media store.
        String[] photos = photos(3);
        loggedInWithStorage();
        MainActivity main = open(MainActivity.class, new Intent());
        makeButton(main);
        PhotoActivity picker = picker(next());
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        // Three photos give four grid items, because position 0 is the camera tile (tapping it
        // sends ACTION_IMAGE_CAPTURE), so photo tiles start at 1.
        assertEquals(4, grid.getAdapter().getItemCount());

        click(picker.findViewById(R.id.rightRl));
        assertEquals("至少要选择一张哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        tap(grid, 1, R.id.iv_photo);
        tap(grid, 3, R.id.iv_photo); // one allowed: replaces the first pick
        assertEquals(R.drawable.bg_photo_normal, selectMark(grid, 1));
        assertEquals(R.drawable.img_photo_selected, selectMark(grid, 3));
        click(picker.findViewById(R.id.rightRl));
        Intent toPreview = next();
        assertEquals(PreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        // Tile 3 is photos[0]. The grid lists the newest photo first, and date_added 1000+i makes
        // later files newer, so with three photos tile 1 is photos[2], tile 2 is photos[1] and
        // tile 3 is photos[0].
        assertEquals(Collections.singletonList(photos[0]), toPreview.getStringArrayListExtra("images"));
        assertTrue(picker.isFinishing());

        // "register": a new number's profile screen gets the pick back as its head image.
        phoneLogin("13900000009");
        Intent[] toRegister = new Intent[1];
        // Logging in with a new number ends on a profile screen. That start follows the server's
        // reply, so it is polled for.
        TestServer.waitFor(() -> (toRegister[0] = next()) != null);
        RegisterUserActivity register = open(RegisterUserActivity.class, toRegister[0]);
        click(register.findViewById(R.id.headIv));
        Intent toAvatar = next();
        PhotoActivity avatar = picker(toAvatar);
        tap(avatar.findViewById(R.id.rv_photo), 2, R.id.iv_photo);
        click(avatar.findViewById(R.id.rightRl));
        // The avatar picker's result is handed back by hand, since these activities are built
        // separately and no result reaches the caller by itself.
        shadowOf(register).receiveResult(toAvatar, shadowOf(avatar).getResultCode(), shadowOf(avatar).getResultIntent());
        ((EditText) register.findViewById(R.id.nickNameEdt)).setText("新人");
        click(register.findViewById(R.id.submitTv));
        // The last user in the store is the one just created; IsPerfect turns 1 once the profile
        // submit reaches the server.
        Store.User user = server.store().Users.get(server.store().Users.size() - 1);
        TestServer.waitFor(() -> user.IsPerfect == 1);
        // Tile 2 of three photos is photos[1]; the uploaded head image must be byte-identical to
        // that file.
        assertArrayEquals(bytes(photos[1]), uploaded(user.HeadImg));
    }

    @Test
    public void cameraPhotoGoesBackToTheProfileScreen() throws Exception {
        server = TestServer.start();
        photos(1);
        // The camera permission and mounted external storage are both set before tile 0, the
        // camera tile, is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoActivity picker = picker(new Intent(app, PhotoActivity.class).putExtra("flag", "register"));
        tap(picker.findViewById(R.id.rv_photo), 0, R.id.iv_photo);
        Intent camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A null data intent is enough: the picker still returns one path in "images" and
        // finishes.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, shadowOf(picker).getResultIntent().getStringArrayListExtra("images").size());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void previewShowsThePickAndGoesOnToPublish() throws Exception {
        server = TestServer.start();
        String[] photos = photos(2);
        // With two photos, tile 1 is the newest, photos[1].
        PreviewActivity preview = preview(1);
        assertEquals("预览", ((TextView) preview.findViewById(R.id.titleTv)).getText().toString());

        click(preview.findViewById(R.id.tv_btn));
        Intent toPublish = next();
        assertEquals(PublishActivity.class.getName(), toPublish.getComponent().getClassName());
        // The preview passes its single path on as "imgUrl" and closes.
        assertEquals(photos[1], toPublish.getStringExtra("imgUrl"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void publishSendsTextTagAndChangedImageToTheServer() throws Exception {
        server = TestServer.start();
        String[] photos = photos(2);
        PublishActivity publish = publish(1);
        RecyclerView tags = publish.findViewById(R.id.recycler);
        // The five tags come from the server's class list. Waiting until position 4 has a view
        // holder means all of them are bound before a tap by position.
        TestServer.waitFor(() -> tags.getAdapter().getItemCount() == 5 && tags.findViewHolderForAdapterPosition(4) != null);
        assertEquals("动漫", tagText(tags, 1));
        // The tag at position 1, "动漫", is stored as ClassID 2 below; the class id is the position
        // plus one.
        tap(tags, 1, R.id.tvContent);

        EditText text = publish.findViewById(R.id.et_content);
        // An empty description is rejected first.
        click(publish.findViewById(R.id.tv_btn));
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        // Sixty characters are typed and the field keeps 50: the input is capped, the counter
        // reads 50/50 and a toast warns.
        text.setText("123456789012345678901234567890123456789012345678901234567890");
        assertEquals(50, text.getText().length());
        assertEquals("50/50", ((TextView) publish.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("最多输入50个字符", ShadowToast.getTextOfLatestToast());
        text.setText("海边的黄昏");

        // Tapping the image area opens the picker with flag "发布", and its result replaces the
        // publish image.
        click(publish.findViewById(R.id.imgRelat));
        Intent toPicker = next();
        assertEquals("发布", toPicker.getStringExtra("flag"));
        PhotoActivity picker = picker(toPicker);
        // Tile 2 of two photos is the older one, photos[0].
        tap(picker.findViewById(R.id.rv_photo), 2, R.id.iv_photo);
        click(picker.findViewById(R.id.rightRl));
        shadowOf(publish).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The store's size before publishing is the index at which the new wallpaper will appear.
        int before = server.store().Wallpapers.size();
        click(publish.findViewById(R.id.tv_btn));
        // The success toast arrives after the server's reply; the screen finishes at that point.
        TestServer.waitFor(() -> "发布成功，请等待审核~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publish.isFinishing());
        Store.Wallpaper made = server.store().Wallpapers.get(before);
        assertEquals(2, made.ClassID);
        assertEquals("海边的黄昏", made.Description);
        // The uploaded image is the replacement, photos[0], not the preview's photos[1].
        assertArrayEquals(bytes(photos[0]), uploaded(made.FileUrl));
    }

    @Test
    public void draftIsKeptReopenedByTheMakeTabAndClearedByPublishing() throws Exception {
        server = TestServer.start();
        String[] photos = photos(2);
        // With two photos, tile 2 is photos[0], the image the draft keeps.
        PublishActivity first = publish(2);
        RecyclerView tags = first.findViewById(R.id.recycler);
        TestServer.waitFor(() -> tags.findViewHolderForAdapterPosition(4) != null);
        // Tag position 2 is saved as type 3.
        tap(tags, 2, R.id.tvContent);
        ((EditText) first.findViewById(R.id.et_content)).setText("草稿里的字");
        // Saving the draft asks for confirmation, and ok() confirms it.
        click(first.findViewById(R.id.caogaoLinear));
        ok();
        assertEquals("已保存~", ShadowToast.getTextOfLatestToast());
        // The draft is stored in preferences under headUrl, content and type.
        assertEquals(photos[0], SPUtils.get(app, "headUrl", ""));
        assertEquals("草稿里的字", SPUtils.get(app, "content", ""));
        assertEquals(3, (int) SPUtils.get(app, "type", 0));
        click(first.findViewById(R.id.backRl)); // saved: leaves without asking
        assertTrue(first.isFinishing());

        // A fresh main screen; with a draft kept, the make button reopens publish and skips the
        // picker.
        MainActivity main = open(MainActivity.class, new Intent());
        makeButton(main);
        Intent reopen = next();
        assertEquals(PublishActivity.class.getName(), reopen.getComponent().getClassName());
        PublishActivity draft = open(PublishActivity.class, reopen);
        assertEquals("草稿里的字", ((EditText) draft.findViewById(R.id.et_content)).getText().toString());
        // The five restored characters give the counter 5/50.
        assertEquals("5/50", ((TextView) draft.findViewById(R.id.tv_num)).getText().toString());
        RecyclerView draftTags = draft.findViewById(R.id.recycler);
        TestServer.waitFor(() -> draftTags.getAdapter().getItemCount() == 5);
        // The draft is saved once more from the reopened screen before publishing.
        click(draft.findViewById(R.id.caogaoLinear));
        ok();
        int before = server.store().Wallpapers.size();
        click(draft.findViewById(R.id.tv_btn));
        // Both the new wallpaper and the screen finishing are awaited, since either may happen
        // first.
        TestServer.waitFor(() -> server.store().Wallpapers.size() == before + 1 && draft.isFinishing());
        assertEquals(3, server.store().Wallpapers.get(before).ClassID); // the draft's type
        assertArrayEquals(bytes(photos[0]), uploaded(server.store().Wallpapers.get(before).FileUrl));
        // After publishing, headUrl and content read back as empty strings.
        assertEquals("", SPUtils.get(app, "headUrl", ""));
        assertEquals("", SPUtils.get(app, "content", ""));

        makeButton(main); // no draft left: a new pick
        assertEquals(PhotoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void leavingPublishAsksToKeepTheDraft() throws Exception {
        server = TestServer.start();
        String[] photos = photos(1);
        // One photo, at tile 1, is the publish image.
        PublishActivity kept = publish(1);
        ((EditText) kept.findViewById(R.id.et_content)).setText("留着");
        click(kept.findViewById(R.id.backRl));
        // Leaving with text asks whether to keep a draft. OkTv keeps it: isCaoGao is set, and the
        // image and text are stored.
        ok();
        assertTrue(kept.isFinishing());
        assertTrue(SPUtils.get(app, "isCaoGao", false));
        assertEquals(photos[0], SPUtils.get(app, "headUrl", ""));
        assertEquals("留着", SPUtils.get(app, "content", ""));

        MainActivity main = open(MainActivity.class, new Intent());
        makeButton(main);
        PublishActivity dropped = open(PublishActivity.class, next());
        click(dropped.findViewById(R.id.backRl));
        // cancelTv on the same question drops the draft, clearing headUrl and content.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelTv));
        assertTrue(dropped.isFinishing());
        assertEquals("", SPUtils.get(app, "headUrl", ""));
        assertEquals("", SPUtils.get(app, "content", ""));
        makeButton(main);
        assertEquals(PhotoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void publishRefusesMissingImageOrType() throws Exception {
        server = TestServer.start();
        photos(1);
        // The store's classes are cleared before publish() builds the screen, so the tag list
        // loads empty.
        server.store().Classes.clear(); // no tag to choose
        PublishActivity noType = publish(1);
        settled(); // the empty class list has been handled
        ((EditText) noType.findViewById(R.id.et_content)).setText("没有分类");
        click(noType.findViewById(R.id.tv_btn));
        // With no tag chosen, the type check rejects the publish.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        // Finished directly; closeScreens destroys it later.
        noType.finish();

        // A draft flag left set without an image (as publishing a saved draft used to leave it).
        SPUtils.put(app, "isCaoGao", true);
        MainActivity main = open(MainActivity.class, new Intent());
        makeButton(main);
        PublishActivity noImage = open(PublishActivity.class, next());
        click(noImage.findViewById(R.id.tv_btn));
        assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void makeTabAsksForStorageAndActsOnTheAnswer() throws Exception {
        server = TestServer.start();
        phoneLogin("13800000001");
        // Logged in but without storage permissions, so the make button asks for them.
        TestServer.waitFor(() -> SPUtils.get(app, "isLogin", false));
        MainActivity main = open(MainActivity.class, new Intent());
        makeButton(main);
        // Robolectric records a permission request as a started REQUEST_PERMISSIONS intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // -1 is PERMISSION_DENIED for both permissions: the app shows a toast pointing to settings
        // and starts nothing.
        main.onRequestPermissionsResult(code, asked, new int[]{-1, -1});
        assertEquals("请前往设置界面打开读写SD卡权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next());
        MainActivity again = open(MainActivity.class, new Intent());
        makeButton(again); // asked again, and granted: a saved draft opens as at a tap with storage held
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        SPUtils.put(app, "isCaoGao", true);
        shadowOf(app).grantPermissions(asked);
        // 0 is PERMISSION_GRANTED. With isCaoGao set, the granted path opens publish.
        again.onRequestPermissionsResult(shadowOf(again).getLastRequestedPermission().requestCode, asked, new int[]{0, 0});
        assertEquals(PublishActivity.class.getName(), next().getComponent().getClassName());
    }

    // ---- steps

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is recorded
        // for teardown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** A tap as a person makes it; the looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // This queue covers the whole application, so starts made from any screen built here are
        // read in order.
        return shadowOf(app).getNextStartedActivity();
    }

    /** TestServer.logIn's taps, each followed by a looper run (ButterKnife drops a tap made before that). */
    private void phoneLogin(String mobile) throws Exception {
        // Built directly with the tag extra set to "登录", without going through the login screen.
        LoginPhoneActivity login = open(LoginPhoneActivity.class, new Intent().putExtra("tag", "登录"));
        ((EditText) login.findViewById(R.id.phoneEdt)).setText(mobile);
        click(login.findViewById(R.id.codeTv));
        // Waits until the server has issued a code for this number, then types that code.
        TestServer.waitFor(() -> server.codeFor(mobile) != null);
        ((EditText) login.findViewById(R.id.codeEdt)).setText(server.codeFor(mobile));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Returns without waiting for the login to finish; callers poll isLogin or the next start.
        click(login.findViewById(R.id.loginTv));
    }

    private void loggedInWithStorage() throws Exception {
        phoneLogin("13800000001");
        TestServer.waitFor(() -> SPUtils.get(app, "isLogin", false));
        // Both storage permissions are granted after login, so the make button does not have to
        // ask.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void makeButton(MainActivity main) {
        // The tab is tapped first and the looper idled, so MakeFragment is attached before its
        // button is looked up.
        click(main.findViewById(R.id.makeRb));
        click(fragment(main, MakeFragment.class).getView().findViewById(R.id.btn));
    }

    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test when no fragment of the type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private PhotoActivity picker(Intent intent) throws Exception {
        PhotoActivity picker = open(PhotoActivity.class, intent);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        // The grid's adapter appears once the images have loaded. Waiting until the last position
        // has a view holder means every tile is bound before a tap by position.
        TestServer.waitFor(() -> grid.getAdapter() != null
                && grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1) != null);
        return picker;
    }

    /** Logged in with storage, the make tab, a pick at grid position {@code tile}, 确定: the preview. */
    private PreviewActivity preview(int tile) throws Exception {
        // Logs in at most once per test; later calls rely on the stored isLogin.
        if (!SPUtils.get(app, "isLogin", false)) {
            loggedInWithStorage();
        }
        MainActivity main = open(MainActivity.class, new Intent());
        makeButton(main);
        PhotoActivity picker = picker(next());
        tap(picker.findViewById(R.id.rv_photo), tile, R.id.iv_photo);
        click(picker.findViewById(R.id.rightRl));
        return open(PreviewActivity.class, next());
    }

    private PublishActivity publish(int tile) throws Exception {
        click(preview(tile).findViewById(R.id.tv_btn));
        return open(PublishActivity.class, next());
    }

    private static void tap(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the position has no bound holder, so callers wait for
        // binding first.
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    private static int selectMark(RecyclerView grid, int position) {
        ImageView mark = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select);
        // The selection mark is identified by the resource its drawable was created from.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    private static String tagText(RecyclerView tags, int position) {
        return ((TextView) tags.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvContent)).getText().toString();
    }

    private static void ok() {
        // Confirms the most recent dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.OkTv));
    }

    /** Waits until no request is in flight, then lets the replies be handled. */
    private static void settled() throws Exception {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Counts running and queued calls on OkGo's own OkHttp client.
        TestServer.waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file the server holds at an uploaded image's URL. */
    private static byte[] uploaded(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body the server returns for the URL.
            return in.readAllBytes();
        }
    }

    private static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** Writes n small images and adds them to the device's media store (newest last), returning their paths. */
    private String[] photos(int n) throws Exception {
        // Registers the fake provider under the media authority, so inserts and the picker's
        // queries both reach its table. Each call registers a fresh provider with an empty table.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        String[] paths = new String[n];
        for (int i = 0; i < n; i++) {
            File file = new File(app.getFilesDir(), "photo" + i + ".png");
            // A width of 8+i and a colour offset of 0x40 per index give each file different bytes,
            // so comparisons tell the files apart.
            Bitmap bitmap = Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff102030 + i * 0x40);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            // date_added 1000+i makes the last-written image the newest.
            row.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            paths[i] = file.getPath();
        }
        return paths;
    }

    /** The device's image table, as the media provider keeps it. */
    public static class MediaStoreImages extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database, which starts empty each
            // time the provider is created.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri is ignored; projection, selection and sort go straight to the table, so the
            // picker's own query decides which rows come back and in what order.
            return db.query("images", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the content uri. A failed insert returns -1, which
            // becomes the appended id.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
