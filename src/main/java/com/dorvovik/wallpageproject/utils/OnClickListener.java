package com.dorvovik.wallpageproject.utils;

import android.view.View;

/**
 * Item click with the item's position.
 */
public interface OnClickListener {

    void onClick(View view, int position);
}
