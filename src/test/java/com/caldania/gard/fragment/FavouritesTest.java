/*
 * Tests the favourites page of the settings tab against rows saved through DasedataDao. Rows are
 * shown newest first, each with its title and saved time. A tap opens lookActivity with the
 * article id and empty tags. A long press only asks first: cancelling keeps the row, confirming
 * deletes it from both the list and the database. With no rows, an empty view shows, and pulling
 * to refresh loads rows added later. The gesture helpers send real MotionEvents, so the touch
 * handling itself is exercised.
 */
package com.caldania.gard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.MainActivity;
import com.caldania.gard.R;
import com.caldania.gard.activity.lookActivity;
import com.caldania.gard.bean.CollectBean;
import com.caldania.gard.cls.sqlite.DasedataDao;
import com.caldania.gard.fragment.secondlevel.itemListfragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The favourites page, the first page of the settings tab (setFragment, itemListfragment). */
public class FavouritesTest extends AppTestBase {

    @Test
    public void savedArticlesNewestFirstTapOpensArticleLongPressDeletes() {
        DasedataDao db = new DasedataDao(app);
        // Saved oldest to newest, so the page must list them in reverse.
        db.add_s_collect(7, "明星街拍搭配合集", "2024-01-01");
        db.add_s_collect(3, "秋天针织衫搭配显瘦", "2024-01-02");
        db.add_s_collect(12, "日系森系文艺搭配", "2024-01-03");
        MainActivity main = openSettingsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        View page = settingsPage(main, itemListfragment.class).getView();
        RecyclerView list = page.findViewById(R.id.my_recycler_view);
        View empty = page.findViewById(R.id.loadingnodata);

        assertEquals("日系森系文艺搭配\n2024-01-03\n秋天针织衫搭配显瘦\n2024-01-02\n明星街拍搭配合集\n2024-01-01\n",
                rows(list));
        assertEquals(View.GONE, empty.getVisibility());

        // Row 1 is the middle entry, article 3.
        tap(list.getChildAt(1));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(lookActivity.class.getName(), open.getComponent().getClassName());
        // The article id travels as a string extra.
        assertEquals("3", open.getStringExtra("arcId"));
        assertEquals("", open.getStringExtra("tags"));

        // A held press only asks, opening nothing; cancelling keeps the row, confirming deletes it from the list and the database.
        hold(list.getChildAt(1));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The long press must not also open the article.
        assertNull(shadowOf(main).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling leaves all three rows in the database.
        assertEquals(3, db.getAlls_s_collect().size());
        // The second long press goes through performLongClick; the dialog is fetched again because
        // a new one is shown.
        list.getChildAt(1).performLongClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("日系森系文艺搭配\n2024-01-03\n明星街拍搭配合集\n2024-01-01\n", rows(list));
        assertEquals("[12, 7]", ids(db.getAlls_s_collect()));
        // The rows below the deleted one now open and delete their own article.
        list.getChildAt(1).performClick();
        assertEquals("7", shadowOf(main).getNextStartedActivity().getStringExtra("arcId"));
    }

    @Test
    public void noFavouritesShowsEmptyViewAndPullReloads() throws Exception {
        MainActivity main = openSettingsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        View page = settingsPage(main, itemListfragment.class).getView();
        RecyclerView list = page.findViewById(R.id.my_recycler_view);
        View empty = page.findViewById(R.id.loadingnodata);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // No rows are laid out while the empty view shows.
        assertEquals(0, list.getChildCount());

        // Added after the page has loaded, so only the reload can show it.
        new DasedataDao(app).add_s_collect(5, "牛仔裤搭配白T恤", "2024-02-01");
        pull(page.findViewById(R.id.id_swipe_ly), list);

        assertEquals("牛仔裤搭配白T恤\n2024-02-01\n", rows(list));
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(!((SwipeRefreshLayout) page.findViewById(R.id.id_swipe_ly)).isRefreshing());
    }

    /** A finger held on the view past the long-press time, then lifted, a second after any earlier touch. */
    private static void hold(View view) {
        // Lets a second of clock time pass first, as the doc comment states.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Waits 100 ms past the long-press timeout, so the posted long-press check runs while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event keeps the same down time t, so it ends the same gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * A finger dragged down the list inside the refresh layout, then lifted. Robolectric runs the spinner's
     * animation without calling View.onAnimationEnd, through which the layout tells its listener: called here.
     */
    private static void pull(SwipeRefreshLayout layout, View list) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Twenty moves of 40 px, 10 ms apart, carry the finger from y 5 to y 805.
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 805, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the finger is lifted the layout is refreshing, but it has not yet called its
        // listener.
        assertTrue(layout.isRefreshing());
        // onAnimationEnd is protected on View, so reflection is used and then invoked on the
        // spinner child, which is found by its simple class name.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) end.invoke(layout.getChildAt(i));
        }
        idle();
    }

    private static String rows(View list) {
        // Strips the indentation that screenText leaves, so rows compare as title and time lines.
        return screenText(list).replaceAll("(?m)^ +", "");
    }

    private static String ids(List<CollectBean> rows) {
        List<Integer> out = new ArrayList<>();
        for (CollectBean row : rows) out.add(row.titleId);
        return out.toString();
    }
}
