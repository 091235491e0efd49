/*
 * Robolectric tests of start-up and exit: the first-run consent dialog on the splash screen,
 * skipping it on later runs, how parameters fetched from the test server replace stored ones, the
 * back-key exit paths and the application's uncaught-exception handler. Each test relies on the
 * base class having reset shared state and pointed the addresses at the server. Replies are
 * awaited by watching OkGo's private call list. The "nofirstintoapp" setting decides whether
 * consent is shown, so tests that skip consent save it and re-init the application first.
 */
package com.caldania.gard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.cls.apiweb.apiwebSharedPrefer;
import com.caldania.gard.cls.apiweb.initApi;
import com.caldania.gard.cls.apiweb.mhttpkey;
import com.caldania.gard.utils.czp_exit;
import com.caldania.gard.utils.czp_sharePrefUtil;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Start, leaving the app, and the crash handler. */
public class StartAndLeaveTest extends AppTestBase {

    /**
     * Fresh install: the consent dialog is shown and nothing has started yet; agreeing stores the
     * flag, finishes the splash, starts MainActivity and, through the start-up request, replaces
     * the default parameters with the server's.
     */
    @Test
    public void firstRunConsentAgreeOpensMainWithServerParameters() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("consent");
        String shown = screenText(consent.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(splash.getString(R.string.splash_consent_title)));
        assertNull(shadowOf(splash).getNextStartedActivity());

