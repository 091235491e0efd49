package com.caldania.gard.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the open activities so that the app can close them all at once.
 */
public class czp_appManager {
    private static czp_appManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    private czp_appManager() {
    }

    public static synchronized czp_appManager getAppManager() {
        if (instance == null) {
            instance = new czp_appManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every held activity and ends the app's process (never System.exit).
     */
    public void AppExitAtServer() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
