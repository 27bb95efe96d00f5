/*
 * Holds a response with Code, Message and a nested Data object carrying SignId and Gold integers,
 * each read and written through plain getters and setters.
 */
package com.dorvovik.wallpageproject.base;

public class BaseBean2 {

    private int Code;
    private String Message;
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so it can be created without an enclosing BaseBean2; its int fields
     * read as 0 until set, while Data itself is null until setData is called.
     */
    public static class DataBean {

        private int SignId;
        private int Gold;

        public int getSignId() {
            return SignId;
        }

        public void setSignId(int SignId) {
            this.SignId = SignId;
        }

        public int getGold() {
            return Gold;
        }

        public void setGold(int Gold) {
            this.Gold = Gold;
        }
    }
}
