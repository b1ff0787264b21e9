/*
 * Checks the customer-service list of a logged-in account: it holds four questions, and a row
 * opens its answer. The tapped row's intent is captured and launched by hand, so the answer screen
 * is built from exactly the extras the list sent.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.home.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Custome_ActivityTest {

    @Before
    public void start() throws Exception {
        Account.start();
        Account.loggedIn();
    }

    @Test
    public void theQuestionsAreListedAndEachOpensItsAnswer() {
        Activity personal = Account.avatar();
        personal.findViewById(R.id.rl_Customer_Center).performClick();
        Activity service = AppRun.next(personal);
        ListView list = (ListView) service.findViewById(R.id.personal_Listview);
        assertEquals(4, list.getCount());
        // Position 1, the second row, must send questionid "2".
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(service).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("questionid"));
        String answer = AppRun.texts(AppRun.launch(open));
        // The answer text is the failure message, so a miss prints what the screen showed.
        assertTrue(answer, answer.contains("忘记密码怎么办？") && answer.contains("获取验证码，验证通过后即可设置新密码"));
    }
}
