package com.caldania.gard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.R;
import com.caldania.gard.bean.mConfig;
import com.caldania.gard.bean.mSqlBean;
import com.caldania.gard.cls.recycler.adapter.LoadMoreWrapper;
import com.caldania.gard.utils.czp_sharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** HorActivity, one tab per sub-category, each a paged horitemsfragment list of its pattern. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
public class HorActivityTest extends AppTestBase {
    private HorActivity activity;

    /** The 包包 header entry (index 4 of the 12): its tabs list the items of their own LIKE pattern. */
    @Test
    public void eachTabListsTheItemsOfItsPattern() {
        ArrayList<mSqlBean> tabs = mConfig.getInstance().getdapei8bt().get(4).getMsqlList();
        open(tabs);
        TabLayout tabLayout = activity.findViewById(R.id.horTabLayout);
        assertEquals(tabs.size(), tabLayout.getTabCount());
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(tabs.get(i).getMtext(), tabLayout.getTabAt(i).getText().toString());
        }

        List<List<String>> rows = rows(awaitList(0));
        assertEquals(4, rows.size()); // every item with 包 in its title or tags, one page
        for (List<String> row : rows) assertTrue(row.toString(), matches("%包%", row));
        assertFalse(hasFooter(list(0)));

        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2).performClick();
        layoutPhone(activity);
        rows = rows(awaitList(2));
        assertEquals(1, rows.size());
        assertTrue(rows.toString(), matches(tabs.get(2).getMvalue(), rows.get(0)));

        activity.findViewById(R.id.lLayout_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The 鞋子 entry's last tab, 拖鞋: 拖 and then 鞋 anywhere in a title or tag, as in 凉鞋拖鞋夏日搭配. */
    @Test
    public void slippersTabFindsSlippersInsideTheText() {
        ArrayList<mSqlBean> tabs = mConfig.getInstance().getdapei8bt().get(3).getMsqlList();
        open(tabs);
        TabLayout tabLayout = activity.findViewById(R.id.horTabLayout);
        assertEquals("拖鞋", tabLayout.getTabAt(11).getText().toString());
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(11).performClick();
        layoutPhone(activity);
        assertEquals(Arrays.asList("凉鞋拖鞋夏日搭配"), titles(awaitList(11)));
    }

    /** A tab of 61 items (pages 20, 20, 20, 1): load more, refresh and the offset after failures. */
    @Test
    public void pagesRefreshesAndKeepsTheOffsetAfterFailures() throws Exception {
        open(tab("%搭配%"));
        RecyclerView list = awaitList(0);
        loadMore(list, activity);
        List<String> first40 = titles(list);
        assertEquals(40, new HashSet<>(first40).size());

        refresh(list);
        assertEquals(first40.subList(0, 20), titles(list));
        loadMore(list, activity);
        assertEquals(first40, titles(list));

        pointAt(server.baseUrl() + "missing/");
        app.init_new();
        refresh(list); // the cached first page, then the failed request
        assertEquals(first40.subList(0, 20), titles(list));
        scrollToEnd(list, activity);
        settle();
        assertEquals(20, titles(list).size());
        assertEquals(View.GONE, fragmentView(0).findViewById(R.id.loaderror_view).getVisibility());

        pointAt(server.baseUrl());
        app.init_new();
        loadMore(list, activity);
        assertEquals(first40, titles(list));
        loadMore(list, activity);
        loadMore(list, activity);
        List<String> all = titles(list);
        assertEquals(61, new HashSet<>(all).size());
        assertEquals(first40, all.subList(0, 40));
        assertFalse(hasFooter(list));
    }

    @Test
    public void serverErrorShowsTheErrorViewWhoseTapRetries() {
        pointAt(server.baseUrl() + "missing/");
        app.init_new();
        open(tab("%裙%"));
        View error = fragmentView(0).findViewById(R.id.loaderror_view);
        View loading = fragmentView(0).findViewById(R.id.loadingView);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());

        pointAt(server.baseUrl());
        app.init_new();
        error.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        List<String> titles = titles(awaitList(0));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(10, titles.size()); // every item with 裙 in its title or tags
        assertEquals("开叉裙长裙搭配", titles.get(0));
    }

    private static ArrayList<mSqlBean> tab(String pattern) {
        mSqlBean bean = new mSqlBean();
        bean.setMtext(pattern);
        bean.setMvalue(pattern);
        ArrayList<mSqlBean> tabs = new ArrayList<>();
        tabs.add(bean);
        return tabs;
    }

    /** As yifukuziFragment's header opens it, on a later run (OkGo set up by the app). */
    private void open(ArrayList<mSqlBean> tabs) {
        czp_sharePrefUtil.saveBoolean(app, "nofirstintoapp", true);
        app.init_new();
        Intent intent = new Intent(app, HorActivity.class).putParcelableArrayListExtra("taglist", tabs);
        activity = Robolectric.buildActivity(HorActivity.class, intent).setup().get();
        layoutPhone(activity);
    }

    private View fragmentView(int tab) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.horViewPager + ":" + tab).getView();
    }

    private RecyclerView list(int tab) {
        return fragmentView(tab).findViewById(R.id.my_recycler_view);
    }

    private RecyclerView awaitList(int tab) {
        waitFor(() -> fragmentView(tab) != null && list(tab).getAdapter() != null);
        layoutPhone(activity);
        return list(tab);
    }

    /** The pull-to-refresh gesture's outcome: the layout's listener, then the replies. */
    private void refresh(RecyclerView list) throws Exception {
        list.scrollToPosition(0); // the gesture starts at the top of the list
        layoutPhone(activity);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        pullToRefresh(swipe);
        assertFalse(swipe.isRefreshing());
        layoutPhone(activity);
    }


    private static boolean hasFooter(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter.getItemViewType(adapter.getItemCount() - 1) == LoadMoreWrapper.ITEM_TYPE_LOAD_MORE;
    }

    /** What each row shows: its title and its shown tags, bound through the list's own adapter chain. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<List<String>> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type != 0) continue; // the load-more footer or the empty view
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            List<String> row = new ArrayList<>();
            for (int id : new int[]{R.id.textView, R.id.tag1, R.id.tag2}) {
                TextView text = holder.itemView.findViewById(id);
                if (text.getVisibility() == View.VISIBLE) row.add(text.getText().toString());
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (List<String> row : rows(list)) titles.add(row.get(0));
        return titles;
    }

    /** SQL LIKE, as the server applies the comma-joined patterns (these hold no regex characters). */
    private static boolean matches(String patterns, List<String> texts) {
        for (String pattern : patterns.split(",")) {
            for (String text : texts) {
                if (text.matches(pattern.replace("%", ".*"))) return true;
            }
        }
        return false;
    }
}