        View agree = consent.getDialog().findViewById(R.id.tv_single_operation_dialog_confirm);
        // The agree click starts the parameter request, so the test waits until the calls it
        // opened are done before it reads the stored values.
        runAndWaitForCalls(agree::performClick);
        assertTrue(czp_sharePrefUtil.getBoolean(app, "nofirstintoapp", false));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The parameters fetched at start replace the defaults.
        assertEquals("搜索单品、风格、场合", onlineparameter.isXsearchhint(app));
        assertEquals("连衣裙,牛仔裤,显瘦,约会,高跟鞋,街拍", onlineparameter.isXhotdata(app));
        assertEquals("搭配", onlineparameter.is_MianKeyword(app));
        assertEquals("衣橱搭配：每天一套穿搭灵感", onlineparameter.isXaboutas(app));
        assertEquals(server.baseUrl() + "gard/", onlineparameter.isQiNiuImage(app));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.uViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("首页", ((RadioButton) main.findViewById(R.id.MainPage)).getText().toString());
        assertEquals("分类", ((RadioButton) main.findViewById(R.id.FeiLeiPage)).getText().toString());
        assertEquals("我的", ((RadioButton) main.findViewById(R.id.UserInfo)).getText().toString());
        assertTrue(((RadioButton) main.findViewById(R.id.MainPage)).isChecked());
        EditText search = pager.findViewById(R.id.et_title_searchtext_search);
        assertEquals("搜索单品、风格、场合", search.getHint().toString());
    }

    /**
     * Refusing finishes the splash and kills the process without storing the flag, so consent is
     * asked again on the next start.
     */
    @Test
    public void firstRunRefuseEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("consent");
        consent.getDialog().findViewById(R.id.tv_single_operation_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(czp_sharePrefUtil.getBoolean(app, "nofirstintoapp", false));
    }

    @Test
    public void laterRunSkipsConsent() throws Exception {
        // The flag is stored and init_new called again before the splash is built, the same order
        // startMain uses.
        czp_sharePrefUtil.saveBoolean(app, "nofirstintoapp", true);
        app.init_new();
        SplashActivity[] splash = new SplashActivity[1];
        // The splash is built inside runAndWaitForCalls because building it starts the parameter
        // request; the one-element array lets the lambda hand the activity out.
        runAndWaitForCalls(() -> splash[0] = Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertNull(splash[0].getSupportFragmentManager().findFragmentByTag("consent"));
        assertTrue(splash[0].isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash[0]).getNextStartedActivity().getComponent().getClassName());
        assertEquals("搭配", onlineparameter.is_MianKeyword(app));
    }

    @Test
    public void parametersReplaceStoredOnesOnlyOnSuccess() throws Exception {
        czp_sharePrefUtil.saveBoolean(app, "nofirstintoapp", true);
        app.init_new();
        // Stored as "0" so that it reads false; after a successful reply it reads true, which
        // shows the old set was cleared.
        apiwebSharedPrefer.saveString(app, "kaipingcsjgdt", "0"); // a key the server does not send
        apiwebSharedPrefer.saveString(app, "searchhint", "旧提示");
        // An HTTP error and a reply that is not the parameter format store nothing and keep the old values.
        for (String url : new String[] {"nope/", "gard/1.jpg"}) {
            mhttpkey.initurl = server.baseUrl() + url;
            runAndWaitForCalls(() -> initApi.getInstance().startInit(app));
            assertEquals("旧提示", onlineparameter.isXsearchhint(app));
            assertFalse(onlineparameter.isXkaipingCsjGdt(app));
        }
        // resultcode 200: the old set is cleared, then the server's content stored.
        pointAt(server.baseUrl());
        runAndWaitForCalls(() -> initApi.getInstance().startInit(app));
        assertTrue(onlineparameter.isXkaipingCsjGdt(app));
        assertEquals("搜索单品、风格、场合", onlineparameter.isXsearchhint(app));
        assertFalse(onlineparameter.isOUTActivity(app)); // "huawei#xiaomi"
        assertTrue(onlineparameter.isUseIZhufu(app)); // "yingyongbao#oppo"
    }

    /**
     * Runs action, then the main looper until every OkGo call it started and that is still open has had its last
     * callback (startInit has no callback of its own; its parameters are all stored before that).
     */
    private static void runAndWaitForCalls(Runnable action) throws Exception {
        // OkGo keeps its open calls in a private field; this holds the same list object, so later
        // reads see calls that are added and removed.
        Field field = OkGo.class.getDeclaredField("calls");
        field.setAccessible(true);
        List<?> calls = (List<?>) field.get(OkGo.getInstance());
        // Calls open before the action are copied out, so only the ones the action started are
        // awaited and earlier long-running calls cannot hold up the wait.
        List<Object> before = new ArrayList<>(calls);
        action.run();
        List<Object> started = new ArrayList<>(calls);
        started.removeAll(before);
        // Waits until none of the new calls is left in the list; e.g. before [c1] and after the
        // action [c1, c2, c3], started is [c2, c3], and the wait ends once both are gone even if
        // c1 stays.
        waitFor(() -> Collections.disjoint(calls, started));
    }

    /**
     * Starts MainActivity directly with the consent flag already set, so neither the splash nor
     * the dialog is involved.
     */
    private MainActivity startMain() {
        czp_sharePrefUtil.saveBoolean(app, "nofirstintoapp", true);
        app.init_new();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sends a full down-and-up pair, then idles so that dialog commits and posted work run before
     * the checks.
     */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With no stored exit-channel setting, back opens the exit dialog each time; the continue and
     * close controls dismiss it and keep the activity, while the exit control finishes it and
     * kills the process, and the rating control stays hidden.
     */
    @Test
    public void backShowsExitDialogContinueCloseExit() {
        // No op_out_new stored (like the server's "huawei#xiaomi", it does not name this channel): the dialog.
        MainActivity main = startMain();
        for (int id : new int[] {R.id.goontv, R.id.closedialogImg, R.id.outtv}) {
            pressBack(main);
            DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("outnew");
            assertNotNull(exit);
            View view = exit.getView();
            assertEquals(View.GONE, view.findViewById(R.id.haopingtv).getVisibility());
            assertFalse(main.isFinishing());
            view.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (id != R.id.outtv) assertNull(main.getSupportFragmentManager().findFragmentByTag("outnew"));
        }
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backTwiceWithinWindowExitsWhenChannelSelected() {
        // This setting names the build's channel, so back shows the press-again toast instead of
        // the dialog.
        apiwebSharedPrefer.saveString(app, "op_out_new", "huawei#yingyongbao");
        MainActivity main = startMain();
        pressBack(main);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("outnew"));
        assertEquals(main.getString(R.string.outappagain), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Moving the looper's clock past EXIT_WINDOW_MS runs czp_exit's reset, so the next back
        // press opens a new window and shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(czp_exit.EXIT_WINDOW_MS + 100));
        pressBack(main); // the window has closed: asks again
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes within the window the previous one opened, so the app finishes and its
        // process is killed.
        pressBack(main);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * The application's handler passes a crash on any thread not named main to the handler that
     * was the default before onCreate; a crash on main starts the splash again with the clear-top
     * and new-task flags and kills the process without passing the crash on.
     */
    @Test
    public void crashOnMainThreadRelaunches() {
        List<Throwable> platform = new ArrayList<>(); // the handler Android sets before the app starts
        // Installed before onCreate so that the application's handler takes it as the previous
        // default to hand exceptions to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> platform.add(ex));
        app.onCreate();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException worker = new RuntimeException("worker");
        // A thread not named main: the exception must reach the earlier handler, with no relaunch
        // and no kill.
        handler.uncaughtException(new Thread("okgo"), worker);
        assertEquals(Arrays.asList(worker), platform); // handed on: the platform ends the process
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Android names its main thread "main" (Robolectric's is "SDK 35 Main Thread").
        handler.uncaughtException(new Thread("main"), new RuntimeException("crash"));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // started from the application
        assertTrue(ShadowProcess.wasKilled(Process.myPid())); // its main loop is dead
        // Still one entry: the main-thread crash was not handed to the earlier handler.
        assertEquals(1, platform.size());
    }
}
