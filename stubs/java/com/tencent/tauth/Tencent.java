// Stands in for the QQ SDK's Tencent: login completes at once with an open id and access token made up
// for this app and device, shares report complete, and activity results are handed on to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private String openId, accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = String.format("%08X%08X", appId.hashCode(), String.valueOf(device).hashCode());
        try {
            complete(listener, new JSONObject().put("openid", id).put("expires_in", "7776000")
                    .put("access_token", "QQ" + Integer.toHexString((id + "token").hashCode()) + id));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    private static void complete(IUiListener listener, JSONObject reply) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onComplete(reply.put("ret", 0));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    public QQToken getQQToken() {
        return new QQToken(openId);
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
        return true;
    }
}
