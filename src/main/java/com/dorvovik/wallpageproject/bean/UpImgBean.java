/*
 * Upload reply in which Data.ImageUrl holds the stored image's address. FeedBackActivity treats a
 * missing Data or an empty ImageUrl as a failed upload.
 */
package com.dorvovik.wallpageproject.bean;

import com.dorvovik.wallpageproject.base.BaseBean;

public class UpImgBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
    }
}
