/*
 * Runs QQ sign-in and exchanges the resulting token for an app login. The two-argument constructor
 * creates the shared static Tencent once, then starts authorization, or logs out if a session is
 * already valid. On success, BaseUiListener stores openid and token, and loginListener puts them
 * into the Tencent session and fetches the QQ profile. When from is login, the token plus channel
 * and device details are posted to URL_QQ_LOGIN. A code of 0 saves the user fields to SPUtils,
 * closes LoginActivity and posts an EventBus event; failures only show toasts.
 */
package com.dorvovik.wallpageproject.third.qqshare.login;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.AnalyticsConfig;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.base.BaseModel;
import com.dorvovik.wallpageproject.net.HttpMap;
import com.dorvovik.wallpageproject.net.HttpRequestPresenter;
import com.dorvovik.wallpageproject.net.ModelCallback;
import com.dorvovik.wallpageproject.net.Url;
import com.dorvovik.wallpageproject.third.qqshare.Constants;
import com.dorvovik.wallpageproject.third.qqshare.QQLoginBean;
import com.dorvovik.wallpageproject.third.qqshare.TencentBean;
import com.dorvovik.wallpageproject.utils.AppManager;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentLogin {

    private BaseModel presenter;
    private String[] per = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Static, so one Tencent session is shared by every TencentLogin instance and by
     * initOpenidAndToken.
     */
    public static Tencent mTencent;
    public boolean isLogin;//判断是否登陆成功
    private UserInfo mInfo;
    /**
     * Filled from the authorization response before doComplete runs; access_token is what the
     * login request sends.
     */
    private String uid = "", access_token;
    /**
     * Only the value login leads to the server call; any other value just closes the progress
     * dialog once the profile arrives.
     */
    private String from = "login";
    private Activity context;

    public TencentLogin() {

    }

    /**
     * loginListener is a field initializer, which runs before this body, so it is already set when
     * onClickLogin passes it to login.
     */
    public TencentLogin(Activity context, String from) {
        this.from = from;
        this.context = context;
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Constants.APP_ID, context);
        }
        onClickLogin(context);
    }

    public IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime() + "====" + values);
            // Order matters: token and openid must be on mTencent before updateUserInfo, which
            // checks isSessionValid and builds a UserInfo from the QQ token.
            initOpenidAndToken(values);
            updateUserInfo(context);

        }
    };


    /**
     * QQ登录，已登录时则注销
     */
    private void onClickLogin(Activity context) {

        // With a valid session this only logs out and starts no authorization, so signing in takes
        // a second attempt.
        if (!mTencent.isSessionValid()) {
            mTencent.login(context, "all", loginListener);
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else {
            mTencent.logout(context);

        }
    }

    /**
     * 获取QQ用户信息并登录
     */
    private void updateUserInfo(final Activity context) {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    try {
                        Log.i("dfsfd", response.toString());
                        // The parsed profile only decides whether to continue; none of its fields
                        // are sent.
                        TencentBean umEntity = GsonUtil.GsonToBean(response.toString(), TencentBean.class);
                        presenter = new BaseModel();
                        if (umEntity != null) {

                            UtilsDialog.showDialog(context);
                            Log.i("openid", "----------------" + access_token + "               " + uid + "              ");
                            if (from.equals("login")) {
                                SPUtils.put(context, "access_token", access_token);
                                HttpMap paramsmap = new HttpMap();
                                // The key is sent spelled as AccessToekn; changing it changes the
                                // request.
                                paramsmap.put("AccessToekn", access_token);
                                String channel = AnalyticsConfig.getChannel(context);
                                // An Unknown channel is sent as 0. Any other channel must parse as
                                // an int, otherwise NumberFormatException reaches the catch below
                                // and no request is sent.
                                if (channel.equals("Unknown")) {
                                    paramsmap.put("appChannel", 0);
                                } else {
                                    paramsmap.put("appChannel", Integer.parseInt(channel));
                                }
                                paramsmap.put("platform", "android");
                                // getVersionName declares a checked Exception, which the
                                // surrounding catch handles.
                                paramsmap.put("version", getVersionName());
                                paramsmap.put("mobileType", getSystemModel());
                                paramsmap.put("mobileVersion", getSystemVersion());
                                presenter.getDataForNet(Url.URL_QQ_LOGIN, paramsmap, HttpRequestPresenter.POST, new ModelCallback<String>() {
                                    @Override
                                    public void onSuccess(String o) {
                                        UtilsDialog.hintDialog();
                                        QQLoginBean qqLoginBean = GsonUtil.GsonToBean(o, QQLoginBean.class);
                                        // Only code 0 counts as success; other codes show the
                                        // server's message.
                                        if (qqLoginBean.getCode() == 0) {
                                            ToastUtils.showShortToast(context, "登录成功");
                                            SPUtils.put(context, "isLogin", true);
                                            SPUtils.put(context, "atoken", qqLoginBean.getData().getAtoken());
                                            SPUtils.put(context, "ID", qqLoginBean.getData().getID());
                                            SPUtils.put(context, "NO", qqLoginBean.getData().getNO());
                                            SPUtils.put(context, "IMSign", qqLoginBean.getData().getIMSign());
                                            SPUtils.put(context, "NickName", qqLoginBean.getData().getNickName());
                                            SPUtils.put(context, "Sex", qqLoginBean.getData().getSex());
                                            SPUtils.put(context, "HeadImg", qqLoginBean.getData().getHeadImg());
                                            // Finishes the open LoginActivity by class, then posts
                                            // a LoginActivity object so EventBus subscribers for
                                            // that type learn that login finished.
                                            AppManager.getInstance().finishSingleActivityByClass(LoginActivity.class);
                                            EventBus.getDefault().post(new LoginActivity());
                                        } else {
                                            ToastUtils.showShortToast(context, qqLoginBean.getMessage());
                                        }
                                    }

                                    @Override
                                    public void error(int i, String msg) {
                                        UtilsDialog.hintDialog();
                                        ToastUtils.showShortToast(context, msg);
                                    }
                                });
                            } else {
                                Log.i("openid", uid + "----------------");
                                UtilsDialog.hintDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }
            };
            // Uses the QQ token set by initOpenidAndToken; the profile arrives in
            // listener.onComplete.
            mInfo = new UserInfo(context, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * 登录的回调
     */
    private class BaseUiListener implements IUiListener {

        /**
         * A null or empty JSON reply counts as failed authorization. A reply without openid or
         * access_token throws JSONException, which is printed, and doComplete is skipped.
         */
        @Override
        public void onComplete(Object response) {
            try {
                if (null == response) {
                    ToastUtils.showShortToast(context, "返回为空，授权失败");
                    return;
                }
                JSONObject jsonResponse = (JSONObject) response;
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    ToastUtils.showShortToast(context, "返回为空，授权失败");
                    return;
                }
                uid = jsonResponse.getString("openid");
                access_token = jsonResponse.getString("access_token");
                doComplete((JSONObject) response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Empty hook; loginListener overrides it to continue the login.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showShortToast(context, "onError: " + e.errorDetail);

        }

        @Override
        public void onCancel() {
            ToastUtils.showShortToast(context, "取消授权");
        }

    }

    /**
     * 初始化openid和token
     */
    public static void initOpenidAndToken(JSONObject values) {
        try {
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The Android release string, sent as mobileVersion.
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device model, sent as mobileType.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Reads this app's package versionName; it needs the context set by the two-argument
     * constructor.
     */
    private String getVersionName() throws Exception {
        return context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;
    }

}
