/*
 * Builds requests to the app server. getDataForNet and upload add common fields, the stored token
 * and the base URL, then hand off to the HttpRequestPresenter singleton, which does the network
 * work and reports through the callback. downFile passes its URL through unchanged. cancel
 * rebuilds the full URL so that it names the same request that get, post or upload used.
 */
package com.dorvovik.wallpageproject.base;

import android.os.Build;

import com.dorvovik.wallpageproject.net.HttpMap;
import com.dorvovik.wallpageproject.net.HttpRequestPresenter;
import com.dorvovik.wallpageproject.net.IRequestCallback;
import com.dorvovik.wallpageproject.utils.SPUtils;

public class BaseModel {

    /**
     * The server's base URL: the system property wallpaper.baseUrl when set (read at each request,
     * so runs and tests can point the app at another server), else the app's own server.
     */
    public static String baseUrl() {
        return System.getProperty("wallpaper.baseUrl", "https://api.app.example:8085/api/");
    }

    public void getDataForNet(String url, HttpMap param, int type, IRequestCallback iRequestCallback) {
            // The caller's map is modified in place, so afterwards it holds these common fields
            // and the token too.
            param.put("version","1.0.0");
            param.put("platform","android");
            param.put("timestamp",System.currentTimeMillis());
            param.put("mobileType", Build.MODEL);
            param.put("mobileVersion", Build.VERSION.RELEASE);
            // The token falls back to an empty value when none is stored, so requests still go
            // out; MyApplication must have run onCreate for getApplication to return a context
            // here.
            Object token = SPUtils.get(MyApplication.getApplication(),"atoken","");
            param.put("atoken",token);
            // Only GET and POST send anything; any other type returns without calling the
            // presenter, so this method never invokes the callback in that case.
            if (type==HttpRequestPresenter.GET){
                HttpRequestPresenter.getSingleton().get(baseUrl()+url,param,iRequestCallback);
            }else if (type==HttpRequestPresenter.POST){
                HttpRequestPresenter.getSingleton().post(baseUrl()+url,param,iRequestCallback);
            }
    }

    public void upload(String url, String filePath, HttpMap param, IRequestCallback iRequestCallback) {
        param.put("version","1.0.0");
        param.put("platform","android");
        param.put("mobileType", Build.MODEL);
        param.put("mobileVersion", Build.VERSION.RELEASE);
        param.put("timestamp",System.currentTimeMillis());
        Object token = SPUtils.get(MyApplication.getApplication(),"atoken","");
        param.put("atoken",token);
        HttpRequestPresenter.getSingleton().upload(baseUrl()+url,filePath, param,iRequestCallback);
    }

    public void downFile(String url, String filePath, String fileName, String tag, IRequestCallback iRequestCallback) {
        // Uses url as given, with no base URL prefix and no common fields, so it can fetch from
        // any host.
        HttpRequestPresenter.getSingleton().downFile( url,  filePath,  fileName,  tag,  iRequestCallback);
    }

    public void cancel(String url){
        HttpRequestPresenter.getSingleton().cancel(baseUrl()+url);
    }

}
