/*
 * Models a paged withdrawal record reply: Data holds a list of entries and reuses
 * ShareRecordBean's PagingBean for the total. Each entry keeps RemainGold, RMB and CTime as
 * strings and a Status integer.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;

import java.util.List;

public class TiXianMingXiBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private List<ListBean> List;
        /**
         * Shared with ShareRecordBean, so a field added to PagingBean appears in this reply too.
         */
        private ShareRecordBean.DataBean.PagingBean Paging;

        public List<ListBean> getList() {
            return List;
        }

        public ShareRecordBean.DataBean.PagingBean getPaging() {
            return Paging;
        }

        public static class ListBean {

            private String RemainGold;
            private String RMB;
            private String CTime;
            private int Status;

            public String getRemainGold() {
                return RemainGold;
            }

            public String getRMB() {
                return RMB;
            }

            public String getCTime() {
                return CTime;
            }

            public int getStatus() {
                return Status;
            }
        }
    }
}
