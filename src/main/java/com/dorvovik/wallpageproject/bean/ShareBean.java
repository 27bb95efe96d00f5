/*
 * Reply bean whose Data block carries share text, a link and an image address. Field names match
 * the reply's capitalized keys, so renaming a field breaks parsing by Gson.
 */
package com.dorvovik.wallpageproject.bean;

import com.dorvovik.wallpageproject.base.BaseBean;

public class ShareBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String Title;
        private String Content;
        private String LinkUrl;
        private String Img;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getImg() {
            return Img;
        }
    }
}
