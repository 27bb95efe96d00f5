/*
 * Searches invite records by nickname or ID and shows the results in a paged pull-to-refresh list.
 * A search key on the keyboard or a pull-down ends in onRefresh, which resets to page 1 and
 * captures the query. A pull-up ends in onLoadMore, which asks for the next page with that same
 * query. Both send the same request through netMethod. showSuccess and showError tell the two
 * apart only by the type field, which is set just before each request and read when the reply
 * arrives. The reply either replaces or extends the list, and then decides whether more pages may
 * be loaded.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.adapter.mine.ShareInviteSearchAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.mine.ShareInviteSearchBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.InputMethodUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;

public class ShareInviteSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.info_search_edt)
    EditText infoSearchEdt;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @Prestener
    NetMethod netMethod;

    /**
     * 0 while a refresh is pending and 1 while a load-more is pending; the reply handlers use it
     * to choose between replacing and appending, and to pick which spinner to stop.
     */
    private int type = 0;
    /**
     * Page number of the last request; it starts at 1 and grows by one per load-more.
     */
    private int page = 1;
    /**
     * The query of the last refresh, which load-more keeps paging through.
     */
    private String content = "";
    private ShareInviteSearchAdapter shareInviteSearchAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        infoSearchEdt.setHint("请输入昵称/ID");
        initRec();
        initRefresh();
    }

    private void initRec() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, so the list stays empty until the first search reply.
        shareInviteSearchAdapter = new ShareInviteSearchAdapter(this, null, R.layout.item_share_record);
        recyclerView.setAdapter(shareInviteSearchAdapter);
        // Only the keyboard's search action is handled: returning true consumes it, and other
        // actions return false so their default handling runs.
        infoSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    // An empty box shows a toast instead of searching, so this path never sends a
                    // blank query; autoRefresh(0) starts the refresh at once, which ends in
                    // onRefresh.
                    if (infoSearchEdt.getText().toString().length() != 0) {
                        InputMethodUtils.closeInputMethod(this, infoSearchEdt);
                        refresh.autoRefresh(0);
                    } else {
                        ToastUtils.showShortToast(this, "请输入昵称/ID");
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    private void initRefresh() {
        // Only listeners and header/footer views are set here; no refresh is started, so nothing
        // is requested until the user searches or pulls.
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_share_record;
    }

    @OnClick(R.id.cancelRl)
    public void onViewClicked() {
        InputMethodUtils.closeInputMethod(this, infoSearchEdt);
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        type = 1;
        page += 1;
        // Later pages keep the query of the last refresh, so they match the list already shown.
        netMethod.getInviteSearchUsr(page, content);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        type = 0;
        page = 1;
        // The query is read from the box only here, so text typed after a search does not affect
        // load-more until the next refresh.
        content = infoSearchEdt.getText().toString();
        netMethod.getInviteSearchUsr(page, content);
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        switch (requestCode) {
            case ConfigConstant.Mine.GET_SEARCH_INVITE_USER:
                // A null bean or a missing data block skips all list updates, but the spinner
                // below is still stopped.
                ShareInviteSearchBean shareInviteSearchBean = GsonUtil.GsonToBean(data.toString(), ShareInviteSearchBean.class);
                if (shareInviteSearchBean != null && shareInviteSearchBean.getData() != null) {
                    // On a refresh, an empty or null list swaps the list for the no-result view; a
                    // non-empty one replaces the adapter's items and hides that view.
                    if (type == 0) {
                        if (shareInviteSearchBean.getData().getDatalist() != null && shareInviteSearchBean.getData().getDatalist().size() > 0) {
                            shareInviteSearchAdapter.setDatas(shareInviteSearchBean.getData().getDatalist());
                            shareInviteSearchAdapter.notifyDataSetChanged();
                            noResultLl.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noResultLl.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // On load-more the new items go after those already shown, and the
                        // no-result view is left as it is.
                        shareInviteSearchAdapter.setAllDatas(shareInviteSearchBean.getData().getDatalist());
                        shareInviteSearchAdapter.notifyDataSetChanged();
                    }
                    // Load-more stays on until the adapter holds at least totalcount items: with
                    // totalcount 25, 20 shown keeps it on and 25 shown turns it off.
                    if (shareInviteSearchBean != null && shareInviteSearchBean.getData() != null && shareInviteSearchAdapter != null && shareInviteSearchAdapter.getDatas() != null && shareInviteSearchAdapter.getDatas().size() >= shareInviteSearchBean.getData().getTotalcount()) {
                        refresh.setEnableLoadMore(false);
                    } else{
                        refresh.setEnableLoadMore(true);
                    }
                }
                // This runs even when the reply could not be parsed, so a bad body still ends the
                // header or footer spinner.
                if (type == 0) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                break;
        }
    }

    @Override
    public void showError(int errorCode, String msg, int requestCode) {
        super.showError(errorCode, msg, requestCode);
        switch (requestCode) {
            case ConfigConstant.Mine.GET_SEARCH_INVITE_USER:
                // On failure only the spinner for the current request type is stopped, and a failed
                // load-more steps the page back so the next one asks for it again.
                if (type == 0) {
                    refresh.finishRefresh();
                } else {
                    page -= 1;
                    refresh.finishLoadMore();
                }
                break;
        }
    }
}
