/*
 * Phone number and SMS code screen used in two modes, chosen by the "tag" extra: "登录" logs in and
 * shows the agreement row, and any other value binds a phone number and hides that row. The code
 * button validates the number, sends the code request through the injected NetMethod and starts a
 * 60-second countdown. The main button checks the number, the code and, in login mode, the
 * agreement box before calling phoneLogin or getUserBind. Replies arrive in showSuccess, keyed by
 * request number: a login reply stores the token and then either opens registration or saves the
 * profile and closes the login screens. A binding reply returns the phone number as the activity
 * result. One TextWatcher on both inputs restyles the buttons as the user types.
 */
package com.dorvovik.wallpageproject.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.login.LoginBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.AppManager;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.StringUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;

/*
 * 验证码登录绑定
 * */
public class LoginPhoneActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.phoneEdt)
    EditText phoneEdt;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.codeEdt)
    EditText codeEdt;
    @BindView(R.id.codeTv)
    TextView codeTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.xieYiTv)
    TextView xieYiTv;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.xieYiLl)
    LinearLayout xieYiLl;
    /**
     * Injected through the Prestener annotation; requests made through it are answered later in
     * showSuccess.
     */
    @Prestener
    NetMethod netMethod;
    /**
     * Replaced in init by the intent extra, so this default only lasts until then.
     */
    private String tag = "登录";//标示符 登录 or 绑定
    @BindView(R.id.codeLl)
    LinearLayout codeLl;

    @Override
    protected void init(Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(this);
        // Only the exact value "登录" gives login mode; any other value gets the binding labels and
        // a hidden agreement row.
        tag = getIntent().getStringExtra("tag");
        if ("登录".equals(tag)) {
            titleTv.setText("登录");
            loginTv.setText("登录");
            xieYiLl.setVisibility(View.VISIBLE);
        } else {
            titleTv.setText("绑定手机号");
            loginTv.setText("绑定手机号");
            // INVISIBLE keeps the row's space, so the layout does not shift between modes.
            xieYiLl.setVisibility(View.INVISIBLE);
        }
        listener();
    }


    private void listener() {
        // The phone field restyles its own background on focus; for the code field the container
        // codeLl is restyled instead of the EditText.
        phoneEdt.setOnFocusChangeListener((view, b) -> {
            if (b) {
                phoneEdt.setBackgroundResource(R.drawable.bg_login_phone_selected);
            } else {
                phoneEdt.setBackgroundResource(R.drawable.bg_login_phone_normal);
            }
        });
        codeEdt.setOnFocusChangeListener((view, b) -> {
            if (b) {
                codeLl.setBackgroundResource(R.drawable.bg_login_phone_selected);
            } else {
                codeLl.setBackgroundResource(R.drawable.bg_login_phone_normal);
            }
        });

        // One watcher serves both fields, and onTextChanged rereads both texts, so it does not
        // matter which field changed.
        phoneEdt.addTextChangedListener(this);
        codeEdt.addTextChangedListener(this);
    }

    /*
     * 验证码计时器
     * */
    private void setCodeTvEnable() {
        // Disabled at once so repeated taps cannot send more codes during the countdown.
        codeTv.setEnabled(false);
        // The first tick runs after one second: time drops from 60 to 59 and shows 59, and each
        // later tick repeats this. On the 60th tick, about a minute after the tap, time reaches 0,
        // and the button is re-enabled with the "重新获取" label.
        codeTv.postDelayed(new Runnable() {
            private int time = 60;

            @Override
            public void run() {
                // The null check stops ticks from touching the view once the bindings are cleared.
                if (null != codeTv) {
                    --time;
                    if (time <= 0) {
                        codeTv.setText("重新获取");
                        codeTv.setEnabled(true);
                        codeTv.setTextColor(getResources().getColor(R.color.color_0ca19b));
                        return;
                    }
                    codeTv.setText("重新发送（" + time + "）");
                    codeTv.setTextColor(Color.parseColor("#b5b5b5"));
                    codeTv.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }


    @OnClick({R.id.backRl, R.id.loginTv, R.id.xieYiTv, R.id.yinSiTv, R.id.codeTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.codeTv://获取验证码
                if (tag.equals("绑定手机号")) {
                    MobclickAgent.onEvent(LoginPhoneActivity.this, "gold_1.0.0_17");
                } else {
                    MobclickAgent.onEvent(LoginPhoneActivity.this, "sign_1.0.0_5");
                }
                final String phone = phoneEdt.getText().toString();
                if (!StringUtils.isPhoneNum(phone)) {
                    ToastUtils.showLongToast(this, "请输入正确的手机号！");
                    return;
                }
                UtilsDialog.showDialog(this);
                // The countdown starts right after the request is sent, without waiting for its
                // reply.
                netMethod.sendCode(phone, 0);//发送请求
                setCodeTvEnable();//验证码倒计时
                break;
            case R.id.loginTv://登录和绑定手机号
                if (tag.equals("绑定手机号")) {
                    MobclickAgent.onEvent(LoginPhoneActivity.this, "gold_1.0.0_19");
                } else {
                    MobclickAgent.onEvent(LoginPhoneActivity.this, "sign_1.0.0_7");
                }
                final String phones = phoneEdt.getText().toString();
                final String codes = codeEdt.getText().toString();
                if ("登录".equals(tag)) {//如果是登录
                    if (!checkbox.isChecked()) {
                        ToastUtils.showLongToast(LoginPhoneActivity.this, "需勾选注册协议后方可登录！");
                        return;
                    }
                }
                if (!StringUtils.isPhoneNum(phones)) {
                    ToastUtils.showLongToast(this, "请输入正确的手机号！");
                    return;
                }
                // The code must be exactly 6 characters; its content is not checked here.
                if (codes.length() != 6) {
                    ToastUtils.showLongToast(LoginPhoneActivity.this, "请输入正确的验证码！");
                    return;
                }
                UtilsDialog.showDialog(this);
                if ("登录".equals(tag)) {//登录
                    // The analytics channel is sent as a number: "Unknown" is sent as 0, and any
                    // other channel name is parsed as an integer.
                    String source = AnalyticsConfig.getChannel(this);
                    if (source.equals("Unknown")) {
                        netMethod.phoneLogin(phones, codes, 0);//发送请求 登录
                    } else {
                        netMethod.phoneLogin(phones, codes, Integer.parseInt(source));//发送请求 登录
                    }
                } else {//绑定
                    // Binding ignores the agreement box, which is hidden in this mode.
                    netMethod.getUserBind(1, phones, codes);//发送请求 绑定
                }
                break;
            case R.id.xieYiTv:
                Intent intent = new Intent(LoginPhoneActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://wallpaper.example:8084/register-agreement.html");
                intent.putExtra("title", "注册协议");
                startActivity(intent);
                break;
            case R.id.yinSiTv:
                Intent intents = new Intent(LoginPhoneActivity.this, WebViewActivity.class);
                intents.putExtra("url", "https://wallpaper.example:8084/privacy-policy.html");
                intents.putExtra("title", "隐私政策");
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSuccess(Object object, int num) {
        super.showSuccess(object, num);
        // The loading dialog shown by either button is closed before the reply is handled.
        UtilsDialog.hintDialog();
        switch (num) {
            case ConfigConstant.Login.PHONELOGIN://登录succeed
                LoginBean loginBean = GsonUtil.GsonToBean(object.toString(), LoginBean.class);
                // A reply that does not parse, or that has no data, leaves the screen open with
                // nothing stored.
                if (null != loginBean && null != loginBean.getData()) {
                    SPUtils.put(this, "atoken", loginBean.getData().getAtoken());//存token
                    // For an incomplete profile, the phone and code go to registration, this
                    // screen stays open, and only the token is stored.
                    if (loginBean.getData().getIsPerfect() == 0) {//0：不完善
                        Intent intent = new Intent(LoginPhoneActivity.this, RegisterUserActivity.class);
                        intent.putExtra("mobile", phoneEdt.getText().toString());//手机号
                        intent.putExtra("code", codeEdt.getText().toString());//code
                        startActivity(intent);
                    } else {
                        SPUtils.put(this, "ID", loginBean.getData().getID());//id
                        SPUtils.put(this, "NO", loginBean.getData().getNO());//no
                        SPUtils.put(this, "HeadImg", loginBean.getData().getHeadImg());//头像
                        SPUtils.put(this, "Sex", loginBean.getData().getSex());//性别
                        SPUtils.put(this, "NickName", loginBean.getData().getNickName());//昵称
                        SPUtils.put(this, "isLogin", true);//登录

                        // Closes LoginActivity through the AppManager registry, notifies EventBus
                        // subscribers with a LoginActivity-typed event, then closes itself.
                        AppManager.getInstance().finishSingleActivityByClass(LoginActivity.class);
                        EventBus.getDefault().post(new LoginActivity());
                        LoginPhoneActivity.this.finish();
                    }
                }
                break;
            case ConfigConstant.Mine.GET_USER_BIND://绑定手机号
                // The result carries the phone number as typed under "phone"; it reaches a caller
                // that used startActivityForResult.
                Intent in = new Intent();
                in.putExtra("phone", phoneEdt.getText().toString());
                setResult(Activity.RESULT_OK, in);
                LoginPhoneActivity.this.finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {//输入框改变
        // The main button gets the active background only when the trimmed number passes
        // isPhoneNum and the trimmed code has 6 characters; the analytics event fires on every
        // keystroke that leaves both valid.
        if (!TextUtils.isEmpty(phoneEdt.getText().toString().trim()) && !TextUtils.isEmpty(codeEdt.getText().toString().trim()) &&
                StringUtils.isPhoneNum(phoneEdt.getText().toString().trim()) && codeEdt.getText().toString().trim().length() == 6) {
            if (tag.equals("绑定手机号")) {
                MobclickAgent.onEvent(LoginPhoneActivity.this, "gold_1.0.0_18");
            } else {
                MobclickAgent.onEvent(LoginPhoneActivity.this, "sign_1.0.0_6");
            }
            loginTv.setBackgroundResource(R.drawable.bg_login_phone_resigin_select);

        } else {
            loginTv.setBackgroundResource(R.drawable.bg_login_phone_resigin_normal);
        }
        //手机号输入框改变
        if (phoneEdt.getText().toString().length() == 0 || !StringUtils.isPhoneNum(phoneEdt.getText().toString().trim())) {
            codeTv.setTextColor(Color.parseColor("#b5b5b5"));//禁用
        } else {
            codeTv.setTextColor(getResources().getColor(R.color.color_0ca19b));//启用
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }
}
