/*
 * Shows the user's gold balance and a three-column grid of withdrawal options, and lets the user
 * bind WeChat and submit a withdrawal. init sets the bind label from shared preferences and
 * requests the cash account. showSuccess fills the grid, preselects the first option and stores
 * its id and amount in amountId and money; the item listener overwrites both on each tap. The
 * nowTv click sends amountId through NetMethod.getCash, and a successful response opens
 * ResultActivity with money and closes this screen. The bind label's text doubles as the binding
 * state: clicks compare it with the unbound text, and bindWX switches it to bound when a WeChat
 * event arrives.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.login.LoginPhoneActivity;
import com.dorvovik.wallpageproject.adapter.mine.MonTiXIanAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.mine.CashAccountBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.third.wechatshare.WechatShare;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.view.ShowInfoDialog;
import com.dorvovik.wallpageproject.view.dialog.TiXianShuoMingDialog;
import com.dorvovik.wallpageproject.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiXianActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.totalMonTv)
    TextView totalMonTv;
    @BindView(R.id.tiXianTv)
    TextView tiXianTv;
    @BindView(R.id.tiXianIv)
    ImageView tiXianIv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.bottomTv)
    TextView bottomTv;
    @BindView(R.id.bindTv)
    TextView bindTv;

    /**
     * Binding flag read from shared preferences in init, where 0 selects the unbound label. bindWX
     * changes only the label and never this field.
     */
    private int WeChat;
    /**
     * Id of the selected withdrawal option. It stays at -1 until an option is set, and while it is
     * -1 the nowTv click sends no request.
     */
    private int amountId = -1;
    /**
     * Amount of the selected option, passed to ResultActivity as the mon extra after a successful
     * withdrawal.
     */
    private String money = "";

    private MonTiXIanAdapter monTiXIanAdapter;
    private TiXianShuoMingDialog tiXianShuoMingDialog;

    @Prestener
    NetMethod netMethod;
    /**
     * Caller label from the intent extra tag. It only picks which analytics event a click logs,
     * and a null or empty tag logs none.
     */
    private String tag;
    String WeChatName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tag = getIntent().getStringExtra("tag");
        titleTv.setText("我要提现");
        rightTv.setText("提现说明");
        totalMonTv.setTypeface(Typeface.createFromAsset(getAssets(), "font/din_alternate_old.ttf"));
        tiXianShuoMingDialog = new TiXianShuoMingDialog(this);

        WeChat = SPUtils.get(this, "WeChat", 0);
        WeChatName= SPUtils.get(this,"WeChatName","");
        // The unbound state shows the unbound text in the accent color. onViewClicked tests this
        // exact text, so any change here must be matched there.
        if (WeChat == 0) {
            bindTv.setText("去绑定");
            bindTv.setTextColor(getResources().getColor(R.color.color_0ca19b));
        } else {
            if (!TextUtils.isEmpty(WeChatName)){
                bindTv.setText("已绑定("+WeChatName+")");
            }else {
                bindTv.setText("已绑定");
            }
            bindTv.setTextColor(getResources().getColor(R.color.color_999999));
        }
        initAdapter();
        // The loading dialog opened here is closed by UtilsDialog.hintDialog in showSuccess or
        // showError.
        UtilsDialog.showDialog(this);
        netMethod.getCashAccount();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with no data, and showSuccess supplies the list.
        monTiXIanAdapter = new MonTiXIanAdapter(this, null, R.layout.item_tixian_mon);
        monTiXIanAdapter.setItemListener((view, position) -> {
            // A tap makes the item the only selected option: its id and amount replace amountId
            // and money, and every other item is deselected. For example, tapping position 2 of
            // three items leaves items 0 and 1 unselected.
            amountId = monTiXIanAdapter.getDatas().get(position).getID();
            money = monTiXIanAdapter.getDatas().get(position).getAmount();
            // Shows the item's gold price with its first three characters dropped, the same way
            // showSuccess does for the first item.
            bottomTv.setText("所需金币：" + monTiXIanAdapter.getDatas().get(position).getGoldPrice().substring(3, monTiXIanAdapter.getDatas().get(position).getGoldPrice().length()));
            monTiXIanAdapter.getItem(position).setSelected(true);
            for (int i = 0; i < monTiXIanAdapter.getItemCount(); i++) {
                if (i != position) {
                    monTiXIanAdapter.getItem(i).setSelected(false);
                }
            }
            // A full refresh is needed so the deselected items redraw too, not just the tapped
            // one.
            monTiXIanAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(monTiXIanAdapter);
    }

    @OnClick({R.id.backRl, R.id.rightRl,R.id.tiXianBindLl, R.id.nowTv, R.id.tiXianTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tiXianBindLl:
                // Acts only while the label shows the unbound text. Once the label reads bound,
                // tapping the row does nothing.
                if ("去绑定".equals(bindTv.getText().toString())){
                    if (!TextUtils.isEmpty(tag)) {
                        if (tag.equals("赚金币")) {
                            MobclickAgent.onEvent(this, "gold_1.0.0_24");
                        } else if (tag.equals("我的")) {
                            MobclickAgent.onEvent(this, "my_1.0.0_10");
                        } else if (tag.equals("我的钱包")) {
                            MobclickAgent.onEvent(this, "my_1.0.0_16");
                        }
                    }
                    WechatShare wechatShare = new WechatShare(this);
                    // Stops with a toast when the WeChat app is missing, before any login attempt.
                    if (!wechatShare.api().isWXAppInstalled()){
                        ToastUtils.showShortToast(this,"您还未安装微信客户端");
                        return;
                    }
                    WXEntryActivity wxEntryActivity = new WXEntryActivity();
                    try {
                        // Starts WeChat login and then clears the isVX preference. An exception
                        // skips the preference write and is only printed.
                        wxEntryActivity.wxLogin(this);
                        SPUtils.put(this,"isVX",false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.backRl:
                // finish() does not return early, so the analytics event below is still logged.
                finish();
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("赚金币")) {
                        MobclickAgent.onEvent(this, "gold_1.0.0_21");
                    } else if (tag.equals("我的")) {
                        MobclickAgent.onEvent(this, "my_1.0.0_4");
                    } else if (tag.equals("我的钱包")) {
                        MobclickAgent.onEvent(this, "my_1.0.0_13");
                    }
                }
                break;
            case R.id.rightRl:
                if (tiXianShuoMingDialog != null) {
                    tiXianShuoMingDialog.showDialog();
                }
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("我的钱包")) {
                        MobclickAgent.onEvent(this, "my_1.0.0_14");
                    }
                }
                break;
            case R.id.tiXianTv:
                // Logs an event only for the first two tags, then opens MingXiActivity whatever
                // the tag.
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("赚金币")) {
                        MobclickAgent.onEvent(this, "gold_1.0.0_22");
                    } else if (tag.equals("我的")) {
                        MobclickAgent.onEvent(this, "my_1.0.0_5");
                    }
                }
                startActivity(new Intent(TiXianActivity.this,MingXiActivity.class));
                break;
            case R.id.nowTv:
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("赚金币")) {
                        MobclickAgent.onEvent(this, "gold_1.0.0_23");
                    } else if (tag.equals("我的")) {
                        MobclickAgent.onEvent(this, "my_1.0.0_9");
                    } else if (tag.equals("我的钱包")) {
                        MobclickAgent.onEvent(this, "my_1.0.0_15");
                    }
                }
                // While the label reads unbound, asks the user to bind WeChat first. The OK button
                // repeats the bind row's install check and login, and other buttons do nothing in
                // this listener.
                if ("去绑定".equals(bindTv.getText().toString())){
                    ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, "提示", v -> {
                        if (v.getId() == R.id.OkTv) {
                            WechatShare wechatShare = new WechatShare(TiXianActivity.this);
                            if (!wechatShare.api().isWXAppInstalled()){
                                ToastUtils.showShortToast(this,"您还未安装微信客户端");
                                return;
                            }
                            WXEntryActivity wxEntryActivity = new WXEntryActivity();
                            try {
                                wxEntryActivity.wxLogin(this);
                                SPUtils.put(this,"isVX",false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    showInfoDialog.setDes("提现前需绑定微信!");
                    showInfoDialog.setSubmitInfo("立即绑定");
                    showInfoDialog.setCancelInfo("暂不提现");
                    showInfoDialog.show();
                }else{
                    // Sends a withdrawal only when an option is selected. The reply arrives in
                    // showSuccess or showError under USER_CASH.
                    if (amountId != -1){
                        UtilsDialog.showDialog(this);
                        netMethod.getCash(amountId);
                    }
                }
                break;
        }
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        // Hides the loading dialog for every request code before handling the response.
        UtilsDialog.hintDialog();
        switch (requestCode) {
            case ConfigConstant.Mine.USER_CASH_ACCOUNT:
                CashAccountBean cashAccountBean = GsonUtil.GsonToBean(data.toString(), CashAccountBean.class);
                // Only a non-empty option list updates the screen. Otherwise the balance and grid
                // stay as they were, and amountId keeps its previous value, which is -1 on first
                // load.
                if (cashAccountBean != null && cashAccountBean.getData() != null && cashAccountBean.getData().getCashMaster() != null && cashAccountBean.getData().getCashMaster().size() > 0) {
                    totalMonTv.setText(cashAccountBean.getData().getGold() + "");
                    // Marks item 0 selected and copies its id, amount and trimmed price into the
                    // same fields the item listener sets, so the user can withdraw without
                    // tapping. Items 1 to n-1 are deselected.
                    for (int i = 0; i < cashAccountBean.getData().getCashMaster().size(); i++) {
                        if (i == 0) {
                            cashAccountBean.getData().getCashMaster().get(0).setSelected(true);
                            bottomTv.setText("所需金币：" + cashAccountBean.getData().getCashMaster().get(0).getGoldPrice().substring(3, cashAccountBean.getData().getCashMaster().get(0).getGoldPrice().length()));
                            amountId = cashAccountBean.getData().getCashMaster().get(0).getID();
                            money = cashAccountBean.getData().getCashMaster().get(0).getAmount();
                        } else {
                            cashAccountBean.getData().getCashMaster().get(i).setSelected(false);
                        }
                    }
                    monTiXIanAdapter.setDatas(cashAccountBean.getData().getCashMaster());
                    monTiXIanAdapter.notifyDataSetChanged();
                }
                break;
            case ConfigConstant.Mine.USER_CASH:
                // On an accepted withdrawal, opens ResultActivity with a fixed result text and the
                // selected amount. It then finishes, so pressing back does not return here.
                Intent intent = new Intent(TiXianActivity.this, ResultActivity.class);
                intent.putExtra("result", "待审核");
                intent.putExtra("mon", money);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void showError(int code, String msg, int requestCode) {
        // Only USER_CASH errors show anything. A failed cash-account request just hides the
        // loading dialog and leaves the screen as it is.
        UtilsDialog.hintDialog();
        switch (requestCode) {
            case ConfigConstant.Mine.USER_CASH:
                // Codes 3 and 2 offer a binding dialog whose OK button opens the phone login screen
                // or the account screen. Any other code only shows the message.
                if (code == 3 || code == 2) {
                    ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, "提示", v -> {
                        if (v.getId() == R.id.OkTv) {
                            Intent intent = new Intent();
                            if (code==3){
                                intent.setClass(TiXianActivity.this, LoginPhoneActivity.class);
                                intent.putExtra("tag", "绑定手机号");
                            }else if (code==2){
                                intent.setClass(TiXianActivity.this, ZhangHaoActivity.class);
                            }
                            startActivity(intent);
                        }
                    });
                    // The message also depends on the code: 3 asks for a phone number only, while
                    // 2 asks for both a phone number and WeChat.
                    if (code==3){
                        showInfoDialog.setDes("为保障账号安全，提现前需绑定手机号!");
                    }else if (code==2){
                        showInfoDialog.setDes("为保障账号安全，提现前需绑定手机号和微信");
                    }
                    showInfoDialog.setSubmitInfo("立即绑定");
                    showInfoDialog.setCancelInfo("暂不提现");
                    showInfoDialog.show();
                } else {
                    ToastUtils.showShortToast(this, msg);
                }
                break;
        }
    }
    /**
     * Runs on the main thread for each WXEntryActivity event posted through EventBus. A non-null
     * event marks the label bound and rereads the saved name, so the label includes it when
     * present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindWX(WXEntryActivity wxEntryActivity) {
        if (wxEntryActivity!=null){
            WeChatName= SPUtils.get(this,"WeChatName","");
            if (!TextUtils.isEmpty(WeChatName)){
                bindTv.setText("已绑定("+WeChatName+")");
            }else {
                bindTv.setText("已绑定");
            }
            bindTv.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }
}
