package com.caldania.gard.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

public class czp_myUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    Application MyApplication;

    public czp_myUncaughtExceptionHandler(Application app){
        MyApplication=app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        Logger.i("程序出错线程名字："+thread.getName());

        Logger.i("********开始重启服务*********");

        // Only a crash on the thread named "main" relaunches the app. Crashes on other threads are
        // only logged, and no other handler is ever called.
        if(thread.getName().toLowerCase().equals("main")){

            launchMainService();

        }
    }

    public void launchMainService() {
        PackageManager pm = MyApplication.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(MyApplication.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyApplication.getApplicationContext().startActivity(intent);
    }
}
