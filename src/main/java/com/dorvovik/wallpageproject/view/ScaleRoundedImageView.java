/*
 * RoundedImageView subclass that adds no behaviour and offers only the constructor used by layout
 * inflation.
 */
package com.dorvovik.wallpageproject.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class ScaleRoundedImageView extends RoundedImageView {

    public ScaleRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
