/*
 * Shows invite records for one chosen month in a paged pull-to-refresh list, plus a gold total
 * requested for the current month. init derives the month window startTime..endTime from the
 * current date, sends the gold request once, and starts a refresh. The month picker later rewrites
 * the window and refreshes again. onRefresh and onLoadMore send the record request with the shared
 * window and page. The type field tells showSuccess and showError whether to replace or append and
 * which spinner to stop. The search icon opens ShareInviteSearchActivity.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.adapter.mine.ShareRecordAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.mine.ShareInviteGoldBean;
import com.dorvovik.wallpageproject.bean.mine.ShareRecordBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ShareRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.totalMonTv)
    TextView totalMonTv;
    @Prestener
    NetMethod netMethod;

    /**
     * 0 for a pending refresh and 1 for a pending load-more; it is set before each record request
     * and read by that request's reply.
     */
    private int type = 0;
    private int page = 1;
    private ShareRecordAdapter shareRecordAdapter;
    /**
     * These starting values are overwritten in init from the current date before any use.
     */
    private int year = 2019;
    private int month = 11;
    /**
     * Request window: startTime is the month's first day as yyyy-MM-01 text, and endTime comes
     * from TimeUtils.getTime for the same year and month.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("邀请明细");
        rightIv.setImageResource(R.drawable.img_search_black);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months run 0-11, so adding one gives 1-12.
        month = calendar.get(Calendar.MONTH) + 1;
        // A single-digit month is padded: month 3 gives year-03-01, while month 11 gives
        // year-11-01.
        if (month < 10) {
            startTime = "" + year + "-0" + month + "-01";
        } else {
            startTime = "" + year + "-" + month + "-01";
        }
        endTime = TimeUtils.getTime(year, month);
        // The gold request uses startTime as it is at launch, so picking another month later does
        // not refresh the gold label.
        netMethod.getInviteGold(startTime);
        // initRefresh's autoRefresh sends the first record request, so startTime and endTime must
        // already be set above.
        initRec();
        initRefresh();
        showTime();
    }

    private void initRec() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shareRecordAdapter = new ShareRecordAdapter(this, null, R.layout.item_share_record);
        recyclerView.setAdapter(shareRecordAdapter);
    }

    private void initRefresh() {
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // autoRefresh(0) starts a refresh at once, which lands in onRefresh with page 1.
        refresh.autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_record;
    }

    /**
     * Built once in showTime; onViewClicked checks it for null before showing it.
     */
    private TimePickerView pvTime;

    private void showTime() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        int selectYear = selectedDate.get(Calendar.YEAR);
        int selectMonth = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);

        // The picker allows January 1 of the current year through today and opens on today; only
        // year and month columns are shown.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //起始时间
        startDate.set(selectYear, 0, 1);
        //结束时间
        endDate.set(selectYear, selectMonth, day);
        Calendar date = Calendar.getInstance();
        date.set(selectYear, selectMonth, day);

        // Runs when a month is confirmed: it formats the month as yyyy-MM, builds the new window
        // and refreshes, so the list restarts from page 1 for that month.
        pvTime = new TimePickerBuilder(this, (date1, v) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            String time = simpleDateFormat.format(date1);
            String monDay = simpleDateFormat.format(date1).substring(5, time.length());
            if (monDay.startsWith("0")) {
                monDay.replace("0", "");
            }
            // The picked month's first day; for example, a picked month 07 gives yyyy-07-01.
            startTime = time + "-01";
            // The year is the first four characters and the month is the text after the dash; a
            // two-digit text such as 07 parses to 7.
            endTime = TimeUtils.getTime(Integer.parseInt(simpleDateFormat.format(date1).substring(0, 4)), Integer.parseInt(monDay));
            Log.i("时间", startTime + "========" + endTime);
            refresh.autoRefresh(0);
        }).setType(new boolean[]{true, true, false, false, false, false})//年月日时分秒 控制组件是否显示
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .setDate(date)
                .setRangDate(startDate, endDate)
                .isDialog(true)                //是否显示为对话框样式
                .setSubmitColor(getResources().getColor(R.color.color_0ca19b))
                .setCancelColor(getResources().getColor(R.color.color_0ca19b))
                .build();

        // When shown as a dialog, the picker is stretched to full width, anchored to the bottom of
        // the screen and given a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }

    }

    /**
     * Three views share this handler and are told apart by id.
     */
    @OnClick({R.id.backRl, R.id.rightRl, R.id.riLiIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.rightRl:
                startActivity(new Intent(this, ShareInviteSearchActivity.class));
                break;
            case R.id.riLiIv:
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        type = 1;
        page += 1;
        // Load-more keeps the current window, so every page belongs to the same month.
        netMethod.getInviteRecord(startTime, endTime, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        type = 0;
        page = 1;
        // Both the picker and the initial autoRefresh arrive here, restarting at page 1 for the
        // current window.
        netMethod.getInviteRecord(startTime, endTime, page);
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        switch (requestCode) {
            case ConfigConstant.Mine.GET_INVITE_RECORD://邀请记录
                // A null bean or missing data skips the list updates, but the spinner below is
                // still stopped.
                ShareRecordBean shareRecordBean = GsonUtil.GsonToBean(data.toString(), ShareRecordBean.class);
                if (shareRecordBean != null && shareRecordBean.getData() != null) {
                    // A refresh with an empty or null list shows the no-result view instead of the
                    // list; otherwise the adapter's items are replaced.
                    if (type == 0) {
                        if (shareRecordBean.getData().getList() != null && shareRecordBean.getData().getList().size() > 0) {
                            shareRecordAdapter.setDatas(shareRecordBean.getData().getList());
                            shareRecordAdapter.notifyDataSetChanged();
                            noResultLl.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noResultLl.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // Load-more appends after the items already shown.
                        shareRecordAdapter.setAllDatas(shareRecordBean.getData().getList());
                        shareRecordAdapter.notifyDataSetChanged();
                    }
                    // Load-more is turned off once the adapter holds at least the paging total,
                    // and a missing paging block leaves it on; with total 25, 20 shown keeps it on
                    // and 25 turns it off.
                    if (shareRecordBean != null && shareRecordBean.getData() != null && shareRecordAdapter != null && shareRecordAdapter.getDatas() != null && shareRecordBean.getData().getPaging() != null && shareRecordAdapter.getDatas().size() >= shareRecordBean.getData().getPaging().getTotal()) {
                        refresh.setEnableLoadMore(false);
                    } else {
                        refresh.setEnableLoadMore(true);
                    }
                }
                if (type == 0) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                break;
            case ConfigConstant.Mine.GET_INVITE_GOLD://本月获得的金币数
                ShareInviteGoldBean shareInviteGoldBean = GsonUtil.GsonToBean(data.toString(), ShareInviteGoldBean.class);
                if (shareInviteGoldBean != null) {
                    // The label wraps the value from data in fixed text; an unparsed reply leaves
                    // the label unchanged.
                    totalMonTv.setText("本月赏金" + shareInviteGoldBean.getData() + "金币");
                }
                break;
        }
    }

    @Override
    public void showError(int errorCode, String msg, int requestCode) {
        super.showError(errorCode, msg, requestCode);
        switch (requestCode) {
            // Only the record request has a spinner to stop. A failed gold request
            // (GET_INVITE_GOLD) leaves the label unchanged.
            case ConfigConstant.Mine.GET_INVITE_RECORD:
                if (type == 0) {
                    refresh.finishRefresh();
                } else {
                    // A failed load-more steps the page back, so the next pull asks for the same
                    // page again.
                    page -= 1;
                    refresh.finishLoadMore();
                }
                break;
        }
    }
}
