/*
 * Models a reply whose Data is a single integer rather than a nested object.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;

public class ShareInviteGoldBean extends BaseBean {

    private int Data;

    public int getData() {
        return Data;
    }
}
