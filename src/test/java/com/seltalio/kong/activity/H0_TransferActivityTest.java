/*
 * Transfers money from ME to OTHER through H0, H1 and H2 in three cases: from the balance with the
 * pay password, above the balance, and by card with an SMS code. Each case checks the result
 * screen and OTHER's balance afterwards. toUserDetail leaves H2 in the shared field, so every test
 * calls it before typing an amount.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.WalletRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.WalletCardRoutes;

import static com.seltalio.kong.activity.PayRun.OTHER;
import static com.seltalio.kong.activity.PayRun.OTHER_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Transfer to another wallet user, from the balance or a card. */
@RunWith(RobolectricTestRunner.class)
public class H0_TransferActivityTest {

	/**
	 * Set by toUserDetail and read by the test that called it; it is stale until that call.
	 */
	private Activity h2;

	@Before
	public void setUp() throws Exception {
		PayRun.start();
	}

	/** From the wallet home to the amount of a transfer to OTHER. */
	private void toUserDetail() {
		// H0's first menu entry leads to H1, where the payee's number is typed.
		Activity h1 = PayRun.open(PayRun.open(PayRun.home(), R.id.ll_transfer), R.id.ll_menu1);
		PayRun.type(h1, R.id.et_mobile, OTHER);
		h2 = PayRun.open(h1, R.id.btn_next);
	}

	@Test
	public void transfer() {
		toUserDetail();
		PayRun.type(h2, R.id.et_money, "50.5");
		PayRun.click(h2, R.id.btn_next);
		PayRun.payPassword();
		Activity h3 = PayRun.next(h2);
		assertEquals("￥50.50", ((TextView) h3.findViewById(R.id.tv_money)).getText().toString());
		// OTHER started with nothing, so OTHER's balance equals the 50.5 transferred.
		assertEquals(50.5, PayRun.balance(OTHER, OTHER_PASSWORD), 0.001);
	}

	/** More than the balance (128.5 + 10) is refused and moves nothing. */
	@Test
	public void aboveBalance() {
		toUserDetail();
		// 138.51 is one fen above ME's 128.5 + 10 = 138.5.
		PayRun.type(h2, R.id.et_money, "138.51");
		PayRun.click(h2, R.id.btn_next);
		PayRun.payPassword();
		assertEquals("余额不足", PayRun.toast("余额不足"));
		// A refused transfer starts no result screen.
		assertEquals(null, shadowOf(h2).getNextStartedActivity());
		assertEquals(0, PayRun.balance(OTHER, OTHER_PASSWORD), 0.001);
	}

	/** Paid by a UnionPay card, 0.29 yuan goes to UnionPay as 29 fen, as much as the transfer then names. */
	@Test
	public void byCardInFen() throws Exception {
		// openUnionCard uses KongApp's current number and token, so ME must be signed in before
		// the card is opened.
		PayRun.signIn(PayRun.ME, PayRun.MY_PASSWORD);
		PayRun.openUnionCard("6225880012345678");
		toUserDetail();
		PayRun.type(h2, R.id.et_money, "0.29");
		PayRun.click(h2, R.id.btn_next);
		((EditText) PayRun.popup(R.id.et_mobile)).setText(PayRun.ME);
		PayRun.popup(R.id.btn_request).performClick();
		// WalletCardRoutes.sms returns the code sent to that number, and null until the SMS
		// request has arrived.
		WalletRun.until(() -> WalletCardRoutes.sms(PayRun.ME) != null);
		((EditText) PayRun.popup(R.id.et_code)).setText(WalletCardRoutes.sms(PayRun.ME));
		PayRun.popup(R.id.btn_sure).performClick();
		// the payment's status is asked after 1 s, and after 2 s more while it is pending
		WalletRun.until(() -> {
			// Each pass moves the clock 500 ms so that the delayed status queries can run. peek
			// leaves the started intent in place for PayRun.next.
			AppRun.advance(500);
			return shadowOf(h2).peekNextStartedActivity() != null;
		});
		assertEquals("￥0.29", ((TextView) PayRun.next(h2).findViewById(R.id.tv_money)).getText().toString());
		// Only the 0.29 reached OTHER, whose balance started at zero.
		assertEquals(0.29, PayRun.balance(OTHER, OTHER_PASSWORD), 0.001);
	}
}
