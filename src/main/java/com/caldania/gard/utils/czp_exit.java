package com.caldania.gard.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Press-again-to-exit window: doExitInOneSecond() opens it, and it closes by itself after
 * EXIT_WINDOW_MS. isExit() tells whether it is open.
 */
public class czp_exit {
    public static final long EXIT_WINDOW_MS = 2000;
    private boolean isExit = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reset = new Runnable() {
        @Override
        public void run() {
            isExit = false;
        }
    };

    public boolean isExit() {
        return isExit;
    }

    public void doExitInOneSecond() {
        isExit = true;
        handler.removeCallbacks(reset);
        handler.postDelayed(reset, EXIT_WINDOW_MS);
    }
}
