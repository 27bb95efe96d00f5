package com.dorvovik.wallpageproject.version;

import java.io.File;

/**
 * EventBus event: the downloaded APK, ready to install.
 */
public class UpdataBean {

    private final File apkfile;

    public UpdataBean(File apkfile) {
        this.apkfile = apkfile;
    }

    public File getApkfile() {
        return apkfile;
    }
}
