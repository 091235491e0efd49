/*
 * Drives lookActivity through Robolectric against the stub server set up in AppTestBase. An
 * article is opened from an intent or from a tag-list tap, and each check first waits until the
 * web view's last loadDataWithBaseURL holds the expected title, then asserts on the HTML, the
 * favourite star, the font dialog, swipes and the title bar. Helpers build the expected HTML and
 * image URLs from the server's base URL, and simulate a fling as a down, four moves and an up.
 * They also call the page's HostApp interface on a thread named JavaBridge. Favourites in SQLite
 * and shared preferences such as font size, night mode and the swipe setting carry state between
 * steps.
 */
package com.caldania.gard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.R;
import com.caldania.gard.SplashActivity;
import com.caldania.gard.cls.JsOperator;
import com.caldania.gard.cls.sqlite.DasedataDao;
import com.caldania.gard.utils.FileUtils;
import com.caldania.gard.utils.czp_sharePrefUtil;
import com.caldania.gard.utils.czp_storeUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The article (lookActivity) and the image viewer (LookImagesActivity). */
public class ArticleTest extends AppTestBase {

    @Test
    public void articleFromTagList_favouriteFontSwipesScrollAndBack() {
        // Stores article 63 as a favourite beforehand, so the star should turn on once the page
        // has read it; the timestamp is only stored data.
        new DasedataDao(app).add_s_collect(63, "saved before", "2021-10-19 08:00:00");
        // The tag list opens the article as a user's tap does: its extras (arcId, tags, bigid) as given.
        SelTagListActivity list = Robolectric.buildActivity(SelTagListActivity.class,
                new Intent().putExtra("tag", "%明星%").putExtra("cachekey", "%明星%")).setup().get();
        RecyclerView rv = list.findViewById(R.id.my_recycler_view);
        // The list fills from the stub server asynchronously; waiting for a filled page makes sure
        // row 0 exists to be tapped.
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        // Lays the activity out so the RecyclerView has child rows; without a layout pass
        // getChildAt(0) returns nothing.
        layoutPhone(list);
        rv.getChildAt(0).findViewById(R.id.linearlayoutinit).performClick();
        // The intent the row tap started, read from the shadow, is what launches the article, so
        // its extras are exactly the tag list's.
        lookActivity look = Robolectric.buildActivity(lookActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        String page = waitForPage(look, "艺术展看什么穿什么");
        assertTrue(page.startsWith("<script"));
        // With no font size chosen yet, the page is the middle size prefix followed by the
        // article's HTML.
        assertTrue(page.endsWith(czp_storeUrl.SizeFront.middlesize + html(63, "艺术展看什么穿什么", "去看艺术展，穿得有趣一点。")));
        assertEquals(View.GONE, look.findViewById(R.id.loading_view).getVisibility());

        // favourite: shown as stored, then off and on again, each stored in SQLite
        View star = look.findViewById(R.id.shoucang);
        // The star turns on only after the stored favourite has been read, so this polls instead
        // of asserting at once.
        waitFor(star::isActivated);
        star.performClick();
        assertFalse(star.isActivated());
        // Turning the star off deletes row 63 from the favourites table.
        assertNull(new DasedataDao(app).getOne_s_collect(63));
        star.performClick();
        assertTrue(star.isActivated());
        assertEquals("艺术展看什么穿什么", new DasedataDao(app).getOne_s_collect(63).titleName);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // font dialog: the large size re-renders this page and is kept for the next pages
        look.findViewById(R.id.gengduo).performClick();
        // Idling the main looper commits the dialog fragment's transaction; before that,
        // findFragmentByTag finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) look.getFragmentManager().findFragmentByTag("字体");
        ListView sizes = dialog.getDialog().findViewById(R.id.fontsizelistview);
        // Position 2 is the size whose prefix is bigsize, as the re-rendered page below shows.
        shadowOf(sizes).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertTrue(lastPage(look).contains(czp_storeUrl.SizeFront.bigsize + "<div class=\"top\">艺术展看什么穿什么"));

        // left swipe: the next (older) article of the pattern, in the chosen size; right swipe: back
        View web = look.findViewById(R.id.web_detail_wv);
        // A drag from x=600 to x=300 with 30px of vertical drift, read as a left swipe.
        fling(web, 600, 500, 300, 530);
        page = waitForPage(look, "私服搭配分享");
        assertTrue(page.contains(czp_storeUrl.SizeFront.bigsize + "<div class=\"top\">私服搭配分享"));
        // The older article is not a favourite, so the star goes off once it loads.
        waitFor(() -> !star.isActivated());
        fling(web, 300, 500, 600, 530);
        waitForPage(look, "艺术展看什么穿什么");
        waitFor(star::isActivated);
        // A third right swipe, starting again from 63.
        fling(web, 300, 500, 600, 530); // 63 is the newest of the pattern (bigid)
        assertEquals("没有上一条数据了", ShadowToast.getTextOfLatestToast());

        // scrolling: a fling up hides the title bar, the page's end shows it, a fling down re-arms the hiding
        View bar = look.findViewById(R.id.title_Item_bar);
        // A drag from y=900 up to y=400, the content moving up.
        fling(web, 500, 900, 500, 400);
        assertEquals(View.GONE, bar.getVisibility());
        web.scrollTo(0, 300); // the end of the page (no content height here) shows it and keeps it up
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Once the page's end has shown the bar, another upward fling leaves it visible.
        fling(web, 500, 900, 500, 400);
        assertEquals(View.VISIBLE, bar.getVisibility());
        fling(web, 500, 400, 500, 900);
        // A downward fling first, and only then does an upward fling hide the bar again.
        fling(web, 500, 900, 500, 400);
        assertEquals(View.GONE, bar.getVisibility());

        // Without backtype, the back button only finishes the activity and starts nothing.
        look.findViewById(R.id.lLayout_back).performClick();
        assertTrue(look.isFinishing());
        assertNull(shadowOf(look).getNextStartedActivity());

        // the chosen size is remembered: a newly opened article uses it and the dialog marks it
        lookActivity another = open(new Intent().putExtra("arcId", "5"));
        assertTrue(waitForPage(another, "牛仔裤搭配白T恤").contains(czp_storeUrl.SizeFront.bigsize + "<div class=\"top\">"));
        another.findViewById(R.id.gengduo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView marked = ((DialogFragment) another.getFragmentManager().findFragmentByTag("字体")).getDialog()
                .findViewById(R.id.fontsizelistview);
        // The dialog marks only the remembered size: row 2's image is activated and row 1's is
        // not.
        assertTrue(marked.getAdapter().getView(2, null, marked).findViewById(R.id.font_image).isActivated());
        assertFalse(marked.getAdapter().getView(1, null, marked).findViewById(R.id.font_image).isActivated());
    }

    @Test
    public void nightModeAddsTheNightStyleAfterFontAndContent() {
        // Set before the article opens, so the first render already adds the night style.
        czp_sharePrefUtil.saveBoolean(app, czp_storeUrl.set.openNightModel, true);
        lookActivity look = open(new Intent().putExtra("arcId", "5"));
        String page = waitForPage(look, "牛仔裤搭配白T恤");
        assertTrue(page.endsWith(czp_storeUrl.SizeFront.middlesize + html(5, "牛仔裤搭配白T恤", "最简单的白T恤和牛仔裤，永不过时。")
                + czp_storeUrl.SizeFront.NightBodyColor));
    }

    @Test
    public void swipesNeedTagsAndTheSwipeSetting() {
        // No tags extra, so neither swipe loads another article: no loading view and no toast.
        lookActivity noTags = open(new Intent().putExtra("arcId", "40").putExtra("bigid", 63));
        waitForPage(noTags, "私服搭配分享");
        fling(noTags.findViewById(R.id.web_detail_wv), 600, 500, 300, 530);
        fling(noTags.findViewById(R.id.web_detail_wv), 300, 500, 600, 530);
        assertEquals(View.GONE, noTags.findViewById(R.id.loading_view).getVisibility());
        assertNull(ShadowToast.getLatestToast());

        // With tags present but the swipe setting off, swipes are ignored the same way.
        czp_sharePrefUtil.saveBoolean(app, czp_storeUrl.set.slideSceen, false);
        lookActivity off = open(new Intent().putExtra("arcId", "40").putExtra("tags", "%明星%").putExtra("bigid", 63));
        waitForPage(off, "私服搭配分享");
        fling(off.findViewById(R.id.web_detail_wv), 600, 500, 300, 530);
        fling(off.findViewById(R.id.web_detail_wv), 300, 500, 600, 530);
        assertEquals(View.GONE, off.findViewById(R.id.loading_view).getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void serverErrorShowsErrorViewWhoseTapRetries() {
        String good = app.getHttpUrl();
        // A path the stub server does not serve, so the article request fails.
        app.setHttpUrl(server.baseUrl() + "missing");
        lookActivity look = open(new Intent().putExtra("arcId", "5"));
        View error = look.findViewById(R.id.loaderror_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, look.findViewById(R.id.loading_view).getVisibility());
        app.setHttpUrl(good);
        // With the URL restored, the tap retries at once, showing the loading view before the
        // reply arrives.
        error.performClick();
        assertEquals(View.VISIBLE, look.findViewById(R.id.loading_view).getVisibility());
        waitForPage(look, "牛仔裤搭配白T恤");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void backFromAPushedArticleGoesToSplash() {
        // With backtype 1, the back key starts SplashActivity as well as finishing.
        lookActivity look = open(new Intent().putExtra("arcId", "5").putExtra("backtype", 1));
        look.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(SplashActivity.class.getName(), shadowOf(look).getNextStartedActivity().getComponent().getClassName());
        assertTrue(look.isFinishing());
    }

    @Test
    public void tappedImageOpensViewerAtThatImage() {
        lookActivity look = open(new Intent().putExtra("arcId", "7").putExtra("tags", "%明星%"));
        String page = waitForPage(look, "明星街拍搭配合集");
        // Each image's click handler passes its ori_link, the title and the joined list to
        // HostApp.openImageMore.
        assertTrue(page.contains("HostApp.openImageMore(this.getAttribute(\"ori_link\"),title,arrayStr)"));
        // The comma-joined URLs of all four images, in page order.
        String all = url(7, 1) + "," + url(7, 2) + "," + url(7, 3) + "," + url(7, 4);
        onBridgeThread(() -> hostApp(look).openImageMore(url(7, 2), "明星街拍搭配合集", all));
        Intent viewer = shadowOf(look).getNextStartedActivity();
        assertEquals(LookImagesActivity.class.getName(), viewer.getComponent().getClassName());
        LookImagesActivity images = Robolectric.buildActivity(LookImagesActivity.class, viewer).setup().get();
        // The tapped image, url(7, 2), sits at zero-based index 1, hence the hint "2/4".
        assertEquals(1, ((ViewPager) images.findViewById(R.id.lookimages_pager)).getCurrentItem());
        assertEquals("2/4", ((TextView) images.findViewById(R.id.lookimages_hint)).getText().toString());
        assertEquals("明星街拍搭配合集", ((TextView) images.findViewById(R.id.lookimages_title)).getText().toString());
    }

    @Test
    public void resetImageReloadsThatImageOrMarksItMissing() {
        lookActivity look = open(new Intent().putExtra("arcId", "7"));
        waitForPage(look, "明星街拍搭配合集");
        ShadowWebView web = shadowOf((android.webkit.WebView) look.findViewById(R.id.web_detail_wv));
        // For an image that exists, the activity loads a javascript: URL setting the src of the
        // img whose ori_link matches.
        onBridgeThread(() -> hostApp(look).ResetImage(url(7, 3), url(7, 3), "t"));
        // String.valueOf guards the null that getLastLoadedUrl gives before any loadUrl.
        waitFor(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:"));
        assertTrue(web.getLastLoadedUrl().contains("if(imgOriSrc == \"" + url(7, 3) + "\"){     objs[i].setAttribute(\"src\",imgSrc);"));
        // For an image URL the server does not serve, the injected script falls back to
        // havenotimage.png instead.
        onBridgeThread(() -> hostApp(look).ResetImage(server.baseUrl() + "img/none", url(7, 3), "t"));
        waitFor(() -> web.getLastLoadedUrl().contains("havenotimage.png"));
        assertTrue(web.getLastLoadedUrl().contains("if(imgSrc ==\"" + server.baseUrl() + "img/none\")"));
    }

    private lookActivity open(Intent intent) {
        return Robolectric.buildActivity(lookActivity.class, intent).setup().get();
    }

    /** The page's script calls HostApp on the web view's own (JavaBridge) thread, not the main thread. */
    private static void onBridgeThread(Runnable call) {
        // A one-element array lets the lambda hand its failure back to the test thread.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                // Catching Throwable includes AssertionError, so a failed check inside the call is
                // not lost.
                thrown[0] = t;
            }
        }, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Rethrown on the test thread; a failure on the bridge thread alone would not fail the
        // test.
        if (thrown[0] != null) throw new AssertionError(thrown[0]);
    }

    private static JsOperator hostApp(lookActivity look) {
        // The interface is registered under "HostApp", the name the page's script calls.
        return (JsOperator) shadowOf((android.webkit.WebView) look.findViewById(R.id.web_detail_wv)).getJavascriptInterface("HostApp");
    }

    private static String lastPage(lookActivity look) {
        ShadowWebView.LoadDataWithBaseURL last =
                shadowOf((android.webkit.WebView) look.findViewById(R.id.web_detail_wv)).getLastLoadDataWithBaseURL();
        // Before any load there is no record, so "" lets waitFor keep polling instead of failing.
        return last == null ? "" : last.data;
    }

    /** Waits until the article with this title is in the web view and returns the loaded HTML. */
    private static String waitForPage(lookActivity look, String title) {
        // Matching the whole top div, closing tag included, keeps a title that merely starts the
        // same from matching.
        waitFor(() -> lastPage(look).contains("<div class=\"top\">" + title + "</div>"));
        return lastPage(look);
    }

    private static String url(int id, int k) {
        // For example url(7, 2) is the base URL followed by "img/7_2.jpg".
        return server.baseUrl() + "img/" + id + "_" + k + ".jpg";
    }

    /** The stub server's content of an article with one image, whose copy the app keeps under its Cache folder. */
    private static String html(int id, String title, String body) {
        String u = url(id, 1);
        // For id 63: the top div, the body paragraph, then an img whose src and ori_link are both
        // url(63, 1) and whose src_link is the file Cache/63_1.jpg under the base path.
        return "<div class=\"top\">" + title + "</div><p>" + body + "</p><p><img src=\"" + u + "\" ori_link=\"" + u
                + "\" src_link=\"file://" + FileUtils.getBasePath() + "Cache/" + id + "_1.jpg\"/></p>";
    }

    private static void fling(View view, float x1, float y1, float x2, float y2) {
        // Every event shares this down time, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            // Moves 10 ms apart, each a further quarter of the way; for x 600 to 300 they land at
            // 525, 450, 375 and 300.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
        }
        // Ending 50 ms after the down, so the gesture is fast enough to count as a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
