/*
 * Routes network requests through one shared instance to an INet backend installed by init, which
 * must run before the first request or the forward hits a null delegate. get, post, upload and
 * downFile each check connectivity first. When offline, they report code 100 and a fixed message
 * to the callback and never reach the backend. cancel forwards without that check. getBitmap works
 * on its own: it fetches an image itself over HttpURLConnection and returns null on any failure.
 */
package com.dorvovik.wallpageproject.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvovik.wallpageproject.base.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpRequestPresenter implements INet {
    /**
     * Set only by init; every forwarding method below dereferences it.
     */
    private INet httpRequest;
    //单例模式

    private static HttpRequestPresenter instance = new HttpRequestPresenter();

    public void init(INet request) {
        this.httpRequest = request;
    }

    public static HttpRequestPresenter getSingleton() {//单例模式
        return instance;
    }

    @Override
    public void get(String url, HttpMap params, IRequestCallback callback) {
        // Code 100 is also what ModelCallback reports for an unparseable body, so a callback sees
        // both failures under one code.
        if (!NetUtils.getInstance().isOnline(MyApplication.getApplication())) {
            callback.error(100, "当前无网络，连接网络才能继续使用呦");
            return;
        }
        httpRequest.get(url, params, callback);
    }

    @Override
    public void post(String url, HttpMap params, IRequestCallback callback) {
        if (!NetUtils.getInstance().isOnline(MyApplication.getApplication())) {
            callback.error(100, "当前无网络，连接网络才能继续使用呦");
            return;
        }
        httpRequest.post(url, params, callback);
    }

    @Override
    public void upload(String url, String filePath, HttpMap params, IRequestCallback callback) {
        if (!NetUtils.getInstance().isOnline(MyApplication.getApplication())) {
            callback.error(100, "当前无网络，连接网络才能继续使用呦");
            return;
        }
        httpRequest.upload(url, filePath, params, callback);
    }

    @Override
    public void downFile(String url, String dir, String fileName, String fileSuffix, IRequestCallback callback) {
        if (!NetUtils.getInstance().isOnline(MyApplication.getApplication())) {
            callback.error(100, "当前无网络，连接网络才能继续使用呦");
            return;
        }
        httpRequest.downFile(url, dir, fileName, fileSuffix, callback);
    }

    @Override
    public void cancel(Object tag) {
        httpRequest.cancel(tag);
    }


    /**
     * Method selectors; NetMethod passes POST to BaseModel.getDataForNet.
     */
    public static final int GET = 1;
    public static final int POST = 2;

    /**
     * Blocks the calling thread for the whole download, so on Android it must run off the main
     * thread, which rejects network I/O.
     */
    public Bitmap getBitmap(String url) {
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL is only logged, so the method returns null here.
        if (imgUrl == null) {
            return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) imgUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream yields null for bytes it can't decode, so null means either a failed
            // connection or data that is no image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
