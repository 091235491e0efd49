/*
 * Tests the home feed under a fixed 1080x1920 configuration. SplashActivity loads the online
 * parameters and hands MainActivity its intent. The feed shows a header row, then articles twenty
 * per page, with a load-more footer while more remain; its views open their screens. Other tests
 * cover paging to the end, refresh, the error view with retry, offsets kept after failures, and
 * BehaviorDefault hiding and showing the button. openFeed sets the main, feed and list fields,
 * which the other helpers use, so it must run first in each test.
 */
package com.caldania.gard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.MainActivity;
import com.caldania.gard.R;
import com.caldania.gard.SplashActivity;
import com.caldania.gard.activity.HorActivity;
import com.caldania.gard.activity.SelTagListActivity;
import com.caldania.gard.activity.lookActivity;
import com.caldania.gard.activity.searchActivity;
import com.caldania.gard.bean.mSqlBean;
import com.caldania.gard.cls.apiweb.initApi;
import com.caldania.gard.cls.recycler.adapter.LoadMoreWrapper;
import com.caldania.gard.cls.showbehavior.BehaviorDefault;
import com.caldania.gard.utils.czp_sharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The home feed (yifukuziFragment, first tab of MainActivity) and BehaviorDefault. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
public class HomeFeedTest extends AppTestBase {
    private static final String NEWEST = "清纯小清新搭配"; // newest article matching the feed keyword 搭配

    private MainActivity main;
    private View feed;
    private RecyclerView list;

