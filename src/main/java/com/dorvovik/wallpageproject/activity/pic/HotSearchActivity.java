/*
 * A search screen for the hot list: pressing the keyboard's search key starts a refresh, and
 * pulling the list down or up asks the server for page 1 or for the next page. onRefresh and
 * onLoadMore share three fields: page holds the page to ask for, type marks whether a refresh (0)
 * or a load-more (1) is running, and content holds the text sent with the query. showSuccess and
 * showError read those fields to decide whether to replace or append the list and which animation
 * to end. Tapping a result opens HomeTypeActivity for that item.
 */
package com.dorvovik.wallpageproject.activity.pic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dorvovik.wallpageproject.activity.home.HomeTypeActivity;
import com.dorvovik.wallpageproject.adapter.home.HotAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.home.GetHotListBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.InputMethodUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;

/**
 * 搜索
 */
public class HotSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener, TextView.OnEditorActionListener {
    /**
     * Set from the layout by HotSearchActivity_ViewBinding and cleared again in its unbind.
     */
    @BindView(R.id.info_search_edt)
    EditText infoSearchEdt;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Built with no data, so its list can be null until the first results arrive.
     */
    private HotAdapter hotAdp;
    // 搜索页数
    private int page = 1;
    // 0:下拉，1上拉
    private int type = 0;


    /**
     * Sends search requests through getSearchHotData; showSuccess takes the results under the
     * SEARCH tag.
     */
    @Prestener
    NetMethod netMethod;
    /**
     * Null until onRefresh first runs.
     */
    private String content;


    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter and refresh listeners are set up before the editor listener, because
        // pressing search calls refresh.autoRefresh.
        initRec();
        initRefresh();
        initRefresh();
        infoSearchEdt.setOnEditorActionListener(this);
    }

    /**
     * Two-column grid. A tap sends the tapped item's TName as className and its ID as classId,
     * with type 1, to HomeTypeActivity.
     */
    private void initRec() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        hotAdp = new HotAdapter(this, null, R.layout.item_home_type_hotitem);
        recyclerView.setAdapter(hotAdp);
        hotAdp.setItemListener((view, position) -> {
            // Ignores taps while the adapter has no items, so get(position) is never called on an
            // empty list.
            if (null != hotAdp && null != hotAdp.getDatas() && hotAdp.getDatas().size() > 0) {
                Intent intent = new Intent(this, HomeTypeActivity.class);
                intent.putExtra("className", hotAdp.getDatas().get(position).getTName());
                intent.putExtra("classId", hotAdp.getDatas().get(position).getID());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        // This activity handles both pull-down refresh and pull-up load-more.
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @OnClick({R.id.cancelRl})
    public void onViewClicked() {
        finish();
    }


    @Override
    public void showSuccess(Object object, int tag) {
        super.showSuccess(object, tag);
        switch (tag) {
            //热门搜索
            case ConfigConstant.Home.SEARCH:
                GetHotListBean bean = GsonUtil.GsonToBean(object.toString(), GetHotListBean.class);
                if (null != bean && null != bean.getData()) {
                    if (type == 0) {
                        if (null != bean.getData().getDatalist() && bean.getData().getDatalist().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            noResultLl.setVisibility(View.GONE);
                            hotAdp.setDatas(bean.getData().getDatalist());
                            hotAdp.notifyDataSetChanged();
                        } else {
                            // The old items stay in the adapter here. Only the grid is hidden.
                            recyclerView.setVisibility(View.GONE);
                            noResultLl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hotAdp.setAllDatas(bean.getData().getDatalist());
                        hotAdp.notifyDataSetChanged();
                    }
                }
                // Turns load-more off once the adapter holds at least totalcount items. For
                // example, with totalcount 25 and 25 items shown, pulling up no longer asks for
                // page 2.
                if (null != hotAdp && null != hotAdp.getDatas() && null != bean &&
                        null != bean.getData() && hotAdp.getDatas().size() >= bean.getData().getTotalcount()) {
                    refresh.setEnableLoadMore(false);
                } else {
                    refresh.setEnableLoadMore(true);
                }
                // Ends the animation that type says was started, even when the response could not
                // be parsed.
                if (type == 0) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                break;
        }
    }

    @Override
    public void showError(int errorCode, String msg, int tag) {
        super.showError(errorCode, msg, tag);
        // After a failed load-more, page steps back by one, so the next pull asks for the same
        // page again. A failed refresh needs no change because onRefresh always resets page to 1.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            page--;
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page. showError undoes this if the request fails.
        page++;
        type = 1;
        // Later pages keep the text of the last refresh, so they match the list already shown.
        netMethod.getSearchHotData(content, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reads the text at this moment and stores it in content. Runs both on a pull-down and on
        // autoRefresh from the search key.
        page = 1;
        type = 0;
        content = infoSearchEdt.getText().toString();
        netMethod.getSearchHotData(content, page);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the search action and returns true to consume it. Other actions return
        // false, so the default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Records an analytics event on every press of the search key, including an empty one.
            MobclickAgent.onEvent(this, "hot_1.0.0_2");
            //搜索功能在这里实现
            if (!TextUtils.isEmpty(v.getText().toString())) {
                InputMethodUtils.closeInputMethod(this, infoSearchEdt);
                // Closes the keyboard, then starts a refresh with no delay. The refresh layout
                // then calls onRefresh, which sends the query.
                refresh.autoRefresh(0);
            } else {
                ToastUtils.showShortToast(HotSearchActivity.this, "请输入搜索内容");
            }
            return true;
        }
        return false;
    }
}
