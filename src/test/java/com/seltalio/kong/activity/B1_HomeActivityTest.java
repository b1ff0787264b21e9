/*
 * Drives the wallet home's scan entry and its push start through PayRun. A code is drawn by one
 * user's screen, read back by scanning its bitmap, and handed to the home as the scan screen's
 * result; the test then checks which screen opens and how the balances move on both sides. Before
 * each test PayRun.start registers OTHER next to the seeded ME. Signing in replaces KongApp's
 * single static session, so each test signs in the user whose screen it drives just before using
 * that screen.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.Framework.activity.WebViewActivity;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.WalletRun;

import org.ddpush.client.tcp.Params;
import org.ddpush.client.tcp.service.OnlineService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.seltalio.kong.activity.PayRun.ME;
import static com.seltalio.kong.activity.PayRun.MY_PASSWORD;
import static com.seltalio.kong.activity.PayRun.OTHER;
import static com.seltalio.kong.activity.PayRun.OTHER_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet home's scan and push: what a scanned code leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class B1_HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts with StandIn running, the wallet initialised and OTHER registered with
		// a zero balance.
		PayRun.start();
	}

	/** Scan the receive code another user shows (J0) and pay it from the balance with the pay password. */
	@Test
	public void scanReceiveCodeAndPay() throws Exception {
		// OTHER is signed in only to draw OTHER's receive code; the home() call on the next line
		// signs ME in again.
		PayRun.home(OTHER, OTHER_PASSWORD);
		String code = PayRun.scan((ImageView) AppRun.launch(J0_IncomeActivity.class).findViewById(R.id.iv_two));
		// scanned routes the text through the home's result handling; a receive code leads to E3,
		// which names the payee.
		Activity e3 = PayRun.scanned(PayRun.home(), code);
		assertEquals(OTHER, ((TextView) e3.findViewById(R.id.tv_name)).getText().toString());
		// Waits for the order number that E3 gets from the server before the amount is typed.
		WalletRun.until(() -> ((TextView) e3.findViewById(R.id.tv_order)).length() > 0);
		PayRun.type(e3, R.id.et_money, "12.34");
		PayRun.click(e3, R.id.btn_next);
		PayRun.payPassword();
		assertEquals("付款成功", ((TextView) PayRun.popup(R.id.tv_info)).getText().toString());
		// ME pays from the balance: 138.5 − 12.34 = 126.16, summed over both money fields of
		// userInfo.
		assertEquals(126.16, KongApp.userInfo.user_money + KongApp.userInfo.give_money, 0.001);
		// balance signs OTHER in, so from here KongApp holds OTHER's session, and OTHER's balance
		// equals the payment.
		assertEquals(12.34, PayRun.balance(OTHER, OTHER_PASSWORD), 0.001);
	}

	/** Scan the pay code another user shows (E0, 18 digits) and collect an amount from that user. */
	@Test
	public void scanPayCodeAndCollect() throws Exception {
		// ME is signed in so that E0 draws ME's pay code; the code is then scanned from OTHER's
		// home, so OTHER collects from ME.
		PayRun.signIn(ME, MY_PASSWORD);
		Activity e0 = AppRun.launch(E0_SwingCardActivity.class);
		WalletRun.until(() -> ((TextView) e0.findViewById(R.id.tv_code)).length() > 0);
		String code = PayRun.scan((ImageView) e0.findViewById(R.id.iv_two));
		Activity e5 = PayRun.scanned(PayRun.home(OTHER, OTHER_PASSWORD), code);
		assertEquals(ME, ((TextView) e5.findViewById(R.id.tv_name)).getText().toString());
		PayRun.type(e5, R.id.et_money, "20");
		PayRun.click(e5, R.id.btn_next);
		assertEquals("收款成功", ((TextView) PayRun.popup(R.id.tv_info)).getText().toString());
		// userInfo now belongs to OTHER: 0 + 20 = 20.
		assertEquals(20, KongApp.userInfo.user_money, 0.001);
		// ME's balance after the collection: 138.5 − 20 = 118.5.
		assertEquals(118.5, PayRun.balance(ME, MY_PASSWORD), 0.001);
	}

	/** A link opens in the web view; text that is no code, or a "code=" that does not decrypt, is an invalid code. */
	@Test
	public void scanRouting() {
		B1_HomeActivity home = PayRun.home();
		// Text that starts with http is opened in WebViewActivity, with the link passed in the
		// "weburl" extra.
		Activity web = PayRun.scanned(home, "http://www.example.com/a.html");
		assertEquals(WebViewActivity.class, web.getClass());
		assertEquals("http://www.example.com/a.html", web.getIntent().getStringExtra("weburl"));
		for (String text : new String[] {"hello, scanner", "code=notacode"}) {
			// Clears the recorded toasts so each pass asserts only on the toast its own scan
			// caused.
			ShadowToast.reset();
			PayRun.click(home, R.id.ll_scan);
			// The click starts the scan screen; that intent is taken off the queue and answered
			// with the text, as the camera would answer.
			shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", text));
			assertEquals("无效付款码", PayRun.toast("无效付款码"));
			// An invalid code starts no screen, so the queue is empty after the scan intent was
			// taken.
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	/** Embedded in the airport app: a volume key leaves the wallet home open, Back closes it. */
	@Test
	public void onlyBackClosesTheEmbeddedHome() {
		B1_HomeActivity home = PayRun.home();
		// A volume key is passed on without finishing the embedded home.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	/** Push: the first account reply saves the push account and starts the push service. */
	@Test
	public void startsPushService() {
		B1_HomeActivity home = PayRun.home();
		// The first service the home starts must be OnlineService, told by the "RESET" command to
		// start over.
		Intent push = shadowOf(home).getNextStartedService();
		assertEquals(OnlineService.class.getName(), push.getComponent().getClassName());
		assertEquals("RESET", push.getStringExtra("CMD"));
		// The push account saved under Params.USER_NAME in the push preferences is the signed-in
		// user's uid.
		assertEquals(KongApp.userInfo.uid, home.getSharedPreferences(Params.DEFAULT_PRE_NAME, 0).getString(Params.USER_NAME, null));
	}
}
