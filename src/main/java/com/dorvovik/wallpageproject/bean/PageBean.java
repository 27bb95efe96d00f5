package com.dorvovik.wallpageproject.bean;

import java.util.List;

/**
 * The paged part of a list reply: one page of items and the total.
 */
public class PageBean<T> {

    private List<T> Datalist;
    private int Totalcount;

    public List<T> getDatalist() {
        return Datalist;
    }

    public int getTotalcount() {
        return Totalcount;
    }
}
