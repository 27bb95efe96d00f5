/*
 * Home of the "make" button. A tap goes to the login screen when the "isLogin" preference is
 * false. Otherwise it needs read and write storage permission. It then opens PublishActivity when
 * the "isCaoGao" preference is true, or PhotoActivity with flag "public" when it is not. A
 * permission answer under request code 16 either runs the tap again or shows a toast chosen by
 * whether Android would still show a rationale.
 */
package com.dorvovik.wallpageproject.fragment.make;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.activity.login.LoginActivity;
import com.dorvovik.wallpageproject.activity.make.PublishActivity;
import com.dorvovik.wallpageproject.base.BaseFragment;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;

public class MakeFragment extends BaseFragment {
    /**
     * Captured in onAttach and used for preferences, analytics and intents, so btn relies on the
     * fragment being attached.
     */
    private  Context context;
    /**
     * Both storage permissions are checked together, and onRequestPermissionsResult looks only at
     * the first result, which is the read permission.
     */
    private String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    protected void init(Bundle savedInstanceState) {


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    /**
     * When the permission check returns false, this tap opens nothing. Code 16 matches the case 16
     * branch of onRequestPermissionsResult, which calls btn again after a grant.
     */
    @OnClick(R.id.btn)
    public void btn() {
        if (SPUtils.get(context,"isLogin",false)){
            if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
                //草稿箱
                if (SPUtils.get(getContext(),"isCaoGao",false)){
                    //跳转发布页面
                    Intent intent=new Intent(context, PublishActivity.class);
                    startActivity(intent);
                }else {
                    //友盟上传事件--制作按钮
                    MobclickAgent.onEvent(context, "release_1.0.0_1");
                    //跳转选择图片
                    Intent intent = new Intent(getContext(), PhotoActivity.class);
                    // The "public" flag is what PhotoActivity receives from this screen; the
                    // profile screen passes "mine" instead.
                    intent.putExtra("flag", "public");
                    startActivity(intent);
                }
            }
        }else {
            //未登录 跳转登录页面
            Intent intent=new Intent(context,LoginActivity.class);
            startActivity(intent);
        }


    }

    /**
     * 回调
     *
     * @param requestCode  申请码
     * @param permissions  申请的权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // After a grant, the tap runs again with storage held: the draft if one is saved, else
            // the photo picker.
            case 16:
                // 权限被允许
                // An interrupted request delivers empty arrays and changes nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    btn();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // shouldShowRequestPermissionRationale returns true while Android would still
                    // ask again. So if either permission can still be asked for, a short "denied"
                    // toast is enough. When both return false, typically after "don't ask again",
                    // the user is pointed to the settings screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // 提示用户权限已被拒绝，还有救的机会
                        ToastUtils.showShortToast(getActivity(), "权限被拒绝");
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showShortToast(getActivity(), "权限被拒绝");
                    } else {
                        ToastUtils.showShortToast(getActivity(), "请前往设置界面打开读写SD卡权限");
                    }
                }
                break;
            default:
                // Any request code other than 16 is left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_make;
    }
}
