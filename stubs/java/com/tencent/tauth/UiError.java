// Stands in for the QQ SDK's UiError (the stand-in never fails, so none is made).
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
