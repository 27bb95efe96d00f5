/*
 * Callbacks a view implements to receive request results or errors, each tagged with a request
 * type.
 */
package com.dorvovik.wallpageproject.base;

public interface IBaseView {

    void showSuccess(Object data, int type);

    void showError(int code, String msg, int type);
}
