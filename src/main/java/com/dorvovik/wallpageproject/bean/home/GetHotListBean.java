/*
 * Hot list reply: a page of entries, each with an id, a TName and a list of image records that
 * carry only a file URL. Paging fields come from PageBean, and nothing here has setters, so the
 * values are fixed after parsing.
 */
package com.dorvovik.wallpageproject.bean.home;

import com.dorvovik.wallpageproject.base.BaseBean;
import com.dorvovik.wallpageproject.bean.PageBean;

import java.util.List;

public class GetHotListBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean extends PageBean<DataBean.DatalistBean> {

        public static class DatalistBean {

            private int ID;
            private String TName;
            private List<ImgsBean> Imgs;

            public int getID() {
                return ID;
            }

            public String getTName() {
                return TName;
            }

            public List<ImgsBean> getImgs() {
                return Imgs;
            }

            public static class ImgsBean {

                private String FileUrl;

                public String getFileUrl() {
                    return FileUrl;
                }
            }
        }
    }
}
