/*
 * Robolectric tests drive the settings page of the main screen's settings tab through real clicks
 * and check what each row stores, starts or shows. openSettings builds a MainActivity, or takes
 * one already built from an Intent, then opens the settings tab and its second inner tab; each
 * test then finds its rows on the page that settingsPage returns. Values saved with
 * apiwebSharedPrefer before a click are what the page reads, such as the update parameter and the
 * about text. Tests call idle() between a click and the assertions that depend on it, and they
 * find dialogs by tag in either the activity's fragment manager or the page's child fragment
 * manager.
 */
package com.caldania.gard.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.MainActivity;
import com.caldania.gard.R;
import com.caldania.gard.activity.AboutUsActivity;
import com.caldania.gard.cls.apiweb.apiwebSharedPrefer;
import com.caldania.gard.fragment.secondlevel.systemSetFmnt;
import com.caldania.gard.utils.FileUtils;
import com.caldania.gard.utils.czp_sharePrefUtil;
import com.caldania.gard.utils.czp_storeUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The settings page, the second page of the settings tab (systemSetFmnt). */
public class SettingsTest extends AppTestBase {

    @Test
    public void swipeToggleIsStoredAndNightModeRebuildsTheScreenDark() {
        MainActivity main = openSettings();
        View set = settingsPage(main, systemSetFmnt.class).getView();
        ToggleButton swipe = set.findViewById(R.id.slideTogglebutton);
        // A fresh page shows swipe enabled. The stored value is read later with true as the
        // default, so that check passes only if a false was actually written.
        assertTrue(swipe.isChecked());

        // The click goes to the row, not the toggle itself, and it both flips the toggle and
        // stores the choice under slideSceen.
        set.findViewById(R.id.slideLayout).performClick();
        assertFalse(swipe.isChecked());
        assertFalse(czp_sharePrefUtil.getBoolean(app, czp_storeUrl.set.slideSceen, true));

        // Day mode resolves to a white window background; checking it first shows that the black
        // seen later comes from the night switch.
        assertEquals(Color.WHITE, windowBackground(main));
        set.findViewById(R.id.NightModelLayout).performClick();
        assertTrue(czp_sharePrefUtil.getBoolean(app, czp_storeUrl.set.openNightModel, false));
        // Turning night mode on stores the flag and finishes this activity, which starts
        // MainActivity again so the new theme takes effect.
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // The restarted screen is built from the very Intent that was recorded, and it is then
        // navigated back to the settings page.
        MainActivity rebuilt = openSettings(Robolectric.buildActivity(MainActivity.class, again).setup().get());
        assertEquals(Color.BLACK, windowBackground(rebuilt));
        // The new page shows both stored choices without acting on them again.
        set = settingsPage(rebuilt, systemSetFmnt.class).getView();
        assertFalse(((ToggleButton) set.findViewById(R.id.slideTogglebutton)).isChecked());
        assertTrue(((ToggleButton) set.findViewById(R.id.NightModeltogglebutton)).isChecked());
        assertFalse(rebuilt.isFinishing());
    }

