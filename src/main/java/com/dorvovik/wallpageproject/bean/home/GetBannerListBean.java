package com.dorvovik.wallpageproject.bean.home;

import com.dorvovik.wallpageproject.base.BaseBean;

import java.util.List;

public class GetBannerListBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private List<DatalistBean> Datalist;
        private int Totalcount;

        public List<DatalistBean> getDatalist() {
            return Datalist;
        }

        public int getTotalcount() {
            return Totalcount;
        }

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
