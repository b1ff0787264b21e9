/*
 * Shows the payment screen for one ticket order. onCreate sets up the title bar and reads a
 * TicketOrderInfo from the starting intent; init then binds the views and listeners, and initdata
 * copies the order's date, times, flight and adult and child price lines into the text fields.
 * Tapping one of three payment rows marks its icon with red_true_img and resets the other two to
 * cabinwei; the choice is kept only in those icons. Tapping ticket_confirmorder_txt opens
 * PayDemoActivity and finishes this screen, while the right nav button goes to MainActivity.
 */
package com.talbetor.ticket;

import java.math.BigDecimal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obraria.R;
import com.talbetor.adapter.TickerPay;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.TicketOrderInfo;
import com.talbetor.view.Mylistview;

/**
 * 到付款界面
 * 
 */
public class GoPay_Activity extends Activity implements View.OnClickListener, TickerPay.Tuiclick {
	private Intent intent;
	private RelativeLayout mRelativeLayout, mRelativeLayout2;
	private TextView textView, zhifutxt, riqitxt, deptxt, arrtxt, airtxt, altticket, 
	altnum, altqita, chdticket, chdnum, chdqita;
	private TextView altqitanum,chdqitanum ;
	private ImageView imageView, imgzhifu,imgweixin,imgyinlian;
	private Mylistview mylistview;
	private TickerPay tickerPay;
	private TicketOrderInfo info;
	private String pdid;
	private LinearLayout zhifull,weixinll,yinlianll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_goto_pay);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.back);
		mRelativeLayout.setOnClickListener(this);
		textView = (TextView) findViewById(R.id.tv_domestic_cities);
		textView.setText("支付订单");
		mRelativeLayout2 = (RelativeLayout) findViewById(R.id.rl_right_nav);
		mRelativeLayout2.setOnClickListener(this);
		intent=getIntent();
		// The starting intent must carry the order under the key "TicketOrderInfo". getExtras()
		// returns null when the intent has no extras, and init and initdata use info without a
		// check.
		info=(TicketOrderInfo)intent.getExtras().getSerializable("TicketOrderInfo");
		init();
	}
	
	/**
	 * Has to run after info is set, because it ends by calling initdata, which reads info.
	 */
	private void init() {
		imageView = (ImageView) findViewById(R.id.iv_city_home);
		imageView.setVisibility(View.GONE);
		zhifutxt = (TextView) findViewById(R.id.ticket_confirmorder_txt); // 去支付
		zhifutxt.setOnClickListener(this);
		imgzhifu=(ImageView) findViewById(R.id.imgzhifubao);
		imgweixin=(ImageView) findViewById(R.id.imgweixin);
		imgyinlian=(ImageView) findViewById(R.id.imgyinlian);
		zhifull=(LinearLayout) findViewById(R.id.zhifull);
		weixinll=(LinearLayout) findViewById(R.id.weixinll);
		yinlianll=(LinearLayout) findViewById(R.id.yinlianll);
		riqitxt = (TextView) findViewById(R.id.pay_datenew);//日期
		deptxt = (TextView) findViewById(R.id.pay_dep_datenew);//起飞时间
		arrtxt = (TextView) findViewById(R.id.pay_arr_datenew);//降落时间
		airtxt = (TextView) findViewById(R.id.pay_airlinenew);//航空公司
		altticket = (TextView) findViewById(R.id.gopay_alt_ticket);//成人机票
		altnum = (TextView) findViewById(R.id.gopay_alt_num);//成人数量
		altqita = (TextView) findViewById(R.id.gopay_alt_qita);//成人其他
		altqitanum = (TextView) findViewById(R.id.gopay_alt_qitanum);//成人其他数量
		
		chdticket = (TextView) findViewById(R.id.gopay_chd_ticket);//儿童机票
		chdnum = (TextView) findViewById(R.id.gopay_chd_num);//儿童数量
		chdqita = (TextView) findViewById(R.id.gopay_chd_qita);//儿童其他
		chdqitanum = (TextView) findViewById(R.id.gopay_chd_qitanum);//儿童其他数量
		zhifull.setOnClickListener(this);
		weixinll.setOnClickListener(this);
		yinlianll.setOnClickListener(this);
		initdata();
	}
	
	private void initdata(){
		
		riqitxt.setText(info.getDepartureDate().toString());//日期
		// substring(11, 16) keeps characters 11 to 15 of the date-time text. For text laid out as
		// yyyy-MM-dd HH:mm:ss that is the HH:mm part; text shorter than 16 characters throws
		// StringIndexOutOfBoundsException.
		deptxt.setText(info.getDepartureDateTime().toString().substring(11, 16)+info.getDepartureLocationCH());//起飞时间
		arrtxt.setText(info.getArrivalDateTime().toString().substring(11, 16)+info.getArrivalLocationCH());//降落时间
		airtxt.setText(info.getAirLine()+info.getFlightNumber()+info.getAirLineCH());//航空公司
		altticket.setText("¥"+info.getAdtAmount());//成人机票
		altnum.setText("×"+info.getAdtQuantity()+"人");//成人数量
		// The two other charges are added as BigDecimal values and printed with toPlainString,
		// which never uses exponent notation; for example 50 and 140 show as 190. Each value must
		// be accepted by the BigDecimal constructor.
		altqita.setText(new BigDecimal(info.getAdtCN()).add(new BigDecimal(info.getAdtYQ())).toPlainString());//成人其他
		altqitanum.setText("×"+info.getAdtQuantity()+"人");//成人其他数量
		
		
		chdticket.setText("¥"+info.getChdAmount());//儿童机票
		chdnum.setText(info.getChdQuantity());//儿童数量
		chdqita.setText(new BigDecimal(info.getChdCN()).add(new BigDecimal(info.getChdYQ())).toPlainString());//儿童其他
		chdqitanum.setText("×"+info.getChdQuantity()+"人");//儿童其他数量
		pdid=info.getSpnr_ProductID();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_confirmorder_txt:
			intent=new Intent(this,PayDemoActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.rl_right_nav:
			intent=new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
			break;
		// The three payment cases differ only in which icon gets red_true_img, so exactly one row
		// looks selected after any of these taps.
		case R.id.zhifull:
			imgzhifu.setImageResource(R.drawable.red_true_img);
			imgweixin.setImageResource(R.drawable.cabinwei);
			imgyinlian.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.weixinll:
			imgweixin.setImageResource(R.drawable.red_true_img);
			imgzhifu.setImageResource(R.drawable.cabinwei);
			imgyinlian.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.yinlianll:
			imgyinlian.setImageResource(R.drawable.red_true_img);
			imgweixin.setImageResource(R.drawable.cabinwei);
			imgzhifu.setImageResource(R.drawable.cabinwei);
			break;
		}
	}

	/**
	 * Required by TickerPay.Tuiclick; does nothing here.
	 */
	@Override
	public void click() {
		
	}
}
