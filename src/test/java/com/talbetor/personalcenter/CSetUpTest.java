/*
 * Drives the settings screen that opens from the personal centre of a logged-in account, then the
 * about page that settings opens. Account.start and Account.loggedIn run before each test, so
 * every step begins with a signed-in user. The switch is checked twice: once by the request it
 * sends, and once by the state that a newly launched settings screen shows. Each about entry is
 * checked by the screen, intent or toast it produces.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.activity.GuideActivity_neibu;
import com.talbetor.global.UserInfo;
import com.talbetor.home.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CSetUpTest {

    @Before
    public void start() throws Exception {
        Account.start();
        Account.loggedIn();
    }

    @Test
    public void theSwitchesAreSentAndKeptAndAboutOpensItsPages() throws Exception {
        Activity personal = Account.avatar();
        personal.findViewById(R.id.rl_personal_shoping).performClick();
        Activity setup = AppRun.next(personal);
        // The switch's request must carry the logged-in token, and a checked switch is sent as
        // notestatus=0.
        setup.findViewById(R.id.tgb_dx_switch_ts).performClick();
        AppRun.settle();
        assertTrue(StandIn.SEEN.toString().contains("kgyMoreMettings.do?token=" + UserInfo.userToken + "&notestatus=0"));
        // A new CSetUp instance has none of the first one's views, so a checked toggle here shows
        // the setting was stored, not only drawn.
        assertTrue(((ToggleButton) AppRun.launch(CSetUp.class).findViewById(R.id.tgb_dx_switch_ts)).isChecked());

        setup.findViewById(R.id.rl_gykgy).performClick();
        Activity about = AppRun.next(setup);
        about.findViewById(R.id.abouttel).performClick();
        // The phone entry must start the dialer with an ACTION_DIAL intent and a tel: address
        // rather than place the call itself.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95339", dial.getDataString());
        about.findViewById(R.id.tellyou).performClick();
        assertTrue(AppRun.texts(AppRun.next(about)).contains("本应用提供的航班信息仅供参考"));
        about.findViewById(R.id.wechat).performClick();
        Activity wechat = AppRun.next(about);
        ImageView qr = (ImageView) wechat.findViewById(R.id.weichatimg);
        // The QR image is set only after the screen has opened, so the test waits for a drawable
        // before it asserts.
        Account.until(() -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());
        about.findViewById(R.id.xingongneng).performClick();
        Activity guide = AppRun.next(about);
        assertTrue(guide instanceof GuideActivity_neibu);
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.vp_guide_neibu)).getAdapter().getCount());
        about.findViewById(R.id.update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
