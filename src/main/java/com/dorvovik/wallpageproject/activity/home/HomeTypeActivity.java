/*
 * Shows a three-column grid of wallpapers for one category or for the selected list, loads it page
 * by page, and opens the details screen for a tapped item. The launching intent supplies classId,
 * className, type, tag and an analytics source label, and these fix which request runs.
 * Pull-to-refresh and load-more both go through netMethod, and the reply comes back in showSuccess
 * or showError, which use the shared pageIndex and type fields to decide whether to replace the
 * list or append to it. Events posted on the bus with updated counters are merged into matching
 * list items.
 */
package com.dorvovik.wallpageproject.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.adapter.home.HomeTypeAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：热门列表
 */

public class HomeTypeActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.titleRelativeLayout)
    RelativeLayout titleRelativeLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_result_ll)
    LinearLayout no_result_ll;

    @Prestener
    NetMethod netMethod;
    /**
     * Starts with no data; showSuccess fills it with setDatas on refresh and extends it with
     * setAllDatas on load-more.
     */
    private HomeTypeAdapter homeTypeAdapter;
    private int classId;
    private String className = "";
    private String maiDian;
    /**
     * Page of the most recent request, 1-based. Load-more raises it before sending, and a failed
     * load-more lowers it again, so it always names the last page that loaded.
     */
    private int pageIndex = 1;
    private int classType;
    /**
     * Set by onRefresh and onLoadMore before each request and read when the reply or error
     * arrives, so it reflects only the most recent request.
     */
    private int type = 0;   //0：刷新；1：加载
    private String tag="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setBarColor(BarColor.BLACK);
        classId = getIntent().getIntExtra("classId", 0);
        className = getIntent().getStringExtra("className");
        classType = getIntent().getIntExtra("type", 0);
        tag = getIntent().getStringExtra("tag");
        maiDian = getIntent().getStringExtra("MaiDian");
        titleTv.setText(className);
        initAdapter();
        initRefresh();
        // Records a screen-open analytics event only when the source label matches one of two
        // known values; any other label records nothing.
        if (!TextUtils.isEmpty(maiDian)) {
            if ("首页-热门推荐".equals(maiDian)) {
                MobclickAgent.onEvent(this, "home_1.0.0_8");
            } else if ("热门-列表".equals(maiDian)) {
                MobclickAgent.onEvent(this, "hot_1.0.0_3");
            }
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        homeTypeAdapter = new HomeTypeAdapter(this, null, R.layout.item_home_typeitem);
        recyclerView.setAdapter(homeTypeAdapter);
        // A tap records a second analytics event for the same two source labels and then opens the
        // details screen.
        homeTypeAdapter.setOnClickListener((view, position) -> {
            if (!TextUtils.isEmpty(maiDian)) {
                if ("首页-热门推荐".equals(maiDian)) {
                    MobclickAgent.onEvent(HomeTypeActivity.this, "home_1.0.0_9");
                } else if ("热门-列表".equals(maiDian)) {
                    MobclickAgent.onEvent(HomeTypeActivity.this, "hot_1.0.0_4");
                }
            }
            // Sends the whole loaded list, the tapped position and the current paging state, so
            // the details screen starts from the same data and page as this grid.
            Intent intent = new Intent(HomeTypeActivity.this, WallpaperDetailsActivity.class);
            intent.putExtra("postion", position);
            intent.putExtra("WPMId", homeTypeAdapter.getDatas().get(position).getID());
            intent.putExtra("Bean", (Serializable) homeTypeAdapter.getDatas());
            intent.putExtra("classId",classId);
            intent.putExtra("classType",classType);
            intent.putExtra("pageIndex",pageIndex);
            if (!TextUtils.isEmpty(tag)){
                intent.putExtra("tag",tag);
            }
            startActivityForResult(intent, 0);
        });
    }

    private void initRefresh() {
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Starts a refresh at once, which calls onRefresh and loads page 1, so the grid fills
        // without any gesture.
        refresh.autoRefresh(0);
    }

    @OnClick(R.id.backRl)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.backRl) {
            finish();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before sending, so the request asks for the next page. For example, after
        // page 2 has loaded, this sends 3.
        pageIndex++;
        type = 1;
        // The selected-list request runs when classType is nonzero, unless classType is 1 and the
        // tag differs from the one checked here. For example, classType 0 or classType 1 with
        // another tag runs the by-class request, and classType 1 with that tag or classType 2 runs
        // the selected list.
        if (classType != 0 && (classType != 1 || "精选壁纸".equals(tag))) {
            netMethod.GetChoicenessList(pageIndex);
        } else {
            netMethod.GetListByClassID(classId, pageIndex, classType);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and marks the request as a refresh, so the reply replaces the list
        // rather than appending to it.
        pageIndex = 1;
        type = 0;
        if (classType != 0 && (classType != 1 || "精选壁纸".equals(tag))) {
            netMethod.GetChoicenessList(pageIndex);
        } else {
            netMethod.GetListByClassID(classId, pageIndex, classType);
        }
    }

    @Override
    public void showSuccess(Object data, int tag) {
        super.showSuccess(data, tag);
        // Handles replies from only the two list requests; replies with other tags are left to the
        // base class.
        if (tag == ConfigConstant.Home.GetChoicenessList || tag == ConfigConstant.Home.GETLISTBYCLASSID) {
            GetListByClassBean bean = GsonUtil.GsonToBean(data.toString(), GetListByClassBean.class);
            if (bean != null && bean.getData() != null) {
                // On a refresh, an empty or missing data list shows the no-result view. On a
                // load-more, the page is appended without that check.
                if (type == 0) {
                    if (bean.getData().getDatalist() != null && bean.getData().getDatalist().size() > 0) {
                        homeTypeAdapter.setDatas(bean.getData().getDatalist());
                        homeTypeAdapter.notifyDataSetChanged();
                        no_result_ll.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        no_result_ll.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    homeTypeAdapter.setAllDatas(bean.getData().getDatalist());
                    homeTypeAdapter.notifyDataSetChanged();
                }
            } else {
                // A reply that cannot be parsed, or that has no data, hides the grid and shows the
                // no-result view.
                recyclerView.setVisibility(View.GONE);
                no_result_ll.setVisibility(View.VISIBLE);
            }
            // Load-more stays on until the adapter holds at least totalcount items. For example,
            // 30 loaded items with a totalcount of 30 turns it off, and 27 loaded items keeps it
            // on.
            if (bean != null && bean.getData() != null && homeTypeAdapter != null && homeTypeAdapter.getDatas() != null && homeTypeAdapter.getDatas().size() >= bean.getData().getTotalcount()) {
                refresh.setEnableLoadMore(false);
            } else {
                refresh.setEnableLoadMore(true);
            }
            // Ends whichever indicator the last request started, chosen by type.
            if (type == 0) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
        }
    }

    @Override
    public void showError(int errcode, String errmsg, int errtag) {
        super.showError(errcode, errmsg, errtag);
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            // Undoes the increment made in onLoadMore, so the next load-more asks for the same
            // page again.
            pageIndex--;
            refresh.finishLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 同步列表中对应壁纸的分享数、收藏状态、收藏数和下载数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(GetListByClassBean.DataBean.DatalistBean data) {
        // Compares only the first detail entry of each item by ID and copies four values into
        // every matching item in place. Items with no detail entries are skipped.
        if (data != null && data.getDetail() != null && data.getDetail().size() > 0 && homeTypeAdapter != null && homeTypeAdapter.getDatas() != null) {
            for (int i = 0; i < homeTypeAdapter.getDatas().size(); i++) {
                if (homeTypeAdapter.getItem(i).getDetail() != null&&homeTypeAdapter.getItem(i).getDetail().size() > 0&&data.getDetail().get(0).getID() == homeTypeAdapter.getItem(i).getDetail().get(0).getID()) {
                    homeTypeAdapter.getItem(i).getDetail().get(0).setShareCount(data.getDetail().get(0).getShareCount());
                    homeTypeAdapter.getItem(i).getDetail().get(0).setCollection(data.getDetail().get(0).getCollection());
                    homeTypeAdapter.getItem(i).getDetail().get(0).setCollectionCount(data.getDetail().get(0).getCollectionCount());
                    homeTypeAdapter.getItem(i).getDetail().get(0).setDownCount(data.getDetail().get(0).getDownCount());
                }
            }
        }
    }
}
