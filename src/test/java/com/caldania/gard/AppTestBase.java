package com.caldania.gard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldania.gard.cls.apiweb.apiwebSharedPrefer;
import com.caldania.gard.cls.apiweb.mhttpkey;
import com.caldania.gard.fragment.setFragment;
import com.caldania.gard.utils.czp_storeUrl;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.ArrayList;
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
        // FileProvider keeps the folders of the first test's temporary files dir; each test has new ones.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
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

    /** Lays the activity's window out at a phone's size (1080x1920), so that its lists bind their rows. */
    public static void layoutPhone(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Up to the top and down to the end, so that the load-more footer is bound anew and asks for the next page. */
    public static void scrollToEnd(RecyclerView list, Activity activity) {
        int count = list.getAdapter().getItemCount();
        for (int position : new int[]{0, count / 2, count - 1}) {
            list.scrollToPosition(position);
            layoutPhone(activity);
        }
    }

    /** Scrolls to the load-more footer, which asks for the next page, and waits for the reply. */
    public static void loadMore(RecyclerView list, Activity activity) {
        scrollToEnd(list, activity);
        settle();
        layoutPhone(activity);
    }

    /** The pull-to-refresh gesture's outcome: the layout's listener, then the replies. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the view, as a tap sets the pressed state the main radio group checks. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps the main screen's third tab, the settings tab, whose first page is the favourites. */
    public static MainActivity openSettingsTab(MainActivity main) {
        tap(main.findViewById(R.id.UserInfo));
        return main;
    }

    /** The page fragment of the given class inside the settings tab. */
    public static <T extends Fragment> T settingsPage(MainActivity main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof setFragment)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the settings tab");
    }

    /** The titles the list's rows show, in order, each row bound through the list's own adapter chain. */
    @SuppressWarnings("unchecked")
    public static List<String> rowTitles(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type != 0) continue; // headers and the load-more footer
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.textView)).getText().toString());
        }
        return titles;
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
