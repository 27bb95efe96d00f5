/*
 * Drives the gold-coin earning screen. When SPUtils reports a login, it fetches the wallet and
 * sign-in summary and the task list, attempts a daily sign-in, and shows the results in two
 * RecyclerViews and several TextViews. Replies arrive in showSuccess and showError, keyed by a
 * ConfigConstant.Taks type code, and several branches refresh again through initNet(false).
 * Rewarded ads run through JILiAd and can be started from a sign-in row, the daily video task or
 * an EventBus "翻倍" message; its complete callbacks send SignDouble and LookVideoFunc. The shared
 * fields signinId, gold and tCode carry values from one reply or click to a later request or
 * dialog, so they must be set before the step that reads them.
 */
package com.dorvovik.wallpageproject.fragment.goldcoin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.goldcoin.InvitationCodeActivity;
import com.dorvovik.wallpageproject.activity.mine.ShareFriendActivity;
import com.dorvovik.wallpageproject.activity.mine.TiXianActivity;
import com.dorvovik.wallpageproject.activity.mine.ZhangHaoActivity;
import com.dorvovik.wallpageproject.ad.JILiAd;
import com.dorvovik.wallpageproject.adapter.taks.SignAdapter;
import com.dorvovik.wallpageproject.adapter.taks.TaksAdapter;
import com.dorvovik.wallpageproject.base.BaseFragment;
import com.dorvovik.wallpageproject.bean.taks.GetShowBean;
import com.dorvovik.wallpageproject.bean.taks.GetTaskListBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.ButtonUtils;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.OnClickListener;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.StatusBarUtil;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.view.dialog.GetGoldDialog;
import com.dorvovik.wallpageproject.view.dialog.GetGoldDialog2;
import com.dorvovik.wallpageproject.view.dialog.HongbaoDialog;
import com.dorvovik.wallpageproject.view.dialog.HongbaoDialog2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 赚金币
 */
public class GoldcoinFragment extends BaseFragment implements OnClickListener, TaksAdapter.TaksClickListener, JILiAd.Complete {

    @BindView(R.id.goldTv)
    TextView goldTv;
    /**
     * Coin amount shown in the sign-in and double-reward dialogs. It is set from a sign-in reply
     * or from the tapped sign row. Being an int, it is copied into JILiAd in init, so later
     * changes to this field do not reach that object.
     */
    private int gold;
    /**
     * True while the fragment is shown. onHiddenChanged maintains it, and onResume refreshes only
     * while it is true, so a hidden fragment sends no sign-in on resume.
     */
    private boolean isVis = true;

    @Prestener
    NetMethod netMethod;
    @BindView(R.id.balanceRMBTv)
    TextView balanceRMBTv;
    @BindView(R.id.signRcv)
    RecyclerView signRcv;
    @BindView(R.id.dayTv)
    TextView dayTv;
    @BindView(R.id.goldNumberTv)
    TextView goldNumberTv;
    @BindView(R.id.taskRcv)
    RecyclerView taskRcv;
    private SignAdapter signAdapter;
    private TaksAdapter taksAdapter;
    /**
     * SignId from the latest SIGNIN reply, whether it succeeded or failed. complete() sends it
     * with SignDouble after an ad, so it must be set before that ad finishes.
     */
    private int signinId;
    private Context context;
    private JILiAd jiLiAd;
    /**
     * TCode of the task whose reward was last claimed. It is passed to GetGoldDialog2 when the
     * FINSHTASK or SIGNDOUBLE reply arrives.
     */
    private String tCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // init needs this Context to read the font from its assets.
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goldcoin;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        balanceRMBTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        // The fragment registers itself so that a finished ad calls back into complete or
        // complete2.
        jiLiAd = new JILiAd(getActivity(), getContext(), gold);
        jiLiAd.setComplete(this);
        StatusBarUtil.setStatusBar(getActivity(), false, true);

