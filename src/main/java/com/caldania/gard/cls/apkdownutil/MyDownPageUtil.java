/*
 * Snapshots every installed package as a czp_packageBean for install checks.
 */
package com.caldania.gard.cls.apkdownutil;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.caldania.gard.bean.czp_packageBean;

import java.util.ArrayList;

public class MyDownPageUtil {

    /**
     * The installed packages: name, version name and version code of each.
     */
    public static ArrayList<czp_packageBean> initpackagNameCodeList(Context context) {
        ArrayList<czp_packageBean> list = new ArrayList<czp_packageBean>();
        // Flags 0 ask only for basic package information, which includes the name and version
        // fields read here.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            czp_packageBean bean = new czp_packageBean();
            bean.packageName = info.packageName;
            bean.versionName = info.versionName;
            bean.versionCode = info.versionCode;
            // Each call builds a new list, so it reflects installs at call time.
            list.add(bean);
        }
        return list;
    }
}
