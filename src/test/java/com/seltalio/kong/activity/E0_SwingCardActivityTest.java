/*
 * A Robolectric test of the pay-code screen, opened from the home screen through PayRun's helpers.
 * Native graphics mode is on so that the barcode and QR images are really drawn and the QR can be
 * decoded back. The code helper waits for the code text and strips its grouping spaces, so every
 * comparison uses bare digits. WalletRun.until waits on asynchronous refreshes and finishes.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.external.gridpasswordview.GridPasswordView;
import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.WalletRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay code (当面付): shown as a barcode and a QR code, refreshed, stopped, and opened again with the pay password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class E0_SwingCardActivityTest {

	@Test
	public void payCode() throws Exception {
		PayRun.start();
		B1_HomeActivity home = PayRun.home();
		Activity e0 = PayRun.open(home, R.id.ll_pay);
		// The first code read becomes the baseline that the refresh must change.
		String code = code(e0);
		assertNotNull(((ImageView) e0.findViewById(R.id.iv_one)).getDrawable());
		// The QR image decodes to exactly the digits shown as text.
		assertEquals(code, PayRun.scan((ImageView) e0.findViewById(R.id.iv_two)));
		// Window brightness is forced to the maximum, 1f, while the code is on screen.
		assertEquals(1f, e0.getWindow().getAttributes().screenBrightness, 0);

		PayRun.click(e0, R.id.tv_update);
		// A refresh arrives asynchronously, so the test waits until the digits differ.
		WalletRun.until(() -> !code.equals(code(e0)));
		assertNotEquals(code, code(e0));

		PayRun.click(e0, R.id.btn_home);
		PayRun.popup(R.id.btn_detail).performClick();
		assertEquals(E1_InstructionsActivity.class, PayRun.next(e0).getClass());
		PayRun.click(e0, R.id.btn_home);
		PayRun.popup(R.id.btn_stop).performClick();
		WalletRun.until(e0::isFinishing);
		// Stopping the pay code finishes the screen and leaves facepay_status at 1.
		assertEquals(1, KongApp.userInfo.facepay_status);

		PayRun.click(home, R.id.ll_pay);
		WalletRun.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		// The controller is kept so that this screen can later be paused, stopped and destroyed by
		// hand.
		ActivityController<? extends Activity> closing = AppRun.controller(shadowOf(home).getNextStartedActivity());
		Activity again = closing.get();
		// With the pay code stopped, the main area stays hidden until the pay password dialog is
		// answered.
		assertEquals(View.GONE, again.findViewById(R.id.ll_main).getVisibility());
		((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.gp_input)).setPassword(PayRun.PAY);
		WalletRun.until(() -> again.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
		// The reopened code is 18 digits once its spaces are removed.
		assertTrue(code(again).matches("\\d{18}"));

		// SEEN is cleared after the screen is destroyed, so only requests made later count.
		// Advancing the clock 61 seconds then must produce no further getcostcode request.
		closing.pause().stop().destroy();
		StandIn.SEEN.clear();
		AppRun.advance(61000);
		assertFalse(StandIn.SEEN.toString().contains("/bank/getcostcode/"));
	}

	/** The code on screen, without the spaces that group it. */
	private static String code(Activity e0) {
		WalletRun.until(() -> ((TextView) e0.findViewById(R.id.tv_code)).length() > 0);
		// Spaces only group the digits for display, for example "1234 5678" becomes "12345678".
		return ((TextView) e0.findViewById(R.id.tv_code)).getText().toString().replace(" ", "");
	}
}
