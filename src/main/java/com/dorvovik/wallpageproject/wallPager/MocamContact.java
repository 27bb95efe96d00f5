package com.dorvovik.wallpageproject.wallPager;

/**
 * A phone contact: number and display name.
 */
public class MocamContact {
    public final String number;
    public final String name;

    public MocamContact(String number, String name) {
        this.number = number;
        this.name = name;
    }
}
