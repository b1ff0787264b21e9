/*
 * Checks the page bundle update. check runs HtmlUpdateManager as a given app version against
 * Cache's update URL, waits for onFinish and returns the version stored in the htmlVariable
 * preferences. The first test expects the bundled 1.0.0 pages unpacked with no download, then a
 * download once WebRoutes announces 1.0.1. The second test checks that 1.10.0 counts as newer than
 * 1.9.0 and that app 2.9.9 keeps the bundled pages.
 */
package com.obraria.browse.downloadhtml;

import android.app.Application;
import android.content.Context;

import com.obraria.WebRun;
import com.obraria.common.cache.Cache;
import com.obraria.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StandIn;
import server.WebRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HtmlUpdateManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        WebRun.fresh();
    }

    /** Runs the check as an app of version appVersion; the page version installed then. */
    private String check(String appVersion) {
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // reads.
        final boolean[] done = {false};
        HtmlUpdateManager.getInstance(app, Cache.instance().htmlUpdateUrl, new HtmlUpdateCallBack() {
            @Override
            public void onFinish() {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                // An error fails the test at once, on whatever thread runs the callback.
                throw new AssertionError(msg);
            }
        }, appVersion).check();
        assertTrue(WebRun.until(() -> done[0]));
        return app.getSharedPreferences("htmlVariable", Context.MODE_PRIVATE).getString("version", null);
    }

    @Test
    public void theBundledPagesAreUnpackedAndANewerServerBundleIsDownloaded() {
        assertEquals("1.0.0", check("3.0.2"));
        assertTrue(new File(app.getFilesDir(), "html/_account/account_index.html").isFile());
        // SEEN records the requests StandIn received, so this proves the bundle was not
        // downloaded, and the message prints the record on failure.
        assertTrue(StandIn.SEEN.toString(), !StandIn.SEEN.toString().contains("/download/html.zip"));

        WebRoutes.htmlVersion = "1.0.1";
        assertEquals("1.0.1", check("3.0.2"));
        assertTrue(StandIn.SEEN.toString(), StandIn.SEEN.toString().contains("/download/html.zip"));
        assertTrue(new File(app.getFilesDir(), "html/_home/home_goods.html").isFile());
        // No html_ folder may be left behind once the new bundle is in place.
        assertTrue(!new File(app.getFilesDir(), "html_").exists());
    }

    @Test
    public void versionsCompareNumberByNumberAndAnAppBelowLowestverKeepsTheBundledPages() {
        app.getSharedPreferences("htmlVariable", Context.MODE_PRIVATE).edit().putString("version", "1.9.0").commit();
        // Compared as text, 1.10.0 would sort below 1.9.0. Compared number by number, 10 exceeds
        // 9, so the download happens.
        WebRoutes.htmlVersion = "1.10.0";
        assertEquals("1.10.0", check("3.0.2"));
        // A second check with the same versions still reports 1.10.0, so the newer bundle stays
        // installed.
        assertEquals("1.10.0", check("3.0.2"));

        // Clearing the preferences and deleting the html folder returns the device to a fresh
        // install before the older app version runs.
        app.getSharedPreferences("htmlVariable", Context.MODE_PRIVATE).edit().clear().commit();
        FileUtil.DeleteFile(new File(app.getFilesDir(), "html"));
        // As the test's name says, an app below the server's lowestver keeps the bundled pages, so
        // 2.9.9 gets only 1.0.0.
        assertEquals("1.0.0", check("2.9.9"));
        assertTrue(new File(app.getFilesDir(), "html/_home/home.html").isFile());
    }
}
