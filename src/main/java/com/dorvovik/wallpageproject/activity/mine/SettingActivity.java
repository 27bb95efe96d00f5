/*
 * Builds the settings screen. It shows the sign-out row only when the stored "isLogin" flag is
 * true, shows the current cache size, and sends every row tap through onViewClicked. The feedback
 * and notice rows need an account and open LoginActivity instead when the user is signed out.
 * Signing out is confirmed in a dialog, resets the stored preferences and posts a LoginActivity
 * object on the default EventBus. The login method takes that same event type and shows the
 * sign-out row again once the flag reads true.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.MainActivity;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.third.qqshare.login.TencentLogin;
import com.dorvovik.wallpageproject.utils.DataCleanManager;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.view.ShowInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.clearCacheTv)
    TextView clearCacheTv;
    @Prestener
    NetMethod presenter;
    @BindView(R.id.loginOut)
    RelativeLayout loginOut;

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("设置");
        // Visibility is decided once here. After this, only the login subscriber changes it, and
        // only ever to visible.
        if (SPUtils.get(this, "isLogin", false)) {
            loginOut.setVisibility(View.VISIBLE);
        } else {
            loginOut.setVisibility(View.GONE);
        }
        // If the size lookup throws, the exception is only printed and clearCacheTv keeps the text
        // it has from the layout.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
            clearCacheTv.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @OnClick({R.id.backRl, R.id.feedbackRela, R.id.noticeRela, R.id.aboutUsRl, R.id.clearCache_rl, R.id.xieYiRl, R.id.loginOut, R.id.yinSiRl})
    public void onViewClicked(View view) {
        // Each of the eight ids listed in @OnClick has its own case, so no default branch is
        // reached.
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.feedbackRela:
                // Feedback needs a signed-in user. Otherwise the tap opens LoginActivity instead
                // and no analytics event is sent.
                if (SPUtils.get(this, "isLogin", false)) {
                    MobclickAgent.onEvent(this, "my_1.0.0_35");
                    startActivity(new Intent(this, FeedBackActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.aboutUsRl:
                MobclickAgent.onEvent(this, "my_1.0.0_44");
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.noticeRela:
                // This uses the same sign-in check as feedback but leads to ZhangHaoActivity.
                if (SPUtils.get(this, "isLogin", false)) {
                    MobclickAgent.onEvent(this, "my_1.0.0_31");
                    startActivity(new Intent(this, ZhangHaoActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.clearCache_rl:
                MobclickAgent.onEvent(this, "my_1.0.0_39");
                //清除缓存
                ToastUtils.showShortToast(SettingActivity.this, "正在清理中...");
                // The Handler is created on the main thread, so the clear runs there 500 ms after
                // the "cleaning" toast is queued. The boolean from clearAllCache picks the success
                // or failure toast, and the size label is read again only on success.
                new Handler().postDelayed(() -> {
                    if (DataCleanManager.clearAllCache(SettingActivity.this)) {
                        try {
                            clearCacheTv.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showShortToast(SettingActivity.this, "缓存已清除");
                    } else {
                        ToastUtils.showShortToast(SettingActivity.this, "缓存清除失败");
                    }
                }, 500);
                break;
            case R.id.xieYiRl:
                MobclickAgent.onEvent(this, "my_1.0.0_42");
                // WebViewActivity gets the page address under "url" and the header text under
                // "title"; the privacy row below uses the same keys.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://wallpaper.example:8084/register-agreement.html");
                intent.putExtra("title", "注册协议");
                startActivity(intent);
                break;
            case R.id.loginOut:
                // Only a click on OkTv leads to exit(). Any other click reported to this listener
                // leaves the account signed in.
                ShowInfoDialog dialog = new ShowInfoDialog(this, "退出提示", v -> {
                    if (v.getId() == R.id.OkTv) {
                        exit();
                    }
                });
                dialog.setDes("确定要退出当前账号吗？");
                dialog.setCancelInfo("取消");
                dialog.setSubmitInfo("确定");
                dialog.show();
                break;
            case R.id.yinSiRl:
                MobclickAgent.onEvent(this, "my_1.0.0_40");
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", "https://wallpaper.example:8084/privacy-policy.html");
                intent1.putExtra("title", "隐私政策");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Signs out by wiping all stored preferences and ending the QQ session, then notifies
     * subscribers before closing this screen.
     */
    private void exit() {
        // The QQ logout only runs when the static TencentLogin.mTencent has been set.
        if (TencentLogin.mTencent != null) TencentLogin.mTencent.logout(this);
        SPUtils.put(this, "isLogin", false);
        SPUtils.put(this, "signinId", 0);
        SPUtils.put(this, "gold", 0);
        SPUtils.clear(this);
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        ToastUtils.showShortToast(this, "退出成功");
        // A new LoginActivity instance serves only as the event object. The login subscriber
        // checks the stored flag and ignores the object's own state.
        EventBus.getDefault().post(new LoginActivity());
        finish();
    }

    /**
     * This runs on the main thread because it changes loginOut. It never hides the row, so an
     * event seen while signed out leaves the row as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginActivity activity) {
        if (activity != null) {
            if (SPUtils.get(this, "isLogin", false)) {
                loginOut.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
