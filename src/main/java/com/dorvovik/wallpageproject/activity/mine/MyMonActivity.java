/*
 * Shows a wallet screen with text fields for the balance figures and a list of detail entries,
 * both refilled by a refresh that fires two requests through netMethod. onRefresh runs on every
 * onResume and on each pull-down. Replies come back through showSuccess, which tells them apart by
 * requestTag: the wallet reply fills the figures and the gold reply fills the list. The buttons go
 * back, open MingXiActivity, or open TiXianActivity.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.adapter.mine.MyMoneyAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.mine.MingXiBean;
import com.dorvovik.wallpageproject.bean.mine.MyWalletBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

public class MyMonActivity extends BaseActivity implements OnRefreshListener {


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.totalMonTv)
    TextView totalMonTv;
    @BindView(R.id.monTodayTv)
    TextView monTodayTv;
    @BindView(R.id.leiJiMonTv)
    TextView leiJiMonTv;
    @BindView(R.id.ratioTv)
    TextView ratioTv;
    @BindView(R.id.tableTv)
    TextView tableTv;
    private MyMoneyAdapter myMoneyAdapter;//钱包适配器
    private int pageIndex=1;//页码
    private int type = 0;
    /**
     * Never assigned in this class, so it has to be set before onResume first calls onRefresh, or
     * that call fails with a null dereference.
     */
    @Prestener
    NetMethod netMethod;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_mon;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rightTv.setText("提现记录");
        titleTv.setText("我的钱包");
        // Only the balance figure gets the font loaded from assets; the other figures keep the
        // layout's typeface.
        totalMonTv.setTypeface(Typeface.createFromAsset(getAssets(),"font/din_alternate_old.ttf"));
        initAdapter();//设置适配器
        initRefresh();//初始化刷新控件
        // This loading dialog is hidden only when the USER_MY_GOLD response arrives.
        UtilsDialog.showDialog(this);
        MobclickAgent.onEvent(this,"my_1.0.0_11");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume also reloads the figures after returning from TiXianActivity
        // or MingXiActivity, not just on first display.
        onRefresh(refresh);
    }

    /*钱包列表适配器*/
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and the list stays empty until the gold reply supplies
        // entries through setDatas.
        myMoneyAdapter=new MyMoneyAdapter(MyMonActivity.this,null,R.layout.item_my_mon);
        recyclerView.setAdapter(myMoneyAdapter);
    }

    /*初始化刷新加载控件*/
    private void initRefresh() {
        refresh.setOnRefreshListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        //设置是否启用加载更多功能
        refresh.setEnableLoadMore(false);
    }


    /**下拉刷新时调用*/
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        type=0;
        pageIndex=1;
        // In showSuccess each reply updates only its own part of the screen, so neither depends on
        // the other's result.
        netMethod.getMyWallet();
        netMethod.getGold();
    }

    @OnClick({R.id.backRl, R.id.rightRl,R.id.tiXianTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                MobclickAgent.onEvent(this,"my_1.0.0_17");
                break;
            case R.id.rightRl:
                MobclickAgent.onEvent(this,"my_1.0.0_18");
                startActivity(new Intent(MyMonActivity.this, MingXiActivity.class));
                break;
            case R.id.tiXianTv:
                //点击提现页
                MobclickAgent.onEvent(this,"my_1.0.0_12");
                // The "tag" extra carries this screen's title string to TiXianActivity.
                Intent intent=new Intent(MyMonActivity.this, TiXianActivity.class);
                intent.putExtra("tag","我的钱包");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void showSuccess(Object result, int requestTag) {
        super.showSuccess(result, requestTag);
        switch (requestTag){
            case ConfigConstant.Mine.USER_MY_WALLET:
                //我的钱包
                MyWalletBean walletBean = GsonUtil.GsonToBean(result.toString(), MyWalletBean.class);
                // A reply that fails to parse or has no data leaves the previous figures on
                // screen.
                if (walletBean!=null&&walletBean.getData()!=null){
                    // Appending "" turns the value into a String; a bare int passed to setText
                    // would be read as a string resource id instead.
                    totalMonTv.setText(walletBean.getData().getGold() + "");
                    monTodayTv.setText(walletBean.getData().getDataGold() + "");
                    leiJiMonTv.setText(walletBean.getData().getTotalGold() + "");
                    ratioTv.setText(walletBean.getData().getRatio());
                }
                break;
            case ConfigConstant.Mine.USER_MY_GOLD:
                //明细
                UtilsDialog.hintDialog();
                // The dialog and the pull-down header both close before parsing, so they go away
                // even when the reply is empty or unparseable.
                refresh.finishRefresh();
                MingXiBean mxBeanData = GsonUtil.GsonToBean(result.toString(), MingXiBean.class);
                if (mxBeanData!=null&&mxBeanData.getData()!=null){
                    // The new list replaces the adapter's data wholesale, then the whole list is
                    // redrawn; with load-more off, no paging state is kept.
                    myMoneyAdapter.setDatas(mxBeanData.getData());
                    myMoneyAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
