package com.caldania.gard.cls.apkdownutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.caldania.gard.utils.FileUtils;
import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_storeUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Apk downloads: each goes to the `appdown` folder under FileUtils' base, named after the last
 * part of its link, and appears there only once complete.
 */
public class MyDownloadManager {

    /**
     * Where the apk of bean is (or will be) once downloaded.
     */
    public static File apkFile(apkurlsbean bean) {
        String url = bean.getApkurl();
        String name = Uri.parse(url).getLastPathSegment();
        return new File(FileUtils.getBasePath() + czp_storeUrl.PrefixImageUrl.ApkDownPath + "/", name);
    }

    /**
     * Asks the system to install the apk file, handed over as a content:// Uri of the app's FileProvider.
     */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Downloads the apk of bean (written to a .tmp file, renamed when complete), then asks on the
     * main thread to install it. Run it on a worker thread.
     */
    public static class MyDownManagerRuanable implements Runnable {
        private final Context context;
        private final apkurlsbean bean;

        public MyDownManagerRuanable(Context context, apkurlsbean bean) {
            this.context = context.getApplicationContext();
            this.bean = bean;
        }

        @Override
        public void run() {
            final File apk = apkFile(bean);
            File tmp = new File(apk.getPath() + ".tmp");
            HttpURLConnection connection = null;
            try {
                apk.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(bean.getApkurl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!tmp.renameTo(apk)) {
                    throw new java.io.IOException("rename failed: " + apk);
                }
            } catch (Exception e) {
                Logger.i("apk download failed: " + e);
                tmp.delete();
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            Logger.i("apk downloaded: " + apk);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    install(context, apk);
                }
            });
        }
    }
}
