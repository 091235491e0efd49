package com.caldania.gard.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class czp_utils {

    /**
     * Opens the app's page in a market app, if one is installed.
     */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.i("no market app");
        }
    }

    /**
     * Whether images are loaded: always, unless wifiOnly (the "wifi" setting) is set and the
     * active network is not wifi.
     */
    public static boolean getNetworkImage(Context context, boolean wifiOnly) {
        if (!wifiOnly) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * e.g. 2021-10-19 08:05:09
     */
    public static String DateformattoString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * Whether the image file name is in the folder dir.
     */
    public static boolean judgeImagehave(Context context, String name, String dir) {
        return new File(dir, name).isFile();
    }

    /**
     * Writes bitmap as the file name in the folder dir (PNG for a .png name, else JPEG); true
     * when written.
     */
    public static boolean saveImageToSdUrl(Context context, Bitmap bitmap, String name, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        File tmp = new File(folder, name + ".tmp");
        Bitmap.CompressFormat format = name.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            FileOutputStream out = new FileOutputStream(tmp);
            boolean ok;
            try {
                ok = bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
            if (ok && tmp.renameTo(new File(folder, name))) {
                return true;
            }
        } catch (Exception e) {
            Logger.i("saveImageToSdUrl: " + e);
        }
        tmp.delete();
        return false;
    }

    /**
     * The versionCode of this app's own package; 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
