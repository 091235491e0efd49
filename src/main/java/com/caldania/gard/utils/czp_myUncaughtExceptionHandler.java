package com.caldania.gard.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

public class czp_myUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    Application application;
    // The handler this one replaces: on Android the platform's, which reports the crash and ends
    // the process.
    Thread.UncaughtExceptionHandler previousHandler;

    public czp_myUncaughtExceptionHandler(Application app){
        application=app;
        previousHandler=Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        Logger.i("程序出错线程名字："+thread.getName());

        Logger.i("********开始重启服务*********");

        // A crash on the thread named "main" relaunches the app and ends this process, whose main
        // loop is dead. A crash on any other thread goes on to the replaced handler.
        if(thread.getName().toLowerCase().equals("main")){

            launchMainService();
            android.os.Process.killProcess(android.os.Process.myPid());

        }else{
            previousHandler.uncaughtException(thread, ex);
        }
    }

    public void launchMainService() {
        PackageManager pm = application.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(application.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        application.getApplicationContext().startActivity(intent);
    }
}
