/*
 * Profile screen. When logged in, it shows the user's head image, nickname, ID and counts fetched
 * through netMethod; when logged out, it shows placeholders. Taps open other screens, or the login
 * screen when a screen needs a login. The nickname is edited in place: Done sends an update, and
 * closing the keyboard without Done restores the old text. A head image event is uploaded, the
 * returned URL is saved as the head, and success shows it. Replies come back through showSuccess
 * and showError by request code. A feed ad is also reloaded 50 ms after setup, after every tap and
 * whenever the fragment is shown again.
 */
package com.dorvovik.wallpageproject.fragment.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.mine.MyMonActivity;
import com.dorvovik.wallpageproject.activity.mine.SettingActivity;
import com.dorvovik.wallpageproject.activity.mine.ShareFriendActivity;
import com.dorvovik.wallpageproject.activity.mine.TiXianActivity;
import com.dorvovik.wallpageproject.activity.mine.TuiJianActivity;
import com.dorvovik.wallpageproject.activity.mine.UserClicksOtherActivity;
import com.dorvovik.wallpageproject.ad.TTAdManagerHolder;
import com.dorvovik.wallpageproject.ad.XinXiLiuAd;
import com.dorvovik.wallpageproject.base.BaseFragment;
import com.dorvovik.wallpageproject.bean.UpImgBean;
import com.dorvovik.wallpageproject.bean.mine.UserInfoBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.StatusBarUtil;
import com.dorvovik.wallpageproject.utils.StringUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    /**
     * Set in onAttach and used for preferences, dialogs, intents, fonts and Glide, so the fragment
     * must be attached before any of these run.
     */
    private Context context;
    @BindView(R.id.numTuiJianTv)
    TextView numTuiJianTv;
    @BindView(R.id.zuoPinTv)
    TextView zuoPinTv;
    @BindView(R.id.downTv)
    TextView downTv;
    @BindView(R.id.collectionTv)
    TextView collectionTv;
    @BindView(R.id.goldTv)
    TextView goldTv;
    @BindView(R.id.yuETv)
    TextView yuETv;
    @BindView(R.id.headIv)
    ScaleRoundedImageView headIv;
    //昵称
    @BindView(R.id.nameTv)
    EditText nameTv;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.edtIv)
    ImageView edtIv;
    @BindView(R.id.IDTv)
    TextView IDTv;
    @BindView(R.id.cameraIv)
    ImageView cameraIv;
    @BindView(R.id.tuiJianLl)
    LinearLayout tuiJianLl;
    @BindView(R.id.root)
    LinearLayout rootView;
    @BindView(R.id.tiXianTv)
    TextView tiXianTv;
    @Prestener
    NetMethod netMethod;
    /**
     * Server user ID taken from the loaded profile and passed to the share screen; it stays 0
     * until a profile reply arrives.
     */
    private int userId;
    /**
     * ID read from preferences under key "ID"; -1 means none is stored and no profile request is
     * made.
     */
    private int id;
    /**
     * Set once the keyboard has been seen open during an edit. Only a later close with this flag
     * set reverts the nickname, so layout passes before the keyboard appears do not end the edit.
     */
    private boolean mKeyboardUped;
    /**
     * Largest bottom edge the root view has reached. It serves as the full-height baseline even
     * while a resize keyboard shrinks the root.
     */
    private int mRootViewMaxBottom;
    @BindView(R.id.adRl)
    LinearLayout mExpressContainer;
    private TTAdNative mTTAdNative;
    private XinXiLiuAd xinXiLiuAd;
    // 修改前的昵称
    private String mStrNickOld = "";
    /**
     * Holds the last URL returned by a head upload. Because it is never cleared, every later
     * successful update, nickname ones included, reloads this image.
     */
    private String updateHeadUrl = "";
    /**
     * False while the fragment is hidden, so onResume then skips the profile refresh.
     */
    private boolean isVis=true;

    /**
     * The global layout listener runs on every layout pass, but it does nothing unless the
     * nickname field is enabled, which is only between an edit tap and the end of that edit.
     */
    private void setListenerToRootView() {
        rootView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        () -> {
                            if (nameTv == null || !nameTv.isEnabled()) {
                                return;
                            }
                            if (isKeyboardShown(rootView)) {
                                mKeyboardUped = true;
                            } else {
                                if (mKeyboardUped) {
                                    defaultNickName();
                                }
                            }
                        });
    }

    /**
     * The keyboard counts as shown when the visible window area ends more than 100 dp above the
     * root's tallest bottom. For example, at density 3 with max bottom 2200 px and visible bottom
     * 1400 px, the difference is 800 > 300, so it is shown.
     */
    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        // Only a larger bottom replaces the stored maximum, so a root shrunk by the keyboard does
        // not lower the baseline.
        if (mRootViewMaxBottom < rootView.getBottom()) {
            mRootViewMaxBottom = rootView.getBottom();
        }
        int heightDiff = mRootViewMaxBottom - r.bottom;
        return heightDiff > (100 * metrics.density);
    }

    /**
     * Ends an edit without saving: it restores the text from before the edit, disables the field
     * and brings back the edit icon. The enabled check keeps repeated layout passes from running
     * this twice.
     */
    private void defaultNickName() {
        if (nameTv == null || !nameTv.isEnabled()) {
            return;
        }
        nameTv.setText(mStrNickOld);
        mKeyboardUped = false;
        nameTv.setEnabled(false);
        edtIv.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after view binding, since it touches nameTv and rootView. init calls it once.
     */
    private void setListener() {
        setListenerToRootView();
        nameTv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameTv.setOnEditorActionListener(
                (v, actionId, event) -> {
                    // The edit ends here before any server reply. Disabling the field also makes
                    // the layout listener ignore the keyboard closing, so the new text is not
                    // reverted. A failed update is undone later in showError.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String nickTextNew = nameTv.getText().toString();
                        // 未编辑退出编辑的情况
                        if (!nickTextNew.isEmpty()) {
                            // Type 2 marks a nickname update; the reply arrives as
                            // GET_USER_UPDATE.
                            UtilsDialog.showDialog(context);
                            netMethod.userUpdate(2,nickTextNew);
                        } else {
                            // 恢复原昵称
                            nameTv.setText(mStrNickOld);
                        }
                        mKeyboardUped = false;
                        edtIv.setVisibility(View.VISIBLE);
                        nameTv.setEnabled(false);
                        return true;
                    }
                    return false;
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Runs once per view. The profile itself is requested from onResume, not from here.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        //设置沉浸式状态栏
        StatusBarUtil.setStatusBar(getActivity(), false, true);
        //自定义字体
        numTuiJianTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        zuoPinTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        downTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        collectionTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        goldTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));
        yuETv.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/din_alternate_old.ttf"));

        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        xinXiLiuAd = new XinXiLiuAd(context, mExpressContainer, mTTAdNative);


        // The 50 ms delay lets the container be laid out, so getWidth is not 0. Its pixel width is
        // turned into dp for the ad's express view width.
        new Handler().postDelayed(()->{
            Log.i("宽度",mExpressContainer.getWidth()+"---");
            xinXiLiuAd.setExpressViewWidth(StringUtils.px2dp(this.context, mExpressContainer.getWidth()));
            xinXiLiuAd.loadExpressAd("YOUR_AD_CODE_ID");
        },50);
        setListener();

        //判断是否登录 进行等待动画
        if (SPUtils.get(context,"isLogin",false)){
            // This dialog is hidden by the USER_INFO reply in showSuccess, which the login call in
            // onResume requests.
            UtilsDialog.showDialog(context);
        }
        // Losing focus logs an analytics event, whatever ended the edit.
        nameTv.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                //友盟上传事件--我的界面
                MobclickAgent.onEvent(getContext(), "my_1.0.0_2");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, and also when onHiddenChanged or a login event call this
        // directly. A hidden fragment skips the refresh.
        if (isVis){
            if (SPUtils.get(context,"isLogin",false)){
                login();
            }else {
                outLogin();
            }
        }
    }

    /**
     * Switches the header to the logged-in widgets before the reply arrives. The counts keep their
     * old text until USER_INFO fills them.
     */
    private void login() {
        nameTv.setVisibility(View.VISIBLE);
        tiXianTv.setVisibility(View.VISIBLE);
        cameraIv.setVisibility(View.VISIBLE);
        IDTv.setVisibility(View.VISIBLE);
        edtIv.setVisibility(View.VISIBLE);
        loginTv.setVisibility(View.GONE);
        id = SPUtils.get(context, "ID", -1);
        // With no stored ID, the toast is shown and no request is made, so a dialog shown in init
        // stays up.
        if (id != -1) {
            netMethod.getUserData(id, 0);
        } else {
            ToastUtils.showShortToast(context, "查看资料失败");
        }
    }

    /**
     * Resets the header and every count to "--", so nothing from a previous user remains on
     * screen.
     */
    private void outLogin() {
        headIv.setImageResource(R.drawable.img_default_head);
        nameTv.setVisibility(View.GONE);
        cameraIv.setVisibility(View.GONE);
        tiXianTv.setVisibility(View.GONE);
        IDTv.setVisibility(View.GONE);
        edtIv.setVisibility(View.GONE);
        loginTv.setVisibility(View.VISIBLE);
        numTuiJianTv.setText("--");
        zuoPinTv.setText("--");
        downTv.setText("--");
        collectionTv.setText("--");
        goldTv.setText("--");
        yuETv.setText("--");
    }

    /**
     * Both storage permissions are requested under code 16. onRequestPermissionsResult reads only
     * the first result, the read permission.
     */
    private String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,//存储
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @OnClick({R.id.loginTv, R.id.cameraIv, R.id.edtIv, R.id.tiXianTv, R.id.tuiJianLl, R.id.zuoPinLl, R.id.downLl, R.id.collectionLl, R.id.myGoldLl, R.id.myYuELl, R.id.shareLl, R.id.settingLl, R.id.headIv})
    public void onViewClicked(View view) {

        // Every tap on any bound view schedules another ad load 50 ms later, before the tap itself
        // is handled.
        new Handler().postDelayed(()->{
            Log.i("宽度",mExpressContainer.getWidth()+"---");
            xinXiLiuAd.setExpressViewWidth(StringUtils.px2dp(this.context,mExpressContainer.getWidth()));
            xinXiLiuAd.loadExpressAd("YOUR_AD_CODE_ID");
        },50);
        boolean isLoginOK = SPUtils.get(context, "isLogin", false);
        // One intent is reused, and each case sets its target class. Cases that check login send
        // it to LoginActivity instead when the "isLogin" preference is false.
        Intent intent = new Intent();
        switch (view.getId()) {
            // A logged-in tap on the head does nothing here; the head is changed through the
            // camera icon.
            case R.id.headIv:
                if (!isLoginOK) {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Settings, the edit icon and the camera icon do not check the login state.
            case R.id.settingLl:
                //友盟上传事件--设置
                MobclickAgent.onEvent(context, "my_1.0.0_30");
                intent.setClass(context, SettingActivity.class);
                startActivity(intent);
                break;


            // The current text is kept so a cancelled or failed edit can return to it.
            case R.id.edtIv:
                //编辑
                mStrNickOld = nameTv.getText().toString();
                nameTv.setEnabled(true);
                edtIv.setVisibility(View.INVISIBLE);
                //1.弹出键盘
                nameTv.postDelayed(
                        () -> {
                            // Posted 100 ms later so the keyboard is requested after the field has
                            // been enabled and focused in this pass.
                            nameTv.requestFocus();
                            InputMethodManager inputMethodManager =
                                    (InputMethodManager)
                                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                inputMethodManager.showSoftInput(nameTv, 0);
                            }
                        },
                        100);
                //2.光标移动到文字末端
                nameTv.requestFocus();
                // Both selection ends at the text length puts the cursor after the last character,
                // with nothing selected.
                int txtLength = nameTv.getText().toString().length();
                nameTv.setSelection(txtLength, txtLength);
                break;

            // Only a granted check opens the picker here; otherwise the flow continues in
            // onRequestPermissionsResult. The analytics event is logged in both cases.
            case R.id.cameraIv:
                //修改头像
                if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
                    //跳转拍照界面
                    Intent it = new Intent(context, PhotoActivity.class);
                    it.putExtra("flag", "mine");
                    startActivity(it);

                }
                //友盟上传事件--编辑头像
                MobclickAgent.onEvent(getContext(), "my_1.0.0_1");
                break;

            case R.id.tiXianTv:
                //提现
                if (!isLoginOK) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, TiXianActivity.class);
                    intent.putExtra("tag", "我的");
                    //友盟上传事件--提现
                    MobclickAgent.onEvent(context, "my_1.0.0_3");
                }
                startActivity(intent);
                break;
            case R.id.tuiJianLl:
                //推荐
                if (!isLoginOK) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    //友盟上传事件--推荐
                    MobclickAgent.onEvent(context, "my_1.0.0_19");
                    intent.setClass(context, TuiJianActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.zuoPinLl:
                //作品
                if (!isLoginOK) {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(context, UserClicksOtherActivity.class);
                    intent.putExtra("title", "作品");
                    startActivity(intent);
                    //友盟上传事件--作品
                    MobclickAgent.onEvent(context, "my_1.0.0_20");
                }
                break;
            case R.id.downLl:
                //下载
                if (!isLoginOK) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, UserClicksOtherActivity.class);
                    intent.putExtra("title", "下载");
                    //友盟上传事件--下载
                    MobclickAgent.onEvent(context, "my_1.0.0_21");
                }
                startActivity(intent);
                break;
            case R.id.collectionLl:
                //收藏
                if (!isLoginOK) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, UserClicksOtherActivity.class);
                    intent.putExtra("title", "收藏");
                    //友盟上传事件--收藏
                    MobclickAgent.onEvent(context, "my_1.0.0_22");
                }
                startActivity(intent);
                break;
            // Gold and balance share one destination screen.
            case R.id.myGoldLl:
            case R.id.myYuELl:
                //金币
                if (!isLoginOK) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, MyMonActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.shareLl:
                //分享
                if (!isLoginOK) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    //友盟上传事件--分享
                    MobclickAgent.onEvent(context, "my_1.0.0_23");
                    intent.setClass(context, ShareFriendActivity.class);
                    // If no profile reply has arrived yet, this passes 0.
                    intent.putExtra("userId", userId);
                    intent.putExtra("tag", "我的页面");
                }
                startActivity(intent);
                break;

            case R.id.loginTv:
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Only a grant under code 16 does something here. Denials and other codes are ignored, and the
     * superclass is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Storage granted after the camera tap: open the picker as that tap would have.
        if (requestCode == 16 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(context, PhotoActivity.class).putExtra("flag", "mine"));
        }
    }

    /**
     * Releases the feed ad with the view, since the ad lives in this view's container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (xinXiLiuAd != null) {
            xinXiLiuAd.onDestroyView();
        }
    }

    /**
     * Showing or hiding a fragment does not run onResume, so this toggles isVis and the status bar
     * style itself, and calls onResume on show to refresh the profile.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(hidden){
            isVis=false;
            StatusBarUtil.setStatusBar(getActivity(), false, false);
        }else {
            isVis=true;

            StatusBarUtil.setStatusBar(getActivity(), false, true);

            new Handler().postDelayed(()->{
                Log.i("宽度",mExpressContainer.getWidth()+"---");
                xinXiLiuAd.setExpressViewWidth(StringUtils.px2dp(this.context,mExpressContainer.getWidth()));
                xinXiLiuAd.loadExpressAd("YOUR_AD_CODE_ID");
            },50);

            onResume();
        }
    }


    /**
     * Any non-null LoginActivity event triggers a refresh. That refresh still respects isVis, so a
     * hidden fragment waits until it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginActivity loginActivity) {
        if (loginActivity != null) {
            onResume();
        }
    }

    /**
     * 更新头像
     *
     * @param dataBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHead(UpImgBean.DataBean dataBean) {
        // First step of the head change. Upload uses type 1; the UPLOAD_PIC reply then saves the
        // returned URL with userUpdate type 1, and the GET_USER_UPDATE reply displays it.
        if (dataBean != null) {
            Log.i("头像", dataBean.getImageUrl());
            //设置等待动画
            UtilsDialog.showDialog(context);
            netMethod.upImg(dataBean.getImageUrl(), 1);
        }
    }


    @Override
    public void showSuccess(Object object, int requestCode) {
        super.showSuccess(object, requestCode);
        // Each request code matches one netMethod call: UPLOAD_PIC for upImg, USER_INFO for
        // getUserData and GET_USER_UPDATE for userUpdate.
        switch (requestCode) {
            // A non-empty returned URL is remembered and saved as the head with type 1. An empty
            // URL, or a reply without data, hides the dialog and reports failure.
            case ConfigConstant.Login.UPLOAD_PIC://修改用户头像
                // On success the dialog stays up, because the following userUpdate reply hides it.
                UpImgBean upImgBean = GsonUtil.GsonToBean(object.toString(), UpImgBean.class);
                if (upImgBean != null && upImgBean.getData() != null && !TextUtils.isEmpty(upImgBean.getData().getImageUrl())) {
                    updateHeadUrl = upImgBean.getData().getImageUrl();
                    netMethod.userUpdate(1, upImgBean.getData().getImageUrl());
                } else {
                    UtilsDialog.hintDialog();
                    ToastUtils.showShortToast(context, "头像设置失败");
                }
                break;
            case ConfigConstant.Mine.USER_INFO://查看资料

                // Hidden before parsing, so a reply without data still clears the dialog from
                // init.
                UtilsDialog.hintDialog();

                UserInfoBean userInfoBean = GsonUtil.GsonToBean(object.toString(), UserInfoBean.class);
                if (userInfoBean != null && userInfoBean.getData() != null) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.bitmap_img).error(R.drawable.bitmap_img);
                    //加载图片
                    Glide.with(context)
                            .load(userInfoBean.getData().getHeadImg())
                            .apply(options)
                            .into(headIv);
                    nameTv.setText(userInfoBean.getData().getNickName());
                    // The loaded nickname is the one a failed update (request 24) puts back, also
                    // when only the head was changed.
                    mStrNickOld = userInfoBean.getData().getNickName();
                    userId = userInfoBean.getData().getID();
                    IDTv.setText("ID：" + userInfoBean.getData().getID());
                    // Without a wallpaper count object, those three fields keep their previous
                    // text, for example "--".
                    if (userInfoBean.getData().getWallpaperCount() != null) {
                        zuoPinTv.setText(userInfoBean.getData().getWallpaperCount().getWallpaperCount() + "");
                        downTv.setText(userInfoBean.getData().getWallpaperCount().getDownCount() + "");
                        collectionTv.setText(userInfoBean.getData().getWallpaperCount().getCollectionCount() + "");
                    }
                    numTuiJianTv.setText(userInfoBean.getData().getRecommendCount() + "");
                    goldTv.setText(userInfoBean.getData().getGold() + "");
                    yuETv.setText(userInfoBean.getData().getBalanceRMB() + "");

                    // The phone and WeChat fields are cached in preferences under these keys on
                    // each load.
                    SPUtils.put(context, "MobilePhone", userInfoBean.getData().getMobilePhone());
                    SPUtils.put(context, "WeChat", userInfoBean.getData().getWeChat());
                    SPUtils.put(context, "WeChatName", userInfoBean.getData().getWeChatName());
                }
                break;
            // One reply code serves both nickname (type 2) and head (type 1) updates, so the head
            // is reloaded whenever an uploaded URL has been stored.
            case ConfigConstant.Mine.GET_USER_UPDATE://修改资料
                UtilsDialog.hintDialog();
                if (!TextUtils.isEmpty(updateHeadUrl)) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.bitmap_img).error(R.drawable.bitmap_img);
                    //加载图片
                    Glide.with(context)
                            .load(updateHeadUrl)
                            .apply(options)
                            .into(headIv);
                }
                break;
        }
    }

    @Override
    public void showError(int code, String message, int requestCode) {
        super.showError(code, message, requestCode);
        // Only update failures are handled. The field returns to mStrNickOld, and the dialog is
        // hidden here.
        if (requestCode == ConfigConstant.Mine.GET_USER_UPDATE) {
            UtilsDialog.hintDialog();
            nameTv.setText(mStrNickOld);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
