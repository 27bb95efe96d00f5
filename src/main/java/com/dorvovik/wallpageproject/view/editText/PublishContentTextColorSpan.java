/*
 * A ForegroundColorSpan that only passes its ARGB colour up, so these spans can be found by their
 * own class.
 */
package com.dorvovik.wallpageproject.view.editText;

import android.support.annotation.ColorInt;
import android.text.style.ForegroundColorSpan;

/**
 *
 * 字体颜色
 */
public class PublishContentTextColorSpan extends ForegroundColorSpan {

    public PublishContentTextColorSpan(@ColorInt int color) {
        super(color);
    }

}
