/*
 * Base fragment that inflates the subclass layout, binds it and registers with PresenterManager
 * and EventBus in onCreateView, then undoes all three in onDestroy. Initialization is deferred:
 * the isFrist flag lets init run only once. That happens either in onActivityCreated, when the
 * page is already visible or restored from saved state, or in setUserVisibleHint, when it later
 * becomes visible. Errors dismiss the dialog and toast the message, except for sign-in requests.
 */
package com.dorvovik.wallpageproject.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.Presenter.PresenterManager;
import com.dorvovik.wallpageproject.ad.TTAdManagerHolder;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 利用懒加载实现，仅在第一次显示给用户时执行初始化
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * True until init has run; both onActivityCreated and setUserVisibleHint test and clear it, so
     * the second path does not repeat init.
     */
    private boolean isFrist = true;
    protected View view;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        //获取广告所需要的权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());

        PresenterManager.getSingleton().register(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ScreenAdapterTools.getInstance().loadView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void showSuccess(Object mData, int type) {

    }

    @Override
    public void showError(int code, String msg, int type) {
        UtilsDialog.hintDialog();
        // Errors with type Taks.SIGNIN only close the dialog, with no toast.
        if (type!=ConfigConstant.Taks.SIGNIN) {
            ToastUtils.showShortToast(getContext(),msg);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 仅在用户可见且第一次时通知进行初始化
        if ((getUserVisibleHint() && isFrist) || savedInstanceState != null) {
            isFrist = false;
            init(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() stays false until the view is created and added, so a hint set before
        // onCreateView does nothing here and onActivityCreated picks it up instead; init gets null
        // because this path has no saved state.
        if (isVisibleToUser && isVisible() && isFrist) {
            isFrist = false;
            init(null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder!=null){
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        PresenterManager.getSingleton().unRegister(this);
    }

    /**
     * Same no-op subscriber as in BaseActivity, giving EventBus a method it can register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(BaseBean bean){};



}
