/*
 * Plain holder for an image URL and a click flag, both changeable through setters with no
 * validation.
 */
package com.dorvovik.wallpageproject.bean;

public class PhotoBean {

    private String url;
    private boolean click;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
