package com.dorvovik.wallpageproject.third.wechatshare;

import com.dorvovik.wallpageproject.third.qqshare.QQLoginBean;

/**
 * Reply of LoginAPI/BindWeChatLogin, the same shape as the QQ login's.
 */
public class WXLoginBean extends QQLoginBean {
}
