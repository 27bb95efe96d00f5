/*
 * Collects a new user's avatar, nickname and sex, then registers the account using the mobile and
 * code extras read in init. The avatar is picked in PhotoActivity behind a storage-permission
 * check, and its local path lands in headUrl. On submit, a local path is first uploaded with
 * netMethod.upImg. The UPLOAD_PIC reply in showSuccess then swaps headUrl for the returned URL and
 * calls registerUser, while a headUrl already containing "http" goes straight to registerUser. The
 * RESTERUSER reply stores the session in SPUtils and closes both login screens and this one.
 */
package com.dorvovik.wallpageproject.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.AnalyticsConfig;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.UpImgBean;
import com.dorvovik.wallpageproject.bean.login.LoginBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.AppManager;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RegisterUserActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.headIv)
    RoundedImageView headIv;
    @BindView(R.id.nickNameEdt)
    EditText nickNameEdt;
    @BindView(R.id.tiShiTv)
    TextView tiShiTv;
    @BindView(R.id.sexWomanIv)
    ImageView sexWomanIv;
    @BindView(R.id.sexWomanTv)
    TextView sexWomanTv;
    @BindView(R.id.sexWomanLl)
    LinearLayout sexWomanLl;
    @BindView(R.id.sexManIv)
    ImageView sexManIv;
    @BindView(R.id.sexManTv)
    TextView sexManTv;
    @BindView(R.id.sexManLl)
    LinearLayout sexManLl;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @Prestener
    NetMethod netMethod;

    /**
     * The sexWomanLl branch sets 0 and the sexManLl branch sets 1; the value is sent as-is to
     * registerUser.
     */
    private int sex = 0;
    /**
     * Empty until a picture is chosen. It then holds a local path from PhotoActivity, or the
     * remote URL after a successful upload. Submit and setSubmitTvEnable both treat empty as no
     * avatar.
     */
    private String headUrl = "";
    private String Mobile = "";
    private String code = "";
    /**
     * Both storage permissions are checked together under request code 16.
     */
    private String permissionArray[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_user;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("完善资料");
        // Mobile and code are only forwarded to registerUser; a missing extra leaves its field
        // null.
        Mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        // The activity is its own TextWatcher, so every edit re-runs the length hint and submit
        // styling in onTextChanged.
        nickNameEdt.addTextChangedListener(this);
    }


    @OnClick({R.id.backRl, R.id.headIv, R.id.sexWomanLl, R.id.sexManLl, R.id.submitTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.headIv:
                // The picker opens here only when the check returns true; otherwise
                // onRequestPermissionsResult opens it under request code 16 once permission is
                // granted. Request code 999 ties the picked image back to onActivityResult.
                if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
                    Intent intent = new Intent(this, PhotoActivity.class);
                    intent.putExtra("flag", "register");
                    startActivityForResult(intent, 999);
                }
                break;
            case R.id.sexWomanLl:
                // Selecting one sex restyles both options, so only the chosen row shows the
                // selected background.
                sex = 0;
                sexWomanLl.setBackgroundResource(R.drawable.bg_login_phone_resigin_select);
                sexWomanTv.setTextColor(Color.WHITE);
                sexWomanIv.setImageResource(R.drawable.img_sex_woman_white);
                sexManLl.setBackgroundResource(R.drawable.bg_login_phone_normal);
                sexManTv.setTextColor(getResources().getColor(R.color.color_b5b5b5));
                sexManIv.setImageResource(R.drawable.img_sex_man);
                break;
            case R.id.sexManLl:
                sex = 1;
                sexManLl.setBackgroundResource(R.drawable.bg_login_phone_resigin_select);
                sexManTv.setTextColor(Color.WHITE);
                sexManIv.setImageResource(R.drawable.img_sex_man_white);
                sexWomanLl.setBackgroundResource(R.drawable.bg_login_phone_normal);
                sexWomanTv.setTextColor(getResources().getColor(R.color.color_b5b5b5));
                sexWomanIv.setImageResource(R.drawable.img_sex_woman);
                break;
            case R.id.submitTv:
                // These checks repeat setSubmitTvEnable's rules, because that method only changes
                // the button background and clicks still arrive here.
                if (TextUtils.isEmpty(headUrl)) {
                    ToastUtils.showShortToast(this, "请设置头像");
                    return;
                }
                if (TextUtils.isEmpty(nickNameEdt.getText().toString())) {
                    ToastUtils.showShortToast(this, "请填写昵称");
                    return;
                }
                // length() counts UTF-16 units, so a 7-character nickname is rejected and a
                // 6-character one passes.
                if (nickNameEdt.getText().toString().length() > 6) {
                    ToastUtils.showShortToast(this, "昵称不能超过6个字");
                    return;
                }
                // The loading dialog stays open across the upload and register calls. It is hidden
                // in showSuccess once the register reply arrives or the upload reply lacks data.
                UtilsDialog.showDialog(this);
                // A headUrl containing "http" is treated as already uploaded, so the image is not
                // sent again.
                if (headUrl.contains("http")) {
                    String channel = AnalyticsConfig.getChannel(this);
                    // The channel "Unknown" is mapped to "0" before Integer.parseInt, because
                    // registerUser takes the channel as an int.
                    if (channel.equals("Unknown")) {
                        channel = "0";
                    }
                    netMethod.registerUser(Mobile, code, Integer.parseInt(channel), nickNameEdt.getText().toString(), headUrl, sex);
                } else {
                    netMethod.upImg(headUrl, 1);
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows the hint past 6 characters and otherwise hides it with INVISIBLE, which keeps its
        // layout space.
        if (nickNameEdt.getText().toString().length() > 6) {
            tiShiTv.setVisibility(View.VISIBLE);
        } else {
            tiShiTv.setVisibility(View.INVISIBLE);
        }
        setSubmitTvEnable();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void setSubmitTvEnable() {
        // Highlights the button only when the nickname is 1 to 6 characters and an avatar is set.
        // For example, "abc" with no picture keeps the normal background.
        if (!(TextUtils.isEmpty(nickNameEdt.getText().toString())) && !(nickNameEdt.getText().toString().length() > 6) && !(TextUtils.isEmpty(headUrl))) {
            submitTv.setBackgroundResource(R.drawable.bg_login_phone_resigin_select);
        } else {
            submitTv.setBackgroundResource(R.drawable.bg_login_phone_resigin_normal);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 16:
                // Only the first entry of grantResults is checked; a grant opens the picker just
                // as the click path would.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, PhotoActivity.class);
                    intent.putExtra("flag", "register");
                    startActivityForResult(intent, 999);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // When either permission still allows a rationale, a plain denial toast is
                    // shown; otherwise the toast points to the system settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ToastUtils.showShortToast(this, "权限被拒绝");
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showShortToast(this, "权限被拒绝");
                    } else {
                        ToastUtils.showShortToast(this, "请前往设置界面打开读写SD卡权限");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 999 && data != null) {
            ArrayList<String> imgList = data.getStringArrayListExtra("images");
            // Exactly one image is expected; a different count or a null headIv leaves headUrl
            // unchanged.
            if (imgList != null && imgList.size() == 1 && headIv != null) {
                Glide.with(this).load(imgList.get(0)).apply(new RequestOptions().placeholder(R.drawable.bitmap_img)).into(headIv);
                // Storing the local path updates the submit styling and makes the next submit
                // upload the image first.
                headUrl = imgList.get(0);
                setSubmitTvEnable();
            }
        }
    }

    @Override
    public void showSuccess(Object returnBean, int methodType) {
        super.showSuccess(returnBean, methodType);
        switch (methodType) {
            case ConfigConstant.Login.RESTERUSER:
                LoginBean loginBeanR = GsonUtil.GsonToBean(returnBean.toString(), LoginBean.class);
                // Session data is saved and both login activities are closed only when the reply
                // parses with data.
                if (loginBeanR != null && loginBeanR.getData() != null) {
                    SPUtils.put(this, "atoken", loginBeanR.getData().getAtoken());
                    SPUtils.put(this, "ID", loginBeanR.getData().getID());
                    SPUtils.put(this, "NO", loginBeanR.getData().getNO());
                    SPUtils.put(this, "HeadImg", loginBeanR.getData().getHeadImg());
                    SPUtils.put(this, "Sex", loginBeanR.getData().getSex());
                    SPUtils.put(this, "NickName", loginBeanR.getData().getNickName());
                    SPUtils.put(this, "isLogin", true);
                    AppManager.getInstance().finishSingleActivityByClass(LoginPhoneActivity.class);
                    AppManager.getInstance().finishSingleActivityByClass(LoginActivity.class);
                }
                // The dialog is hidden in both outcomes. On a reply without data the screen stays
                // open, so the user can submit again.
                UtilsDialog.hintDialog();
                if (loginBeanR == null || loginBeanR.getData() == null) {
                    break;
                }
                // Posts a LoginActivity instance on the default EventBus, which reaches
                // subscribers for that type, then closes this screen.
                EventBus.getDefault().post(new LoginActivity());
                finish();
                break;
            case ConfigConstant.Login.UPLOAD_PIC:
                UpImgBean upImgBean = GsonUtil.GsonToBean(returnBean.toString(), UpImgBean.class);
                if (upImgBean != null && upImgBean.getData() != null) {
                    // headUrl now holds the remote URL, so if this registration returns no data, a
                    // later submit skips the upload.
                    headUrl = upImgBean.getData().getImageUrl();
                    String channel = AnalyticsConfig.getChannel(this);
                    if (channel.equals("Unknown")) {
                        channel = "0";
                    }
                    netMethod.registerUser(Mobile, code, Integer.parseInt(channel), nickNameEdt.getText().toString(), upImgBean.getData().getImageUrl(), sex);
                } else {
                    // Without upload data no register call follows, so the dialog is closed here.
                    UtilsDialog.hintDialog();
                }


                break;
        }
    }

}
