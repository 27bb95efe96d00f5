/*
 * Shows the user's phone and WeChat binding on the account screen and starts binding for whichever
 * is missing. The user-info request is sent at the start of init; the rows are then filled from
 * preferences and may be rewritten by showSuccess when the response arrives, by onActivityResult
 * after phone binding, or by bindWX after a WeChat login event. The text on each row, either the
 * unbound label or the bound value, is also the state the click handler reads to decide whether a
 * tap starts a binding flow.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.login.LoginPhoneActivity;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.mine.UserInfoBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.third.wechatshare.WechatShare;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.StringUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account screen showing phone and WeChat binding state. Local prefs fill it first, then the
 * user-info response overrides the WeChat row and shows a bound phone.
 */
public class ZhangHaoActivity extends BaseActivity {

    @Prestener
    NetMethod netMethod;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.phoneNumTv)
    TextView phoneNumTv;
    @BindView(R.id.wxTv)
    TextView wxTv;

    /**
     * Both values are read from preferences in init and used only there; later updates go straight
     * to the views.
     */
    private String MobilePhone;

    private int WeChat;
    @Override
    protected void init(Bundle savedInstanceState) {
        // An ID missing from preferences falls back to -1, which is still sent with the request.
        int id = SPUtils.get(this, "ID", -1);
        netMethod.getUserData(id, 0);

        titleTv.setText("账号管理");

        MobilePhone = SPUtils.get(this, "MobilePhone", "");
        WeChat = SPUtils.get(this, "WeChat", 0);//微信绑定状态，0 未绑定

        if (TextUtils.isEmpty(MobilePhone)) {
            phoneNumTv.setText("立即绑定");
            phoneNumTv.setTextColor(getResources().getColor(R.color.color_0ca19b));
        } else {
            phoneNumTv.setText(MobilePhone);
            phoneNumTv.setTextColor(getResources().getColor(R.color.color_999999));
        }

        if (WeChat == 0) {//未绑定
            wxTv.setText("立即绑定");
            wxTv.setTextColor(getResources().getColor(R.color.color_0ca19b));
        } else {
            String weChatName = SPUtils.get(this, "WeChatName", "");
            if (!TextUtils.isEmpty(weChatName)) {
                wxTv.setText("已绑定(" + weChatName + ")");
            } else {
                wxTv.setText("已绑定");
            }
            wxTv.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhanghao;
    }


    /**
     * The back, phone and WeChat rows all arrive here through the generated binding, so the case
     * is chosen by view ID.
     */
    @OnClick({R.id.backRl, R.id.phoneLl, R.id.wxLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                MobclickAgent.onEvent(this, "my_1.0.0_34");
                finish();
                break;
            case R.id.phoneLl://手机号
                // The row's label is the bound check: only the exact unbound text opens phone
                // binding, so a shown number makes the tap do nothing.
                if ("立即绑定".equals(phoneNumTv.getText().toString())) {
                    Intent intent = new Intent(this, LoginPhoneActivity.class);
                    intent.putExtra("tag", "绑定手机号");
                    // Request code 0 is the value onActivityResult matches to take the returned
                    // phone.
                    startActivityForResult(intent, 0);
                    MobclickAgent.onEvent(this, "my_1.0.0_32");
                }
                break;
            case R.id.wxLl://微信
                MobclickAgent.onEvent(this, "my_1.0.0_33");
                if ("立即绑定".equals(wxTv.getText().toString())) {
                    // Without the WeChat client installed, the user gets a toast and no login is
                    // attempted; the return skips the break with the same effect.
                    if (!new WechatShare(this).api().isWXAppInstalled()) {
                        ToastUtils.showShortToast(this, "您还未安装微信客户端");
                        return;
                    }
                    try {
                        new WXEntryActivity().wxLogin(this);
                        // The flag is written only if wxLogin returns without throwing; an
                        // exception is printed and leaves the row unchanged.
                        SPUtils.put(this, "isVX", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent leaves the row as it was, unbound label included.
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            phoneNumTv.setText(StringUtils.settingphone(data.getStringExtra("phone")));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindWX(WXEntryActivity bean) {
        if (bean != null) {
            String weChatName = SPUtils.get(this, "WeChatName", "");
            if (!TextUtils.isEmpty(weChatName)) {
                wxTv.setText("已绑定(" + weChatName + ")");
            } else {
                wxTv.setText("已绑定");
            }
            wxTv.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public void showSuccess(Object result, int type) {
        super.showSuccess(result, type);
        switch (type) {
            // Server data wins over the prefs read in init, for the WeChat row and a bound phone.
            // The dialog is hidden before parsing, so it closes even if parsing throws.
            case ConfigConstant.Mine.USER_INFO://获取用户信息

                UtilsDialog.hintDialog();
                UserInfoBean userInfoBean = GsonUtil.GsonToBean(result.toString(), UserInfoBean.class);
                // A parse that yields null or no data leaves both rows as init set them.
                if (userInfoBean != null && userInfoBean.getData() != null) {
                    // An empty phone from the server keeps whatever init showed, so a phone stored
                    // in preferences is not cleared here.
                    if (!TextUtils.isEmpty(userInfoBean.getData().getMobilePhone())) {
                        phoneNumTv.setText(userInfoBean.getData().getMobilePhone());
                        phoneNumTv.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                    // Unlike the phone row, this row is always rewritten: for example, preferences
                    // with WeChat 1 and a response with WeChat 0 turn the row back to the unbound
                    // label in color_0ca19b.
                    if (userInfoBean.getData().getWeChat() == 0) {//未绑定
                        wxTv.setText("立即绑定");
                        wxTv.setTextColor(getResources().getColor(R.color.color_0ca19b));
                    } else {
                        if (!TextUtils.isEmpty(userInfoBean.getData().getWeChatName())) {
                            wxTv.setText("已绑定(" + userInfoBean.getData().getWeChatName() + ")");
                        } else {
                            wxTv.setText("已绑定");
                        }
                        wxTv.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                }
                break;
        }
    }
}