    @Test
    public void feedShowsHeaderAndItemsWhoseViewsOpenTheirScreens() {
        openFeed(splashToMain());
        awaitList();
        TextView search = feed.findViewById(R.id.et_title_searchtext_search);
        assertEquals("搜索单品、风格、场合", search.getHint().toString());
        List<String> titles = rowTitles(list);
        // One page holds 20 articles.
        assertEquals(20, titles.size());
        assertEquals(NEWEST, titles.get(0));
        // The footer stays while a full page came back.
        assertTrue(hasFooter());

        // Child 0 is the category header, not an article.
        String header = screenText(list.getChildAt(0));
        for (String category : new String[]{"衣服", "裤子", "裙子", "鞋子", "包包", "配饰", "内衣", "明星", "春", "夏", "秋", "冬"}) {
            assertTrue(category, header.contains(category));
        }
        list.getChildAt(0).findViewById(R.id.textView7).performClick();
        Intent hor = shadowOf(main).getNextStartedActivity();
        assertEquals(HorActivity.class.getName(), hor.getComponent().getClassName());
        // Entry 1 of the taglist has the text 睡衣 and the LIKE pattern %睡衣%.
        ArrayList<mSqlBean> tabs = hor.getParcelableArrayListExtra("taglist");
        assertEquals("睡衣", tabs.get(1).getMtext());
        assertEquals("%睡衣%", tabs.get(1).getMvalue());

        // Adapter position 2 is the second article, since position 0 is the header.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(R.id.linearlayoutinit).performClick();
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(lookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("62", look.getStringExtra("arcId"));
        // Articles opened from the feed carry the tags pattern "%".
        assertEquals("%", look.getStringExtra("tags"));

        row.findViewById(R.id.tag1).performClick();
        Intent tag = shadowOf(main).getNextStartedActivity();
        assertEquals(SelTagListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("%清纯%", tag.getStringExtra("tag"));
        assertEquals("%清纯%", tag.getStringExtra("cachekey"));

        search.performClick();
        assertEquals(searchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        loadMore(list, main);
        // Loading more leaves the list scrolled down; the button must bring it back to position 0
        // once layout runs.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        feed.findViewById(R.id.fab).performClick();
        layoutPhone(main);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void loadMoreAppendsUntilNoMoreAndRefreshReloadsTheFirstPage() throws Exception {
        openFeed(splashToMain());
        awaitList();
        loadMore(list, main);
        List<String> first40 = rowTitles(list);
        // One load-more gives 40 distinct titles.
        assertEquals(40, new HashSet<>(first40).size());
        loadMore(list, main);
        loadMore(list, main);
        List<String> all = rowTitles(list);
        // Two more loads bring only 61 in all: the last page has a single item, and after that
        // short page the footer is gone.
        assertEquals(61, new HashSet<>(all).size());
        assertEquals(first40, all.subList(0, 40));
        assertFalse(hasFooter());

        refresh();
        // Refresh replaces the list with the first page and brings the footer back.
        assertEquals(first40.subList(0, 20), rowTitles(list));
        assertTrue(hasFooter());
        loadMore(list, main);
        // The next load after the refresh fetches the second page again, so the offset was reset.
        assertEquals(first40, rowTitles(list));
    }

    @Test
    public void serverErrorShowsTheErrorViewWhoseTapRetries() {
        Intent next = splashToMain();
        // A path that does not exist makes requests fail; each pointAt is followed by
        // app.init_new() before the next request.
        pointAt(server.baseUrl() + "missing/");
        app.init_new();
        openFeed(next);
        View error = feed.findViewById(R.id.loaderror_view);
        View loading = feed.findViewById(R.id.loadingView);
        // The failure shows the error view and hides the loading view.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());

        pointAt(server.baseUrl());
        app.init_new();
        // A tap on the error view at once swaps it for the loading view, then loads again.
        error.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        awaitList();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(NEWEST, rowTitles(list).get(0));
        assertEquals(20, rowTitles(list).size());
    }

    /** After a failed refresh or a failed load-more the next page asks for the right offset: no gaps, no duplicates. */
    @Test
    public void failedRefreshAndFailedLoadMoreKeepTheOffset() throws Exception {
        openFeed(splashToMain());
        awaitList();
        loadMore(list, main);
        pointAt(server.baseUrl() + "missing/");
        app.init_new();
        // The failed refresh stops the spinner and keeps the 40 rows already shown.
        refresh();
        SwipeRefreshLayout swipe = feed.findViewById(R.id.id_swipe_ly);
        assertFalse(swipe.isRefreshing());
        assertEquals(40, rowTitles(list).size());

        // Scrolling to the end while the server fails adds no rows, and the error view stays
        // hidden.
        scrollToEnd(list, main);
        settle();
        assertEquals(40, rowTitles(list).size());
        assertEquals(View.GONE, feed.findViewById(R.id.loaderror_view).getVisibility());

        pointAt(server.baseUrl());
        app.init_new();
        // With the server back, the next load adds 20 new titles: 60, all distinct, so no page was
        // skipped or repeated.
        loadMore(list, main);
        List<String> titles = rowTitles(list);
        assertEquals(60, titles.size());
        assertEquals(60, new HashSet<>(titles).size());
    }

    @Test
    public void behaviorHidesTheButtonScrollingDownAndShowsItScrollingUp() {
        // The widgets are built on the app's DayTheme, so the design library gets a theme.
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.DayTheme);
        CoordinatorLayout parent = new CoordinatorLayout(themed);
        FloatingActionButton button = new FloatingActionButton(themed);
        parent.addView(button);
        BehaviorDefault behavior = new BehaviorDefault(themed, null);

        // Only vertical nested scrolls are accepted.
        assertTrue(behavior.onStartNestedScroll(parent, button, parent, parent, ViewCompat.SCROLL_AXIS_VERTICAL));
        assertFalse(behavior.onStartNestedScroll(parent, button, parent, parent, ViewCompat.SCROLL_AXIS_HORIZONTAL));
        // A positive dy of 30 hides the button and a negative one shows it again; idle lets each
        // change finish.
        behavior.onNestedScroll(parent, button, parent, 0, 30, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(button.getVisibility() != View.VISIBLE);
        behavior.onNestedScroll(parent, button, parent, 0, -30, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    /** Later runs (nofirstintoapp set): SplashActivity loads the online parameters and opens MainActivity. */
    private Intent splashToMain() {
        // With this flag set, SplashActivity goes straight on, as in later runs.
        czp_sharePrefUtil.saveBoolean(app, "nofirstintoapp", true);
        app.init_new();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The online parameter miankeyword must have arrived before the feed opens.
        waitFor(() -> !initApi.getInstance().getConfigParams(app, "miankeyword").isEmpty());
        return next;
    }

    private void openFeed(Intent next) {
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Keeps the view of the yifukuziFragment found among the attached fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof yifukuziFragment) feed = f.getView();
        }
        list = feed.findViewById(R.id.my_recycler_view);
    }

    private void awaitList() {
        // The adapter is set only once the first page has loaded; then the list is laid out at
        // phone size.
        waitFor(() -> list.getAdapter() != null);
        layoutPhone(main);
    }

    /** The pull-to-refresh gesture's outcome: the layout's listener, then the reply. */
    private void refresh() throws Exception {
        list.scrollToPosition(0); // the gesture starts at the top of the list
        layoutPhone(main);
        // The refresh layout's listener runs and the reply is applied; layout runs again
        // afterwards so the new rows are on screen.
        pullToRefresh(feed.findViewById(R.id.id_swipe_ly));
        layoutPhone(main);
    }

    private boolean hasFooter() {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The footer is the last adapter item, with the load-more view type.
        return adapter.getItemViewType(adapter.getItemCount() - 1) == LoadMoreWrapper.ITEM_TYPE_LOAD_MORE;
    }
}
