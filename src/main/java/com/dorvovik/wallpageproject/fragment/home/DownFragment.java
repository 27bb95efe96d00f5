/*
 * Shows a three-column grid of the wallpapers a user has downloaded, for the user id found in the
 * arguments, loaded one page at a time from the download URL through netMethod. init sets up
 * load-more from the footer only, builds an empty adapter and requests page 1. onLoadMore switches
 * type to 1, increments page and requests again. showSuccess either fills the grid (or shows the
 * empty view) on the first page or appends on later pages, then enables load-more only while fewer
 * than totalcount items are shown; showError undoes the page step of a failed load-more.
 */
package com.dorvovik.wallpageproject.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class DownFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @Prestener
    NetMethod netMethod;

    /**
     * Static field: it keeps the height given to the most recent newInstance call and is read in
     * init.
     */
    private static int mHeight;

    /**
     * Set in onAttach, before init, and used for the layout manager, footer, adapter, dialog and
     * intents.
     */
    private Context context;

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
     * Created in initAdapter with no data; showSuccess fills or extends it.
     */
    private DownLoadAdapater downLoadAdapater;

    /**
     * Pages are numbered from 1; the number is raised before every load-more request.
     */
    private int page = 1;
    /**
     * Read from the "id" argument with -1 as default; sent with each request and passed on as
     * OUserID.
     */
    private int id;

    /**
     * No Bundle is set here, but init reads getArguments() with no null check, so the caller has
     * to supply arguments containing the id.
     */
    public static DownFragment newInstance(int height) {
        mHeight = height;
        return new DownFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfos;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getArguments().getInt("id", -1);
        Log.i("otherId", id + "--------");
        initRefresh();
        initAdapter();
        // Example: screen height 1920 minus mHeight 600 gives the empty view a minimum height of
        // 1320 pixels.
        noResultLl.setMinimumHeight(ScreenUtil.getScreenHeight(context) - mHeight);
        // Hidden again in showSuccess when the USER_MY_OTHERS extra arrives.
        UtilsDialog.showDialog(context);
        netMethod.userClickOther(Url.URL_GET_MY_DOWNLOAD,page,id);
    }

    private void initRefresh() {
        refresh.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; only footer load-more triggers requests.
        refresh.setEnableRefresh(false);
        refresh.setRefreshFooter(new ClassicsFooter(context));
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        downLoadAdapater = new DownLoadAdapater(context, null, R.layout.item_home_typeitem);
        downLoadAdapater.setIsmorVis(false);
        downLoadAdapater.setItemListener((v, pos) -> {
            // Ignores taps until data has been loaded.
            if (downLoadAdapater != null && downLoadAdapater.getDatas() != null && downLoadAdapater.getDatas().size() > 0) {
                Intent intent = new Intent(context, WallpaperDetailsActivity.class);
                intent.putExtra("postion", pos);
                intent.putExtra("WPMId", downLoadAdapater.getDatas().get(pos).getID());
                // The full loaded list is passed so the details screen can move between items; the
                // cast requires the list to be Serializable.
                intent.putExtra("Bean", (Serializable) downLoadAdapater.getDatas());
                intent.putExtra("tag", "下载");
                intent.putExtra("OUserID", id);
                // Passes the number of pages loaded so far.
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
        netMethod.userClickOther(Url.URL_GET_MY_DOWNLOAD,page,id);
    }

    @Override
    public void showSuccess(Object object, int extra) {
        super.showSuccess(object, extra);
        // Only this extra is handled; other responses leave the grid and dialog unchanged.
        if (extra == ConfigConstant.Mine.USER_MY_OTHERS) {
            UtilsDialog.hintDialog();
            GetListByClassBean bean = GsonUtil.GsonToBean(object.toString(), GetListByClassBean.class);
            if (bean != null && bean.getData() != null) {
                // On the first load (type 0) the data is replaced and the grid or empty view
                // chosen; on load-more (type 1) the new page is appended.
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
                // Example: totalcount 40 and 40 items in the adapter turns load-more off; 20 items
                // keeps it on.
                if (bean != null && bean.getData() != null && downLoadAdapater != null && downLoadAdapater.getDatas() != null && downLoadAdapater.getDatas().size() >= bean.getData().getTotalcount()) {
                    refresh.setEnableLoadMore(false);
                } else {
                    refresh.setEnableLoadMore(true);
                }
            }
            // Also runs when parsing failed, so the footer always leaves its loading state.
            if (type == 1) {
                refresh.finishLoadMore();
            }
        }
    }

    @Override
    public void showError(int errCode, String errReason, int extra) {
        super.showError(errCode, errReason, extra);
        // Stops the footer spinner after a failed page request, and steps the page back so the next
        // load-more asks for the failed page again.
        if (type == 1) {
            page--;
            refresh.finishLoadMore();
        }
    }
}
