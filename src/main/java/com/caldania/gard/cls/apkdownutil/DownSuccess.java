package com.caldania.gard.cls.apkdownutil;

import android.content.Context;

/**
 * Tells whether an app's apk has been downloaded completely.
 */
public class DownSuccess {
    private final Context context;

    public DownSuccess(Context context) {
        this.context = context;
    }

    public boolean decideHasDown(apkurlsbean bean) {
        return MyDownloadManager.apkFile(bean).isFile();
    }
}
