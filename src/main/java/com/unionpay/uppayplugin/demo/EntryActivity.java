/*
 * Payment-method selection screen for a ticket order: onCreate binds the views, then shows the
 * amount passed in the launching intent. Each option click stores a selection in code and marks
 * that option's image, after initImg resets all three images. Confirming opens PaySuccessActivity
 * for codes 0 or 1 and shows a toast while code is 4. Back returns to DetailBookActivity when the
 * intent carries an orderid.
 */
package com.unionpay.uppayplugin.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.demo.MainActivity;
import com.talbetor.order.DetailBookActivity;
import com.talbetor.ticket.PaySuccessActivity;

public class EntryActivity extends Activity implements View.OnClickListener {

	private ImageView toGoods, imgzhifubao, imgyinlian;
	private TextView tvTheme,lastMoney;
	private Intent intentgetmoney,intentback;
	private int totalMoney;
	/**
	 * Selected payment option: 4 means nothing chosen yet, and the option handlers set it to 0 or
	 * 1.
	 */
	private int code = 4;
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypay);
		initView();
		// initData must run after initView because it writes into tvTheme and lastMoney.
		initData();
	}

	public void initView() {
		imgzhifubao = (ImageView) this.findViewById(R.id.imgzhifubao);
		imgyinlian = (ImageView) this.findViewById(R.id.imgyinlian);
		tvTheme = (TextView) this.findViewById(R.id.tv_domestic_cities);
		toGoods = (ImageView) this.findViewById(R.id.get_money_goods_to);
		lastMoney =(TextView) this.findViewById(R.id.show_totalMoney);
	}

	public void initData() {
		tvTheme.setText("机票支付");
		findViewById(R.id.back_img).setOnClickListener(this);
		findViewById(R.id.iv_city_home).setOnClickListener(this);
		intentgetmoney = getIntent();
		intentgetmoney.getStringExtra("orderid");
		// Defaults to 0 when the extra is absent, so the label then shows "0".
		totalMoney = intentgetmoney.getIntExtra("totalMoney", 0);
		lastMoney.setText(totalMoney +"");
	}

	/**
	 * Resets every option image to the unselected drawable, so only the image a handler sets
	 * afterwards appears checked.
	 */
	public void initImg() {
		imgzhifubao.setImageResource(R.drawable.cabinwei);
		imgyinlian.setImageResource(R.drawable.cabinwei);
		toGoods.setImageResource(R.drawable.cabinwei);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_confirmorder_txt: // 确定订单
			// With flag at 0, codes 0 and 1 open the success screen and code 4 asks the user to
			// pick a method.
			if (code == 0 && flag == 0) {
				IntentActivity.toNextActivity(EntryActivity.this,
						PaySuccessActivity.class);
			} else if (code == 1 && flag == 0) {
				IntentActivity.toNextActivity(EntryActivity.this,
						PaySuccessActivity.class);
			} else if (code == 4 && flag == 0) {
				Toast.makeText(EntryActivity.this, "请选择支付方式",
						Toast.LENGTH_LONG).show();
			} else if (code == 1 && flag == 0) {
				IntentActivity.toNextActivity(EntryActivity.this,
						PaySuccessActivity.class);
			}
			break;
		case R.id.zhifull: // 支付宝
			code = 0;
			initImg();
			imgzhifubao.setImageResource(R.drawable.red_true_img);
			break;
		case R.id.qianbaoll: // 钱包
			Toast.makeText(EntryActivity.this, "敬请期待", Toast.LENGTH_LONG)
					.show();
			break;
		case R.id.yinlianll: // 银联
			code = 1;
			initImg();
			imgyinlian.setImageResource(R.drawable.red_true_img);
			break;
		case R.id.weixinll: // 微信
			Toast.makeText(EntryActivity.this, "敬请期待", Toast.LENGTH_LONG)
					.show();
			break;
		case R.id.get_goods_money:
			// Uses the same code 1 as the yinlian option, so confirming treats both options alike.
			initImg();
			code = 1;
			toGoods.setImageResource(R.drawable.red_true_img);
			break;
		case R.id.iv_city_home:
			IntentActivity.toNextActivity(this, MainActivity.class);
			finish();
			break;
		case R.id.back_img: // 后退
			// The order id is read again from the launching intent; without one, the screen only
			// closes.
			if (intentgetmoney.getStringExtra("orderid")!=null) {
				intentback = new Intent(this,DetailBookActivity.class);
				intentback.putExtra("orderid", intentgetmoney.getStringExtra("orderid"));
				startActivity(intentback);
			}
			finish();
			break;
		default:
			break;
		}
	}
}
