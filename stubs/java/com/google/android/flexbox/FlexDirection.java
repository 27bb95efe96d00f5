// Stands in for Flexbox's FlexDirection: the main axis (only rows are laid out here).
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
