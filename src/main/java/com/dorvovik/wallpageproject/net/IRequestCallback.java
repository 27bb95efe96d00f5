/*
 * Receives one request's outcome: the raw response text, or a numeric code with a message.
 */
package com.dorvovik.wallpageproject.net;

public interface IRequestCallback {

    /**
     * 成功
     */
    void success(String result);

    /**
     * 失败
     */
    void error(int numCode, String msg);

}
