/*
 * Previews a wallpaper from the launching intent and, once storage permission and login pass, lets
 * the user pick from a bottom popup which screen to apply it to. init reads the intent extras and
 * the shared static WallpaperConstant.PREVIEW_TYPE, then shows either a desktop mock (icon grid)
 * or a lock-screen mock (time and date) and fills the popup list to match. Picking an item applies
 * an already-downloaded file at once, or else starts a two-step network chain. downWallPager
 * answers in showSuccess with DWONWALLPAGER, which starts the file download, and its DOWNLOAD_PIC
 * answer applies the wallpaper. pathname, set when an item is picked, names the local file that
 * the download writes.
 */
package com.dorvovik.wallpageproject.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.player.VideoView;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.adapter.DeskAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.DeskBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UIUtils;
import com.dorvovik.wallpageproject.utils.UtilsDownDialog;
import com.dorvovik.wallpageproject.view.BottomRecPopupWindow;
import com.dorvovik.wallpageproject.wallPager.DateUtils;
import com.dorvovik.wallpageproject.wallPager.WallPagerSetting;
import com.dorvovik.wallpageproject.wallPager.WallpaperConstant;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class SettingWallPagerActivity extends BaseActivity {
    @BindView(R.id.mp_video)
    VideoView mpVideo;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.lockTimeTv)
    TextView lockTimeTv;
    @BindView(R.id.lockDateTv)
    TextView lockDateTv;
    @BindView(R.id.linel_LockTime)
    LinearLayout linelLockTime;
    /**
     * Requests go through this object, and their results come back through showSuccess with a flag
     * naming the request.
     */
    @Prestener
    NetMethod netMethod;
    private BottomRecPopupWindow bottomRecPopupWindow;
    /**
     * Image address from the "url" extra; its last path segment, including the leading "/", is the
     * local file name.
     */
    private String imgUrl = "";
    private String pathname = "";
    /**
     * Together with WPMID, this is -1 when the extra is absent and is passed unchanged to
     * downWallPager.
     */
    private int WPCreater;
    private int WPMID;
    /**
     * Only chooses which analytics event the use button logs: 0 logs one event, and any other
     * value, including the default -1, logs the other.
     */
    private int coverPopupType;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private DeskAdapter deskAdapter;

    /**
     * Read when the activity object is created, so the lock-screen date shows that moment and does
     * not update.
     */
    private Calendar calendar = GregorianCalendar.getInstance();
    private SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    /**
     * Checked together before the use button acts; the request code 0x10 used with it is the case
     * handled in onRequestPermissionsResult.
     */
    private String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read in parallel with appName by index in initRec, so both arrays must keep four entries in
     * matching order.
     */
    private int[] drawableId = new int[]{R.drawable.wx, R.drawable.qq, R.drawable.sina, R.drawable.yingwubizhi};
    private String[] appName = new String[]{"微信", "QQ", "微博", "鹦鹉壁纸"};

    @Override
    protected void init(Bundle savedInstanceState) {
        coverPopupType = getIntent().getIntExtra("CoverPopupType", -1);
        setBarColor(BarColor.WRITE);
        List<String> dataBottoms = new ArrayList<>();
        imgUrl = getIntent().getStringExtra("url");
        WPCreater = getIntent().getIntExtra("WPCreater", -1);
        WPMID = getIntent().getIntExtra("WPMID", -1);
        Glide.with(this)
                .load(imgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.bitmap_img))
                .into(ivImg);
        // PREVIEW_TYPE is shared static state: 1 shows the desktop grid and 2 shows the lock
        // clock. Any other value changes no visibility and leaves dataBottoms empty.
        if (WallpaperConstant.PREVIEW_TYPE == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            linelLockTime.setVisibility(View.GONE);
            dataBottoms.add("主屏幕");
            dataBottoms.add("主屏幕和锁定屏幕");
        } else if (WallpaperConstant.PREVIEW_TYPE == 2) {
            recyclerView.setVisibility(View.GONE);
            linelLockTime.setVisibility(View.VISIBLE);
            dataBottoms.add("锁定屏幕");
            dataBottoms.add("主屏幕和锁定屏幕");
        }
        lockTimeTv.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        // Month and day in MM月dd日 form, two spaces, then the full weekday name in the default
        // locale.
        lockDateTv.setText(monthFormat.format(calendar.getTime()) + "  " + weekFormat.format(calendar.getTime()));
        initCoverPopup(dataBottoms);
        initRec();
    }

    /**
     * Builds four DeskBean items from the parallel icon and name arrays and shows them in one
     * four-column grid row. The loop bound of 4 must not exceed either array's length.
     */
    private void initRec() {
        List<DeskBean> deskBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DeskBean deskBean = new DeskBean();
            deskBean.setIcon(drawableId[i]);
            deskBean.setIconName(appName[i]);
            deskBeans.add(deskBean);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        deskAdapter = new DeskAdapter(this, deskBeans, R.layout.item_desk);
        recyclerView.setAdapter(deskAdapter);
    }

    private void initCoverPopup(List<String> dataBottoms) {
        bottomRecPopupWindow = new BottomRecPopupWindow(this);
        bottomRecPopupWindow.setDatas(dataBottoms);
        // Read once at setup, because the listener below overwrites PREVIEW_TYPE. Reading it
        // inside the listener would pick up the 3 left by an earlier "both screens" choice.
        int listType = WallpaperConstant.PREVIEW_TYPE;
        bottomRecPopupWindow.getAdapter().setItemListener((view, position) -> {
            // Position 1 is "主屏幕和锁定屏幕" in both lists; position 0 sets the type its list stands
            // for (1 desktop, 2 lock screen). The value stays set after this activity closes.
            WallpaperConstant.PREVIEW_TYPE = position == 1 ? 3 : listType;
            try {
                Log.i("地址", imgUrl);
                // Keeps the last "/" and everything after it, so .../img/a.jpg gives /a.jpg, which
                // is appended straight to the download folder path.
                pathname = imgUrl.substring(imgUrl.lastIndexOf("/"), imgUrl.length());
                // If the file is already in the download folder, the wallpaper is set at once with
                // no network call. Otherwise a progress dialog opens and downWallPager starts the
                // chain that showSuccess finishes.
                boolean isDown =
                        UIUtils.getInstance(this).isFileExit(UIUtils.getInstance(this).createSvagPath("Move/DownLoad") + pathname);
                if (isDown == false) {
                    UtilsDownDialog.showDialog(this);
                    netMethod.downWallPager(WPMID, WPCreater);
                } else {
                    WallPagerSetting.getInstance().setWallPager(SettingWallPagerActivity.this,
                            UIUtils.getInstance(this).createSvagPath("Move/DownLoad") + pathname);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Also runs after an IOException, because that exception is caught above.
            bottomRecPopupWindow.dismiss();
        });
    }

    @OnClick({R.id.iv_back_preview, R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_preview:
                finish();
                break;
            case R.id.tv_use:
                // When this check fails, the flow stops here; the same code 0x10 is handled in
                // onRequestPermissionsResult, which repeats the login gate and popup.
                if (!PermissionUtils.checkPermissionArray(this, permissionArray, 0x10 )) {
                    return;
                }
                // A missing value counts as logged out.
                if (!SPUtils.get(this, "isLogin", false)) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The event depends only on coverPopupType from the intent, not on the popup
                    // choice.
                    if (coverPopupType == 0) {
                        MobclickAgent.onEvent(this, "details_1.0.0_15");
                    } else {
                        MobclickAgent.onEvent(this, "details_1.0.0_17");
                    }
                    if (bottomRecPopupWindow != null) {
                        bottomRecPopupWindow.showPopupWindow(this, lockTimeTv);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0x10:
                // Only the first result is read, which by the order of permissionArray is
                // READ_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Same login gate as the use button, but no analytics event is logged on this
                    // path.
                    if (!SPUtils.get(this, "isLogin", false)) {
                         Intent   intent = new Intent();
                            intent.setClass(this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            if (bottomRecPopupWindow != null) {
                                bottomRecPopupWindow.showPopupWindow(this,lockTimeTv);
                            }
                        }
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // shouldShowRequestPermissionRationale returns false after a denial marked
                    // "don't ask again", so the last branch sends the user to system settings
                    // instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ToastUtils.showShortToast(this, "权限被拒绝");
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showShortToast(this, "权限被拒绝");
                    } else {
                        ToastUtils.showShortToast(this, "请前往设置界面打开读写SD卡权限");
                    }
                }
                break;
            default:
                // Other request codes are left to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void showSuccess(Object data, int flag) {
        super.showSuccess(data, flag);
        switch (flag) {
            // The server answered the wallpaper request, so the image is now fetched from imgUrl
            // into the download folder under pathname.
            case ConfigConstant.Home.DWONWALLPAGER:
                try {
                    // DOWNLOAD_PIC is passed as the flag, so the finished download arrives as
                    // that case below. The tag "downLoad" lets onDestroy cancel it.
                    netMethod.downLoad(ConfigConstant.Make.DOWNLOAD_PIC, imgUrl, UIUtils.getInstance(this).createSvagPath("Move/DownLoad"), pathname, "downLoad");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // The file is on disk. The media scanner broadcast makes it visible to galleries, and
            // then the wallpaper is applied. The dialog opened at the pick is closed on both
            // success and failure.
            case ConfigConstant.Make.DOWNLOAD_PIC:
                try {
                    // Derived from imgUrl the same way as pathname, so it names the same
                    // downloaded file.
                    String fileName = imgUrl.substring(imgUrl.lastIndexOf("/"), imgUrl.length());
                    Uri uri = Uri.fromFile(new File(UIUtils.getInstance(this).createSvagPath("Move/DownLoad") + fileName));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                    WallPagerSetting.getInstance().setWallPager(this, UIUtils.getInstance(this).createSvagPath("Move/DownLoad") + fileName);
                    UtilsDownDialog.hintDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    UtilsDownDialog.hintDialog();
                    ToastUtils.showShortToast(this, "设置壁纸失败");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_desk;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any download still tagged "downLoad", so it does not finish after the activity
        // is gone.
        OkGo.getInstance().cancelTag("downLoad");
    }
}
