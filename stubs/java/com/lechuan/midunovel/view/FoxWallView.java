// Stands in for the Fox ad SDK's FoxWallView: shows nothing; each load reports onLoadFailed.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FoxWallView extends View {
    private FoxListener listener;

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        if (listener != null) {
            listener.onLoadFailed();
        }
    }
}
