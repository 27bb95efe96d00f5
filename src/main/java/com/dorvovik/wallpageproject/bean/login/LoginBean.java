/*
 * Holds a parsed login or register reply; Data inherits every user field of the QQ login's
 * DataBean and adds one integer flag, so code reading the QQ user data can read this too.
 */
package com.dorvovik.wallpageproject.bean.login;

import com.dorvovik.wallpageproject.base.BaseBean;
import com.dorvovik.wallpageproject.third.qqshare.QQLoginBean;

/**
 * Login/register reply: QQLoginBean's user data plus IsPerfect (0 = profile incomplete).
 */
public class LoginBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean extends QQLoginBean.DataBean {

        private int IsPerfect;

        public int getIsPerfect() {
            return IsPerfect;
        }
    }
}
