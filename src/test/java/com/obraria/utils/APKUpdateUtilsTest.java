/*
 * Tests the update check. When the installed version is older than the one the server offers,
 * MainActivity shows a MyDialog; its update button queues UpdateService, which downloads the APK
 * and then starts an install intent for it. Asked from a page, the check says the current version
 * is the latest.
 */
package com.obraria.utils;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.MainActivity;
import com.obraria.R;
import com.obraria.WebRun;
import com.obraria.browser.PublicWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class APKUpdateUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        WebRun.fresh();
    }

    @Test
    public void anOlderAppOffersTheNewVersionAndDownloadsIt() {
        // Setting versionName to 3.0.1, below the 3.0.2 the dialog names, makes the check offer an
        // update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.0.1";
        AppRun.launch(MainActivity.class);
        assertTrue(WebRun.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：3.0.2", ((TextView) dialog.findViewById(R.id.new_version_text)).getText().toString());

        dialog.findViewById(R.id.text_update).performClick();
        // The click only queues the service; Robolectric does not run started services itself, so
        // it is built and started by hand below.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        assertTrue(WebRun.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file is named after APKUpdateUtils.appName and must be non-empty, showing the
        // download wrote bytes.
        assertEquals(APKUpdateUtils.appName + ".apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void askedFromAPageTheCurrentVersionIsTheLatest() throws Exception {
        PublicWebviewActivity page = (PublicWebviewActivity) AppRun.launch(new Intent(app, PublicWebviewActivity.class)
                .putExtra("params", "{\"url\":\"/_account/account_index.html\",\"title\":\"设置\"}"));
        // checkUpdate is called directly with the JSON argument a page would pass.
        page.checkUpdate("{\"os\":\"apk\"}");
        // Here versionName is left unchanged, and the expected reply is the toast saying the app
        // is already current.
        assertTrue(WebRun.until(() -> "您当前已经是最新版本!".equals(ShadowToast.getTextOfLatestToast())));
    }
}
