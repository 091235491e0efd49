/*
 * Application object that keeps a static reference to itself and installs a process-wide uncaught
 * exception handler. It builds the request URL and initializes OkGo only when a stored flag marks
 * a later launch. Screen size is read from DisplayMetrics that are cached on first use.
 */
package com.caldania.gard;

import android.app.Application;
import android.util.DisplayMetrics;

import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_myUncaughtExceptionHandler;
import com.caldania.gard.utils.czp_sharePrefUtil;
import com.caldania.gard.utils.czp_storeUrl;
import com.lzy.okgo.OkGo;

public class MyApplication extends Application  {
    protected static MyApplication mInstance;
    private DisplayMetrics displayMetrics = null;
    private String httpUrl = "";

    public MyApplication() {
        mInstance = this;
    }

    /**
     * Returns the instance recorded by the constructor or onCreate; when none is recorded it
     * builds one and runs onCreate on it directly.
     */
    public static MyApplication getApp() {
        if (mInstance == null || !(mInstance instanceof MyApplication)) {
            mInstance = new MyApplication();
            mInstance.onCreate();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Installed before init_new, so an exception thrown during initialization on this thread
        // also reaches the handler.
        Thread.setDefaultUncaughtExceptionHandler(new czp_myUncaughtExceptionHandler(this));
        init_new();
    }

    public void init_new() {
        // The three czp_storeUrl constants are joined in order with no separator added.
        httpUrl = czp_storeUrl.BASE_IP + czp_storeUrl.BASE_URL + czp_storeUrl.SearchTagListServlet;
        Logger.i("设置访问地址，httpUrl==" + httpUrl);

        //非首次进入时才初始化
        boolean nofirst = czp_sharePrefUtil.getBoolean(getApplicationContext(), "nofirstintoapp", false);
        if (nofirst) {
            init_OkGo_Line();
        } else {
            Logger.i("不执行任何操作");
        }
    }


    public void init_OkGo_Line() {
        Logger.i("-----以后默认的--初始化----okgo-------");
        OkGo.getInstance().init(this);
        init_CSJ_GDT_UM_SDK();
    }

    public void init_CSJ_GDT_UM_SDK() {

    }

    /**
     * Performs the same OkGo setup as init_OkGo_Line and differs only in its log line.
     */
    public void init_OK_SDK() {
        Logger.i("-----同意按钮触发--初始化广告、友盟sdk-------");
        OkGo.getInstance().init(this);
        init_CSJ_GDT_UM_SDK();
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getCacheDirPath() {
        return getCacheDir().getAbsolutePath();
    }

    /**
     * 获取屏幕高
     */
    public int getScreenHeight() {
        // Metrics are fetched on first use and cached; later calls return the cached object unless
        // setDisplayMetrics replaces it.
        if (null == displayMetrics) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽
     */
    public int getScreenWidth() {
        if (null == displayMetrics) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 设置屏幕参数
     */
    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

}
