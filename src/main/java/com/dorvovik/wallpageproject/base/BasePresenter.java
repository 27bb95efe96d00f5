/*
 * Holds its view through a SoftReference, so the presenter does not keep it alive. getView returns
 * null after unBind or once the reference is cleared, so callers must check for null.
 */
package com.dorvovik.wallpageproject.base;

import java.lang.ref.SoftReference;

public class BasePresenter {

    private SoftReference<IBaseView> mView;

    public BasePresenter(IBaseView view){
        mView = new SoftReference<>(view);
    }

    //提供接口获取View层的引用
    protected IBaseView getView(){
        return mView!=null?mView.get():null;
    }

    public void unBind(){
        mView.clear();
        mView = null;
    }

}
