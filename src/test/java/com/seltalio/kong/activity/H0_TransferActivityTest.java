package com.seltalio.kong.activity;

import android.app.Activity;
import android.widget.TextView;

import com.obraria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seltalio.kong.activity.PayRun.OTHER;
import static com.seltalio.kong.activity.PayRun.OTHER_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Transfer to another wallet user from the balance. */
@RunWith(RobolectricTestRunner.class)
public class H0_TransferActivityTest {

	private Activity h2;

	@Before
	public void toUserDetail() throws Exception {
		PayRun.start();
		Activity h1 = PayRun.open(PayRun.open(PayRun.home(), R.id.ll_transfer), R.id.ll_menu1);
		PayRun.type(h1, R.id.et_mobile, OTHER);
		h2 = PayRun.open(h1, R.id.btn_next);
	}

	@Test
	public void transfer() {
		PayRun.type(h2, R.id.et_money, "50.5");
		PayRun.click(h2, R.id.btn_next);
		PayRun.payPassword();
		Activity h3 = PayRun.next(h2);
		assertEquals("￥50.50", ((TextView) h3.findViewById(R.id.tv_money)).getText().toString());
		assertEquals(50.5, PayRun.balance(OTHER, OTHER_PASSWORD), 0.001);
	}

	/** More than the balance (128.5 + 10) is refused and moves nothing. */
	@Test
	public void aboveBalance() {
		PayRun.type(h2, R.id.et_money, "138.51");
		PayRun.click(h2, R.id.btn_next);
		PayRun.payPassword();
		assertEquals("余额不足", PayRun.toast("余额不足"));
		assertEquals(null, shadowOf(h2).getNextStartedActivity());
		assertEquals(0, PayRun.balance(OTHER, OTHER_PASSWORD), 0.001);
	}
}
