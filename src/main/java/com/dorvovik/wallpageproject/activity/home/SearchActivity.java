/*
 * Searches wallpapers by the text the user submits and shows the results in a three-column grid
 * with refresh and load-more. Submitting non-empty text stores the query in content and starts a
 * refresh. onRefresh and onLoadMore then send the search request, and showSuccess or showError use
 * the shared page and type fields to replace or append results. Tapping a result opens the details
 * screen with the list and search state. Events on the bus with updated counters are merged into
 * matching results.
 */
package com.dorvovik.wallpageproject.activity.home;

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
import com.dorvovik.wallpageproject.adapter.home.HomeTypeAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.InputMethodUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：搜索页面
 */

public class SearchActivity extends BaseActivity implements OnRefreshLoadMoreListener, TextView.OnEditorActionListener {

    @BindView(R.id.info_search_edt)
    EditText infoSearchEdt;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.no_result_ll)
    LinearLayout no_result_ll;

    @Prestener
    NetMethod netMethod;
    private HomeTypeAdapter searchAdapter;
    /**
     * Holds the last parsed reply; showSuccess reads it again to decide whether load-more stays
     * on.
     */
    private GetListByClassBean searchBean;
    /**
     * Page of the most recent search request, 1-based. A failed load-more lowers it again.
     */
    private int page = 1;
    private int type = 0;   //0：刷新；1：加载
    /**
     * Set only when a search is submitted. Refresh and load-more send no request while it is
     * empty, and only finish their indicator.
     */
    private String content;
    private String tag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tag = getIntent().getStringExtra("tag");
        // Does not start a refresh here, so the grid stays empty until a query is submitted.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        searchAdapter = new HomeTypeAdapter(this, null, R.layout.item_home_type_dynamicitem);
        recycler.setAdapter(searchAdapter);
        searchAdapter.setOnClickListener((view, position) -> {
            // Guards against a tap arriving before any data is set.
            if (searchAdapter == null || searchAdapter.getDatas() == null) {
                return;
            }
            Intent intent = new Intent(SearchActivity.this, WallpaperDetailsActivity.class);
            intent.putExtra("postion", position);
            intent.putExtra("WPMId", searchAdapter.getDatas().get(position).getID());
            intent.putExtra("Bean", (Serializable) searchAdapter.getDatas());
            // With tag "搜索" and content, the details screen pages through search results. content
            // is the last submitted query, the one the list holds.
            intent.putExtra("tag","搜索");
            intent.putExtra("pageIndex",page);
            intent.putExtra("content",content);
            startActivity(intent);
        });
        initRefresh();
        infoSearchEdt.setOnEditorActionListener(this);
    }

    private void initRefresh() {
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
    }

    @OnClick(R.id.cancelRl)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments even when content is empty and no request is sent.
        page++;
        type = 1;
        if(!TextUtils.isEmpty(content)) {
            netMethod.getSearchData(content, page);
        } else {
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at page 1, so each new query begins from its first page.
        page = 1;
        type = 0;
        if(!TextUtils.isEmpty(content)) {
            netMethod.getSearchData(content, page);
        } else {
            refresh.finishRefresh();
        }
    }

    @Override
    public void showSuccess(Object data, int tag) {
        super.showSuccess(data, tag);
        // Handles only the search reply. Unlike a refresh that finds no data, a reply that cannot
        // be parsed leaves the visibility unchanged.
        if (tag == ConfigConstant.Home.SEARCH) {
            searchBean = GsonUtil.GsonToBean(data.toString(), GetListByClassBean.class);
            if (searchBean != null && searchBean.getData()!= null) {
                // On a refresh, an empty list shows the no-result view. On a load-more, the page
                // is appended.
                if (type == 0) {
                    if(searchBean.getData().getDatalist() != null && searchBean.getData().getDatalist().size() > 0) {
                        no_result_ll.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                        searchAdapter.setDatas(searchBean.getData().getDatalist());
                        searchAdapter.notifyDataSetChanged();
                    }else{
                        recycler.setVisibility(View.GONE);
                        no_result_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    searchAdapter.setAllDatas(searchBean.getData().getDatalist());
                    searchAdapter.notifyDataSetChanged();
                }
            }
            // Load-more turns off once the adapter holds at least totalcount items. For example,
            // 12 results with a totalcount of 12 turns it off.
            if (searchBean != null && searchBean.getData()!= null && searchAdapter != null && searchAdapter.getDatas() != null && searchAdapter.getDatas().size() >= searchBean.getData().getTotalcount()) {
                refresh.setEnableLoadMore(false);
            } else {
                refresh.setEnableLoadMore(true);
            }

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
            // Undoes the increment from onLoadMore, so retrying asks for the same page.
            page--;
            refresh.finishLoadMore();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Reacts only to the keyboard's search action. Other actions return false and are left to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A search with no launch tag records one analytics event and a search with the
            // matching tag records another; any other tag records nothing.
            if (TextUtils.isEmpty(tag)){
                MobclickAgent.onEvent(this, "home_1.0.0_4");
            }else if (tag.equals("详情页")){
                MobclickAgent.onEvent(this, "details_1.0.0_2");
            }
            // Only non-empty text closes the keyboard, becomes the new content and triggers a
            // refresh. Empty text shows a toast and keeps the previous query.
            if (!TextUtils.isEmpty(textView.getText().toString())) {
                InputMethodUtils.closeInputMethod(this,infoSearchEdt);
                content = textView.getText().toString();
                // Calls onRefresh at once, which fetches page 1 of the new query.
                refresh.autoRefresh(0);
            }else{
                ToastUtils.showShortToast(this,"请输入搜索内容");
            }
            // Returns true after a search action, whether or not a search ran, so the action is
            // marked as handled.
            return true;
        }
        return false;
    }

    /**
     * 同步列表中对应壁纸的分享数、收藏状态、收藏数和下载数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(GetListByClassBean.DataBean.DatalistBean data) {
        // Matches items by the ID of their first detail entry and copies four values into every
        // match in place. Items without detail entries are skipped.
        if (data != null && data.getDetail() != null && data.getDetail().size() > 0 && searchAdapter != null && searchAdapter.getDatas() != null) {
            for (int i = 0; i < searchAdapter.getDatas().size(); i++) {
                if (searchAdapter.getItem(i).getDetail() != null&&searchAdapter.getItem(i).getDetail().size() > 0&&data.getDetail().get(0).getID() == searchAdapter.getItem(i).getDetail().get(0).getID()) {
                    searchAdapter.getItem(i).getDetail().get(0).setShareCount(data.getDetail().get(0).getShareCount());
                    searchAdapter.getItem(i).getDetail().get(0).setCollection(data.getDetail().get(0).getCollection());
                    searchAdapter.getItem(i).getDetail().get(0).setCollectionCount(data.getDetail().get(0).getCollectionCount());
                    searchAdapter.getItem(i).getDetail().get(0).setDownCount(data.getDetail().get(0).getDownCount());
                }
            }
        }
    }
}
