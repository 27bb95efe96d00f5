/*
 * Turns the raw response text into a call to either onSuccess or error by reading the status code
 * from the body. Subclasses implement onSuccess and override error, whose default only logs.
 */
package com.dorvovik.wallpageproject.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorvovik.wallpageproject.base.BaseBean;

public abstract class ModelCallback<T> implements IRequestCallback {

    public abstract void onSuccess(T result);

    @Override
    public void success(String result) {
        Log.e("ModelCallback","success: "+result);
        // Plain substring test: a body with neither "code" nor "Code" anywhere skips parsing and
        // counts as success, while a body containing the word in any value is parsed.
        if (result.contains("code") || result.contains("Code")) {
            BaseBean baseBean;
            try {
                baseBean = new Gson().fromJson(result, BaseBean.class);
            } catch (JsonParseException e) {
                // A body that is no JSON object, such as an HTML error page, is a failed request.
                baseBean = null;
            }
            if (baseBean != null) {
                // Code 0 means success. The unparsed text is passed on as T, which matches T =
                // String as in every subclass in NetMethod.
                if (baseBean.getCode() == 0) {
                    onSuccess((T) result);
                } else {
                    // When the error body contains SignId, the whole body replaces the message, so
                    // the receiver of error gets the full response text in msg.
                    if (result.indexOf("SignId")!=-1){
                        baseBean.setMessage(result);
                        error(baseBean.getCode(), baseBean.getMessage());
                    }else{
                        error(baseBean.getCode(), baseBean.getMessage());

                    }
                }
            } else {
                Log.e("ModelCallback","onError: 网络请求异常");
                // Reached when Gson returned null or the body failed to parse.
                error(100, "网络请求异常");
            }
        } else {
            onSuccess((T) result);
        }
    }

    @Override
    public void error(int numCode, String msg) {
        Log.e("ModelCallback","error:  "+numCode+"          "+msg);

    }
}
