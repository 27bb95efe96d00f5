/*
 * Shows a paged two-column grid of banner items with pull-to-refresh and load-more. initRefresh
 * starts an automatic refresh, which calls onRefresh. onRefresh and onLoadMore set pageIndex and
 * type before calling NetMethod.GetBannerList. showSuccess and showError read type to choose
 * between setDatas and setAllDatas and to decide which refresh animation to finish. Load more is
 * turned off once the adapter holds at least the server's total count.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.adapter.mine.TuijianAdapater;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.home.GetBannerListBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;

public class TuiJianActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.titleRelativeLayout)
    RelativeLayout titleRelativeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Prestener
    NetMethod netMethod;

    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;

    private int classId;
    private TuijianAdapater tuijianAdapater;
    /**
     * Page last requested, starting at 1. onLoadMore increments it before the request, and
     * showError undoes that increment on failure.
     */
    private int pageIndex = 1;
    /**
     * Set to 0 for a refresh and 1 for a load-more. It is read only when the response arrives, so
     * each request must set it first.
     */
    private int type = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_home_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        classId = getIntent().getIntExtra("classId", 0);
        titleTv.setText("推荐");
        initAdapter();
        initRefresh();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        tuijianAdapater = new TuijianAdapater(this, null, R.layout.item_mine_tuijian);
        recyclerView.setAdapter(tuijianAdapater);
    }

    private void initRefresh() {
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // autoRefresh(0) calls onRefresh at once, which makes the first request.
        refresh.autoRefresh(0);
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
        pageIndex++;
        type = 1;
        netMethod.GetBannerList(pageIndex, 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        type = 0;
        netMethod.GetBannerList(pageIndex, 1);
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        switch (requestCode) {
            case ConfigConstant.Home.GETBANNERLIST:
                GetBannerListBean getBannerListBean = GsonUtil.GsonToBean(data.toString(), GetBannerListBean.class);
                if (getBannerListBean != null && getBannerListBean.getData() != null) {
                    // On a refresh, a non-empty page replaces the adapter data and shows the grid.
                    // An empty page hides the grid and shows the no-result view without clearing
                    // the adapter.
                    if (type == 0) {
                        if (getBannerListBean.getData().getDatalist().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            noResultLl.setVisibility(View.GONE);
                            tuijianAdapater.setDatas(getBannerListBean.getData().getDatalist());
                            tuijianAdapater.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noResultLl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A load-more page is handed to setAllDatas, and the empty view is not
                        // toggled in this branch.
                        tuijianAdapater.setAllDatas(getBannerListBean.getData().getDatalist());
                        tuijianAdapater.notifyDataSetChanged();
                    }
                }
                // Load more stays enabled while the adapter holds fewer than totalcount items.
                // With totalcount 25, 20 items keep it on and 25 turn it off. An unparsed response
                // leaves it enabled.
                if (tuijianAdapater != null && tuijianAdapater.getDatas() != null && getBannerListBean != null && getBannerListBean.getData() != null && tuijianAdapater.getDatas().size() >= getBannerListBean.getData().getTotalcount()) {
                    refresh.setEnableLoadMore(false);
                } else {
                    refresh.setEnableLoadMore(true);
                }
                // Stops whichever animation matches the request type, whether the page parsed or
                // not.
                if (type == 0) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                break;
        }
    }

    @Override
    public void showError(int code, String msg, int requestCode) {
        super.showError(code, msg, requestCode);
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            // Steps back so the next load more asks for the same page again. For example, a failed
            // page 3 leaves pageIndex at 2.
            pageIndex--;
            refresh.finishLoadMore();
        }
    }
}
