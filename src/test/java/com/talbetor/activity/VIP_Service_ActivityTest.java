/*
 * Tests two entries on the home screen's second page: VIP service booking, which ends on an empty
 * order page, and the fast help web page, whose sign-in address carries the user name and password
 * hash. The MallRun helpers open the pages and check that each expected activity class was
 * started.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.global.UserInfo;
import com.talbetor.order.DetailBookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

import static com.talbetor.MallRun.click;
import static com.talbetor.MallRun.open;
import static com.talbetor.MallRun.pageTwo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VIP_Service_ActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Home -> VIP service -> book -> the (empty) order page. */
    @Test
    public void vipService() {
        VIP_Service_Activity vip = open(pageTwo(3), VIP_Service_Activity.class);
        click(vip, R.id.service_jump);
        Dialog dialog = null;
        // The last shown dialog that has a go_order view is taken; if none was shown, dialog stays
        // null and the click below fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.go_order) != null) {
                dialog = shown;
            }
        }
        click(dialog.findViewById(R.id.go_order));
        DetailBookActivity detail = open(vip, DetailBookActivity.class);
        assertTrue(AppRun.texts(detail).contains("暂无订单信息"));
    }

    /** Home -> fast help: the partner page signs in with the user name and the upper-case MD5 of the password. */
    @Test
    public void fastHelp() {
        // Both statics are set before the page opens, because the sign-in address is built from
        // them as the page starts.
        UserInfo.userName = "13800138000";
        FastBangTral.hanPassWord = "123456";
        Activity fast = open(pageTwo(2), FastBangTral.class);
        WebView web = (WebView) fast.findViewById(R.id.fastbang_webview);
        // The address uses the user name as set at 648 and the hash of "123456" from 649.
        assertEquals("https://www.login-partner.example/account/kgylogin?username=13800138000&pwd=E10ADC3949BA59ABBE56E057F20F883E",
                shadowOf(web).getLastLoadedUrl());
    }
}
