/*
 * Receives WeChat SDK callbacks for login authorization and sharing, and for a successful login
 * exchanges the returned code with the server. wxLogin sends the authorization request and stores
 * a random state in the static loginState; onResp later reads that state, clears it, and accepts
 * the response only if the states match, so wxLogin must run first in the same process. A matching
 * response either logs in through Url.URL_WX_LOGIN or binds the account through
 * "UsersAPI/UserBind", depending on the stored "isVX" flag. Results are written through SPUtils
 * and announced through EventBus.
 */
package com.dorvovik.wallpageproject.wxapi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.base.BaseModel;
import com.dorvovik.wallpageproject.net.HttpMap;
import com.dorvovik.wallpageproject.net.HttpRequestPresenter;
import com.dorvovik.wallpageproject.net.ModelCallback;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.net.Url;
import com.dorvovik.wallpageproject.third.wechatshare.WXLoginBean;
import com.dorvovik.wallpageproject.utils.AppManager;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;

import java.math.BigInteger;
import java.security.SecureRandom;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    //微信回调类型：登录授权
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    //微信回调类型：分享
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    //微信授权请求的state
    private static String loginState;

    @Prestener
    NetMethod netMethod;

    /**
     * Created in onCreate and reused by onNewIntent; wxLogin replaces it with an instance built
     * for the given activity, with signature checking on and the app registered.
     */
    private IWXAPI api;
    /**
     * Holds the latest authorization code; onResp copies it here from a local variable of the same
     * name.
     */
    private String code;
    private String imei;
    private BaseModel presenter;

    private String[] per =  new String[]{ Manifest.permission.READ_PHONE_STATE};;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before the intent reaches the SDK, since the login branch of onResp sends both of
        // its requests through it.
        presenter = new BaseModel();

        //注册分享
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The SDK reads the launching intent and passes it to onReq or onResp on this handler.
        api.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest intent when this running activity is delivered
        // another one.
        setIntent(intent);
        Log.i("api回调","--------");
        api.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(WXEntryActivity.class.getSimpleName(), "BaseReq:" + baseReq);
        // The switch has only a default case, so every request is just logged and the activity
        // stays open.
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(WXEntryActivity.class.getSimpleName(), "baseResp:" + resp.errStr + "," + resp.openId + "," + resp.transaction + "," + resp.errCode);

        // Denied and cancelled responses show a toast and close the activity; any other non-OK
        // code falls to the default case, which does the same.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShortToast(this, "发送被拒绝");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShortToast(this, "发送取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.e(WXEntryActivity.class.getSimpleName(), "resp.getType()===================" + resp.getType());
                // Type 1 is a login authorization and type 2 is a share, matching the constants
                // above; other types break without finishing.
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The state is read and cleared before the check, so it is accepted at
                        // most once: if wxLogin stored "book_wx_login_x1", the first response
                        // carrying it passes and any later one finds null and just finishes.
                        String expectedState = loginState;
                        loginState = null;
                        // A null state means no wxLogin request was made in this process or its
                        // state was already used.
                        if (expectedState == null || !expectedState.equals(((SendAuth.Resp) resp).state)) {
                            finish();
                            break;
                        }
                        try {
                            // The stored flag chooses the branch, with false passed as its
                            // default: true logs in with the code, false binds it to the current
                            // account.
                            boolean isVX = SPUtils.get(WXEntryActivity.this, "isVX", false);
                            String code = ((SendAuth.Resp) resp).code;
                            this.code = code;
                            Log.e(WXEntryActivity.class.getSimpleName(), "=======isVX======" + isVX);
                            // Shown before either request; both callbacks of each request call
                            // hintDialog to hide it.
                            UtilsDialog.showDialog(this);
                            if (isVX == true) {
                                SPUtils.put(this, "openId", code);
                                HttpMap httpMap = new HttpMap();
                                httpMap.put("AccessToekn", code);
                                String channel = AnalyticsConfig.getChannel(this);
                                // "Unknown" sends 0; any other channel is parsed, so "12" sends
                                // 12, and a non-numeric channel throws, which the catch below
                                // prints.
                                if (channel.equals("Unknown")) {
                                    httpMap.put("appChannel", 0);
                                }else {
                                    httpMap.put("appChannel", Integer.parseInt(channel));
                                }
                                httpMap.put("platform", "android");
                                // getVersionName declares throws Exception, one reason this block
                                // sits in a try.
                                httpMap.put("version", getVersionName());
                                httpMap.put("mobileType", getSystemModel());
                                httpMap.put("mobileVersion", getSystemVersion());
                                presenter.getDataForNet(Url.URL_WX_LOGIN, httpMap, HttpRequestPresenter.POST, new ModelCallback<String>() {
                                    @Override
                                    public void onSuccess(String results) {
                                        UtilsDialog.hintDialog();
                                        WXLoginBean bean = GsonUtil.GsonToBean(results, WXLoginBean.class);
                                        // A code of 0 means success and the returned user fields
                                        // are saved; any other code shows the server message, and
                                        // the activity finishes in both cases.
                                        if (bean.getCode() == 0) {
                                            ToastUtils.showShortToast(WXEntryActivity.this, "登录成功");
                                            SPUtils.put(WXEntryActivity.this, "isLogin", true);
                                            SPUtils.put(WXEntryActivity.this, "atoken", bean.getData().getAtoken());
                                            SPUtils.put(WXEntryActivity.this, "ID", bean.getData().getID());
                                            SPUtils.put(WXEntryActivity.this, "NO", bean.getData().getNO());
                                            SPUtils.put(WXEntryActivity.this, "IMSign", bean.getData().getIMSign());
                                            SPUtils.put(WXEntryActivity.this, "NickName", bean.getData().getNickName());
                                            SPUtils.put(WXEntryActivity.this, "Sex", bean.getData().getSex());
                                            SPUtils.put(WXEntryActivity.this, "HeadImg", bean.getData().getHeadImg());
                                            // Closes the login screen, then posts a new
                                            // LoginActivity object as the event that tells
                                            // subscribers the login finished.
                                            AppManager.getInstance().finishSingleActivityByClass(LoginActivity.class);
                                            EventBus.getDefault().post(new LoginActivity());
                                        }else{
                                            ToastUtils.showShortToast(WXEntryActivity.this, bean.getMessage());
                                        }
                                        WXEntryActivity.this.finish();
                                    }

                                    @Override
                                    public void error(int code, String message) {
                                        UtilsDialog.hintDialog();
                                        ToastUtils.showShortToast(WXEntryActivity.this, message);
                                        WXEntryActivity.this.finish();
                                    }
                                });
                            } else {
                                HttpMap httpMap = new HttpMap();
                                httpMap.put("Content", code);
                                // Sends the code as Content along with the fixed Type and Code
                                // values the bind request uses.
                                httpMap.put("Type", 2);
                                httpMap.put("Code", 0);
                                presenter.getDataForNet("UsersAPI/UserBind", httpMap, HttpRequestPresenter.POST, new ModelCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        UtilsDialog.hintDialog();
                                        // A WXEntryActivity object serves as the event for a
                                        // successful bind, and "WeChat" is then stored as 1.
                                        EventBus.getDefault().post(new WXEntryActivity());
                                        SPUtils.put(WXEntryActivity.this, "WeChat", 1);
                                        ToastUtils.showShortToast(WXEntryActivity.this, "绑定成功");
                                        WXEntryActivity.this.finish();
                                    }

                                    @Override
                                    public void error(int code, String message) {
                                        super.error(code, message);
                                        UtilsDialog.hintDialog();
                                        ToastUtils.showShortToast(WXEntryActivity.this, message);
                                        WXEntryActivity.this.finish();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        // A successful share is announced by posting this string as the event.
                        EventBus.getDefault().post("微信分享");
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            default:
                ToastUtils.showShortToast(this, "发送返回");
                finish();
                break;
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return 型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Reads versionName from this app's own PackageInfo; the lookup's checked exception passes to
     * the caller.
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名，flags传0
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * 微信登录
     */
    public void wxLogin(Activity activity) {
        //注册分享
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // Stops with a toast when the WeChat app is not installed, leaving loginState unchanged.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(activity, "您还未安装微信客户端");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 130 bits from SecureRandom written in base 32 give at most 26 digits; the value lives in
        // a static field so the WXEntryActivity instance that the SDK later starts can compare it.
        loginState = "book_wx_login_" + new BigInteger(130, new SecureRandom()).toString(32);
        req.state = loginState;
        api.sendReq(req);
    }
}
