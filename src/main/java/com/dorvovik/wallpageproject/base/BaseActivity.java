/*
 * Base activity that sets up every screen the same way. onCreate inflates the subclass layout,
 * binds views, registers with PresenterManager and EventBus, then calls the subclass init hook,
 * and onDestroy undoes the binding and those registrations. It also supplies default IBaseView
 * handling, where errors dismiss both dialog helpers and show a toast. onActivityResult routes
 * replies to the Tencent login and share listeners and to a wallpaper-result toast, so subclasses
 * need only getLayoutId and init.
 */
package com.dorvovik.wallpageproject.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.tauth.Tencent;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.Presenter.PresenterManager;
import com.dorvovik.wallpageproject.ad.TTAdManagerHolder;
import com.dorvovik.wallpageproject.third.qqshare.login.TencentLogin;
import com.dorvovik.wallpageproject.third.qqshare.share.TencentShare;
import com.dorvovik.wallpageproject.utils.AppManager;
import com.dorvovik.wallpageproject.utils.StatusBarUtil;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.utils.UtilsDownDialog;
import com.dorvovik.wallpageproject.wallPager.WallPagerSetting;
import com.dorvovik.wallpageproject.wallPager.WallpaperConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity implements IBaseView {

    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PresenterManager.getSingleton().register(this);

        // Content must be set before ButterKnife.bind below, because binding looks up views in the
        // inflated layout.
        setContentView(getLayoutId());

        //获取广告所需要的权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        AppManager.getInstance().addActivity(this);

        unbinder = ButterKnife.bind(this);

        setBarColor(getBarColor());

        // Runs after binding so subclasses can use their bound fields; savedInstanceState is null
        // on a fresh start and non-null when the activity is recreated.
        init(savedInstanceState);
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Applied last and to the whole decor view, so it covers the layout set above and whatever
        // init added to it.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
    }

    public enum BarColor{
        BLACK,
        WRITE
    }

    /**
     * Always BLACK, so onCreate always requests the BLACK status-bar style; subclasses can call
     * setBarColor later to switch.
     */
    private BarColor getBarColor() {
        return BarColor.BLACK;
    }

    public void setBarColor(BarColor type){
        // type must not be null, since equals is called on it; every value other than BLACK, that
        // is WRITE, takes the else branch with the flags swapped.
        if (type.equals(BarColor.BLACK)){
            StatusBarUtil.setStatusBar(this,true,false);
        }else {
            StatusBarUtil.setStatusBar(this,false,true);
        }

    }

    public abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);


    @Override
    public void showSuccess(Object mData, int type) {

    }

    @Override
    public void showError(int code, String msg, int type) {
        // Calls hintDialog on both dialog helpers before the toast; msg is shown exactly as passed
        // in, and code and type are not used.
        UtilsDialog.hintDialog();
        UtilsDownDialog.hintDialog();
        ToastUtils.showShortToast(this,msg);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each reply gets a fresh listener object: request codes 11101 and 10102 go to
        // loginListener, 10104 to qZoneShareListener and 10103 to qqShareListener. These are
        // separate ifs rather than else-ifs, so the wallpaper check below still runs for every
        // code.
        if (requestCode == 11101 || requestCode == 10102){
            Tencent.onActivityResultData(requestCode,resultCode,data,new TencentLogin().loginListener);
        }

        if (requestCode==10104){
            Tencent.onActivityResultData(requestCode,resultCode,data,new TencentShare(this).qZoneShareListener);
        }

        if (requestCode==10103){
            Tencent.onActivityResultData(requestCode,resultCode,data,new TencentShare(this).qqShareListener);
        }
        // For CODE_SET_WALLPAPER_SUCCESS both branches check whether the given live wallpaper
        // package is running and choose the toast by that, not by the result code alone.
        if (resultCode == RESULT_OK){
            if (requestCode == WallpaperConstant.CODE_SET_WALLPAPER_SUCCESS){
                if (WallPagerSetting.getInstance().isLiveWallpaperRunning(this,getPackageName())){
                    ToastUtils.showShortToast(this,"设置壁纸成功");
                }else {
                    ToastUtils.showShortToast(this,"设置壁纸失败");
                }
            }
        }else if (resultCode == RESULT_CANCELED){
            if (requestCode == WallpaperConstant.CODE_SET_WALLPAPER_SUCCESS){
                if (WallPagerSetting.getInstance().isLiveWallpaperRunning(this,getPackageName())){
                    ToastUtils.showShortToast(this,"设置成功");
                }else {
                    ToastUtils.showShortToast(this,"设置失败");
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑ButterKnife
        if (unbinder!=null){
            unbinder.unbind();
        }
        //解绑EventBus
         EventBus.getDefault().unregister(this);
         // Mirrors the register call at the start of onCreate.
         PresenterManager.getSingleton().unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(BaseBean bean){};


}
