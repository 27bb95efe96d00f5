/*
 * Lists withdrawal records in a refresh layout, and the right-hand button opens an explanation
 * dialog. type marks whether the pending request is a refresh (0) or a load-more (1), and page is
 * the page last asked for. Both are set before getCashRecord, so showSuccess and showError know
 * whether to replace or append, which spinner to stop and whether to roll page back. After each
 * parsed reply, load-more is enabled only while fewer rows are shown than the paging total.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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
import com.dorvovik.wallpageproject.adapter.mine.MingXIAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.mine.TiXianMingXiBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.view.dialog.TiXianShuoMingDialog;

/**
 * Withdrawal record: pull-to-refresh reloads page 1, load-more appends the next page.
 */
public class MingXiActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.no_result_infoTv)
    TextView noResultInfoTv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @Prestener
    NetMethod netMethod;

    /**
     * Set just before each request; a reply is read against the latest value.
     */
    private int type = 0;
    /**
     * Reset to 1 by a refresh and raised by a load-more before its request. A failed load-more
     * lowers it again.
     */
    private int page = 1;
    private MingXIAdapter mingXIAdapter;
    private TiXianShuoMingDialog tiXianShuoMingDialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("提现记录");
        ((TextView) findViewById(R.id.rightTv)).setText("提现说明");
        noResultInfoTv.setText("暂无提现记录");
        // Built once and reused for every tap on the right button.
        tiXianShuoMingDialog = new TiXianShuoMingDialog(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mingXIAdapter = new MingXIAdapter(this, null, R.layout.item_item_my_mon);
        recyclerView.setAdapter(mingXIAdapter);
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Fires onRefresh with no delay, which loads page 1.
        refresh.autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mingxi;
    }

    @OnClick({R.id.backRl, R.id.rightRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.rightRl:
                tiXianShuoMingDialog.showDialog();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        type = 1;
        // Raised before the request. showError lowers it again, so a retried load-more asks for
        // the same page.
        page += 1;
        netMethod.getCashRecord(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        type = 0;
        page = 1;
        netMethod.getCashRecord(page);
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        // Replies to other requests get only the base handling.
        if (requestCode != ConfigConstant.Mine.USER_CASH_RECORD) {
            return;
        }
        TiXianMingXiBean bean = GsonUtil.GsonToBean(data.toString(), TiXianMingXiBean.class);
        if (bean != null && bean.getData() != null) {
            // A refresh replaces the rows and switches between the list and the empty placeholder;
            // a load-more only appends.
            if (type == 0) {
                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    mingXIAdapter.setDatas(bean.getData().getList());
                    noResultLl.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noResultLl.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                // setAllDatas ignores a null list, so an empty page just redraws the view.
                mingXIAdapter.setAllDatas(bean.getData().getList());
            }
            // Example: with a total of 25, two pages of 10 leave 20 rows shown, so load-more stays
            // enabled. After the third page 25 rows are shown and it is disabled. A missing paging
            // block also disables it.
            refresh.setEnableLoadMore(bean.getData().getPaging() != null && mingXIAdapter.getDatas().size() < bean.getData().getPaging().getTotal());
        }
        // Runs even when the reply did not parse, so the spinner still stops.
        finishLoading();
    }

    @Override
    public void showError(int errorCode, String msg, int requestCode) {
        super.showError(errorCode, msg, requestCode);
        if (requestCode == ConfigConstant.Mine.USER_CASH_RECORD) {
            // Only a failed load-more rolls the page back; a failed refresh stays on page 1.
            if (type == 1) {
                page -= 1;
            }
            finishLoading();
        }
    }

    /**
     * Stops whichever spinner the current type started.
     */
    private void finishLoading() {
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }
}
