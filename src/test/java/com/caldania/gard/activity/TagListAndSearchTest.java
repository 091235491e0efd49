/*
 * Tests SelTagListActivity and searchActivity against the stub server. A tag list opens with the
 * same LIKE pattern in its tag and cachekey extras; scrolling to the last row asks for the next
 * page, and the tests poll rowTitles until the expected count arrives. Failures come from pointing
 * the app's HTTP URL at a path the server does not serve. Search tests seed hot words through
 * initApi and history through the "searchold" preference, a comma-joined list newest first. They
 * check that each search starts SelTagListActivity with "%word%" in both extras.
 */
package com.caldania.gard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.R;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.cls.apiweb.apiwebSharedPrefer;
import com.caldania.gard.cls.apiweb.initApi;
import com.caldania.gard.utils.czp_sharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The tag list (SelTagListActivity) and search (searchActivity with mSearchLayout; its ids are pinned in the app's R). */
public class TagListAndSearchTest extends AppTestBase {

    /** Tag list: pages until `more` is false, newest first; a tag reloads the list for it; search box; back. */
    @Test
    public void tagListPagesToTheEndAndReloadsForATag() {
        // The pattern matches 61 of the stub server's items, enough for four pages of up to 20.
        SelTagListActivity a = tagList("%搭配%");
        RecyclerView rv = a.findViewById(R.id.my_recycler_view);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(21, rv.getAdapter().getItemCount()); // 20 items and the load-more footer
        // Scrolling to the footer binds it, which asks for the next 20; the fourth page holds only
        // the one item left.
        for (int shown : new int[]{40, 60, 61}) { // 61 items match
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            waitFor(() -> rowTitles(rv).size() == shown);
        }
        List<String> all = rowTitles(rv);
        assertEquals(61, rv.getAdapter().getItemCount()); // no footer: no more requests
        assertEquals(61, new HashSet<>(all).size());
        for (String t : all) assertTrue(t, t.contains("搭配"));
        // Newest first: the first row and the 61st are fixed by the server's order.
        assertEquals("清纯小清新搭配", all.get(0));
        assertEquals("春季风衣外套搭配", all.get(60));

        rv.scrollToPosition(0);
        // Idling lets the scroll to the top lay out the first rows before one is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tag2 = rv.getChildAt(0).findViewById(R.id.tag2);
        assertEquals("清新", tag2.getText().toString());
        // A tag tap reloads the same list for that tag's pattern.
        tag2.performClick();
        rv.scrollBy(0, 3000); // scrolled before the tag's items arrive: the old rows are gone already
        // Only these two items carry the tag; the scroll beforehand must not bring back rows of
        // the old list.
        waitFor(() -> rowTitles(rv).equals(Arrays.asList("清纯小清新搭配", "夏日碎花裙搭配")));

        // The search box in the title bar opens searchActivity.
        a.findViewById(R.id.et_title_searchtext_search).performClick();
        assertEquals(searchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.lLayout_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** Tag list errors: a failed first load shows the error view, whose tap retries; a failed page is asked again. */
    @Test
    public void tagListErrorViewRetriesAndAFailedPageIsAskedAgain() {
        app.setHttpUrl(server.baseUrl() + "missing"); // the server answers 404
        SelTagListActivity a = tagList("%搭配%");
        View error = a.findViewById(R.id.loaderror_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.loadingView).getVisibility());
        RecyclerView rv = a.findViewById(R.id.my_recycler_view);
        // The adapter is created only once a first page arrives, so a failed first load leaves
        // none.
        assertNull(rv.getAdapter());
        app.init_new();
        // The retry after init_new reaches the stub server again, as the rows that follow show.
        error.performClick();
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        // Position 20 is the footer after the first page, so this asks for page two.
        rv.scrollToPosition(20);
        waitFor(() -> rowTitles(rv).size() == 40);

        app.setHttpUrl(server.baseUrl() + "missing");
        SwipeRefreshLayout swipe = a.findViewById(R.id.id_swipe_ly);
        swipe.setRefreshing(true); // every finished request ends the spinner (onLoaded)
        rv.scrollToPosition(40);
        waitFor(() -> !swipe.isRefreshing());
        // The failed third page adds nothing and leaves the 40 rows as they were.
        assertEquals(40, rowTitles(rv).size());
        app.init_new();
        for (int p : new int[]{0, 20, 40}) { // scrolled away and back: the footer is bound again
            rv.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waiting for at least 60 and then asserting exactly 60 distinct titles shows the failed
        // page was asked once more, with no row added twice.
        waitFor(() -> rowTitles(rv).size() >= 60);
        List<String> all = rowTitles(rv);
        assertEquals(60, all.size());
        assertEquals(60, new HashSet<>(all).size());
    }

    /** Search: parameter hot words, stored history; each kind of search opens the tag list; delete, clear, back. */
    @Test
    public void searchOpensTheTagListAndKeepsTheHistory() {
        // Clearing the stored API parameters makes startInit fetch the hot words afresh from the
        // stub server.
        apiwebSharedPrefer.clear(app);
        initApi.getInstance().startInit(app);
        waitFor(() -> onlineparameter.isXhotdata(app).startsWith("连衣裙"));
        czp_sharePrefUtil.saveString(app, "searchold", "风衣,旗袍");
        searchActivity s = Robolectric.buildActivity(searchActivity.class).setup().get();
        // Hot words are shown in the order the parameter lists them.
        assertEquals(Arrays.asList("连衣裙", "牛仔裤", "显瘦", "约会", "高跟鞋", "街拍"), hotWords(s));
        assertEquals(Arrays.asList("风衣", "旗袍"), history(s));

        EditText et = s.findViewById(R.id.et_searchtext_search);
        TextView button = s.findViewById(R.id.buttonback);
        View delete = s.findViewById(R.id.ib_searchtext_delete);
        // Any text shows the delete button and turns the cancel button into a search button.
        et.setText("显瘦");
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(s.getString(R.string.search_verify), button.getText().toString());
        button.performClick();
        Intent found = searched(s, "显瘦");
        // A new word goes to the front of the history, both on screen and in the preference.
        assertEquals(Arrays.asList("显瘦", "风衣", "旗袍"), history(s));
        assertEquals("显瘦,风衣,旗袍", czp_sharePrefUtil.getString(s, "searchold", null));
        GridView grid = s.findViewById(R.id.gridviewolddata);
        // Position 2 of 显瘦, 风衣, 旗袍 is 旗袍.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        searched(s, "旗袍");
        hotWord(s, "约会").performClick();
        searched(s, "约会");
        // A repeated word moves to the front instead of appearing twice: 旗袍 from third to second,
        // 约会 new at the front.
        assertEquals(Arrays.asList("约会", "旗袍", "显瘦", "风衣"), history(s));

        // Emptying the text hides the delete button and turns the button back into cancel.
        delete.performClick();
        assertEquals("", et.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(s.getString(R.string.search_cancel), button.getText().toString());
        // Clearing the history stores an empty string rather than removing the key.
        s.findViewById(R.id.tvclearolddata).performClick();
        assertEquals(Arrays.asList(), history(s));
        assertEquals("", czp_sharePrefUtil.getString(s, "searchold", null));
        button.performClick();
        assertTrue(s.isFinishing());

        // The intent from the 显瘦 search opens a tag list with the two items matching its pattern.
        RecyclerView rv = Robolectric.buildActivity(SelTagListActivity.class, found).setup().get()
                .findViewById(R.id.my_recycler_view);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(Arrays.asList("遮粗腿阔腿裤搭配", "秋天针织衫搭配显瘦"), rowTitles(rv));
    }

    /** Search rules: default hot words; null and fixed-size history; trimmed, once, to the front; blank: nothing. */
    @Test
    public void searchHistoryRules() {
        // With no stored parameters, the built-in default hot words are shown, and the history is
        // empty.
        apiwebSharedPrefer.clear(app);
        searchActivity s = Robolectric.buildActivity(searchActivity.class).setup().get();
        assertEquals(Arrays.asList("外套", "性感", "减龄", "裙子", "休闲", "高跟鞋"), hotWords(s));
        assertEquals(Arrays.asList(), history(s));
        EditText et = s.findViewById(R.id.et_searchtext_search);
        // Whitespace only: the IME search action starts nothing and stores nothing.
        et.setText("   ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals("", czp_sharePrefUtil.getString(s, "searchold", ""));
        // The word is trimmed before it is stored and sent.
        et.setText(" 裙子 ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        searched(s, "裙子");
        // 裙子 is already at the front and stays there once; 外套 then goes in front of it.
        hotWord(s, "裙子").performClick();
        hotWord(s, "外套").performClick();
        assertEquals("外套,裙子", czp_sharePrefUtil.getString(s, "searchold", null));

        // A new activity reads the history back from the preference.
        searchActivity again = Robolectric.buildActivity(searchActivity.class).setup().get();
        assertEquals(Arrays.asList("外套", "裙子"), history(again));
        hotWord(again, "裙子").performClick();
        assertEquals(Arrays.asList("裙子", "外套"), history(again));
        assertEquals("裙子,外套", czp_sharePrefUtil.getString(s, "searchold", null));
    }

    private static SelTagListActivity tagList(String pattern) {
        // Both extras get the same pattern, as the search screen sends them.
        return Robolectric.buildActivity(SelTagListActivity.class,
                new Intent().putExtra("tag", pattern).putExtra("cachekey", pattern)).setup().get();
    }

    private static Intent searched(searchActivity s, String word) {
        // Takes the intent the last search started and checks that its word was wrapped in % for a
        // LIKE match.
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(SelTagListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("%" + word + "%", next.getStringExtra("tag"));
        assertEquals("%" + word + "%", next.getStringExtra("cachekey"));
        return next;
    }

    private static List<String> hotWords(searchActivity s) {
        ViewGroup hot = s.findViewById(R.id.id_flowlayouthot);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) out.add(((TextView) hot.getChildAt(i)).getText().toString());
        return out;
    }

    private static View hotWord(searchActivity s, String word) {
        ViewGroup hot = s.findViewById(R.id.id_flowlayouthot);
        return hot.getChildAt(hotWords(s).indexOf(word));
    }

    private static List<String> history(searchActivity s) {
        // Idling lays out the grid, whose children exist only after a layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = s.findViewById(R.id.gridviewolddata);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return out;
    }
}
