// Stands in for Pangle's TTDrawFeedAd (never filled by the stand-in).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;

public interface TTDrawFeedAd extends TTFeedAd {

    void setActivityForDownloadApp(Activity activity);

    void setDrawVideoListener(DrawVideoListener listener);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap bitmap, int size);

    interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }
}
