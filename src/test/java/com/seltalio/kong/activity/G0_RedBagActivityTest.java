/*
 * Sends a red packet from ME to OTHER through G0, G1, G2 and the pay-password popup, and checks
 * G4's waiting screen. It then finds the packet among ME's sent records and among OTHER's received
 * ones. All steps share PayRun's single static session, so balance() and home(OTHER, …) switch it
 * to OTHER after ME's part is done.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.WalletRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seltalio.kong.activity.PayRun.OTHER;
import static com.seltalio.kong.activity.PayRun.OTHER_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Red packets: send one from the balance, then find it among the sent ones. */
@RunWith(RobolectricTestRunner.class)
public class G0_RedBagActivityTest {

	@Test
	public void sendRedPacket() throws Exception {
		PayRun.start();
		Activity g0 = PayRun.open(PayRun.home(), R.id.ll_redbag);
		Activity g1 = PayRun.open(g0, R.id.btn_pay);
		PayRun.type(g1, R.id.et_mobile, OTHER);
		Activity g2 = PayRun.open(g1, R.id.btn_next);
		PayRun.type(g2, R.id.et_money, "8.88");
		PayRun.click(g2, R.id.btn_next);
		PayRun.popup(R.id.iv_ok).performClick();
		PayRun.payPassword();
		Activity g4 = PayRun.next(g2);
		// G4 names OTHER's number with its middle four digits masked.
		assertEquals("等待139****5678确认收钱", ((TextView) g4.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("￥8.88", ((TextView) g4.findViewById(R.id.tv_money)).getText().toString());

		// The test goes back to g0, which stays open under the later screens, to reach the records
		// menu.
		PayRun.click(g0, R.id.tv_redbag);
		PayRun.popup(R.id.btn_send).performClick();
		Activity g5 = PayRun.next(g0);
		// The record list loads asynchronously; "已发出" appears once its reply is shown.
		WalletRun.until(() -> AppRun.texts(g5).contains("已发出"));
		assertTrue(AppRun.texts(g5), AppRun.texts(g5).contains("发出红包1个"));
		assertTrue(AppRun.texts(g5), AppRun.texts(g5).contains("红包\n"));
		// OTHER started with nothing, so OTHER's balance equals the packet, 8.88.
		assertEquals(8.88, PayRun.balance(OTHER, OTHER_PASSWORD), 0.001);

		Activity received = PayRun.open(PayRun.home(OTHER, OTHER_PASSWORD), R.id.ll_redbag);
		PayRun.click(received, R.id.tv_redbag);
		PayRun.popup(R.id.btn_recv).performClick();
		Activity records = PayRun.next(received);
		WalletRun.until(() -> AppRun.texts(records).contains("红包\n"));
		assertTrue(AppRun.texts(records), AppRun.texts(records).contains("收到红包1个"));
	}
}
