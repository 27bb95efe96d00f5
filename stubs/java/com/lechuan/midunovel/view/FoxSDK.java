// Stands in for the Fox ad SDK's FoxSDK: nothing to set up.
package com.lechuan.midunovel.view;

import android.app.Application;

public class FoxSDK {
    public static void init(Application application) {
    }
}