    @Test
    public void updateCheckComparesVersionsAndDownloadsTheNewerApk() throws Exception {
        MainActivity main = openSettings();
        View row = settingsPage(main, systemSetFmnt.class).getView().findViewById(R.id.updateappLayout);

        // The installed app is versionCode 1: a parameter of the same version is not newer.
        apiwebSharedPrefer.saveString(app, "updateapp", updateParam(1));
        // With the same version, the click only shows the up-to-date toast, and no dialog tagged
        // update is added.
        row.performClick();
        idle();
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(main.getFragmentManager().findFragmentByTag("update"));

        // versionCode 2 is newer than the installed 1, so the update dialog appears and shows the
        // parameter's textcontext.
        apiwebSharedPrefer.saveString(app, "updateapp", updateParam(2));
        row.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("update");
        assertTrue(screenText(dialog.getView()).contains("新版本：分类更全，图片加载更快。"));

        // Pressing update dismisses the dialog and starts the download, with a toast naming
        // apktitlename.
        dialog.getDialog().findViewById(R.id.buttonupdate).performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertEquals("开始下载:衣橱搭配", ShadowToast.getTextOfLatestToast());
        // The download finishes asynchronously, so the test polls until the application records a
        // started activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The downloaded file is expected as gard.apk in the appdown folder under FileUtils' base
        // path.
        File apk = new File(FileUtils.getBasePath() + "appdown", "gard.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk goes to the installer as a readable content:// Uri of the app's FileProvider, not a file:// link.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.caldania.gard.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // All three copies must match byte for byte: the server's bytes, the file on disk and what
        // the content Uri serves. This shows the installer receives the complete download.
        try (InputStream served = new URL(server.baseUrl() + "apk/gard.apk").openStream();
             InputStream handed = app.getContentResolver().openInputStream(install.getData())) {
            byte[] bytes = served.readAllBytes();
            assertArrayEquals(bytes, Files.readAllBytes(apk.toPath()));
            assertArrayEquals(bytes, handed.readAllBytes());
        }
    }

    @Test
    public void aboutAndAgreementPages() {
        // This is saved before the page opens, and AboutUsActivity must display exactly this text.
        apiwebSharedPrefer.saveString(app, "aboutas", "衣橱搭配：每天一套穿搭灵感");
        MainActivity main = openSettings();
        systemSetFmnt settings = settingsPage(main, systemSetFmnt.class);
        View set = settings.getView();

        set.findViewById(R.id.aboutusLayout).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the about screen is
        // built from the recorded Intent.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("衣橱搭配：每天一套穿搭灵感", ((TextView) aboutUs.findViewById(R.id.aboutus_text)).getText().toString());

        set.findViewById(R.id.userxieyiLayout).performClick();
        idle();
        // The agreement dialogs live in the page's child fragment manager as support fragments.
        // The update dialog, by contrast, is a framework DialogFragment in the activity's manager.
        FragmentManager fm = settings.getChildFragmentManager();
        yonghuxieyidialog user = (yonghuxieyidialog) fm.findFragmentByTag("dialogxy");
        // The dialog's WebView is added as a direct child of mainFragmentLayout.
        WebView web = childOf(user.getView().findViewById(R.id.mainFragmentLayout), WebView.class);
        assertEquals("file:///android_asset/cydpuser.html", shadowOf(web).getLastLoadedUrl());
        // Refresh goes back to the agreement page from a page its links opened.
        web.loadUrl("file:///android_asset/cydpyinsi.html");
        user.getView().findViewById(R.id.btn_refresh).performClick();
        assertEquals("file:///android_asset/cydpuser.html", shadowOf(web).getLastLoadedUrl());
        // childOf returns the first direct ImageButton child of the toolbar, which is tapped here
        // as the up arrow. Closing this way must detach the web view from its parent.
        childOf(user.getView().findViewById(R.id.toolbar), ImageButton.class).performClick();
        idle();
        assertFalse(user.isAdded());
        assertNull(web.getParent());

        set.findViewById(R.id.yinsiLayout).performClick();
        idle();
        // The privacy page uses the same dialog class under a second tag and loads the privacy
        // asset instead.
        yonghuxieyidialog privacy = (yonghuxieyidialog) fm.findFragmentByTag("dialogxy2");
        assertTrue(privacy.getDialog().isShowing());
        web = childOf(privacy.getView().findViewById(R.id.mainFragmentLayout), WebView.class);
        assertEquals("file:///android_asset/cydpyinsi.html", shadowOf(web).getLastLoadedUrl());
        privacy.getDialog().onBackPressed(); // closed by back, not the up arrow: the web view goes too
        idle();
        assertFalse(privacy.isAdded());
        // wasDestroyCalled shows that the web view was destroyed, not only detached.
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        MainActivity main = openSettings();
        systemSetFmnt settings = settingsPage(main, systemSetFmnt.class);
        settings.getView().findViewById(R.id.fankuiLayout).performClick();
        idle();
        android.support.v4.app.DialogFragment fankui =
                (android.support.v4.app.DialogFragment) settings.getChildFragmentManager().findFragmentByTag("fankui");
        View box = fankui.getView();
        assertTrue(screenText(box).contains("意见反馈"));
        EditText text = box.findViewById(R.id.edittext);
        View send = box.findViewById(R.id.tv_single_operation_dialog_confirm);

        // Text of only spaces counts as empty: the empty-feedback toast appears and the dialog
        // stays open.
        text.setText("   ");
        send.performClick();
        idle();
        assertEquals(app.getString(R.string.fankuiemply), ShadowToast.getTextOfLatestToast());
        assertTrue(fankui.getDialog().isShowing());

        // Any non-blank text is accepted; the success toast follows and the dialog is dismissed.
        text.setText("希望增加男装搭配");
        send.performClick();
        idle();
        assertEquals(app.getString(R.string.fankuisuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(fankui.isAdded());
    }

    /** The stub server's `updateapp` parameter, with the given versionCode. */
    private static String updateParam(int versionCode) {
        // Only versionCode varies between calls. Both URLs point at the test server, and apkurl is
        // the file that the update test compares byte for byte.
        return "{\"apktitlename\":\"衣橱搭配\",\"filename\":\"" + server.baseUrl() + "apkdown/cydp/icon.png\",\"versionCode\":"
                + versionCode + ",\"textcontext\":\"新版本：分类更全，图片加载更快。\",\"apkurl\":\"" + server.baseUrl()
                + "apk/gard.apk\",\"packagename\":\"com.caldania.gard\"}";
    }

    /** Starts the main screen, taps its third tab, then the settings page's tab. */
    private static MainActivity openSettings() {
        return openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static MainActivity openSettings(MainActivity main) {
        openSettingsTab(main);
        // The TabLayout's first child holds the tab views; index 1 is the second inner tab, which
        // is the settings page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.uTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        return main;
    }

    private static int windowBackground(MainActivity activity) {
        TypedValue value = new TypedValue();
        // Resolving with resolveRefs true follows any reference, so value.data holds the color
        // itself, for example Color.WHITE in day mode.
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.data;
    }

    /**
     * This searches only direct children and returns the first match of the type. If none matches,
     * it fails the test with an AssertionError naming the type.
     */
    private static <T extends View> T childOf(View parent, Class<T> type) {
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
