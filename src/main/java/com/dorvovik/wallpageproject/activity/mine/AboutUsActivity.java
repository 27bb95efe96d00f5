/*
 * Shows a fixed title, makes the back control close the screen, and writes the installed
 * versionName, prefixed with V, into the version label.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.base.BaseActivity;

/**
 * About page: app name, short introduction and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.titleTv)).setText("关于我们");
        findViewById(R.id.backRl).setOnClickListener(v -> finish());
        // NameNotFoundException is a checked exception, so the lookup must be caught. On failure
        // the label keeps its layout text.
        try {
            ((TextView) findViewById(R.id.versionTv)).setText("当前版本：V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
