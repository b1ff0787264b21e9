/*
 * Drives the pay flow end to end. ShopDetails is opened with shop id and flag extras and given an
 * amount, and its button starts PayTextActivity, which must show that amount. Confirming payment
 * opens a dialog, and its negative button must lead back to ShopDetails with the same extras.
 * StandIn is started first so the screens' requests get answers.
 */
package com.lorviria.paytext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.airportcatering.ShopDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTextActivityTest {

    @Test
    public void theShopsAmountIsShownAndPayingSaysSoAndGoesBackToTheShop() throws Exception {
        StandIn.start();
        Activity shop = Robolectric.buildActivity(ShopDetails.class, new Intent(RuntimeEnvironment.getApplication(), ShopDetails.class)
                .putExtra("shopId", "19").putExtra("flag", "2")).setup().get();
        ((EditText) shop.findViewById(R.id.editTextMoney)).setText("46");
        // The click only records an intent on the shop's shadow. The pay screen is then built from
        // that intent, so the amount can reach it only through the extras ShopDetails put there.
        shop.findViewById(R.id.bt_ResetPwd_BackPwd).performClick();
        Activity pay = Robolectric.buildActivity(PayTextActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("46", ((TextView) pay.findViewById(R.id.product_pricell)).getText().toString());

        ArrayList<View> button = new ArrayList<View>();
        // The confirm button is found by its label rather than its id, and get(0) requires at
        // least one view to carry that text.
        pay.getWindow().getDecorView().findViewsWithText(button, "确认支付", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付成功!", shadowOf(said).getTitle().toString());
        said.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the dialog button posted, so the return intent
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(ShopDetails.class.getName(), back.getComponent().getClassName());
        assertEquals("19", back.getStringExtra("shopId"));
        assertEquals("2", back.getStringExtra("flag"));
    }
}
