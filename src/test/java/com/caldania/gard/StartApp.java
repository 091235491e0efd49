package com.caldania.gard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start command (README): the stub server, then SplashActivity as the Android host starts it; agrees to the
 * first-run consent and prints what each screen shows. Left out of the test run by surefire's excludes.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("stub server: " + server.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("consent");
        System.out.println("== SplashActivity, first-run consent:\n" + screenText(consent.getDialog().getWindow().getDecorView()));
        consent.getDialog().findViewById(R.id.tv_single_operation_dialog_confirm).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> main.get().findViewById(R.id.my_recycler_view) != null
                && ((android.support.v7.widget.RecyclerView) main.get().findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() > 4);
        layoutPhone(main.get());
        System.out.println("== MainActivity (" + main.get().getSupportFragmentManager().getFragments().size() + " fragments):\n"
                + screenText(main.get().findViewById(android.R.id.content)));
    }
}
