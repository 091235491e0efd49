/*
 * Tests the recommended-apps adapter with three apps in three states. The first is reported
 * installed by the shadow PackageManager, the second has its apk already in the download folder,
 * and the third is neither. The test expects each row's label and button background level to match
 * the app's state. It also expects a click to produce a toast for the installed app, an install
 * intent for the downloaded one, and a download from the test server followed by an install intent
 * for the new one.
 */
package com.caldania.gard.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.R;
import com.caldania.gard.cls.apkdownutil.apkurlsbean;
import com.caldania.gard.utils.FileUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** TuiJianRecyclerAdapter, the recommended apps list with an install state and a download per app. */
public class TuiJianTest extends AppTestBase {

    @Test
    public void eachAppShowsItsInstallStateAndItsButtonInstallsOrDownloads() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Registering the package is what makes the first row count as installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Same file name as the second app's apkurl ("done.apk"), placed under the appdown folder,
        // so that row counts as already downloaded.
        File downloaded = new File(FileUtils.getBasePath() + "appdown", "done.apk");
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), new byte[]{1, 2, 3});
        List<apkurlsbean> apps = new ArrayList<>();
        apps.add(offer("已装应用", "installed.apk", "com.example.installed"));
        apps.add(offer("已下应用", "done.apk", "com.example.done"));
        apps.add(offer("新应用", "gard.apk", "com.example.fresh"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new TuiJianRecyclerAdapter(host, apps));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // screenText puts each visible text on its own line; the regex strips leading spaces so
        // only the texts are compared.
        assertEquals("已装应用\n已安装\n已下应用\n已下载点击安装\n新应用\n下载\n", screenText(list).replaceAll("(?m)^ +", ""));
        // Level 2 marks the installed state; the downloaded and new apps both use level 1.
        assertEquals(2, button(list, 0).getBackground().getLevel());
        assertEquals(1, button(list, 1).getBackground().getLevel());
        assertEquals(1, button(list, 2).getBackground().getLevel());

        button(list, 0).performClick();
        assertEquals("已装应用 已经安装了。", ShadowToast.getTextOfLatestToast());
        // An installed app only shows a toast and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A downloaded apk is offered for installing at once; a new one is downloaded from its link first.
        button(list, 1).performClick();
        assertInstallAsked(downloaded);

        button(list, 2).performClick();
        assertEquals("开始下载:新应用", ShadowToast.getTextOfLatestToast());
        // The download finishes off the main thread, so the test waits until an activity start has
        // been recorded.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        File fresh = new File(FileUtils.getBasePath() + "appdown", "gard.apk");
        assertInstallAsked(fresh);
        // A non-empty file shows that the download wrote bytes before the install was asked for.
        assertTrue(fresh.length() > 0);
    }

    /**
     * Reads the intent's data URI through the content resolver and compares it byte for byte with
     * the file, so the intent must point at that exact apk.
     */
    private void assertInstallAsked(File apk) throws Exception {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream handed = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(apk.toPath()), handed.readAllBytes());
        }
    }

    /**
     * Built from JSON with Gson, so the keys must match apkurlsbean's field names; apkurl points
     * at the test server's apk/<name>, which also gives the local file its name.
     */
    private static apkurlsbean offer(String title, String apk, String pkg) {
        String base = server.baseUrl();
        return new Gson().fromJson("{\"apktitlename\":\"" + title + "\",\"filename\":\"" + base + "apkdown/cydp/icon.png\","
                + "\"versionCode\":1,\"apkurl\":\"" + base + "apk/" + apk + "\",\"packagename\":\"" + pkg + "\"}", apkurlsbean.class);
    }

    private static Button button(RecyclerView list, int row) {
        // The download button inside the given row; the row must already be laid out.
        return list.getChildAt(row).findViewById(R.id.download);
    }
}
