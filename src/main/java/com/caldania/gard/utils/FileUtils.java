package com.caldania.gard.utils;

import android.content.Context;

import com.caldania.gard.MyApplication;

import java.io.File;

/**
 * The app's file folder: czp_storeUrl.PrefixImageUrl.CachePath under the app's external files
 * folder (its internal files folder when there is none). getBasePath() ends in a separator.
 */
public class FileUtils {
    private static FileUtils inst;

    private FileUtils() {
    }

    public static synchronized FileUtils getInst() {
        if (inst == null) {
            inst = new FileUtils();
        }
        return inst;
    }

    public static String getBasePath() {
        Context context = MyApplication.getApp();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, czp_storeUrl.PrefixImageUrl.CachePath);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
