package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;

import java.util.List;

public class ShareInviteSearchBean extends BaseBean {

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

        /**
         * An invited user, as in the invite record list.
         */
        public static class DatalistBean extends ShareRecordBean.DataBean.ListBean {
        }
    }
}
