package com.dorvovik.wallpageproject.bean;

import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;

/**
 * SearchAPI/Search reply: same shape as GetListByClassBean, so SearchBean.DataBean.DatalistBean is its item.
 */
public class SearchBean extends GetListByClassBean {
}
