// Stands in for com.lmx.library.media.OnPageChangeListener: told which page (and its view) became current.
package com.lmx.library.media;

import android.view.View;

public interface OnPageChangeListener {
    void onPageSelected(int position, View view);
}
