/*
 * Checks the network gate in BaseModel. With no active network, a request is answered at once
 * through error with code 100 and a fixed message. Once the network is restored, the same request
 * reaches the local test server and the category list comes back through onSuccess. A second test
 * has upload report error 100 for a 600 KB file that cannot be compressed. Both tests record
 * callback output in one StringBuilder, so each assertion reads whatever the callbacks appended
 * since it was last cleared.
 */
package com.dorvovik.wallpageproject.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorvovik.wallpageproject.TestServer;
import com.dorvovik.wallpageproject.base.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** The online gate in front of every request. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestPresenterTest {

    /**
     * Collects every callback in one string. onSuccess appends the body, and error appends
     * "code:message", so the string shows which path ran.
     */
    private final StringBuilder seen = new StringBuilder();

    private final ModelCallback<String> callback = new ModelCallback<String>() {
        @Override
        public void onSuccess(String result) {
            seen.append(result);
        }

        @Override
        public void error(int numCode, String msg) {
            seen.append(numCode).append(':').append(msg);
        }
    };

    @Test
    public void offlineRequestIsRefusedWithCode100AndOnlineOneReachesTheServer() throws Exception {
        TestServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network info can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network info is the offline state. The next assertion does not wait, so
        // the refusal must be delivered synchronously.
        shadowOf(cm).setActiveNetworkInfo(null);
        new BaseModel().getDataForNet(Url.URL_GETCLASSLIST, new HttpMap(), 2, callback);
        assertEquals("100:当前无网络，连接网络才能继续使用呦", seen.toString());

        // Cleared so that the online reply is not read after the offline error text.
        seen.setLength(0);
        shadowOf(cm).setActiveNetworkInfo(online);
        new BaseModel().getDataForNet(Url.URL_GETCLASSLIST, new HttpMap(), 2, callback);
        // The online reply arrives asynchronously, so the test polls until some callback has
        // appended text.
        TestServer.waitFor(() -> seen.length() > 0);
        // The received text is also the assertion message, so a failure shows what came back.
        assertTrue(seen.toString(), seen.toString().contains("风景"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageOver500KbThatCannotBeCompressedIsNotUploaded() throws Exception {
        TestServer.start();
        // Logged in first so that the upload runs as a signed-in user.
        TestServer.logIn("13800000001");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // 600 * 1024 = 614400 zero bytes, which is above 500 KB and is not a decodable image.
        Files.write(image.toPath(), new byte[600 * 1024]);
        new BaseModel().upload("UploadAPI/FileUpload", image.getPath(), new HttpMap(), callback);
        TestServer.waitFor(() -> seen.length() > 0);
        assertEquals("100:图片上传失败", seen.toString());
    }
}
