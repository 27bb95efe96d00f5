/*
 * Parameter map whose keys sort and match ignoring case, so put("Code") then put("code") keeps one
 * entry with the newer value; a null key throws NullPointerException.
 */
package com.dorvovik.wallpageproject.net;

import java.util.Comparator;
import java.util.TreeMap;

public class HttpMap extends TreeMap<String, Object> {
    public HttpMap() {
        super(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.toLowerCase().compareTo(o2.toLowerCase());
            }
        });
    }
}
