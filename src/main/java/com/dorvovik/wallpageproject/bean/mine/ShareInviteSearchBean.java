/*
 * Models an invite search reply: Data is a PageBean page of DatalistBean items, which add nothing
 * to ShareRecordBean's list item and so share its fields.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;
import com.dorvovik.wallpageproject.bean.PageBean;

public class ShareInviteSearchBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean extends PageBean<DataBean.DatalistBean> {

        /**
         * An invited user, as in the invite record list.
         */
        public static class DatalistBean extends ShareRecordBean.DataBean.ListBean {
        }
    }
}
