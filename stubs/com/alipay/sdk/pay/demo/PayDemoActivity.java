/*
 * Stand-in for the Alipay SDK's demo pay screen (com.alipay.sdk.pay.demo.PayDemoActivity), which
 * the booking's GoPay_Activity opens with an empty Intent. No payment service is reachable here:
 * the screen offers to pay and answers "unpaid" unless a test has set PayDemoActivity.answerPaid.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayDemoActivity extends Activity {

	/** What the next payment answers; only a test sets it. */
	public static boolean answerPaid = false;
	private TextView state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		state = new TextView(this);
		state.setText("支付宝支付");
		Button pay = new Button(this);
		pay.setText("确认支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state.setText(answerPaid ? "支付成功" : "支付失败：未支付");
			}
		});
		page.addView(state);
		page.addView(pay);
		setContentView(page);
	}
}
