/*
 * Shows one of three personal wallpaper lists, picked by the "title" intent extra, in a
 * three-column grid with pull-to-refresh and load-more paging. onRefresh and onLoadMore set
 * pageIndex and type, then request the URL that matches title. The USER_MY_OTHERS reply either
 * replaces or appends the adapter data, depending on type. Tapping an item's more icon copies that
 * item's position, id, creator and file URL into fields. Once storage permission is granted, a
 * bottom menu opens, and its download and delete requests read those fields when their replies
 * arrive in showSuccess. If title matches none of the three strings, no list request is sent at
 * all.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.adapter.mine.DownLoadAdapater;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.net.Url;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UIUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.utils.UtilsDownDialog;
import com.dorvovik.wallpageproject.view.BottomRecPopupWindow;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UserClicksOtherActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @Prestener
    NetMethod netMethod;

    /**
     * Besides the header text, title selects the list URL, the "tag" extra for the detail screen
     * and the delete styleType.
     */
    private String title;
    /**
     * One-based page number. onRefresh resets it to 1, and onLoadMore increments it before each
     * request.
     */
    private int pageIndex = 1;
    /**
     * 0 means the pending list request is a refresh whose result replaces the data. 1 means a
     * load-more whose result is appended. It also decides which spinner gets finished.
     */
    private int type = 0;
    private DownLoadAdapater downLoadAdapater;
    private BottomRecPopupWindow bottomRecPopupWindow;
    private GetListByClassBean.DataBean.DatalistBean getChoicenessListBean;
    /**
     * Both stay -1 until an item's menu is opened. createWallPager goes back to -1 when that item
     * has no detail entry.
     */
    private int idWallPager = -1;
    private int createWallPager = -1;
    /**
     * File URL of the item whose menu was opened. It is read when the DWONWALLPAGER reply starts
     * the actual file download.
     */
    private String downLoadUrl = "";
    /**
     * Set when the DWONWALLPAGER reply arrives and read again for the DOWNLOAD_PIC reply, so both
     * replies point at the same file.
     */
    private String pathname;
    /**
     * Position of the item whose menu was last opened. The delete response (SET_DEL) removes this
     * index.
     */
    private int clickPos = -1;

    @Override
    protected void init(Bundle savedInstanceState) {
        // title must be read and the adapter created before initRefresh, because autoRefresh there
        // triggers the first onRefresh, which depends on both.
        title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        initAdapter();
        initRefresh();
        initCoverPopup();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts without data. The first USER_MY_OTHERS reply fills it.
        downLoadAdapater = new DownLoadAdapater(this, null, R.layout.item_home_typeitem);
        downLoadAdapater.setItemListener((view, position) -> {
            switch (view.getId()) {
                case R.id.image:
                    // Guards against a tap arriving before any page has loaded.
                    if (downLoadAdapater != null && downLoadAdapater.getDatas() != null
                            && downLoadAdapater.getDatas().size() > 0) {
                        Intent intent = new Intent(this, WallpaperDetailsActivity.class);
                        intent.putExtra("postion", position);
                        // The detail screen gets the whole loaded list, the tapped index and the
                        // current page number, not just the one item.
                        intent.putExtra("Bean", (Serializable) downLoadAdapater.getDatas());
                        intent.putExtra("WPMId", downLoadAdapater.getDatas().get(position).getID());
                        // All three branches put the same value. For any other title, no "tag"
                        // extra is added.
                        if ("作品".equals(title)) {
                            intent.putExtra("tag", title);
                        } else if ("下载".equals(title)) {
                            intent.putExtra("tag", title);
                        } else if ("收藏".equals(title)) {
                            intent.putExtra("tag", title);
                        }
                        intent.putExtra("pageIndex", pageIndex);
                        startActivity(intent);
                    }
                    break;
                case R.id.moreIv:
                    clickPos = position;
                    // These four fields must be set before the menu opens, because both menu
                    // actions and the later replies read them rather than the adapter.
                    downLoadUrl = downLoadAdapater.getDatas().get(position).getFileUrl();
                    idWallPager = downLoadAdapater.getDatas().get(position).getID();
                    // For example, a detail list with two entries gives the creater of entry 0. An
                    // empty or null list gives -1.
                    if (downLoadAdapater.getDatas().get(position).getDetail() != null && downLoadAdapater.getDatas()
                            .get(position).getDetail().size() > 0) {
                        createWallPager = downLoadAdapater.getDatas().get(position).getDetail().get(0).getCreater();
                    } else {
                        createWallPager = -1;
                    }
                    // If this check returns false, the menu is not shown here. Request code 16 is
                    // the one onRequestPermissionsResult handles, and it opens the menu once
                    // permission is granted.
                    if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
                        if (bottomRecPopupWindow != null) {
                            bottomRecPopupWindow.showPopupWindow(this, titleTv);
                        }
                    }
                    break;
            }
        });
        recyclerView.setAdapter(downLoadAdapater);
    }

    private void initRefresh() {
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.autoRefresh(0);
    }

    private void initCoverPopup() {
        // The order of entries fixes the positions checked below: 0 is download and 1 is delete.
        bottomRecPopupWindow = new BottomRecPopupWindow(this);
        List<String> stringList = new ArrayList<>();
        stringList.add("下载");
        stringList.add("删除");
        bottomRecPopupWindow.setDatas(stringList);
        bottomRecPopupWindow.getAdapter().setItemListener((view, position) -> {
            switch (position) {
                case 0:
                    // Download takes two steps. The reply to downWallPager (DWONWALLPAGER) starts
                    // the file download, and its completion (DOWNLOAD_PIC) hides this dialog.
                    UtilsDownDialog.showDialog(this);
                    netMethod.downWallPager(idWallPager, createWallPager);
                    break;
                case 1:
                    // The delete kind follows title: 2, 1 or 0 for the three lists. Any other
                    // title keeps 0.
                    int styleType = 0;
                    if ("作品".equals(title)) {
                        styleType = 2;
                    } else if ("下载".equals(title)) {
                        styleType = 1;
                    } else if ("收藏".equals(title)) {
                        styleType = 0;
                    }
                    // This loading dialog is hidden when the SET_DEL reply arrives.
                    UtilsDialog.showDialog(this);
                    netMethod.delWallPager(styleType, idWallPager, createWallPager);
                    break;
            }
            // The menu closes after either entry is picked.
            bottomRecPopupWindow.dismiss();
        });
    }

    /**
     * The storage permissions that must be held before the item menu opens.
     */
    private String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // An empty result array means the request was interrupted, so nothing is shown.
                if (grantResults.length == 0) {
                    break;
                }
                // Only the first result is looked at. That one result decides whether the menu
                // opens.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已经获取到权限
                    if (bottomRecPopupWindow != null) {
                        bottomRecPopupWindow.showPopupWindow(this, titleTv);
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // shouldShowRequestPermissionRationale returns false after a denial with
                    // "don't ask again". When both return false, the toast points the user to the
                    // settings screen.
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
                // Request codes other than 16 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_type;
    }


    @OnClick(R.id.backRl)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request. For example, after page 1 this asks for page 2,
        // and showError steps it back down if that fails.
        pageIndex++;
        type = 1;
        if ("作品".equals(title)) {
            netMethod.myClickOther(Url.URL_GET_MY_WPLIST, pageIndex);
        } else if ("下载".equals(title)) {
            netMethod.myClickOther(Url.URL_GET_MY_DOWNLOAD, pageIndex);
        } else if ("收藏".equals(title)) {
            netMethod.myClickOther(Url.URL_GET_MY_COLLECTION, pageIndex);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts from page 1 and marks the reply to replace the data.
        pageIndex = 1;
        type = 0;
        if ("作品".equals(title)) {
            netMethod.myClickOther(Url.URL_GET_MY_WPLIST, pageIndex);
        } else if ("下载".equals(title)) {
            netMethod.myClickOther(Url.URL_GET_MY_DOWNLOAD, pageIndex);
        } else if ("收藏".equals(title)) {
            netMethod.myClickOther(Url.URL_GET_MY_COLLECTION, pageIndex);
        }
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        switch (requestCode) {
            // A page of the list.
            case ConfigConstant.Mine.USER_MY_OTHERS:
                GetListByClassBean downChoiceness = GsonUtil.GsonToBean(data.toString(), GetListByClassBean.class);
                if (downChoiceness != null && downChoiceness.getData() != null) {
                    // When a refresh returns an empty list, the old adapter data is left in place,
                    // but the grid is hidden behind the empty view.
                    if (type == 0) {
                        if (downChoiceness.getData().getDatalist() != null && downChoiceness.getData()
                                .getDatalist().size() > 0) {
                            downLoadAdapater.setDatas(downChoiceness.getData().getDatalist());
                            downLoadAdapater.notifyDataSetChanged();
                            noResultLl.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noResultLl.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // A load-more reply is appended without the empty-view handling.
                        downLoadAdapater.setAllDatas(downChoiceness.getData().getDatalist());
                        downLoadAdapater.notifyDataSetChanged();
                    }
                }
                if (downChoiceness != null && downChoiceness.getData() != null) {
                    // Load-more stays on until the number of held items reaches the server's
                    // total. For example, 20 held of 25 keeps it on, and 25 of 25 turns it off.
                    if (downLoadAdapater != null && downLoadAdapater.getDatas() != null && downLoadAdapater.getDatas()
                            .size() >= downChoiceness.getData().getTotalcount()) {
                        refresh.setEnableLoadMore(false);
                    } else {
                        refresh.setEnableLoadMore(true);
                    }
                }
                // type still holds the mode of the last list request, so the matching spinner is
                // finished.
                if (type == 0) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                break;
            // Delete succeeded. Removes the item at clickPos and shows the empty view
            // when none remain.
            case ConfigConstant.Mine.SET_DEL:
                UtilsDialog.hintDialog();
                if (clickPos != -1) {
                    if (downLoadAdapater != null && downLoadAdapater.getDatas() != null
                            && downLoadAdapater.getDatas().size() > 0) {
                        // The item is removed by index, using the position saved when its menu was
                        // opened.
                        downLoadAdapater.getDatas().remove(clickPos);
                        downLoadAdapater.notifyDataSetChanged();
                        if (downLoadAdapater.getDatas().size() == 0) {
                            noResultLl.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // The server accepted the download. The name uses local time on a 24-hour
            // clock, so downloads twelve hours apart keep their own files.
            case ConfigConstant.Home.DWONWALLPAGER:
                try {
                    // The file name has the form yyyyMMdd_HHmmss.png. It is stored in pathname so
                    // the DOWNLOAD_PIC reply can rebuild the full path.
                    pathname = "/" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
                    // The tag DOWNLOAD_PIC makes the completion arrive back in showSuccess.
                    // createSvagPath prepares the "Move/DownLoad" directory and may throw
                    // IOException.
                    netMethod.downLoad(ConfigConstant.Make.DOWNLOAD_PIC, downLoadUrl, UIUtils.getInstance(this)
                            .createSvagPath("Move/DownLoad"), pathname, "downLoad");
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the path cannot be made, the download dialog opened from the menu is
                    // closed here, because no DOWNLOAD_PIC reply will follow.
                    UtilsDownDialog.hintDialog();
                    ToastUtils.showShortToast(this, "下载失败");
                }
                break;
            // DOWNLOAD_PIC is the tag passed to downLoad above and reports that the file was
            // written.
            case ConfigConstant.Make.DOWNLOAD_PIC:
                try {
                    // The dialog is hidden first, so it closes even if rebuilding the path then
                    // throws.
                    UtilsDownDialog.hintDialog();
                    // Rebuilds the same directory plus pathname used in case DWONWALLPAGER. The
                    // media-scan broadcast makes the image visible to gallery apps.
                    Uri uri = Uri.fromFile(new File(UIUtils.getInstance(this).createSvagPath("Move/DownLoad") + pathname));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    ToastUtils.showShortToast(this, "下载成功");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showError(int error, String msg, int requestCode) {
        // Any failure finishes whichever spinner the pending list request started. A failed
        // load-more (USER_MY_OTHERS) steps the page back, so the next one asks for the same page.
        super.showError(error, msg, requestCode);
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            if (requestCode == ConfigConstant.Mine.USER_MY_OTHERS) {
                // For example, a failed request for page 3 sets pageIndex back to 2, so the next
                // load-more asks for page 3 again.
                pageIndex--;
            }
            refresh.finishLoadMore();
        }
    }
}
