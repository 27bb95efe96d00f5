/*
 * Shows a full-width bottom sheet with WeChat friend, WeChat moments, QQ, Qzone and cancel
 * buttons. Each button shares the title, content, url, image URL and bitmap stored by setDeta.
 * Callers call setDeta before showDialog, because the handlers read those fields at click time.
 * The context must be an Activity, since every share handler casts it. type picks which set of
 * analytics event IDs a button logs before it dismisses the sheet and hands the share to
 * WechatShare or TencentShare.
 */
package com.dorvovik.wallpageproject.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.base.MyApplication;
import com.dorvovik.wallpageproject.third.qqshare.share.TencentShare;
import com.dorvovik.wallpageproject.third.wechatshare.WechatShare;
import com.dorvovik.wallpageproject.utils.ToastUtils;

public class ShareInfoDialog extends Dialog {
    Context mcontext;
    private View.OnClickListener mListener;
    public Dialog dialog;
    private String title,content,url,imgUrl;
    private Bitmap bit;
    /**
     * 0, 1 and 2 select the event IDs prefixed details, gold and my. Any other value logs no
     * event, but sharing still runs.
     */
    private int type = -1;
    public ShareInfoDialog(Context context,int type) {
        super(context);
        this.mcontext = context;
        this.type = type;
    }
    public ShareInfoDialog(Context context, View.OnClickListener mListener,int type) {
        super(context);
        this.mcontext = context;
        this.type = type;
        this.mListener = mListener;
    }
    /**
     * Besides storing the share fields, this writes relationId into the static
     * MyApplication.relationId, which changes app-wide state rather than only this dialog.
     */
    public void setDeta(String title,String content,String url,String imgUrl,Bitmap bit,int relationId){
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        this.bit = bit;
        MyApplication.relationId = relationId;
    }
    public void showDialog() {
        initShareDialog();
        dialog.show();
    }

    public void initShareDialog() {
        // Every call builds a new Dialog and view and replaces the dialog field, which the click
        // handlers dismiss.
        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_share_info, null);
        ScreenAdapterTools.getInstance().loadView(view);
        view.findViewById(R.id.friendLl).setOnClickListener(v -> {
            // Each button logs its own event ID. For example, with type 1 the friend button logs
            // gold_1.0.0_11 and the moments button logs gold_1.0.0_12.
            if (type == 0){
                MobclickAgent.onEvent(mcontext, "details_1.0.0_9");
            } else if (type == 1){
                MobclickAgent.onEvent(mcontext, "gold_1.0.0_11");
            } else if (type == 2){
                MobclickAgent.onEvent(mcontext, "my_1.0.0_26");
            }
            // The sheet is dismissed before the WeChat check, so it closes even when the share is
            // abandoned.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // If WeChat is not installed, a short toast is shown and nothing is sent. Otherwise a
            // second WechatShare instance sends the web page.
            if (!new WechatShare((Activity) mcontext).api().isWXAppInstalled()){
                ToastUtils.showShortToast(mcontext,"您还未安装微信客户端");
                return;
            }
            // The final argument, 0 here and 1 in the moments handler, is the only difference
            // between the two WeChat buttons.
            new WechatShare((Activity) mcontext).sendWeb(title,content,url,bit,0);
        });
        view.findViewById(R.id.friendQuanLl).setOnClickListener(v -> {
            if (type == 0){
                MobclickAgent.onEvent(mcontext, "details_1.0.0_10");
            } else if (type == 1){
                MobclickAgent.onEvent(mcontext, "gold_1.0.0_12");
            } else if (type == 2){
                MobclickAgent.onEvent(mcontext, "my_1.0.0_27");
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!new WechatShare((Activity) mcontext).api().isWXAppInstalled()){
                ToastUtils.showShortToast(mcontext,"您还未安装微信客户端");
                return;
            }
            new WechatShare((Activity) mcontext).sendWeb(title,content,url,bit,1);
        });
        view.findViewById(R.id.qqLl).setOnClickListener(v -> {
            if (type == 0){
                MobclickAgent.onEvent(mcontext, "details_1.0.0_11");
            } else if (type == 1){
                MobclickAgent.onEvent(mcontext, "gold_1.0.0_13");
            } else if (type == 2){
                MobclickAgent.onEvent(mcontext, "my_1.0.0_28");
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // QQ uses imgUrl when it is non-empty, otherwise the same fixed image URL as Qzone.
            if (!TextUtils.isEmpty(imgUrl)){
                new TencentShare((Activity) mcontext).qqShareNormal(title,content,url,imgUrl);
            } else {
                new TencentShare((Activity) mcontext).qqShareNormal(title,content,url,"https://static.example/upload/image/2018-12-25/9405d0939ef2414eaa1be80bf925f912.png");
            }
        });
        view.findViewById(R.id.qzoneLl).setOnClickListener(v -> {
            if (type == 0){
                MobclickAgent.onEvent(mcontext, "details_1.0.0_12");
            } else if (type == 1){
                MobclickAgent.onEvent(mcontext, "gold_1.0.0_14");
            } else if (type == 2){
                MobclickAgent.onEvent(mcontext, "my_1.0.0_29");
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Uses the same image fallback as the QQ button, but shares through qqZoneShareNormal.
            if (!TextUtils.isEmpty(imgUrl)){
                new TencentShare((Activity) mcontext).qqZoneShareNormal(title,content,url,imgUrl);
            } else {
                new TencentShare((Activity) mcontext).qqZoneShareNormal(title,content,url,"https://static.example/upload/image/2018-12-25/9405d0939ef2414eaa1be80bf925f912.png");
            }
        });
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        window.setContentView(view);
        // Applied after setContentView so the window spans the full width while its height wraps
        // the inflated content.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(wlp.width, wlp.height);
    }
}
