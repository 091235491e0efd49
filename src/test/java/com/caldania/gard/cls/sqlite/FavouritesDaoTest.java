/*
 * Exercises DasedataDao's favourites table directly on Robolectric's SQLite. It adds rows by
 * article id, title and time string, fetches one row by id, lists all rows and deletes. The list
 * is ordered by when each row was saved, so deleting a row and adding it again moves it to the
 * front.
 */
package com.caldania.gard.cls.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldania.gard.bean.CollectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The favourites the article stores and the favourites page lists. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesDaoTest {

    @Test
    public void addedFavouritesAreFoundListedNewestFirstAndDeleted() {
        DasedataDao dao = new DasedataDao(RuntimeEnvironment.getApplication());
        dao.add_s_collect(40, "私服搭配分享", "2021-10-19 08:00:00");
        dao.add_s_collect(63, "艺术展看什么穿什么", "2021-10-19 09:00:00");
        dao.add_s_collect(7, "明星街拍搭配合集", "2021-10-19 10:00:00");
        assertEquals("艺术展看什么穿什么", dao.getOne_s_collect(63).titleName);
        assertEquals("2021-10-19 09:00:00", dao.getOne_s_collect(63).collectTime);
        // Saved in the order 40, 63, 7, so they are listed as 7, 63, 40.
        assertEquals("[7, 63, 40]", ids(dao.getAlls_s_collect())); // by when saved, not by article id

        dao.del_s_collect(63);
        // A missing id gives null rather than an empty bean.
        assertNull(dao.getOne_s_collect(63));
        assertEquals("[7, 40]", ids(dao.getAlls_s_collect()));
        dao.add_s_collect(63, "艺术展看什么穿什么", "2021-10-19 11:00:00");
        // Re-adding 63 after the delete makes it the newest entry.
        assertEquals("[63, 7, 40]", ids(dao.getAlls_s_collect()));
    }

    /**
     * Joins the ids into one string, so a single assert compares both membership and order.
     */
    private static String ids(List<CollectBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (CollectBean bean : list) {
            ids.add(bean.titleId);
        }
        return ids.toString();
    }
}