        initAdapter();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (isVis) {
            initNet(true);
        }
    }


    private void initAdapter() {
        // Horizontal sign-in strip with scrolling turned off, so the row cannot be swiped and only
        // the laid-out cells are reachable.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        signRcv.setLayoutManager(manager);
        // Both adapters start with null data. The GETSHOW and GETTASKLIST replies fill them later.
        signAdapter = new SignAdapter(getContext(), null, R.layout.item_singitem);
        signAdapter.setOnClickListener(this);
        signRcv.setAdapter(signAdapter);

        taskRcv.setLayoutManager(new LinearLayoutManager(getContext()));

        taksAdapter = new TaksAdapter(getContext(), null, R.layout.item_taks_title);
        taksAdapter.setTaksClickListener(this);
        taskRcv.setAdapter(taksAdapter);
    }

    /**
     * Sends nothing unless the "isLogin" preference is true. A tag of true adds SignIn and is used
     * on resume and unhide. Reply handlers pass false so they refresh the wallet and tasks without
     * signing in again.
     */
    private void initNet(boolean tag) {
        if (SPUtils.get(getContext(), "isLogin", false)) {
            netMethod.GetShow();  //我的钱包 查签到
            netMethod.GetTaskList();
            if (tag) {
                netMethod.SignIn();//签到
            }
        }
    }

    @Override
    public void showSuccess(Object obj, int type) {
        super.showSuccess(obj, type);
        switch (type) {
            case ConfigConstant.Taks.SIGNIN: {


                UtilsDialog.hintDialog();
                try {
                    // The reply is parsed twice. The outer JSON holds Data, and optString returns
                    // a nested object's JSON text as well, so Data may be an object or a JSON
                    // string. For example, Data {"SignId":"12","Gold":"30"} sets signinId to 12
                    // and gold to 30 and shows a "30金币" dialog. A parse failure is caught and
                    // logged, which skips the toast, the refresh and the dialog.
                    JSONObject json = new JSONObject(obj.toString());
                    String data = json.optString("Data");

                    JSONObject dataJson = new JSONObject(data);
                    signinId = Integer.parseInt(dataJson.optString("SignId"));
                    gold = Integer.parseInt(dataJson.optString("Gold"));


                    ToastUtils.showLongToast(getContext(), "签到成功");
                    // Queries the wallet again so the balance and the sign-in strip show the new
                    // coins.
                    netMethod.GetShow();
                    GetGoldDialog goldDialog = new GetGoldDialog(getContext(), "" + gold + "金币");
                    goldDialog.showDialog();


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }//签到
            case ConfigConstant.Taks.GETSHOW: {
                //查签到
                UtilsDialog.hintDialog();
                // If the bean or its Data is null, every view stays unchanged.
                GetShowBean bean = GsonUtil.GsonToBean(obj.toString(), GetShowBean.class);
                if (bean != null && bean.getData() != null) {
                    GetShowBean.DataBean d = bean.getData();

                    if (d.getBalance() != null) {
                        goldTv.setText("" + d.getBalance().getGold());
                        balanceRMBTv.setText("" + d.getBalance().getBalanceRMB());
                    }
                    //签到
                    if (d.getSignInformation() != null) {
                        dayTv.setText("" + d.getSignInformation().getConsecutiveDay());
                        goldNumberTv.setText("" + d.getSignInformation().getTotalGold());
                        if (d.getSignInformation().getSignList() != null && d.getSignInformation().getSignList().size() > 0) {
                            List<GetShowBean.DataBean.SignInformationBean.SignListBean> list = d.getSignInformation().getSignList();
                            // Old items are cleared before the new list is set, so a refresh
                            // replaces the rows rather than appending to them. An empty or null
                            // sign list leaves the previous rows in place.
                            if (signAdapter != null && signAdapter.getDatas() != null && signAdapter.getDatas().size() > 0) {
                                signAdapter.clearDatas();
                            }
                            // The consecutive-day count is given to the adapter before the data,
                            // so it is already there when the rebind runs.
                            signAdapter.setConsecutiveDay(d.getSignInformation().getConsecutiveDay());
                            signAdapter.setDatas(list);
                            signAdapter.notifyDataSetChanged();
                        }
                    }


                }
                break;
            }//我的钱包 查签到
            case ConfigConstant.Taks.GETTASKLIST: {
                //任务列表
                UtilsDialog.hintDialog();

                // The adapter works on a list, so the single Data object is wrapped in a
                // one-element list.
                List<GetTaskListBean.DataBean> list = new ArrayList<>();
                GetTaskListBean bean = GsonUtil.GsonToBean(obj.toString(), GetTaskListBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {

                        if (taksAdapter != null && taksAdapter.getDatas() != null && taksAdapter.getDatas().size() > 0) {
                            taksAdapter.clearDatas();
                        }
                        list.add(bean.getData());
                        taksAdapter.setDatas(list);
                        taksAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }//新手任务 每日任务
            case ConfigConstant.Taks.FINSHTASK: {
                //领取奖励
                UtilsDialog.hintDialog();
                // Refreshes the wallet and tasks without a new sign-in, so the claimed task's
                // state and the balance update.
                initNet(false);
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    String data = json.optString("Data");

                    JSONObject dataJson = new JSONObject(data);
                    // This Gold is the task reward and is kept in a local variable; the sign-in
                    // gold field is not changed.
                    int taskGold = Integer.parseInt(dataJson.optString("Gold"));

                    GetGoldDialog2 dialog2 = new GetGoldDialog2(getContext(), "" + taskGold + "金币", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, tCode);
                    dialog2.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case ConfigConstant.Taks.SIGNDOUBLE: {
                //翻倍领取 签到 看广告
                UtilsDialog.hintDialog();
                initNet(false);

                // Shows the gold value saved earlier from the sign-in reply or the tapped row, not
                // a value read from this reply.
                GetGoldDialog2 dialog2 = new GetGoldDialog2(getContext(), "" + gold + "金币", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, tCode);
                dialog2.showDialog();
                break;
            }
            case ConfigConstant.Taks.LOOKVIDEOFUNC:
                //看视频
                UtilsDialog.hintDialog();
                initNet(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(int errorCode, String msg, int type) {
        super.showError(errorCode, msg, type);
        if (type == ConfigConstant.Taks.SIGNIN) {
            UtilsDialog.hintDialog();
            try {
                JSONObject json = new JSONObject(msg.toString());
                String data = json.optString("Data");

                JSONObject dataJson = new JSONObject(data);
                signinId = Integer.parseInt(dataJson.optString("SignId"));
                gold = Integer.parseInt(dataJson.optString("Gold"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v, int postion) {
        switch (v.getId()) {

            case R.id.linear:
                // 签到翻倍
                if (!ButtonUtils.isFastDoubleClick()) {
                    if (signAdapter != null && signAdapter.getDatas() != null && signAdapter.getDatas().size() > 0) {
                        // postion indexes the adapter's current list. For example, a tap on the
                        // third cell reads get(2).getGold(). With an empty list, gold keeps its
                        // previous value.
                        gold = signAdapter.getDatas().get(postion).getGold();
                    }
                    jiLiAd.setType(0);
                    jiLiAd.loadAd("937096375", 1);
                    MobclickAgent.onEvent(getContext(), "gold_1.0.0_1");
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isVis = false;
            StatusBarUtil.setStatusBar(getActivity(), false, false);
        } else {
            StatusBarUtil.setStatusBar(getActivity(), false, true);
            isVis = true;
            initNet(true);
        }
    }

    @Override
    public void ForeverClick(View v, int postion) {
        //友盟上传
        MobclickAgent.onEvent(getContext(), "gold_1.0.0_8");
        // The "forever" task item always opens the share screen after it logs an analytics event.
        startActivity(new Intent(getContext(), ShareFriendActivity.class));
    }

    @Override
    public void NoviceClick(View v, int postion, GetTaskListBean.DataBean.ListBean.NewBean newBean, String tType) {
        switch (tType) {
            case "领取奖励":
                tCode = newBean.getTCode();
                switch (newBean.getTCode()) {
                    case "BindWeChat":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_36");
                        break;
                    case "BindMobile":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_39");
                        break;
                    case "FirstWithdrawal":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_42");
                        break;
                    case "FillInvitationCode":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_45");
                        break;
                }
                // The loading dialog opened here is closed by the FINSHTASK reply branch.
                UtilsDialog.showDialog(getContext());
                netMethod.FinshTask(0, newBean.getTCode());
                break;
            case "去完成":
                switch (newBean.getTCode()) {
                    case "BindWeChat":
                        startActivity(new Intent(getContext(), ZhangHaoActivity.class));
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_15");
                        break;
                    case "BindMobile":
                        startActivity(new Intent(getContext(), ZhangHaoActivity.class));
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_16");
                        break;
                    case "FirstWithdrawal":
                        //金币提现
                        startActivity(new Intent(getContext(), TiXianActivity.class).putExtra("tag", "赚金币"));
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_20");
                        break;
                    case "FillInvitationCode":
                        //邀请码
                        startActivity(new Intent(getContext(), InvitationCodeActivity.class));
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_25");
                        break;
                }
                break;
        }
    }

    @Override
    public void DailyClick(View v, int postion, GetTaskListBean.DataBean.ListBean.TodayBean todayBean, String tType) {
        switch (tType) {
            case "领取奖励":
                tCode = todayBean.getTCode();
                switch (tCode) {
                    case "PlayVideo":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_48");
                        break;
                    case "PublishWallpaper":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_51");
                        break;
                    case "DownWallpaper":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_54");
                        break;
                    case "PariseWallpaper":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_57");
                        break;
                    case "LookWallpaper":
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_60");
                        break;
                }
                UtilsDialog.showDialog(getContext());
                netMethod.FinshTask(1, todayBean.getTCode());
                break;
            case "去完成":
                switch (todayBean.getTCode()) {
                    case "PlayVideo":
                        jiLiAd.setType(1);
                        jiLiAd.loadAd("937096375", 1);
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_28");
                        break;
                    case "PublishWallpaper":
                        EventBus.getDefault().post("每日任务-制作");
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_32");
                        break;
                    case "DownWallpaper":
                        EventBus.getDefault().post("每日任务-首页");
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_33");
                        break;
                    case "PariseWallpaper":
                        EventBus.getDefault().post("每日任务-首页");
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_34");
                        break;
                    case "LookWallpaper":
                        EventBus.getDefault().post("每日任务-首页");
                        //友盟
                        MobclickAgent.onEvent(getContext(), "gold_1.0.0_35");
                        break;
                }
                break;
        }
    }


    @Override
    public void complete(int type) {
        UtilsDialog.showDialog(getContext());
        //翻倍签到
        netMethod.SignDouble(signinId);
        //看看激励
        netMethod.LookVideoFunc(type);
    }

    @Override
    public void complete2(int type) {
        UtilsDialog.showDialog(getContext());
        netMethod.LookVideoFunc(type);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doldClick(String tag) {
        switch (tag) {
            case "福利":
                new HongbaoDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The second dialog opens only when the first dialog's click listener
                        // fires.
                        new HongbaoDialog2(getContext(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).showDialog();
                    }
                }).showDialog();
                break;

            case "翻倍":
                jiLiAd.setType(0);
                jiLiAd.loadAd("937096375", 1);
                break;

        }
    }
}
