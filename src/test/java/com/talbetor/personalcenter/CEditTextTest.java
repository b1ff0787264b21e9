/*
 * Checks the profile field editor's validation of phone numbers and mail addresses. The field kind
 * travels as the launch intent's flags, 5 for phone and 6 for mail, and a valid save returns that
 * same number as the result code with the value under a phone or mail extra, while an invalid one
 * shows a toast and keeps the editor open.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obraria.AppRun;
import com.obraria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CEditTextTest {

    /** Opens the editor the way CPerfectData does (the field as the intent's flags) and saves text. */
    private static Activity save(int field, String text) {
        Activity edit = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), CEditText.class).setFlags(field));
        ((EditText) edit.findViewById(R.id.ed_edit_text)).setText(text);
        edit.findViewById(R.id.bt_edit_ok).performClick();
        // The activity is returned so callers can check whether it finished and read its result.
        return edit;
    }

    @Test
    public void aPhoneMustBeAMobileNumberAndAMailAnAddress() {
        // The rejected phones are ten digits, a leading 2, a leading 12, twelve digits and a
        // trailing letter.
        for (String bad : new String[] {"1381234567", "23812345678", "12812345678", "138123456789", "1381234567a"}) {
            assertFalse(bad, save(5, bad).isFinishing());
            assertEquals("号码格式不正确", ShadowToast.getTextOfLatestToast());
        }
        // An eleven-digit number with a 199 prefix is accepted.
        Activity phone = save(5, "19912345678");
        assertEquals(5, shadowOf(phone).getResultCode());
        assertEquals("19912345678", shadowOf(phone).getResultIntent().getStringExtra("phone"));

        // The rejected mails have no at sign, nothing after it, nothing before it, no dot in the
        // domain or a space in the name.
        for (String bad : new String[] {"zhang", "zhang@", "@mail.example.com", "zhang@mail", "zhang ming@mail.com"}) {
            assertFalse(bad, save(6, bad).isFinishing());
            assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        }
        Activity mail = save(6, "zhang.ming@mail.example.com");
        assertTrue(mail.isFinishing());
        assertEquals(6, shadowOf(mail).getResultCode());
        assertEquals("zhang.ming@mail.example.com", shadowOf(mail).getResultIntent().getStringExtra("mail"));
    }
}
