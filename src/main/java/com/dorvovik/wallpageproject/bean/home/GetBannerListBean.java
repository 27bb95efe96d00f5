/*
 * Banner list reply: Data is a page of banner entries, each with a title, a background image and a
 * target URL. DataBean takes Datalist and Totalcount from PageBean, which is where the item type
 * is bound.
 */
package com.dorvovik.wallpageproject.bean.home;

import com.dorvovik.wallpageproject.base.BaseBean;
import com.dorvovik.wallpageproject.bean.PageBean;

public class GetBannerListBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean extends PageBean<DataBean.DatalistBean> {

        public static class DatalistBean {

            private String Title;
            private String BackgroundImage;
            private String Url;

            public String getTitle() {
                return Title;
            }

            public String getBackgroundImage() {
                return BackgroundImage;
            }

            public String getUrl() {
                return Url;
            }
        }
    }
}
