/*
 * Covers the profile screen for a logged-in account: the name is changed through the field editor,
 * the region through country, province and city lists, and the head picture through gallery and
 * crop results, after which leaving the screen saves everything and a fresh login reads it back.
 * Logging out clears the stored token and starts the main screen, and cancelling the sex dialog
 * keeps the shown value. Account.start and Account.loggedIn run before each test.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.Account;
import com.talbetor.home.CLongin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CPerfectDataTest {

    @Before
    public void start() throws Exception {
        Account.start();
        Account.loggedIn();
    }

    /** Picks the row of the region list that reads name and launches the next list. */
    private static Activity pick(Activity list, int listId, String name) {
        ListView lv = (ListView) list.findViewById(listId);
        // Every row whose AddressXT city name matches is clicked, and the next list is taken from
        // the screen that click started.
        for (int i = 0; i < lv.getCount(); i++) {
            if (((com.talbetor.info.AddressXT) lv.getItemAtPosition(i)).getCityname().equals(name)) {
                shadowOf(lv).performItemClick(i);
            }
        }
        return AppRun.next(list);
    }

    @Test
    public void theProfileIsEditedSavedWithItsHeadPictureAndLoggedOut() throws Exception {
        Activity personal = Account.avatar();
        personal.findViewById(R.id.rl_Persona_data).performClick();
        // Built through a controller so the test can pause and resume this screen later.
        ActivityController<CPerfectData> c = Robolectric.buildActivity(CPerfectData.class,
                shadowOf(personal).getNextStartedActivity()).setup();
        CPerfectData data = c.get();
        assertEquals("张明", ((TextView) data.findViewById(R.id.tvUserName)).getText().toString());

        data.findViewById(R.id.rl_Name).performClick();
        Intent edit = shadowOf(data).getNextStartedActivity();
        Activity editor = AppRun.launch(edit);
        ((EditText) editor.findViewById(R.id.ed_edit_text)).setText("王芳");
        editor.findViewById(R.id.bt_edit_ok).performClick();
        // The editor's result is handed back by hand, as Robolectric does not deliver it.
        shadowOf(data).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        data.findViewById(R.id.rl_diqu).performClick();
        Activity country = AppRun.next(data);
        // Three nested picks walk country, province and city.
        pick(pick(pick(country, R.id.xuanzeguojia, "中国"), R.id.xuanzesheng, "海南省"), R.id.xuanzechengshi, "海口市");
        // The region text is read only after the screen is paused and resumed.
        c.pause().resume();
        assertEquals("中国海南省海口市", ((TextView) data.findViewById(R.id.tvdiqu)).getText().toString());

        data.findViewById(R.id.rl_userTx).performClick();
        // The picture dialog's gallery option starts the gallery intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_dialog_xiangce_txt).performClick();
        Intent gallery = shadowOf(data).getNextStartedActivity();
        shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(data).getNextStartedActivity();
        Bitmap head = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // After the gallery returns an image uri the screen starts a crop, and the crop result
        // carries a 100 by 100 bitmap as its data extra.
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));

        data.findViewById(R.id.rl_perfecdata_break).performClick();
        Account.until(() -> StandIn.SEEN.toString().contains("uploadHead.do"));
        // A fresh login fills UserInfo from the server, so the asserts below check saved values.
        Account.login(AppRun.launch(CLongin.class), Account.PHONE, Account.PASSWORD);
        assertEquals("王芳", UserInfo.name);
        assertEquals("中国海南省海口市", UserInfo.area);
        // The head url must end in the user's number, an underscore, digits and .png.
        assertTrue(UserInfo.headUrl, UserInfo.headUrl.matches(".*/upload/head/1001_\\d+\\.png"));

        data.findViewById(R.id.bt_wodeziliao_BackPwd).performClick();
        SharedPreferences prefs = data.getSharedPreferences("userInfo", 0);
        // Logging out empties the token both in the preferences and in UserInfo.
        assertEquals("", prefs.getString("userToken", ""));
        assertTrue(UserInfo.userToken.isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingTheSexDialogKeepsTheSexShown() {
        Activity data = AppRun.launch(CPerfectData.class);
        assertEquals("男", ((TextView) data.findViewById(R.id.tvSex)).getText().toString());
        data.findViewById(R.id.rl_Sex).performClick();
        // The negative button cancels the dialog and settle runs what follows before the sex text
        // is checked again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertEquals("男", ((TextView) data.findViewById(R.id.tvSex)).getText().toString());
    }
}
