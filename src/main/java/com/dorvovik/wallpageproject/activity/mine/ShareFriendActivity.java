/*
 * Runs the invite-friend screen. At start it shows a loading dialog and requests invite data, and
 * showSuccess fills in the invite code, reward texts and totals from the reply. Tapping share
 * requests share content. The reply's image is loaded as a Bitmap, on a worker thread when its
 * address contains "http" and from the app logo otherwise, and passed through mHandler, which
 * fills in and shows the share dialog. A String EventBus event for a WeChat or QQ share then calls
 * netMethod.ShareSuccess.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.base.MyApplication;
import com.dorvovik.wallpageproject.bean.ShareBean;
import com.dorvovik.wallpageproject.bean.mine.InviteFriendBean;
import com.dorvovik.wallpageproject.net.HttpRequestPresenter;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.view.dialog.ShareInfoDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareFriendActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.shareLeiJiTv)
    TextView shareLeiJiTv;
    @BindView(R.id.leiJiTv)
    TextView leiJiTv;
    @BindView(R.id.codeTv)
    TextView codeTv;
    @Prestener
    NetMethod netMethod;
    @BindView(R.id.goldGetTv)
    TextView goldGetTv;
    @BindView(R.id.goldTv)
    TextView goldTv;
    /**
     * Read from the launching Intent, 0 when the extra is missing, and later passed to the share
     * dialog.
     */
    private int userId;
    private ShareInfoDialog shareInfoDialog;
    /**
     * Holds the last parsed share reply. It is written in showSuccess and read by the image thread
     * and by mHandler, so a second reply replaces what the dialog will show.
     */
    private ShareBean shareBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("邀请好友");
        userId = getIntent().getIntExtra("userId", 0);
        String tag = getIntent().getStringExtra("tag");

        // isEmpty guards the equals call. Only the tag "我的页面" selects dialog mode 2; any other or
        // missing tag selects mode 1. Both listeners do nothing.
        if (!TextUtils.isEmpty(tag) && tag.equals("我的页面")) {
            shareInfoDialog = new ShareInfoDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, 2);
        } else {
            shareInfoDialog = new ShareInfoDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, 1);
        }
        // The loading dialog stays on screen until showSuccess hides it.
        UtilsDialog.showDialog(this);
        netMethod.getInvite();
    }

    @OnClick({R.id.backRl, R.id.shareLeiJiLl, R.id.leiJiLl, R.id.copyTv, R.id.shareTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.shareLeiJiLl:
            case R.id.leiJiLl:
                startActivity(new Intent(this, ShareRecordActivity.class));
                break;
            case R.id.copyTv:
                MobclickAgent.onEvent(ShareFriendActivity.this, "gold_1.0.0_9");
                MobclickAgent.onEvent(ShareFriendActivity.this, "my_1.0.0_24");
                // The code is copied only when the label has text, which it gets from the invite
                // reply.
                if (!TextUtils.isEmpty(codeTv.getText().toString())) {
                    ClipboardManager cm = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
                    ClipData mClipData = ClipData.newPlainText("Label", codeTv.getText().toString());
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showShortToast(this, "复制成功");
                } else {
                    ToastUtils.showShortToast(this, "暂无邀请码");
                }
                break;
            case R.id.shareTv:
                MobclickAgent.onEvent(ShareFriendActivity.this, "gold_1.0.0_10");
                MobclickAgent.onEvent(ShareFriendActivity.this, "my_1.0.0_25");
                UtilsDialog.showDialog(this);
                // The stored "ID" defaults to -1 when no value has been saved.
                netMethod.GetShareContent(SPUtils.get(ShareFriendActivity.this, "ID", -1), 0);
                break;
        }
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        // The loading dialog is hidden for every reply, before the request code is checked.
        super.showSuccess(data, requestCode);
        UtilsDialog.hintDialog();
        switch (requestCode) {
            // invite information
            case ConfigConstant.Mine.GET_INVITE:
                InviteFriendBean bean = GsonUtil.GsonToBean(data.toString(), InviteFriendBean.class);
                // A reply that fails to parse or has no data leaves the labels unchanged.
                if (bean != null && bean.getData() != null) {
                    codeTv.setText(bean.getData().getInvateCode());
                    // For example, with an inviteGold of 50, goldTv reads "成功邀请一个好友，获得50金币奖励" and
                    // goldGetTv reads "获得奖励50金币".
                    goldTv.setText("成功邀请一个好友，获得" + bean.getData().getInviteGold() + "金币奖励");
                    goldGetTv.setText("获得奖励" + bean.getData().getInviteGold() + "金币");
                    if (bean.getData().getInvitationInformation() != null) {
                        // Joining with "" makes setText receive a String, so an int value is shown
                        // as text and not used as a resource id.
                        leiJiTv.setText(bean.getData().getInvitationInformation().getPeopleCount() + "");
                        shareLeiJiTv.setText(bean.getData().getInvitationInformation().getSumGold() + "");
                    }
                }
                break;
            // share content
            case ConfigConstant.Mine.GETSHARECONTENT:
                shareBean = GsonUtil.GsonToBean(data.toString(), ShareBean.class);
                if (shareBean != null && shareBean.getData() != null) {
                    // Only image addresses that contain "http" are downloaded; a missing or other
                    // value uses the bundled logo. If the reply has no data, no message is sent
                    // and no dialog appears, and the loading dialog was already hidden above.
                    if (shareBean != null && shareBean.getData() != null && !TextUtils.isEmpty(shareBean.getData().getImg()) && shareBean.getData().getImg().contains("http")) {
                        // getBitmap runs off the main thread. Its result, which may be null, goes
                        // to mHandler with what set to 0.
                        new Thread(() -> {
                            Bitmap mBitmap = HttpRequestPresenter.getSingleton().getBitmap(shareBean.getData().getImg());
                            Message message = new Message();
                            message.obj = mBitmap;
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }).start();
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        Message message = new Message();
                        message.obj = bitmap;
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }
                }
                break;
        }
    }

    /**
     * new Handler() binds to the looper of the thread that builds the activity, which is the main
     * thread, so handleMessage can change the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A null bitmap means the download returned nothing. The user gets a failure toast
                // and no dialog is shown.
                if (msg.obj != null) {
                    if (shareInfoDialog != null && shareBean != null && shareBean.getData() != null) {
                        shareInfoDialog.setDeta(shareBean.getData().getTitle(), shareBean.getData().getContent(), shareBean.getData().getLinkUrl(), shareBean.getData().getImg(), (Bitmap) msg.obj, userId);
                        shareInfoDialog.showDialog();
                    }
                } else {
                    ToastUtils.showShortToast(ShareFriendActivity.this, "分享信息获取失败");
                }
                // Hides the loading dialog in both cases.
                UtilsDialog.hintDialog();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void share(String shareSucc) {
        // Only the two share-result strings trigger the report. relationId is read from
        // MyApplication when the event arrives.
        if (shareSucc.equals("微信分享") || "QQ分享".equals(shareSucc)) {
            netMethod.ShareSuccess(MyApplication.relationId, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_friend;
    }
}
