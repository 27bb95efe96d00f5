/*
 * A click span that does nothing when tapped and draws its text without an underline.
 */
package com.dorvovik.wallpageproject.view.editText;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PublishContentTextClickSpan extends ClickableSpan {


    private Context mContext;


    public PublishContentTextClickSpan(Context context) {
        mContext = context;


    }



    @Override
    public void onClick(View view) {

    }


    @Override
    public void updateDrawState(TextPaint ds) {

        // Not calling super also skips the link colour, so any colour span over the same range
        // shows through.
        ds.setUnderlineText(false);

    }

}
