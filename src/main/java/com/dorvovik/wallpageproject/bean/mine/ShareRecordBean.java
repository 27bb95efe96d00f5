/*
 * Models a share record reply: Data holds one page of entries (ID, HeadImg, NickName, TValue,
 * CTime) plus a Paging block with a Total. Other beans reuse these nested types: TiXianMingXiBean
 * takes PagingBean and ShareInviteSearchBean extends ListBean. Changing fields here therefore
 * changes those replies as well.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;

import java.util.List;

public class ShareRecordBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        /**
         * A field named List does not clash with the type java.util.List, because Java keeps field
         * and type names apart.
         */
        private List<ListBean> List;
        private PagingBean Paging;

        public List<ListBean> getList() {
            return List;
        }

        public PagingBean getPaging() {
            return Paging;
        }

        public static class PagingBean {

            private int Total;

            public int getTotal() {
                return Total;
            }
        }

        public static class ListBean {

            private int ID;
            private String HeadImg;
            private String NickName;
            private int TValue;
            private String CTime;

            public int getID() {
                return ID;
            }

            public String getHeadImg() {
                return HeadImg;
            }

            public String getNickName() {
                return NickName;
            }

            public int getTValue() {
                return TValue;
            }

            public String getCTime() {
                return CTime;
            }
        }
    }
}
