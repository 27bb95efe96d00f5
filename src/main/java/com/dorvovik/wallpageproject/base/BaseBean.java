/*
 * Carries a Code and Message pair, and is the event type the base activity and fragment subscribe
 * to through EventBus.
 */
package com.dorvovik.wallpageproject.base;

public class BaseBean {

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
