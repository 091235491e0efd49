package com.caldania.gard.cls.apkdownutil;

import android.content.Context;

import com.caldania.gard.bean.czp_packageBean;
import com.google.gson.Gson;

import java.util.List;

public class MyDownUtils {

    /**
     * Whether the app of bean is among the installed packages (same package name).
     */
    public static boolean detectApkHave(List<czp_packageBean> installed, apkurlsbean bean) {
        for (czp_packageBean p : installed) {
            if (p.packageName != null && p.packageName.equals(bean.getPackagename())) {
                return true;
            }
        }
        return false;
    }

    /**
     * json is one apkurlsbean (JsonAnaly.createGsonString): installs its apk when already
     * downloaded, else starts the download on a new thread.
     */
    public static void onMessagedown(Context context, String json) {
        apkurlsbean bean = new Gson().fromJson(json, apkurlsbean.class);
        if (new DownSuccess(context).decideHasDown(bean)) {
            MyDownloadManager.install(context, MyDownloadManager.apkFile(bean));
        } else {
            new Thread(new MyDownloadManager.MyDownManagerRuanable(context, bean)).start();
        }
    }
}
