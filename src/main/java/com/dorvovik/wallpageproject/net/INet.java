/*
 * Contract for a network backend: each operation reports its outcome through the given
 * IRequestCallback, and cancel takes a tag.
 */
package com.dorvovik.wallpageproject.net;

public interface INet {

    void get(String url, HttpMap params, IRequestCallback callback);

    void post(String url, HttpMap params, IRequestCallback callback);

    void upload(String url, String filePath, HttpMap params, IRequestCallback callback);

    void downFile(String url, String dir, String fileName, String fileSuffix, IRequestCallback callback);

    void cancel(Object tag);

}
