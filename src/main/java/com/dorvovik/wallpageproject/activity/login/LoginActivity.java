/*
 * Entry login screen offering WeChat, QQ and phone sign-in. On start it checks which clients are
 * installed: with neither, it forwards straight to LoginPhoneActivity in login mode and closes;
 * otherwise it hides only the missing option. Every option's click goes through onViewClicked. The
 * WeChat and QQ paths require the agreement checkbox first, while the phone path leaves that check
 * to LoginPhoneActivity. The activity registers itself with AppManager so the phone screen can
 * close it by class after a successful login.
 */
package com.dorvovik.wallpageproject.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.third.qqshare.login.TencentLogin;
import com.dorvovik.wallpageproject.third.wechatshare.WechatShare;
import com.dorvovik.wallpageproject.utils.AppManager;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.wxapi.WXEntryActivity;

import java.util.List;

/*
 * 登录
 * */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.xieYiTv)
    TextView xieYiTv;
    @BindView(R.id.wxLoginLl)
    LinearLayout wxLoginLl;
    @BindView(R.id.qqLoginLl)
    LinearLayout qqLoginLl;

    @Override
    protected void init(Bundle savedInstanceState) {
        MobclickAgent.onEvent(LoginActivity.this, "sign_1.0.0_1");
        // This registration lets LoginPhoneActivity close this screen by class once login
        // succeeds.
        AppManager.getInstance().addActivity(this);
        setBarColor(BarColor.WRITE);
        //如果这个手机没有安装微信和QQ
        if (!new WechatShare(this).api().isWXAppInstalled() && !isQQClientAvailable(this)) {
            Intent intent = new Intent(LoginActivity.this, LoginPhoneActivity.class);
            intent.putExtra("tag", "登录");
            startActivity(intent);
            finish();
        } else {
            if (!new WechatShare(this).api().isWXAppInstalled())
                wxLoginLl.setVisibility(View.GONE);
            if (!isQQClientAvailable(this))
                qqLoginLl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.backRl, R.id.wxLoginLl, R.id.qqLoginLl, R.id.xieYiTv, R.id.yinSiTv, R.id.phoneLoginLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.wxLoginLl: {//微信登录
                MobclickAgent.onEvent(LoginActivity.this, "sign_1.0.0_2");
                // Returns before any login call when the agreement box is unchecked.
                if (!checkbox.isChecked()) {
                    ToastUtils.showLongToast(this, "需勾选注册协议后方可登录！");
                    return;
                }
                try {
                    // The flag is written before the WeChat request starts, and any exception from
                    // starting it is only printed, so the flag stays set.
                    SPUtils.put(this,"isVX",true);
                    WXEntryActivity weChat = new WXEntryActivity();
                    weChat.wxLogin(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.qqLoginLl: {//QQ登录
                MobclickAgent.onEvent(LoginActivity.this, "sign_1.0.0_3");
                if (!checkbox.isChecked()) {
                    ToastUtils.showShortToast(this, "需勾选注册协议后方可登录！");
                    return;
                }
                // Nothing else is called on the new instance, so QQ login in "login" mode rests on
                // the constructor alone.
                TencentLogin tencentLogin = new TencentLogin(this, "login");
            }
            break;
            case R.id.xieYiTv: {
                MobclickAgent.onEvent(LoginActivity.this, "my_1.0.0_40");
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://wallpaper.example:8084/register-agreement.html");
                intent.putExtra("title", "注册协议");
                startActivity(intent);
            }
            break;
            case R.id.yinSiTv: {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://wallpaper.example:8084/privacy-policy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            break;
            case R.id.phoneLoginLl:
                MobclickAgent.onEvent(LoginActivity.this, "sign_1.0.0_4");
                // There is no checkbox check here; LoginPhoneActivity enforces it on its own login
                // button.
                Intent intent = new Intent(LoginActivity.this, LoginPhoneActivity.class);
                intent.putExtra("tag", "登录");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 检测手机上是否有QQ客户端
     */
    public static boolean isQQClientAvailable(Context ctx) {
        // Scans installed packages for the two QQ package names, ignoring case; a null or empty
        // list gives false.
        final PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite")
                        || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
