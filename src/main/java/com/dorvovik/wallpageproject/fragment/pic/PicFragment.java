/*
 * Shows a two-column grid of hot list entries, asks netMethod for pages, and handles the replies
 * in showSuccess and showError. The refresh layout drives loading: the automatic refresh at start,
 * or a pull-down, calls onRefresh, which goes back to page 1; a pull-up calls onLoadMore for the
 * next page. Both record in type which kind of load is pending, and the reply handlers use it to
 * either replace or append rows and to pick the matching finish call. Tapping an entry opens
 * HomeTypeActivity for it, and the search box opens HotSearchActivity.
 */
package com.dorvovik.wallpageproject.fragment.pic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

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
import com.dorvovik.wallpageproject.activity.home.HomeTypeActivity;
import com.dorvovik.wallpageproject.activity.pic.HotSearchActivity;
import com.dorvovik.wallpageproject.adapter.home.HotAdapter;
import com.dorvovik.wallpageproject.base.BaseFragment;
import com.dorvovik.wallpageproject.bean.home.GetHotListBean;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;

public class PicFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Prestener
    NetMethod netMethod;

    private HotAdapter hotAdp;


    /**
     * 0 while a refresh is pending and 1 while a load-more is. It is read when the reply arrives,
     * so it reflects the most recent call.
     */
    private int type = 0;
    /**
     * The page last requested: 1 after a refresh, raised by load-more, and lowered again when a
     * load-more fails.
     */
    private int page = 1;

    /**
     * Set in onAttach. initRefresh and the search click use it, so both rely on attach having run
     * first.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRec();
        initRefresh();
    }
    private void initRec() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        // The adapter starts with no data and is filled by showSuccess.
        hotAdp = new HotAdapter(getContext(), null, R.layout.item_home_type_hotitem);
        recyclerView.setAdapter(hotAdp);
        hotAdp.setItemListener((view, pos) -> {
            // Taps are ignored while the list is empty. Otherwise pos indexes the adapter's
            // current data, and that entry's name and id go to the next screen with type 1.
            if (hotAdp!=null&&hotAdp.getDatas()!=null&&hotAdp.getDatas().size()>0){
                Intent intent = new Intent(getContext(), HomeTypeActivity.class);
                MobclickAgent.onEvent(getContext(),"hot_1.0.0_5");
                intent.putExtra("className",hotAdp.getDatas().get(pos).getTName());
                intent.putExtra("classId",hotAdp.getDatas().get(pos).getID());
                intent.putExtra("type",1);
                intent.putExtra("MaiDian","热门-列表");
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        // Starts a refresh at once, which calls onRefresh and loads page 1. Load-more stays off
        // until showSuccess finds there are more rows to fetch.
        refresh.autoRefresh(0);
        refresh.setEnableLoadMore(false);//禁止上拉加载
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        type = 1;
        page ++;
        netMethod.GetHotList(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        type = 0;
        page = 1;
        netMethod.GetHotList(page);
    }

    @OnClick(R.id.info_search_edt)
    public void onViewClicked() {
        MobclickAgent.onEvent(getContext(),"hot_1.0.0_1");
        startActivity(new Intent(context, HotSearchActivity.class));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void showSuccess(Object result, int requestCode) {
        super.showSuccess(result, requestCode);
        // 10: hot list request
        if (requestCode == 10) {
            // result must be non-null because toString is called on it. The parsed bean may still
            // be null, and then no rows change.
            GetHotListBean hotListBean = GsonUtil.GsonToBean(result.toString(), GetHotListBean.class);
            if (hotListBean != null && hotListBean.getData() != null) {
                if (type == 0) {

                    if (hotListBean.getData().getDatalist() != null && hotListBean.getData().getDatalist().size()>0){
                        recyclerView.setVisibility(View.VISIBLE);
                        noResultLl.setVisibility(View.GONE);
                        hotAdp.setDatas(hotListBean.getData().getDatalist());
                        hotAdp.notifyDataSetChanged();
                    }else { // 没有查询到数据
                        recyclerView.setVisibility(View.GONE);
                        noResultLl.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Load-more results are added after the rows already shown, through
                    // setAllDatas.
                    hotAdp.setAllDatas(hotListBean.getData().getDatalist());
                    hotAdp.notifyDataSetChanged();
                }
            }
            // 如果加载完毕则禁止上拉加载功能
            if (hotAdp!=null&&hotAdp.getDatas()!=null&&hotListBean!=null&&hotListBean.getData()!=null&&hotAdp.getDatas().size()>=hotListBean.getData().getTotalcount()){
                // Load-more is turned off once the rows held reach totalcount. For example, with
                // totalcount 25 and 10 rows after page 1, 10 < 25 leaves it on; once later pages
                // bring the count to 25 it goes off. If parsing gave no bean or no data, the test
                // is false and load-more is turned on.
                refresh.setEnableLoadMore(false);//是否启用上拉加载功能
            }else {
                refresh.setEnableLoadMore(true);//是否启用上拉加载功能
            }
            // Ends the spinner that matches the pending load so the layout accepts the next
            // gesture.
            if (type == 0) {
                refresh.finishRefresh();
            } else {
                refresh.finishLoadMore();
            }
        }
    }

    @Override
    public void showError(int errorCode, String msg, int requestCode) {
        super.showError(errorCode, msg, requestCode);
        // No rows change on failure; only the spinner for the pending load is stopped.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            // The failed page is asked for again by the next load-more.
            page--;
            refresh.finishLoadMore();
        }
    }
}
