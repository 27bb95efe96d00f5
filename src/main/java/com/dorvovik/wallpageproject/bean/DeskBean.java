/*
 * Plain holder that pairs an int icon with its display name; both are set and read through
 * accessors with no checks.
 */
package com.dorvovik.wallpageproject.bean;

public class DeskBean {

    private int icon;
    private String iconName;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
