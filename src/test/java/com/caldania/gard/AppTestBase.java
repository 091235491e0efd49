package com.caldania.gard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldania.gard.cls.apiweb.apiwebSharedPrefer;
import com.caldania.gard.cls.apiweb.mhttpkey;
import com.caldania.gard.utils.czp_storeUrl;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stubs/ server once and points the app's replaceable addresses at it, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    protected MyApplication app;

    @Before
    public void pointAtStubServer() throws Exception {
        // apiwebSharedPrefer keeps the preferences of the first Application it saw; each test has a new one.
        Field sp = apiwebSharedPrefer.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        if (server == null) server = StubServer.start(0);
        pointAt(server.baseUrl());
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.init_new();
    }

    public static void pointAt(String base) {
        czp_storeUrl.BASE_IP = base + "gard20211019/";
        czp_storeUrl.JingXuanImageUrl = base + "apkdown/cydp/";
        mhttpkey.initurl = base + "api/init/";
    }

    /** Runs the main looper until the condition holds (network replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request has had its last reply (OkGo keeps a call until then). */
    public static void settle() {
        waitFor(() -> {
            try {
                Field calls = OkGo.class.getDeclaredField("calls");
                calls.setAccessible(true);
                synchronized (OkGo.getInstance()) {
                    return ((List<?>) calls.get(OkGo.getInstance())).isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The pull-to-refresh gesture's outcome: the layout's listener, then the replies. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    /** The texts of the shown views under root, one line each, indented by depth. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, 0, out);
        return out.toString();
    }

    private static void collect(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), depth + 1, out);
        }
    }
}
