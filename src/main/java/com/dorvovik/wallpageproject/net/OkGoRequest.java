/*
 * Implements INet on top of OkGo. post and upload turn an HttpMap into form parameters plus an MD5
 * sign, send them, and hand the response body or an error code with a fixed message to
 * IRequestCallback. downFile saves a URL to a given folder and reports the saved path, and cancel
 * stops requests by tag. getSaltMD5 and getString produce the lowercase hex digest used for the
 * sign, and are public static so other code can reuse the same scheme.
 */
package com.dorvovik.wallpageproject.net;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.dorvovik.wallpageproject.base.MyApplication;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * OkGo实现INet
 */
public class OkGoRequest implements INet {

    /**
     * Every key except sign goes into the signed text as key=value&, in the map's iteration order.
     * The last & is then dropped, the timestamp value is appended, and the result is hashed. For
     * {a=1, timestamp=100} the hashed text is a=1&timestamp=100100. The map needs at least one key
     * besides sign, because the trailing-character delete needs a non-empty buffer.
     */
    @Override
    public void post(final String httpNet, HttpMap paramsmap, final IRequestCallback callback) {
        Iterator it = paramsmap.keySet().iterator();
        StringBuffer content = new StringBuffer();
        HttpParams params = new HttpParams();
        //拼接网址参数
        while (it.hasNext()) {
            String key = (String) it.next();
            if (key.equals("sign")) {
                // sign is left out of the signed text; the digest is put under sign after the
                // loop.
                params.put(key, "");
            } else {
                String value = String.valueOf(paramsmap.get(key));
                content.append(key).append("=").append(value).append("&");
                params.put(key, value);
            }
        }
        content.delete(content.length() - 1, content.length());
        String md5Key = getSaltMD5(content.toString() + paramsmap.get("timestamp"));
        params.put("sign", md5Key);

        // Tagged with the URL, so cancel(httpNet) stops this request.
        OkGo.<String>post(httpNet)
                .tag(httpNet)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only the HTTP status code reaches the caller; the body and exception are
                        // replaced by a fixed message.
                        callback.error(response.code(),"网络请求失败，请稍后重试");
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.success(response.body());
                    }
                });
    }

    @Override
    public void get(String httpNet, HttpMap params, IRequestCallback callback) {

    }

    /**
     * Files over 500 * 1024 = 512000 bytes are compressed with Compressor only if
     * MediaFileUtil.isImageFileType accepts the path. Smaller files and non-image files are sent
     * unchanged. An empty path returns without calling the callback. The sign is built the same
     * way as in post.
     */
    @Override
    public void upload(String httpNet, String filePath, HttpMap paramsmap, final IRequestCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        List<File> files = new ArrayList<>();
        if (new File(filePath).length() > 500 * 1024) {
            if (!TextUtils.isEmpty(filePath)) {
                if (MediaFileUtil.isImageFileType(filePath)) {
                    try {
                        files.add(new Compressor(MyApplication.getApplication()).compressToFile(new File(filePath)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A compression failure reports code 100 and stops before any request is
                        // made.
                        callback.error(100, "图片上传失败");
                        return;
                    }
                } else {
                    files.add(new File(filePath));
                }
            }
        } else {
            files.add(new File(filePath));
        }
        Iterator it = paramsmap.keySet().iterator();
        StringBuffer content = new StringBuffer();
        HttpParams params = new HttpParams();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (key.equals("sign")) {
                params.put(key, "");
            } else {
                String value = String.valueOf(paramsmap.get(key));
                content.append(key).append("=").append(value).append("&");
                params.put(key, value);
            }
        }
        content.delete(content.length() - 1, content.length());
        String md5Key = getSaltMD5(content.toString() + paramsmap.get("timestamp"));
        params.put("sign", md5Key);

        // All files are sent under the field name files; no tag is set here, unlike post.
        OkGo.<String>post(httpNet)
                .addFileParams("files", files)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.success(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.error(response.code(),"网络请求失败，请稍后重试");
                    }
                });
    }

    /**
     * FileCallback writes the download to dirPath/fileName, and success receives the saved file's
     * absolute path. The tag lets cancel stop the download.
     */
    @Override
    public void downFile(String httpNet, String dirPath, String fileName, String tag, final IRequestCallback callback) {
        OkGo.<File>get(httpNet)
                .tag(tag)
                .execute(new FileCallback(dirPath, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("postTaskDownImageBack", response.body().getAbsolutePath());
                        callback.success(response.body().getAbsolutePath());
                    }
                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        callback.error(response.code(),"网络请求失败，请稍后重试");
                    }
                });
    }

    @Override
    public void cancel(Object tag) {
        // Cancels queued or running requests with this tag on OkGo's shared OkHttpClient.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), tag);
    }

    /**
     * Hashes the default-charset bytes of str with MD5 and returns 32 lowercase hex characters,
     * two per digest byte.
     */
    public static String getSaltMD5(String str) {//此处进行md5混淆
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md5.update(str.getBytes());
        return getString(md5.digest());
    }

    private static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Java bytes are signed, so negative values are shifted into 0 to 255: byte -1 becomes
            // 255, written ff.
            int a = b[i];
            if (a < 0)
                a += 256;
            // Pads values below 16 to two digits, so 10 becomes 0a rather than a.
            if (a < 16)
                sb.append("0");
            sb.append(Integer.toHexString(a));
        }
        return sb.toString();
    }
}
