/*
 * Shows a three-column grid of the wallpapers a user has collected, for the user id passed in the
 * fragment's arguments, loading them page by page from the collection URL through netMethod. init
 * wires the footer-only load-more, builds an empty adapter and asks for page 1; onLoadMore sets
 * type to 1, bumps page and asks for the next page. Both requests come back through showSuccess,
 * which fills the grid or the empty view on the first page and appends on later ones, then turns
 * load-more off once the grid holds totalcount items. showError steps page back after a failed
 * load-more.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.adapter.mine.DownLoadAdapater;
import com.dorvovik.wallpageproject.base.BaseFragment;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.net.Url;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.ScreenUtil;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

import java.io.Serializable;

public class CollectionFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @Prestener
    NetMethod netMethod;

    /**
     * Captured in onAttach, so it is set before init runs; it builds the layout manager, footer,
     * adapter, dialog and intents.
     */
    private Context context;

    /**
     * Static, so it holds the value from the latest newInstance call; init subtracts it from the
     * screen height.
     */
    private static int mHeight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 0表示刷新，1加载更多
     **/
    private int type = 0;
    /**
     * User id read from the "id" argument, or -1 when absent; it goes with every request and to
     * the details screen as OUserID.
     */
    private int id;

    private DownLoadAdapater downLoadAdapater;

    /**
     * One-based index of the last page asked for; onLoadMore raises it before each request.
     */
    private int page = 1;

    /**
     * Sets no arguments, yet init calls getArguments().getInt without a null check, so the caller
     * must attach a Bundle before the fragment starts.
     */
    public static CollectionFragment newInstance(int height) {
        mHeight = height;
        return new CollectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfos;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getArguments().getInt("id", -1);
        initRefresh();
        initAdapter();
        // Example: with a screen height of 1920 and mHeight 600, the empty view is at least 1320
        // pixels tall.
        noResultLl.setMinimumHeight(ScreenUtil.getScreenHeight(context) - mHeight);
        // The dialog is hidden in showSuccess when the response carries the USER_MY_OTHERS extra.
        UtilsDialog.showDialog(context);

        netMethod.userClickOther(Url.URL_GET_MY_COLLECTION, page, id);
    }

    private void initRefresh() {
        refresh.setOnLoadMoreListener(this);
        // Only the footer load-more is active; there is no pull-to-refresh.
        refresh.setEnableRefresh(false);
        refresh.setRefreshFooter(new ClassicsFooter(context));
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Starts with no data; showSuccess supplies the list later.
        downLoadAdapater = new DownLoadAdapater(context, null, R.layout.item_home_typeitem);
        downLoadAdapater.setIsmorVis(false);
        downLoadAdapater.setItemListener((v, pos) -> {
            // Taps before any data has arrived are ignored.
            if (downLoadAdapater != null && downLoadAdapater.getDatas() != null && downLoadAdapater.getDatas().size() > 0) {
                Intent intent = new Intent(context, WallpaperDetailsActivity.class);
                intent.putExtra("postion", pos);
                intent.putExtra("WPMId", downLoadAdapater.getDatas().get(pos).getID());
                // Hands over the whole loaded list so the details screen can page through it; the
                // cast needs the list object to be Serializable.
                intent.putExtra("Bean", (Serializable) downLoadAdapater.getDatas());
                intent.putExtra("tag", "收藏");
                intent.putExtra("OUserID", id);
                // Tells the details screen how many pages have been loaded so far.
                intent.putExtra("pageIndex", page);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(downLoadAdapater);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        type = 1;
        page++;
        netMethod.userClickOther(Url.URL_GET_MY_COLLECTION, page, id);
    }

    @Override
    public void showSuccess(Object object, int extra) {
        super.showSuccess(object, extra);
        // Responses with any other extra are ignored here, and so is the loading dialog.
        if (extra == ConfigConstant.Mine.USER_MY_OTHERS) {
            UtilsDialog.hintDialog();
            GetListByClassBean bean = GsonUtil.GsonToBean(object.toString(), GetListByClassBean.class);
            if (bean != null && bean.getData() != null) {
                // Type 0 is the first load, which replaces the data and picks between grid and
                // empty view; type 1 appends to what is shown.
                if (type == 0) {
                    //无数据
                    if (bean.getData().getDatalist() != null && bean.getData().getDatalist().size() > 0) {
                        downLoadAdapater.setDatas(bean.getData().getDatalist());
                        downLoadAdapater.notifyDataSetChanged();
                        noResultLl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noResultLl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    downLoadAdapater.setAllDatas(bean.getData().getDatalist());
                    downLoadAdapater.notifyDataSetChanged();
                }
                // Example: with totalcount 25, once the adapter holds 25 or more items load-more
                // is switched off and the footer stops asking.
                if (bean != null && bean.getData() != null && downLoadAdapater != null && downLoadAdapater.getDatas() != null && downLoadAdapater.getDatas().size() >= bean.getData().getTotalcount()) {
                    refresh.setEnableLoadMore(false);
                } else {
                    refresh.setEnableLoadMore(true);
                }
            }
            // Runs even when the bean could not be parsed, so the footer never stays stuck in its
            // loading state.
            if (type == 1) {
                refresh.finishLoadMore();
            }

        }
    }

    @Override
    public void showError(int errCode, String errReason, int extra) {
        super.showError(errCode, errReason, extra);
        // Without this, the footer keeps spinning after a failed page request. The failed page is
        // asked for again by the next load-more.
        if (type == 1) {
            page--;
            refresh.finishLoadMore();
        }
    }
}
