/*
 * Shows a vertically paged list of wallpapers taken from the Intent, opened at the chosen
 * wallpaper, and lets the user preview, download, collect and share each item. Requests go through
 * the injected netMethod, and their results come back to showSuccess or showError keyed by request
 * code. Fields such as CollectionPosition, downPosition, pathName and sharePostion are saved
 * before a request and read when its result arrives. The tag extra picks which server list
 * refreshing and paging load, and each loaded page gets an empty entry at every nonzero tenth
 * index while DrawXinXiLiuAd hands feed ads to the adapter. Changed items are posted on EventBus,
 * and finished shares come back on it as string tags.
 */
package com.dorvovik.wallpageproject.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.SettingWallPagerActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.mine.UserInfoActivity;
import com.dorvovik.wallpageproject.ad.DrawXinXiLiuAd;
import com.dorvovik.wallpageproject.adapter.home.WallpaperDetailsAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.base.MyApplication;
import com.dorvovik.wallpageproject.bean.ShareBean;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.net.HttpRequestPresenter;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.net.Url;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.OnClickListener;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UIUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.utils.UtilsDownDialog;
import com.dorvovik.wallpageproject.view.BottomRecPopupWindow;
import com.dorvovik.wallpageproject.view.VideoPlayRecyclerView;
import com.dorvovik.wallpageproject.view.dialog.ShareInfoDialog;
import com.dorvovik.wallpageproject.wallPager.WallpaperConstant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperDetailsActivity extends BaseActivity
        implements
        OnRefreshListener,
        OnClickListener,
        WallpaperDetailsAdapter.WallpaperOnClickListener, DrawXinXiLiuAd.TTDrawFeedad {
    /**
     * Built once in initAdapter over bean; every request result later replaces, appends to or
     * updates its list, and all positions used below index into it.
     */
    private WallpaperDetailsAdapter adapter;
    /**
     * The list passed in the Intent under "Bean", with empty entries inserted in init;
     * onPageSelected compares positions against its size to decide when to load the next page.
     */
    private List<GetListByClassBean.DataBean.DatalistBean> bean;
    @Prestener
    NetMethod netMethod;
    /**
     * classId and classType are sent with GetListByClassID, used only when the tag extra is empty.
     */
    private int classId;
    private int classType;
    /**
     * The page last asked for: set to 1 by a refresh, raised by one per load-more in
     * onPageSelected, and lowered again by showError when a load-more fails.
     */
    private int pageIndex;
    private int type = 0;//类型0下拉刷新，1上拉加载
    /**
     * Collection and CollectionPosition are stored when a collect or cancel tap sends its request,
     * and read by the SETCOLLECTION/CANCELCOLLECTION case once the server answers.
     */
    private int Collection;//点击状态
    private int CollectionPosition;//点击图片位置
    /**
     * Compared against fixed strings in onRefresh and onPageSelected; null or empty means the
     * class list, and any unmatched value means the choiceness list.
     */
    private String tag;//区分界面类型
    private ShareInfoDialog shareInfoDialog;
    @BindView(R.id.relative)
    RelativeLayout relative;
    private BottomRecPopupWindow bottomRecPopupWindow;//预览选择框
    private int id;//壁纸ID
    private String imgUrl;
    private String pathName;
    private int sharePostion;//分享位置
    private int downPosition;//下载位置
    private int WPMID;//壁纸ID
    private int WPCreater;//创建者ID
    private String content;
    /**
     * Defaults to 0 when the extra is missing, and loadUserList then loads the user's own list.
     */
    private int oUserId;//他人ID，看他人的下载、收藏时
    private ShareBean shareBean;
    private int wpmId;
    /**
     * The details screen where 分享 was tapped last; only it counts the finished share.
     */
    private static WallpaperDetailsActivity shareScreen;
    /**
     * Cleared after the first load-more that drops the already shown "精选壁纸" items, so later pages
     * are only appended.
     */
    private boolean isJingXuan = true;
    //权限
    private String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The handler is built on the activity's thread, so the share dialog is only touched there.
     * The bitmap may be fetched on a worker thread (case GETSHARECONTENT). A null bitmap means
     * the fetch failed. The loading dialog is hidden either way.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (msg.obj != null) {
                    // The dialog is filled only when the share data parsed and the list exists;
                    // otherwise nothing is shown, though the loading dialog is still hidden.
                    if (shareInfoDialog != null && shareBean != null && shareBean.getData() != null && bean != null) {
                        shareInfoDialog.setDeta(shareBean.getData().getTitle(), shareBean.getData().getContent(),
                                shareBean.getData().getLinkUrl(), shareBean.getData().getImg(), (Bitmap) msg.obj, wpmId);
                        shareInfoDialog.showDialog();
                    }
                } else {
                    ToastUtils.showShortToast(WallpaperDetailsActivity.this, "分享信息获取失败");
                }
                UtilsDialog.hintDialog();
            }
        }
    };
    /**
     * Starts at -1 and is set to 0 or 1 by the popup rows, then passed to
     * SettingWallPagerActivity; it keeps its last value across popups.
     */
    private int CoverPopupType = -1;//预览状态：0-壁纸详情-桌面预览 1-壁纸详情-屏幕预览
    @BindView(R.id.recyclerView)
    VideoPlayRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpaper_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The share dialog is made once here and reused by mHandler for every share of this
        // screen.
        setBarColor(BarColor.WRITE);
        shareInfoDialog = new ShareInfoDialog(this, 0);

        classId = getIntent().getIntExtra("classId", 0);
        classType = getIntent().getIntExtra("classType", 0);
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
        tag = getIntent().getStringExtra("tag");
        content = getIntent().getStringExtra("content");
        oUserId = getIntent().getIntExtra("OUserID", 0);
        // -1 when absent, so the scroll loop in initAdapter finds no match and the list stays at
        // the top.
        id = getIntent().getIntExtra("WPMId", -1);
        bean = (List<GetListByClassBean.DataBean.DatalistBean>) getIntent().getSerializableExtra("Bean");

        //广告
        DrawXinXiLiuAd drawAd = new DrawXinXiLiuAd(this);
        drawAd.setTtDrawFeedad(this);
        drawAd.loadDrawNativeAd(this);
        //广告数据
        if (bean != null) {
            // The size is re-read each pass, so inserted entries lengthen the loop: with 25 items
            // an empty entry goes in at index 10 (size 26) and at 20 (size 27), and the loop stops
            // at i = 27.
            for (int i = 0; i < bean.size(); i++) {
                if (i != 0) {
                    if (i % 10 == 0) {
                        GetListByClassBean.DataBean.DatalistBean adBean = new GetListByClassBean.DataBean.DatalistBean();
                        bean.add(i, adBean);
                    }
                }
            }
        }

        Log.e("壁纸数据", String.valueOf(bean));
        initAdapter();
        initRefresh();
    }

    /**
     * A new popup is built for each preview tap with two rows; the tapped row sets the preview
     * mode, logs an event, opens SettingWallPagerActivity with the wallpaper's url, id, creator
     * and mode, and closes the popup.
     */
    private void initCoverPopup(String imgUrl, int creater, int WPMID) {
        bottomRecPopupWindow = new BottomRecPopupWindow(this);
        List<String> datas = new ArrayList<>();
        datas.add("桌面预览");
        datas.add("屏幕预览");
        bottomRecPopupWindow.setDatas(datas);
        bottomRecPopupWindow.getAdapter().setItemListener((view, position) -> {
            switch (position) {
                case 0:
                    CoverPopupType = 0;
                    // Row 0 sets PREVIEW_TYPE to 1 and row 1 sets it to 2, while CoverPopupType
                    // uses 0 and 1 for the same rows; both are handed on, one as a static and one
                    // as an extra.
                    WallpaperConstant.PREVIEW_TYPE = 1;
                    MobclickAgent.onEvent(this, "details_1.0.0_16");
                    break;
                case 1:
                    CoverPopupType = 1;
                    WallpaperConstant.PREVIEW_TYPE = 2;
                    MobclickAgent.onEvent(this, "details_1.0.0_14");
                    break;
            }
            Intent intent = new Intent(this, SettingWallPagerActivity.class);
            intent.putExtra("url", imgUrl);
            intent.putExtra("WPMID", WPMID);
            intent.putExtra("WPCreater", creater);
            intent.putExtra("CoverPopupType", CoverPopupType);
            startActivity(intent);
            bottomRecPopupWindow.dismiss();
        });
        // The popup is anchored on the root RelativeLayout bound from R.id.relative.
        bottomRecPopupWindow.showPopupWindow(this, relative);
    }

    /**
     * 适配器
     */
    private int[] layoutId = new int[]{
            R.layout.item_wallpaperdetails_item,
            R.layout.item_wallpaperdetails_item2};
    private void initAdapter() {
        ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new WallpaperDetailsAdapter(null, this, this, bean, layoutId);
        adapter.setOnClickListener(this);
        adapter.setLoveOnClickListener(this);
        recyclerView.setAdapter(adapter);

        //跳转指定图片在列表的位置
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            if (adapter.getDatas().get(i).getID() == id) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }

    }

    private void initRefresh() {
        refresh.setOnRefreshListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Pull-up loading is off; further pages are requested from onPageSelected when the last
        // item is reached.
        refresh.setEnableLoadMore(false);
    }

    @OnClick({R.id.backRl, R.id.rightRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.rightRl:
                MobclickAgent.onEvent(this, "details_1.0.0_1");
                // The search screen is told it was opened from the details page through the tag
                // extra.
                Intent searchActivity = new Intent(this, SearchActivity.class);
                searchActivity.putExtra("tag", "详情页");
                startActivity(searchActivity);
                break;
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always asks for page 1 in replace mode, so showSuccess swaps the whole list
        // for the answer.
        type = 0;
        pageIndex = 1;
        // The same tag-to-request table is used by onPageSelected for load-more; both must be
        // changed together.
        if (TextUtils.isEmpty(tag)) {
            netMethod.GetListByClassID(classId, pageIndex, classType);
        } else {
            if (tag.equals("作品")) {
                netMethod.myClickOther(Url.URL_GET_MY_WPLIST, pageIndex);
            } else if (tag.equals("下载")) {
                loadUserList(Url.URL_GET_MY_DOWNLOAD);
            } else if (tag.equals("收藏")) {
                loadUserList(Url.URL_GET_MY_COLLECTION);
            } else if (tag.equals("最新")) {
                netMethod.getNewList(pageIndex);
            } else if (tag.equals("搜索")) {
                netMethod.getSearchData(content, pageIndex);
            }else {
                netMethod.GetChoicenessList(pageIndex);
            }
        }
    }

    /**
     * 请求成功
     *
     * @param o
     * @param requestCode
     */
    @Override
    public void showSuccess(Object o, int requestCode) {
        // The base class sees every result first, and each request code is then handled below.
        super.showSuccess(o, requestCode);
        switch (requestCode) {
            // Result of the downLoad started in case DWONWALLPAGER. The media scanner broadcast
            // makes the saved file visible to gallery apps. The download count is bumped at the
            // position saved in downOnClick.
            case ConfigConstant.Make.DOWNLOAD_PIC:
                try {
                    UtilsDownDialog.hintDialog();
                    Uri uri = Uri.fromFile(new File(UIUtils.getInstance(this).createSvagPath("Move/DownLoad") + pathName));
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    adapter.setDownCount(downPosition);
                    ToastUtils.showShortToast(this, "下载成功");
                    EventBus.getDefault().post(adapter.getDatas().get(downPosition));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ConfigConstant.Home.GetChoicenessList:
            case ConfigConstant.Mine.USER_MY_OTHERS:
            case ConfigConstant.Home.GETLISTBYCLASSID:
            case ConfigConstant.Home.SEARCH:
            case ConfigConstant.Home.GET_NEWLIST:
                // Each of the five list requests gives the same response shape, so one parse and
                // one merge serve them all.
                GetListByClassBean listByClassBean = GsonUtil.GsonToBean(o.toString(), GetListByClassBean.class);

                //广告
                DrawXinXiLiuAd drawAd = new DrawXinXiLiuAd(this);
                drawAd.setTtDrawFeedad(this);

                if (listByClassBean != null && listByClassBean.getData() != null && listByClassBean.getData().getDatalist() != null &&
                        listByClassBean.getData().getDatalist().size() > 0) {
                    List<GetListByClassBean.DataBean.DatalistBean> datalist = listByClassBean.getData().getDatalist();
                    //广告数据
                    drawAd.loadDrawNativeAd(this);
                    if (datalist != null) {
                        // The same every-tenth-index insertion as in init, applied to the new page
                        // before it reaches the adapter.
                        for (int i = 0; i < datalist.size(); i++) {
                            if (i != 0) {
                                if (i % 10 == 0) {
                                    GetListByClassBean.DataBean.DatalistBean bean = new GetListByClassBean.DataBean.DatalistBean();
                                    datalist.add(i, bean);
                                }
                            }
                        }
                    }
                    // type 0 (refresh) replaces the adapter's data and type 1 (load-more) appends
                    // it with setAllDatas.
                    if (type == 0) {
                        adapter.setDatas(datalist);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only once per activity, on the first load-more for "精选壁纸" when it asks
                        // page 1 again (the home page passes no pageIndex), the items already shown
                        // are dropped before the new page is appended.
                        if (!TextUtils.isEmpty(tag) && tag.equals("精选壁纸") && isJingXuan && pageIndex == 1
                                && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                            adapter.clearDatas();
                            isJingXuan = false;
                        }
                        adapter.setAllDatas(datalist);
                        adapter.notifyDataSetChanged();
                    }
                }

                //完成
                if (type == 0) {
                    refresh.finishRefresh();
                }

                break;
            // Second step of a download. After the server accepts downWallPager, the file is
            // fetched with request code DOWNLOAD_PIC into the same folder and name that case
            // DOWNLOAD_PIC later reads.
            case ConfigConstant.Home.DWONWALLPAGER://下载
                try {
                    netMethod.downLoad(ConfigConstant.Make.DOWNLOAD_PIC, imgUrl, UIUtils.getInstance(this).createSvagPath("Move/DownLoad")
                            , pathName, "downLoad");
                } catch (IOException e) {
                    e.printStackTrace();
                    UtilsDownDialog.hintDialog();
                    ToastUtils.showShortToast(this, "下载失败");
                }
                break;
            case ConfigConstant.Home.SETCOLLECTION:
            case ConfigConstant.Home.CANCELCOLLECTION:
                // The adapter redraws the heart and count at the saved position from the state
                // saved at tap time, and the changed item is posted on the default EventBus.
                adapter.setlikeView(Collection, CollectionPosition);
                EventBus.getDefault().post(adapter.getDatas().get(CollectionPosition));
                break;
            case ConfigConstant.Mine.GETSHARECONTENT://分享内容
                shareBean = GsonUtil.GsonToBean(o.toString(), ShareBean.class);
                // An image URL containing "http" is fetched off the main thread; otherwise a
                // bundled drawable is used. Both paths send what = 0 to mHandler, which shows the
                // dialog on the main thread.
                if (shareBean != null && shareBean.getData() != null && !TextUtils.isEmpty(shareBean.getData().getImg()) &&
                        shareBean.getData().getImg().contains("http")) {
                    new Thread(() -> {
                        Bitmap bitmap = HttpRequestPresenter.getSingleton().getBitmap(shareBean.getData().getImg());
                        Message msg = new Message();
                        msg.obj = bitmap;
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }).start();
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_icon);
                    Message msg = new Message();
                    msg.obj = bitmap;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
                break;
        }
    }

    @Override
    public void showError(int code, String msg, int requestCode) {
        super.showError(code, msg, requestCode);
        // A failed load-more of the list steps the page back, so the next one asks for it again.
        if (type == 1 && (requestCode == ConfigConstant.Home.GetChoicenessList || requestCode == ConfigConstant.Mine.USER_MY_OTHERS
                || requestCode == ConfigConstant.Home.GETLISTBYCLASSID || requestCode == ConfigConstant.Home.SEARCH
                || requestCode == ConfigConstant.Home.GET_NEWLIST)) {
            pageIndex--;
        }
    }

    @Override
    public void onClick(View view, int position) {
        // Every action in this listener needs the isLogin flag; without it LoginActivity opens and
        // nothing else happens.
        if (SPUtils.get(this, "isLogin", false)) {
            switch (view.getId()) {
                case R.id.yulanLinear://预览
                    MobclickAgent.onEvent(this, "details_1.0.0_13");
                    //动态创建BottomRecPopupWindow
                    if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                        // The popup gets the file URL, the creator from the first detail entry and
                        // the wallpaper ID of the tapped item.
                        initCoverPopup(adapter.getDatas().get(position).getFileUrl(),
                                adapter.getDatas().get(position).getDetail().get(0).getCreater(),
                                adapter.getDatas().get(position).getID());
                    }
                    break;
                case R.id.tvTag://分类
                    Intent homeTypeIntent = new Intent(this, HomeTypeActivity.class);
                    // Opens the category screen with the item's class name and class ID from its
                    // first detail entry, in type 0.
                    homeTypeIntent.putExtra("className", adapter.getDatas().get(position).getDetail().get(0).getClassName());
                    homeTypeIntent.putExtra("classId", adapter.getDatas().get(position).getDetail().get(0).getWpClassID());
                    homeTypeIntent.putExtra("type", 0);
                    startActivity(homeTypeIntent);
                    break;
                case R.id.headLinear:
                    // The author page opens only when the item has at least one detail entry,
                    // whose creator becomes OtherUserId.
                    if (adapter != null && adapter.getDatas() != null && adapter.getDatas().get(position) != null &&
                            adapter.getDatas().get(position).getDetail() != null &&
                            adapter.getDatas().get(position).getDetail().size() > 0) {
                        Intent intent = new Intent(this, UserInfoActivity.class);
                        intent.putExtra("OtherUserId", adapter.getDatas().get(position).getDetail().get(0).getCreater());
                        startActivity(intent);
                        MobclickAgent.onEvent(this, "details_1.0.0_4");
                    }
                    break;
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 点击收藏
     *
     * @param collection
     * @param WPMId
     * @param Creater
     * @param position
     */
    @Override
    public void onClick(int collection, int WPMId, int Creater, int position) {
        // The state is stored before the login check, so it changes even when the user is sent to
        // log in.
        Collection = collection;//收藏状态

        if (SPUtils.get(this, "isLogin", false)) {
            CollectionPosition = position;
            // Only state 0 sends SetCollection; any other state just saves the fields without a
            // request.
            if (collection == 0) {
                netMethod.SetCollection(WPMId, Creater);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 点击取消收藏
     *
     * @param WPMId
     * @param Creater
     * @param position
     * @param collection
     */
    @Override
    public void likeViewClick(int WPMId, int Creater, int position, int collection) {

        if (SPUtils.get(this, "isLogin", false)) {
            Collection = collection;//收藏状态
            CollectionPosition = position;
            // State 1 cancels and state 0 collects; the SETCOLLECTION or CANCELCOLLECTION result
            // then reads the fields saved here.
            if (collection == 1) {
                MobclickAgent.onEvent(this, "details_1.0.0_6");
                netMethod.CancelCollection(WPMId, Creater);
            } else if (collection == 0) {
                netMethod.SetCollection(WPMId, Creater);
                MobclickAgent.onEvent(this, "details_1.0.0_5");
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 下载
     *
     * @param href
     * @param WPMId
     * @param Creater
     * @param position
     */
    @Override
    public void downOnClick(String href, int WPMId, int Creater, int position) {
        MobclickAgent.onEvent(this, "details_1.0.0_7");
        Log.i("地址", href);
        if (SPUtils.get(this, "isLogin", false)) {
            // These fields outlive this call. Both onRequestPermissionsResult and the download
            // success cases read them. pathName is a timestamp, "/yyyyMMdd_HHmmss.png", with the
            // 24-hour field, so downloads twelve hours apart keep their own files.
            imgUrl = href;
            WPMID = WPMId;
            WPCreater = Creater;
            downPosition = position;
            pathName = "/" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
            // Request code 16 matches the case in onRequestPermissionsResult; when the check
            // returns true the download starts here, else it resumes there with the saved fields.
            if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
                UtilsDownDialog.showDialog(this);
                // First step of a download; its DWONWALLPAGER result starts the file fetch, and
                // the DOWNLOAD_PIC result saves and counts it.
                netMethod.downWallPager(WPMId, Creater);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    /**
     * 分享
     *
     * @param WPMId
     * @param position
     */
    @Override
    public void shareClick(int position, int WPMId) {
        // The id, position and screen are saved before the login check; the id fills the dialog in
        // mHandler and the position is used by DownloadComplete.
        wpmId = WPMId;
        sharePostion = position;
        shareScreen = this;
        MobclickAgent.onEvent(this, "details_1.0.0_8");
        if (SPUtils.get(this, "isLogin", false)) {
            // Its GETSHARECONTENT result loads the share image and fills the dialog through
            // mHandler.
            netMethod.GetShareContent(WPMId, 1);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 滑动监听
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position, View v) {
        Log.i("详情", "onPageSelected：" + position);
        //浏览
        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            // Every page shown is reported to the server with LookWPDetail, using the ID of the
            // item at that position.
            netMethod.LookWPDetail(adapter.getDatas().get(position).getID());
        }

        //加载更多
        if (bean != null && bean.size() > 0) {
            // Paging starts when the position reaches bean.size() - 1: with 27 entries, selecting
            // position 26 sets type 1 and asks for the next page; each later selection at or past
            // that index asks again.
            if (position >= bean.size() - 1) {
                type = 1;
                pageIndex++;
                if (TextUtils.isEmpty(tag)) {
                    netMethod.GetListByClassID(classId, pageIndex, classType);
                } else {
                    if (tag.equals("作品")) {
                        netMethod.myClickOther(Url.URL_GET_MY_WPLIST, pageIndex);
                    } else if (tag.equals("下载")) {
                        loadUserList(Url.URL_GET_MY_DOWNLOAD);
                    } else if (tag.equals("收藏")) {
                        loadUserList(Url.URL_GET_MY_COLLECTION);
                    } else if (tag.equals("最新")) {
                        netMethod.getNewList(pageIndex);
                    } else if (tag.equals("搜索")) {
                        netMethod.getSearchData(content, pageIndex);
                    }else {
                        netMethod.GetChoicenessList(pageIndex);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 16://下载
                // An empty result array, as when the request is cancelled, is ignored.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (SPUtils.get(this, "isLogin", false)) {
                        UtilsDownDialog.showDialog(this);
                        // Starts the download with the id and creator saved in downOnClick, after
                        // checking the login again.
                        netMethod.downWallPager(WPMID, WPCreater);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    //提示用户需要开启读写权限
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
                // Any other request code is passed to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * A page of a downloads or collections list: another user's when the screen was opened from
     * their profile (OUserID), else the own one.
     */
    private void loadUserList(String url) {
        // A positive id from the profile that opened this screen selects that user's list; 0 or
        // less loads the signed-in user's.
        if (oUserId > 0) netMethod.userClickOther(url, pageIndex, oUserId);
        else netMethod.myClickOther(url, pageIndex);
    }

    /**
     * Runs on the main thread in every open details screen. Only the two share tags count, and
     * only in the screen where 分享 was tapped. The share count is bumped at the position saved in
     * shareClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DownloadComplete(String tag) {
        if (shareScreen == this && (tag.equals("微信分享") || tag.equals("QQ分享"))) {
            // Cleared first, so a repeated tag event, or one in any other details screen, is not
            // counted again.
            shareScreen = null;
            netMethod.ShareSuccess(MyApplication.relationId, 1);
            // The adapter raises the share count at the saved position, and the changed item is
            // posted on EventBus.
            adapter.setShareCount(sharePostion);
            EventBus.getDefault().post(adapter.getDatas().get(sharePostion));
        }
    }

    @Override
    public void TTDrawFeedAd(TTDrawFeedAd ad) {
        // Ads can arrive from the loader started in init before initAdapter has made the adapter;
        // such an ad is dropped.
        if (adapter != null) {
            adapter.setTtDrawFeedad(ad);
        }
    }

}
