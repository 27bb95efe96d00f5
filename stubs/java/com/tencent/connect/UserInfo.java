// Stands in for the QQ SDK's UserInfo: answers get_user_info with a nickname made from the open id.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                String id = token.getOpenId();
                listener.onComplete(new JSONObject().put("ret", 0).put("msg", "")
                        .put("nickname", "QQ用户" + id.substring(Math.max(0, id.length() - 6))));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
