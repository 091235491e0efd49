/*
 * Opens MainActivity, switches to the second tab and finds the dapeiFragment's view. Each of the
 * four sections is checked against mConfig's lists: the title with a background level equal to the
 * section's index, three captioned images, and a grid with one cell per item. Every image and cell
 * must start SelTagListActivity with its mValue as both "tag" and "cachekey". Last, one list is
 * opened and its item titles are read.
 */
package com.caldania.gard.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.MainActivity;
import com.caldania.gard.R;
import com.caldania.gard.activity.SelTagListActivity;
import com.caldania.gard.activity.searchActivity;
import com.caldania.gard.bean.mConfig;
import com.caldania.gard.bean.mSqlBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The categories tab (dapeiFragment), the second tab of MainActivity. */
public class CategoriesTest extends AppTestBase {

    /**
     * Four sections (title, three captioned images, a tag grid); every image and grid cell opens the tag list for
     * its mConfig pattern, and that list holds the items matching any of the pattern's LIKE parts.
     */
    @Test
    public void categoriesTabOpensTheTagListOfEachPattern() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioButton tab = main.findViewById(R.id.FeiLeiPage);
        // Marked pressed before the click, the way a real tap leaves the button.
        tab.setPressed(true);
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // The tab's fragment is looked up among those attached; its view is then searched by id.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof dapeiFragment) page = f.getView();
        }
        mConfig c = mConfig.getInstance();
        // In each head list, entry 0 is the section title and entries 1 to 3 give the three
        // images' captions and patterns.
        List<ArrayList<mSqlBean>> heads = Arrays.asList(c.getFeileiStyleTitle(), c.getFeileiChangHeTitle(),
                c.getFeileiJiJieTitle(), c.getFeileiXiaoGuoTitle());
        List<ArrayList<mSqlBean>> cells = Arrays.asList(c.getFeileiStyleItem(), c.getFeileiChangHeItem(),
                c.getFeileiJiJieItem(), c.getFeileiXiaoGuoItem());
        int[] sections = {R.id.recycler_item1, R.id.recycler_item2, R.id.recycler_item3, R.id.recycler_item4};
        int[] images = {R.id.imageView1, R.id.imageView2, R.id.imageView3};
        int[] captions = {R.id.iamgetextView1, R.id.iamgetextView2, R.id.iamgetextView3};
        for (int s = 0; s < 4; s++) {
            View section = page.findViewById(sections[s]);
            TextView title = section.findViewById(R.id.textviewTitle);
            assertEquals(heads.get(s).get(0).getMtext(), title.getText().toString());
            // Levels run 0 to 3, one for each section in order.
            assertEquals(s, title.getBackground().getLevel());
            for (int k = 1; k <= 3; k++) {
                assertEquals(heads.get(s).get(k).getMtext(), text(section.findViewById(captions[k - 1])));
                section.findViewById(images[k - 1]).performClick();
                // Checked right after each click, since the helper takes the next started intent.
                assertOpensTagList(main, heads.get(s).get(k).getMvalue());
            }
            GridView grid = section.findViewById(R.id.gridView);
            // The grid's child count must equal the item count, so at this screen size every cell
            // is laid out and can be tapped.
            assertEquals(cells.get(s).size(), grid.getChildCount());
            for (int k = 0; k < grid.getChildCount(); k++) {
                View cell = grid.getChildAt(k).findViewById(R.id.gdtextview);
                assertEquals(cells.get(s).get(k).getMtext(), text(cell));
                cell.performClick();
                assertOpensTagList(main, cells.get(s).get(k).getMvalue());
            }
        }
        page.findViewById(R.id.et_title_searchtext_search).performClick();
        assertEquals(searchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.recycler_item2).findViewById(R.id.imageView1).performClick(); // 职场: five patterns
        RecyclerView rv = Robolectric.buildActivity(SelTagListActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.my_recycler_view);
        // The tag list fills its adapter asynchronously, so the test waits for it.
        waitFor(() -> rv.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Every adapter position is bound into a new holder rather than read from the screen,
            // so items outside the visible area are counted too.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            titles.add(text(h.itemView.findViewById(R.id.textView)));
        }
        assertEquals(Arrays.asList("上班通勤一周穿衣", "西装马甲职场搭配", "职场白领衬衫搭配", "高跟鞋搭配半身裙"), titles);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Takes the next started intent, so each call must follow exactly one click.
     */
    private static void assertOpensTagList(MainActivity from, String pattern) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SelTagListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pattern, next.getStringExtra("tag"));
        assertEquals(pattern, next.getStringExtra("cachekey"));
    }
}
