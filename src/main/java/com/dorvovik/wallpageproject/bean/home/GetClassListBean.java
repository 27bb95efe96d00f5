/*
 * Category list reply: Data is a plain list, not paged, of categories, each with an id, a name and
 * a background image. All values are read-only after parsing.
 */
package com.dorvovik.wallpageproject.bean.home;

import com.dorvovik.wallpageproject.base.BaseBean;

import java.util.List;

public class GetClassListBean extends BaseBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private int ID;
        private String ClassName;
        private String BackgroundImage;

        public int getID() {
            return ID;
        }

        public String getClassName() {
            return ClassName;
        }

        public String getBackgroundImage() {
            return BackgroundImage;
        }
    }
}
