/*
 * Feeds raw response bodies to ModelCallback.success and checks how it routes them. Code 0, or no
 * Code at all, goes to onSuccess with the body unchanged. Any other Code goes to error with that
 * code and the Message, except that a refused reply with a SignId passes the whole body as the
 * message. The callback prefixes "ok:" or "error:" so each assertion shows which method ran.
 */
package com.dorvovik.wallpageproject.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply rules that every server job rests on. */
@RunWith(RobolectricTestRunner.class)
public class ModelCallbackTest {

    private final StringBuilder seen = new StringBuilder();

    private final ModelCallback<String> callback = new ModelCallback<String>() {
        @Override
        public void onSuccess(String result) {
            seen.append("ok:").append(result);
        }

        @Override
        public void error(int numCode, String msg) {
            seen.append("error:").append(numCode).append(':').append(msg);
        }
    };

    @Test
    public void codeZeroGoesToOnSuccess() {
        callback.success("{\"Code\":0,\"Message\":\"成功\"}");
        assertEquals("ok:{\"Code\":0,\"Message\":\"成功\"}", seen.toString());
    }

    @Test
    public void otherCodeGoesToErrorWithItsMessage() {
        callback.success("{\"Code\":3,\"Message\":\"请先绑定手机号\"}");
        assertEquals("error:3:请先绑定手机号", seen.toString());
    }

    @Test
    public void refusedReplyWithSignIdHandsOnTheWholeBody() {
        String body = "{\"Code\":1,\"Message\":\"今日已签到\",\"Data\":{\"SignId\":7}}";
        callback.success(body);
        assertEquals("error:1:" + body, seen.toString());
    }

    @Test
    public void bodyWithoutCodeGoesToOnSuccess() {
        // A JSON array with no Code field is passed through untouched.
        callback.success("[1,2]");
        assertEquals("ok:[1,2]", seen.toString());
    }

    @Test
    public void bodyWithCodeThatIsNoJsonObjectGoesToError() {
        callback.success("<html><body>502 Bad Gateway, error code 502</body></html>");
        // The HTML page and the array holding a Code must each give error 100 on their own, so the
        // expected text is that error twice.
        callback.success("[{\"Code\":0}]");
        assertEquals("error:100:网络请求异常error:100:网络请求异常", seen.toString());
    }
}
