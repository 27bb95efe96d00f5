/*
 * Downloads an update APK to a fixed file while a progress dialog is shown, then posts an
 * UpdataBean on the default EventBus so the file can be installed. The dialog's cancel listener,
 * the 500 ms size poller and both download callbacks share one Handler, and each exit path clears
 * its callbacks so the poller stops. The request is tagged with TAG, so cancelling the dialog
 * stops it through HttpRequestPresenter.
 */
package com.dorvovik.wallpageproject.version;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.dorvovik.wallpageproject.base.BaseModel;
import com.dorvovik.wallpageproject.net.HttpRequestPresenter;
import com.dorvovik.wallpageproject.net.IRequestCallback;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the new APK under a progress dialog, then posts it as UpdataBean for installing.
 */
public class UpdateManager {

    private static final String TAG = "updateApk";
    private final Activity activity;
    /**
     * Defaults to true and is read only when the dialog is built, so it must be set before
     * showDownloadDialog.
     */
    private boolean cancel = true;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether back may close the dialog, which also stops the download.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void showDownloadDialog(String apkUrl) {
        String dir;
        try {
            // The FileProvider's paths cover this folder, so the installer can be handed the file.
            dir = UIUtils.getInstance(activity).createSvagPath("Move/DownLoad");
        } catch (IOException e) {
            ToastUtils.showShortToast(activity, "无法保存安装包");
            return;
        }
        File apk = new File(dir, "update.apk");
        // Removes any earlier update.apk so the KB counter starts from zero; the result is
        // ignored, so a missing file is fine.
        apk.delete();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle("正在下载新版本");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Indeterminate, with the number and percent formats set to null, so only the message text
        // shows progress.
        dialog.setIndeterminate(true);
        dialog.setProgressNumberFormat(null);
        dialog.setProgressPercentFormat(null);
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(false);
        // Created on the calling thread's looper, so showDownloadDialog must run on a looper
        // thread such as the main thread.
        Handler handler = new Handler();
        dialog.setOnCancelListener(d -> {
            // Stops the poller before the request is cancelled; without this the runnable would
            // keep reposting itself every 500 ms.
            handler.removeCallbacksAndMessages(null);
            HttpRequestPresenter.getSingleton().cancel(TAG);
        });
        dialog.show();
        // The download reports no progress, so the size written so far is shown instead.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Integer division: a 1536-byte file shows as 1 KB.
                dialog.setMessage("已下载 " + apk.length() / 1024 + " KB");
                // Reposts itself until a download callback or the cancel listener removes all of
                // the handler's callbacks.
                handler.postDelayed(this, 500);
            }
        });
        new BaseModel().downFile(apkUrl, dir, apk.getName(), TAG, new IRequestCallback() {
            @Override
            public void success(String path) {
                handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
                // Uses the path the download reports rather than apk, so the event carries
                // wherever the file was saved.
                EventBus.getDefault().post(new UpdataBean(new File(path)));
            }

            @Override
            public void error(int numCode, String msg) {
                handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
                // The partial file is left in place; the next call deletes it first.
                ToastUtils.showShortToast(activity, msg);
            }
        });
    }
}
