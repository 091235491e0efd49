/*
 * Drives UI pieces that no screen opens by itself under Robolectric: the tag recycler adapter, the
 * jingxuan and feilei fragments, and the rollpager hint views. Each test builds a bare Host
 * activity, attaches the piece, and idles the main looper so that posted work and layout run. It
 * then asserts on the views and on the intents the shadow activity records. Host passes layout
 * onClick callbacks to its fragment, the way the real screens expect.
 */
package com.caldania.gard.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.R;
import com.caldania.gard.activity.HorActivity;
import com.caldania.gard.activity.SelTagListActivity;
import com.caldania.gard.activity.lookActivity;
import com.caldania.gard.activity.searchActivity;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.bean.mSqlBean;
import com.caldania.gard.cls.rollpager.hintview.ColorPointHintView;
import com.caldania.gard.cls.rollpager.hintview.TextHintView;
import com.caldania.gard.fragment.feileiFragment;
import com.caldania.gard.fragment.jingxuanFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pieces no screen opens, each driven as its caller would. */
public class PiecesTest extends AppTestBase {

    /** A host that, like MainActivity, hands the layouts' android:onClick="doClick" to its fragment. */
    public static class Host extends AppCompatActivity {
        /**
         * Set by show; doClick dereferences it, so a layout click that arrives before show would
         * throw a NullPointerException.
         */
        baseFragment fragment;

        public void doClick(View v) {
            // Android resolves android:onClick on the activity, so without this forwarding the
            // fragment's doClick would never run.
            fragment.doClick(v);
        }

        Host show(baseFragment f) {
            // commitNow runs the transaction at once, so the fragment's view exists when show
            // returns; the assignment inside the call records the fragment before the add.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment = f).commitNow();
            return this;
        }
    }

    /** TagRecyclerAdapter: nine rows, each with the style grid; a tap and a long press report the row. */
    @Test
    public void tagRecyclerAdapterRowsAndTaps() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TagRecyclerAdapter adapter = new TagRecyclerAdapter(host, null);
        List<String> events = new ArrayList<>();
        adapter.setOnItemClickLitener(new TagRecyclerAdapter.OnItemClickLitener() {
            public void onItemClick(View view, int position) {
                events.add("tap " + position);
            }

            public void onItemLongClick(View view, int position) {
                events.add("long " + position);
            }
        });
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        // Setting the list as content attaches it to a window; the following idle runs the layout
        // pass that creates the rows, and before it getChildAt(0) returns null.
        host.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, adapter.getItemCount());
        // Every row holds a style GridView; row 0's grid has 14 mSqlBean cells.
        GridView grid = rv.getChildAt(0).findViewById(R.id.gridView);
        assertEquals(14, grid.getAdapter().getCount());
        assertEquals("女神", ((mSqlBean) grid.getAdapter().getItem(0)).getMtext());
        // A tap and then a long press on row 1 must be reported in that order, each with position
        // 1.
        rv.getChildAt(1).performClick();
        rv.getChildAt(1).performLongClick();
        assertEquals(Arrays.asList("tap 1", "long 1"), events);
    }

    /** jingxuanFragment loads JingXuanRecyclerAdapter's 13 titled rows only once the pager makes it visible. */
    @Test
    public void jingxuanFragmentFillsItsListWhenShown() {
        jingxuanFragment f = (jingxuanFragment) jingxuanFragment.newInstance(0);
        // Hidden before it is attached, so its view is created without an adapter; this is what
        // lets the lazy load be observed.
        f.setUserVisibleHint(false);
        Robolectric.buildActivity(Host.class).setup().get().show(f);
        RecyclerView rv = f.getView().findViewById(R.id.my_recycler_view);
        assertNull(rv.getAdapter());
        // Turning visible starts the load; idle lets the adapter be set and its rows laid out.
        f.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, rv.getAdapter().getItemCount());
        // Both title views of the third row carry the same text.
        TextView center = rv.getChildAt(2).findViewById(R.id.textViewCenterTitle);
        TextView bottom = rv.getChildAt(2).findViewById(R.id.textViewboomtile);
        assertEquals("明星装扮 明星装扮", center.getText() + " " + bottom.getText());
    }

    /** feileiFragment: each of its five entries opens its screen through the activity's doClick. */
    @Test
    public void feileiFragmentEntriesOpenTheirScreens() {
        feileiFragment f = (feileiFragment) feileiFragment.newInstance(0);
        Host host = Robolectric.buildActivity(Host.class).setup().get().show(f);
        int[] entries = {R.id.tx_feilei_1, R.id.tx_feilei_2, R.id.tx_feilei_3, R.id.tx_feilei_4, R.id.tx_feilei_5};
        // lookActivity appears twice: entries 3 and 4 open the same screen.
        Class<?>[] screens = {searchActivity.class, HorActivity.class, lookActivity.class, lookActivity.class,
                SelTagListActivity.class};
        for (int i = 0; i < 5; i++) {
            f.getView().findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against the intent it started and no other.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each target screen is also launched with the intent it was given, so a screen that
            // fails on those extras fails this test.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
        }
    }

    /** TextHintView shows "2/5" on the second of five pages; ColorPointHintView gives the current dot its colour. */
    @Test
    public void hintViewsShowTheCurrentPage() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TextHintView text = new TextHintView(host);
        // Five pages. setCurrent(1) then shows index plus one over the count: 1 gives "2/5".
        text.initView(5, 1);
        text.setCurrent(1);
        assertEquals("2/5", text.getText().toString());
        assertEquals(Gravity.CENTER, text.getGravity());

        ColorPointHintView dots = new ColorPointHintView(host, Color.RED, Color.GRAY);
        // Dot 2 is current at init; setCurrent(3) must move the focus colour to dot 3 and turn
        // every other dot back to the normal colour.
        dots.initView(5, 2);
        dots.setCurrent(3);
        assertEquals(5, dots.getChildCount());
        for (int i = 0; i < 5; i++) {
            // Each dot is an ImageView whose drawable is a GradientDrawable, and its colour is
            // read from the drawable's default colour.
            GradientDrawable d = (GradientDrawable) ((ImageView) dots.getChildAt(i)).getDrawable();
            assertEquals(i == 3 ? Color.RED : Color.GRAY, d.getColor().getDefaultColor());
        }
    }
}
