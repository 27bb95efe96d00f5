/*
 * Sends share requests to QQ and Qzone through the Tencent SDK. Each call builds a parameter
 * Bundle and hands it, with its listener, to the Tencent object returned by createInstance. Both
 * listeners are ShareListener instances: a completed share posts an event, while an error or a
 * cancel shows a toast on the activity passed in the constructor.
 */
package com.dorvovik.wallpageproject.third.qqshare.share;

import android.app.Activity;
import android.os.Bundle;

import com.dorvovik.wallpageproject.third.qqshare.Constants;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * QQ and Qzone shares; a completed share posts "QQ分享" on EventBus.
 */
public class TencentShare {

    private final Activity activity;
    /**
     * Two separate ShareListener instances with identical behaviour, one for each share target;
     * both are public fields.
     */
    public IUiListener qqShareListener = new ShareListener();
    public IUiListener qZoneShareListener = new ShareListener();

    public TencentShare(Activity activity) {
        this.activity = activity;
    }

    public void qqShareNormal(String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        // The default type is a link share: title, summary, target URL and one image URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        Tencent.createInstance(Constants.APP_ID, activity).shareToQQ(activity, params, qqShareListener);
    }

    public void qqZoneShareNormal(String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        // Qzone's image-text type takes its images as a list, which is why the single URL is
        // wrapped below.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        // Qzone uses the SHARE_TO_QQ_* key names for title, summary and target URL.
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        // putStringArrayList requires an ArrayList, and singletonList returns a different,
        // immutable list type, so it is copied into a new ArrayList.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, new ArrayList<>(Collections.singletonList(imageUrl)));
        Tencent.createInstance(Constants.APP_ID, activity).shareToQzone(activity, params, qZoneShareListener);
    }

    private class ShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // EventBus delivers by the event's type, so every String subscriber receives this; the
            // text itself is the only marker.
            EventBus.getDefault().post("QQ分享");
        }

        @Override
        public void onError(UiError e) {
            // If errorDetail is null, string concatenation shows it as the word null.
            ToastUtils.showShortToast(activity, "分享失败：" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShortToast(activity, "分享取消");
        }
    }
}
