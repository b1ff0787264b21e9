/*
 * Checks the personal centre for a logged-in account: the shown name, coins and wallet balance,
 * which screen each row opens, and the coin page where signing in once adds coins and a second
 * sign-in the same day is refused. Account.start and Account.loggedIn run before each test.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.activity.B1_HomeActivity;
import com.talbetor.activity.Dengjipai_MainActivity;
import com.talbetor.activity.Myxingcheng_MainActivity;
import com.talbetor.activity.NewsCenter;
import com.talbetor.home.Account;
import com.talbetor.information.CInformation;
import com.talbetor.jifen.JiFenSellActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CPersonalTest {

    @Before
    public void start() throws Exception {
        Account.start();
        Account.loggedIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserCoinsAndWalletAndOpensEachRow() throws Exception {
        Activity personal = Account.avatar();
        // The wallet balance loads in the background, so the test waits until it no longer reads
        // 0.
        Account.until(() -> !text(personal, R.id.qbxs).equals("0"));
        assertEquals("张明", text(personal, R.id.tv_userId));
        assertEquals("200", text(personal, R.id.tv_ybxs));
        assertEquals("138.5", text(personal, R.id.qbxs));

        // Pairs each row's view id with the activity class a click on it must start.
        Object[][] rows = {{R.id.rl_personal_shoping, CSetUp.class}, {R.id.tv_personal_Product, YunBi_Activity.class},
                {R.id.rl_Persona_data, CPerfectData.class}, {R.id.rl_My_journey, Myxingcheng_MainActivity.class},
                {R.id.rl_qiaobaos, B1_HomeActivity.class}, {R.id.rl_PersonDJP, Dengjipai_MainActivity.class},
                {R.id.rl_My_jfsc, JiFenSellActivity.class}, {R.id.rl_Common_information, CInformation.class},
                {R.id.han_newsCenter_rl, NewsCenter.class}, {R.id.rl_Account_security, CAccountSecurity.class},
                {R.id.rl_Customer_Center, Custome_Activity.class}};
        for (Object[] row : rows) {
            personal.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity takes each started intent off the queue, so every check sees
            // only its own row's intent.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        }

        personal.findViewById(R.id.tv_personal_Product).performClick();
        Activity coins = AppRun.next(personal);
        assertEquals("200", text(coins, R.id.tv_yunbi_count));
        coins.findViewById(R.id.bt_yunbi_sign).performClick();
        AppRun.settle();
        // One sign-in adds five coins, from 200 to 205.
        assertEquals("205", text(coins, R.id.tv_yunbi_count));
        coins.findViewById(R.id.bt_yunbi_sign).performClick();
        AppRun.settle();
        // A second sign-in the same day shows a toast and leaves the count at 205.
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("205", text(coins, R.id.tv_yunbi_count));
    }
}
