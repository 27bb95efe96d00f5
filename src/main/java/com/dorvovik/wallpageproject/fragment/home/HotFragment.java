/*
 * Shows the latest wallpaper list as a three-column grid, fetched page by page through
 * netMethod.getNewList. Pull-to-refresh reloads page 1, and load-more appends the next page. The
 * shared fields type and page record which kind of request is in flight, and showSuccess and
 * showError read type to decide whether to replace or append data and which refresh animation to
 * end. Tapping an item opens the details screen with the current list. An EventBus subscriber
 * copies updated counters from a posted item onto the matching grid entry.
 */
package com.dorvovik.wallpageproject.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.adapter.home.HomeTypeAdapter;
import com.dorvovik.wallpageproject.base.BaseFragment;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最新界面
 */
public class HotFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    //适配器
    private HomeTypeAdapter homeTypeAdapter;

    /**
     * 0 means the pending response belongs to a refresh, whose data replaces the list; 1 means a
     * load-more, whose data is appended.
     */
    private int type = 0;
    /**
     * One-based index of the last page requested; it is reset to 1 on every refresh.
     */
    private int page = 1;

    private List<GetListByClassBean.DataBean.DatalistBean> list;

    private GetListByClassBean bean;

    /**
     * Set in onAttach and used to build the layout manager and the refresh header and footer, so
     * those must be created after the fragment is attached.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Prestener
    NetMethod netMethod;

    public static HotFragment newInstance() {
        return new HotFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        list = new ArrayList<>();
        initAdapter();
        initRefresh();
    }

    //初始化适配器
    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter starts with no data; showSuccess fills it.
        homeTypeAdapter = new HomeTypeAdapter(getContext(), null, R.layout.item_home_typeitem);
        homeTypeAdapter.setHasStableIds(true);
        homeTypeAdapter.setOnClickListener((view, postion) -> {
            MobclickAgent.onEvent(getContext(), "home_1.0.0_11");
            Intent intent = new Intent(getContext(), WallpaperDetailsActivity.class);
            intent.putExtra("tag", "最新");
            intent.putExtra("postion", postion);
            // The ID is read from the adapter's data at the clicked position, so it always matches
            // what is on screen.
            intent.putExtra("WPMId", homeTypeAdapter.getDatas().get(postion).getID());
            // The cast succeeds only if the adapter's list object implements Serializable.
            intent.putExtra("Bean", (Serializable) homeTypeAdapter.getDatas());
            intent.putExtra("pageIndex", page);
            startActivity(intent);
        });
        recyclerView.setAdapter(homeTypeAdapter);
    }

    //初始化刷新加载
    private void initRefresh() {
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        // A zero delay starts a refresh at once, which calls onRefresh and sends the first
        // request, for page 1.
        refresh.autoRefresh(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        type = 1;
        // The page is advanced before the request is sent, so the value passed to the details
        // screen is the last page requested; showError steps it back when that request fails.
        page++;
        netMethod.getNewList(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        type = 0;
        page = 1;
        netMethod.getNewList(page);
    }

    @Override
    public void showSuccess(Object obj, int requestCode) {
        super.showSuccess(obj, requestCode);
        // Responses for other request codes get only the base class handling.
        if (requestCode == ConfigConstant.Home.GET_NEWLIST) {
            bean = GsonUtil.GsonToBean(obj.toString(), GetListByClassBean.class);
            if (bean != null && bean.getData() != null) {
                // A refresh that returns an empty or missing list shows the no-result view instead
                // of keeping the old grid.
                if (type == 0) {
                    if (bean.getData().getDatalist() != null && bean.getData().getDatalist().size() > 0) {
                        homeTypeAdapter.setDatas(bean.getData().getDatalist());
                        homeTypeAdapter.notifyDataSetChanged();
                        noResultLl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noResultLl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Load-more results are appended even when empty, so an empty page leaves the
                    // grid unchanged.
                    homeTypeAdapter.setAllDatas(bean.getData().getDatalist());
                    homeTypeAdapter.notifyDataSetChanged();
                }
            }
            // Load-more is turned off once the adapter holds at least the server's total. For
            // example, with totalcount 45, a refresh bringing 30 items keeps it on, and a
            // load-more that appends the last 15 makes 45 >= 45 and turns it off. An unparsable
            // response leaves it on.
            if (bean != null && bean.getData() != null && homeTypeAdapter != null && homeTypeAdapter.getDatas() != null
                    && homeTypeAdapter.getDatas().size() >= bean.getData().getTotalcount()) {
                refresh.setEnableLoadMore(false);
            } else {
                refresh.setEnableLoadMore(true);
            }
            // This ends the animation for the kind of request recorded in type.
            if (type == 0) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
        }
    }

    @Override
    public void showError(int code, String error, int requestCode) {
        super.showError(code, error, requestCode);
        // The base class handling runs for every request code, but only the animation for the
        // current type is ended here.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            // The failed page is asked for again by the next load-more.
            page--;
            refresh.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(GetListByClassBean.DataBean.DatalistBean datalistBean) {
        if (datalistBean != null && datalistBean.getDetail() != null && datalistBean.getDetail().size() > 0
                && homeTypeAdapter != null && homeTypeAdapter.getDatas() != null) {
            for (int i = 0; i < homeTypeAdapter.getDatas().size(); i++) {
                // Entries without details are skipped, which also protects the get(0) calls below.
                if (homeTypeAdapter.getItem(i).getDetail() != null && homeTypeAdapter.getItem(i).getDetail().size() > 0 &&
                        datalistBean.getDetail().get(0).getID() == homeTypeAdapter.getItem(i).getDetail().get(0).getID()) {
                    homeTypeAdapter.getItem(i).getDetail().get(0).setShareCount(datalistBean.getDetail().get(0).getShareCount());
                    homeTypeAdapter.getItem(i).getDetail().get(0).setCollection(datalistBean.getDetail().get(0).getCollection());
                    homeTypeAdapter.getItem(i).getDetail().get(0).setCollectionCount(datalistBean.getDetail().get(0).getCollectionCount());
                    homeTypeAdapter.getItem(i).getDetail().get(0).setDownCount(datalistBean.getDetail().get(0).getDownCount());
                }
            }
        }
    }
}
