/*
 * Collects the passengers, contact, invoice title and mailing address for a one-way flight
 * booking, shows the fare for the fare family passed in the "code" extra, and submits the booking
 * before opening GoPay_Activity with the returned order. onCreate binds the views in init, which
 * ends by requesting prices; the price callback fills in the flight details and stores the
 * per-head fare and taxes that getcount multiplies by the passenger counts. Picker screens are
 * started for a result, and onActivityResult builds rows from Common and FindPassenger inside the
 * container layouts. Confirming needs at least one passenger row, one contact row and the ticked
 * reading box; getcount then writes the counts to Constants before getpostpay sends them along
 * with the ids gathered by getid.
 */
package com.talbetor.ticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.dao.FindPassenger;
import com.talbetor.dao.Pass;
import com.talbetor.info.MyTickiet;
import com.talbetor.info.TicketOrderInfo;
import com.talbetor.information.CChoice;
import com.talbetor.information.CFapiaoTaiTou;
import com.talbetor.information.ChangYongLvKe_Activity;
import com.talbetor.information.Common;
import com.talbetor.information.CommonAddress;
import com.talbetor.view.MyAlertDialogDingdan;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 旅客信息
 */
public class Ticket_booking_Activity extends Activity implements View.OnClickListener {
	

	/**		
	 * 添加联系人的布局		
	 */
	private LinearLayout addconnect;

	/**
	 * 添加旅客的
	 */
	private LinearLayout addpassenger;

	/**
	 * 展开转机消息
	 */
	private TextView zhuanjixinxi;
	/**
	 * Arrow beside the connecting-flight label; onClick swaps it between the up and down drawables
	 * as exflag flips.
	 */
	private ImageView zhuanjiimg;
	/**
	 * Both layouts are shown or hidden together in the same onClick branch.
	 */
	private LinearLayout theconnectingflight, secondflight;

	/**
	 * 联系人加载容器
	 */
	private LinearLayout addconnectll;

	/**
	 * 添加旅客布局
	 */
	private LinearLayout addpassengerll;

	/**
	 * 起始点
	 */
	private TextView titletxt;

	/**
	 * 主返回
	 */
	private RelativeLayout relativeLayoutback;

	/**
	 * Reused for every screen this activity starts, so it holds whichever intent was built last.
	 */
	private Intent intent;

	/**
	 * 标识转机信息展开容器
	 */
	private int exflag = -1;

	/**
	 * 报销单
	 */
	private LinearLayout baoxiaoll;

	/**
	 * 报销单隐藏布局
	 */
	private LinearLayout baoxiaoyincang;

	/**
	 * 报销点击标志
	 */
	private int baoxiaoflag = 1;

	/**
	 * 标示报销单图片
	 */
	private ImageView baoxiaoimg;

	/**
	 * 乘机人延误保险勾选标志
	 */
	private int baoxianflag = 1;

	/**
	 * 乘机人意外保险勾选标志
	 */
	private int baoxianflag2 = 1;

	/**
	 * 成人价格
	 */
	private TextView adtprice;
	/**
	 * Read from the layout's starting text in init, before the price response replaces that text.
	 */
	private int adtpriceint;

	/**
	 * 成人折扣
	 */
	private TextView adtdiscount;

	/**
	 * 成人税费及其它
	 */
	private TextView adtqita;
	private int adtqitaint;

	/**
	 * 儿童价格
	 */
	private TextView chdprice;
	private int chdpriceint;

	/**
	 * 儿童价格折扣
	 */
	private TextView chddiscount;

	/**
	 * 儿童税费及其它
	 */
	private TextView chdqita;
	private int chdqitaint;

	/**
	 * 出发时间
	 */
	private TextView startchecktime;

	/**
	 * 抵达时间
	 */
	private TextView arrivechecktime;

	/**
	 * 出发机场
	 */
	private TextView startcheckjichang;

	/**
	 * 抵达机场
	 */
	private TextView arrivecheckjichang;

	/**
	 * 转机信息
	 */
	private TextView startcheckzhuanji;

	/**
	 * 飞行总时间
	 */
	private TextView startchecktot;

	/**
	 * 准点率
	 */
	private TextView startcheckzhundianlv;

	/**
	 * 出发日期
	 */
	private TextView startcheckdate;

	/**
	 * 航班
	 */
	private TextView startcheckhangban;

	/**
	 * 机型
	 */
	private TextView startcheckjixing;

	/**
	 * 总价
	 */
	private TextView sumprice;
	/**
	 * Receives the comma-joined passenger ids from getid; onClick replaces it after every
	 * submitted order, so ids from one order do not carry into the next.
	 */
	private StringBuffer buffer;
	/**
	 * Holds the id text of the last row read by getid.
	 */
	private String passid;
 
	/**
	 * 联系人id
	 */
	private String conid;

	/**
	 * Supplies the chosen passengers in onActivityResult, and removes one by card number when its
	 * row's delete icon is tapped.
	 */
	private FindPassenger findPassenger;
	private List<Pass> passes = new ArrayList<Pass>();
	/**
	 * Total passengers (adults plus children) from the last getcount; confirming needs it above
	 * zero.
	 */
	private int passcheck;

	/**
	 * 成人票价
	 */
	private double adttickprice;

	/**
	 * 成人YQ税费
	 */
	private double adtyqprice;

	/**
	 * 成人CN税费
	 */
	private double adtcnprice;

	/**
	 * 儿童票价
	 */
	private double chdtickprice;

	/**
	 * 儿童YQ税费
	 */
	private double chdyqprice;

	/**
	 * 儿童CN税费
	 */
	private double chdcnprice;

	/**
	 * 成人
	 */
	private int altcount;

	/**
	 * 儿童
	 */
	private int chldcount;

	/**
	 * 成人格式化
	 */
	private DecimalFormat decatp;
	private DecimalFormat decayq;
	private DecimalFormat decacn;

	/**
	 * 儿童格式化
	 */
	private DecimalFormat decctp;
	private DecimalFormat deccyq;
	private DecimalFormat decccn;

	private String squ;

	/**
	 * 阅读说明勾选切换标志
	 */
	private int gouxuan = -1;

	/**
	 * 确认订单
	 */
	private TextView confirmOrder_txt;

	/**
	 * 判断阅读说明是否勾上了
	 */
	private int clickflag = 0;

	/**
	 * 阅读说明勾选图片
	 */
	private ImageView baoxiangouxuanimg;

	/**
	 * 阅读说明勾选区域
	 */
	private LinearLayout baoxiangouxuan;

	/**
	 * 传递的舱位代码
	 */
	private String code;

	/**
	 * Handles the back button; the activity does not finish itself there.
	 */
	private MyAlertDialogDingdan dingdan = new MyAlertDialogDingdan();
	
	/**
	 * 邮寄地址
	 */
	private LinearLayout addyoujidizhi;
	/**
	 * Tapping this row opens CommonAddress; the chosen address is shown as a row inside
	 * addyoujidizhi.
	 */
	private LinearLayout youjidizhi;

	/**
	 * 发票
	 */
	private LinearLayout addfapiao;
	/**
	 * Tapping this row opens CFapiaoTaiTou; the chosen invoice title is shown as a row inside
	 * addfapiao.
	 */
	private LinearLayout fapiaoll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_flight_booking);
		// The "code" extra is sent as farefamilycode in both the price request and the booking
		// request, so a missing extra sends null for that parameter.
		intent = getIntent();
		code = intent.getStringExtra("code");
		findPassenger = new FindPassenger();
		// getid appends to this buffer, so it must exist before the first order is confirmed.
		buffer = new StringBuffer();
		init();
		
	}

	/**
	 * Binds every view and click listener, then starts the price request. The request is made last
	 * because its callback writes into the TextViews bound here.
	 */
	private void init() {
		confirmOrder_txt = (TextView) findViewById(R.id.ticket_confirmorder_txt);
		confirmOrder_txt.setOnClickListener(this);
		titletxt = (TextView) findViewById(R.id.tv_domestic_cities);
		// The title joins the departure and arrival names held in Constants, e.g. "A 至 B".
		titletxt.setText(Constants.QIFEIJILU + " 至 " + Constants.JIANFLUOJILU);
		theconnectingflight = (LinearLayout) findViewById(R.id.the_connecting_flight);
		secondflight = (LinearLayout) findViewById(R.id.second_fight);
		zhuanjixinxi = (TextView) findViewById(R.id.zhuanjixinxi);
		zhuanjiimg = (ImageView) findViewById(R.id.zhuanjiimg);
		addconnect = (LinearLayout) findViewById(R.id.addconnects);
		addconnectll = (LinearLayout) findViewById(R.id.lladd);
		addconnect.setOnClickListener(this);
		addpassenger = (LinearLayout) findViewById(R.id.addpassenger);

		addpassengerll = (LinearLayout) findViewById(R.id.addpassengerll);
		addpassenger.setOnClickListener(this);
		baoxiaoll = (LinearLayout) findViewById(R.id.baoxiaoll);
		baoxiaoll.setOnClickListener(this);
		baoxiaoyincang = (LinearLayout) findViewById(R.id.baoxiaoyincang);
		
		fapiaoll = (LinearLayout) findViewById(R.id.fapiaoll);
		fapiaoll.setOnClickListener(this);
		addfapiao = (LinearLayout) findViewById(R.id.addfapiao);
		
		youjidizhi = (LinearLayout) findViewById(R.id.youjidizhill);
		youjidizhi.setOnClickListener(this);
		addyoujidizhi = (LinearLayout) findViewById(R.id.addyoujidizhi);
		
		relativeLayoutback = (RelativeLayout) findViewById(R.id.back);
		relativeLayoutback.setOnClickListener(this);
		baoxiaoimg = (ImageView) findViewById(R.id.imgbaoxiao);
		adtprice = (TextView) findViewById(R.id.adtprice);
		adtdiscount = (TextView) findViewById(R.id.adtdicount);
		adtqita = (TextView) findViewById(R.id.adtqita);

		chdprice = (TextView) findViewById(R.id.chdprice);
		chddiscount = (TextView) findViewById(R.id.chddicount);
		chdqita = (TextView) findViewById(R.id.chdqita);
		startchecktime = (TextView) findViewById(R.id.startchecktime);
		startcheckjichang = (TextView) findViewById(R.id.startcheckjichang);
		startchecktot = (TextView) findViewById(R.id.startchecktot);
		startcheckzhuanji = (TextView) findViewById(R.id.checkzhuanji);
		startcheckzhundianlv = (TextView) findViewById(R.id.startcheckzhundianlv);
		arrivechecktime = (TextView) findViewById(R.id.arrivechecktime);
		arrivecheckjichang = (TextView) findViewById(R.id.arrivechechjichang);
		startcheckdate = (TextView) findViewById(R.id.startcheckdate);
		startcheckhangban = (TextView) findViewById(R.id.startcheckairline);
		startcheckjixing = (TextView) findViewById(R.id.startcheckjixing);

		// Integer.valueOf throws NumberFormatException unless the layout's starting text for these
		// views is plain integer digits.
		adtpriceint = Integer.valueOf(adtprice.getText().toString());
		adtqitaint = Integer.valueOf(adtqita.getText().toString());
		chdpriceint = Integer.valueOf(chdprice.getText().toString());
		chdqitaint = Integer.valueOf(chdprice.getText().toString());

		sumprice = (TextView) findViewById(R.id.sumprice);

		baoxiangouxuan = (LinearLayout) findViewById(R.id.baoxiangouxuan);
		baoxiangouxuan.setOnClickListener(this);
		baoxiangouxuanimg = (ImageView) findViewById(R.id.baoxiangouxuan_img);
		// The request runs asynchronously; until it succeeds, the ticket and tax fields stay 0.0,
		// so any total that getcount shows is 0.
		getpost();
	}

	/**
	 * Routes taps by view id. The panels that fold open use sign-flipping ints: -1 or 1 with
	 * negation, rather than booleans.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ticket_confirmorder_txt:
			// The empty branch lets a valid order fall through to the reading-box check; otherwise
			// the toast appears and break leaves the switch.
			if (passcheck > 0&&getconne()>0) {
			} else {
				Toast.makeText(this, "请填写必要信息", Toast.LENGTH_SHORT).show();
				break;
			}
			// clickflag is 1 only while the reading box shows its ticked image (see the
			// baoxiangouxuan case).
			if (clickflag != 1) {
				Toast.makeText(this, "请勾选阅读说明", Toast.LENGTH_SHORT).show();
			} else {
				// getcount must run first: it writes Constants.ADTNUM and Constants.CHDNUM, which
				// getpostpay reads when it builds its request.
				getcount();
				getpostpay();
				// getpostpay has already read the ids out of the buffer while building its
				// parameters, so replacing it now starts the next order with no ids.
				buffer = new StringBuffer();
				intent = new Intent(Ticket_booking_Activity.this, GoPay_Activity.class);
			}
			break;
		case R.id.expanded_news:
			Log.e("转机信息", "22");
			// exflag starts at -1, so the first tap makes it 1 and expands; the next tap makes it
			// -1 and collapses.
			exflag = -exflag;
			Log.e("转机信息", "22+++++" + exflag);
			if (exflag == 1) {
				theconnectingflight.setVisibility(View.VISIBLE);
				secondflight.setVisibility(View.VISIBLE);
				zhuanjixinxi.setText("收起转机信息");
				zhuanjiimg.setImageResource(R.drawable.ftup);
			} else if (exflag == -1) {
				theconnectingflight.setVisibility(View.GONE);
				secondflight.setVisibility(View.GONE);
				zhuanjixinxi.setText("展开转机信息");
				zhuanjiimg.setImageResource(R.drawable.ftdown);
			}
			break;
		// 回到主页面
		case R.id.back:
			dingdan.delete(this, this);
			break;
		// 添加乘机人信息
		case R.id.addpassenger:
			// Stores "order" under the "cylk" key in the userInfo preferences before opening the
			// passenger picker; its reply is handled in onActivityResult under request code 1123.
			SharedPreferences cylk = getSharedPreferences("userInfo", MODE_PRIVATE);
			SharedPreferences.Editor editorcylk = cylk.edit();
			editorcylk.putString("cylk", "order");
			editorcylk.commit();
			intent = new Intent(this, ChangYongLvKe_Activity.class);
			startActivityForResult(intent, 1123);
			break;
		// 添加联系人信息
		case R.id.addconnects:
			// Same pattern for the contact picker, using the "lxr" key and request code 1121.
			SharedPreferences lxr = getSharedPreferences("userInfo", MODE_PRIVATE);
			SharedPreferences.Editor editorLxr = lxr.edit();
			editorLxr.putString("lxr", "order");
			editorLxr.commit();
			intent = new Intent(this, CChoice.class);
			startActivityForResult(intent, 1121);
			break;

		// 展开或收起报销单
		case R.id.baoxiaoll:
			Constants.MYTOT=-5;
			// baoxiaoflag starts at 1, so the first tap shows the hidden section; the flag is
			// negated after the branch, so taps alternate.
			if (baoxiaoflag == 1) {
				baoxiaoyincang.setVisibility(View.VISIBLE);
				baoxiaoimg.setImageResource(R.drawable.red_passengers);
			} else {

				baoxiaoyincang.setVisibility(View.GONE);
				baoxiaoimg.setImageResource(R.drawable.jia);
			}
			baoxiaoflag = -baoxiaoflag;
			break;
		// 发票抬头
		case R.id.fapiaoll:
			// Same pattern for the invoice-title picker, using the "fptt" key and request code
			// 1124.
			SharedPreferences fptt = getSharedPreferences("userInfo", MODE_PRIVATE);
			SharedPreferences.Editor editorFptt = fptt.edit();
			editorFptt.putString("fptt", "order");
			editorFptt.commit();
			intent = new Intent(this, CFapiaoTaiTou.class);
			startActivityForResult(intent, 1124);
			break;
			
			
		case R.id.youjidizhill:
			// Same pattern for the address picker, using the "information" key and request code
			// 11242.
			SharedPreferences information = getSharedPreferences("userInfo", MODE_PRIVATE);
			SharedPreferences.Editor editor=information.edit();
			editor.putString("information", "order");
			editor.commit();
			intent=new Intent(this,CommonAddress.class);
			startActivityForResult(intent, 11242);
			break;
		case R.id.baoxiangouxuan:
			// gouxuan starts at -1, so the first tap ticks the box and sets clickflag to 1; a
			// second tap clears both.
			gouxuan = -gouxuan;
			if (gouxuan == 1) {
				baoxiangouxuanimg.setImageResource(R.drawable.red_tick_crossed);
				clickflag = 1;
			} else {
				baoxiangouxuanimg.setImageResource(R.drawable.checkboxfalsehui);
				clickflag = 0;
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Each picker's reply is acted on only when both its request code and its own result code
	 * match, e.g. 1123 with 11231. Any other result, such as a cancel, leaves the rows as they
	 * were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 联系人
		if (requestCode == 1121 && resultCode == 11211) {
			View view = LayoutInflater.from(this).inflate(R.layout.lianxiren_item, null);
			if (null != view) {
				// The container is cleared before the new row is added, so it holds at most one
				// contact. getconne counts these children.
				addconnectll.removeAllViews();
			} else {
				view = LayoutInflater.from(this).inflate(R.layout.lianxiren_item, null);
			}

			final TextView textView = (TextView) view.findViewById(R.id.tv_connectname);
			final TextView textView2 = (TextView) view.findViewById(R.id.tv_connecttel);
			final ImageView imageView = (ImageView) view.findViewById(R.id.deleteconnect);
			textView.setText(Common.USERNAME);
			textView2.setText(Common.TELEPHONE);
			// conid is only used in the log in getpostpay; the booking request itself sends
			// Common.CONID.
			conid = Common.CONID;
			addconnectll.addView(view);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Removing the row makes getconne return 0, which blocks confirmation until a
					// contact is picked again.
					addconnectll.removeAllViews();
				}
			});

		}

		// 乘机人
		if (requestCode == 1123 && resultCode == 11231) {
			// The passenger list is rebuilt in full from findPassenger.getlist() on each reply,
			// not appended to.
			addpassengerll.removeAllViews();
			baoxianflag = 1;
			baoxianflag2 = 1;
			List<Pass> passesnew = findPassenger.getlist();
			Log.e("这个长度", passesnew.size() + "");
			for (int i = 0; i < passesnew.size(); i++) {
				View contextviews = LayoutInflater.from(this).inflate(R.layout.chengjiren_item, null);
				final TextView textView = (TextView) contextviews.findViewById(R.id.tv_passengername);
				final TextView textView2 = (TextView) contextviews.findViewById(R.id.tv_passengerage);
				TextView textView3 = (TextView) contextviews.findViewById(R.id.tv_type);
				final TextView textView4 = (TextView) contextviews.findViewById(R.id.tv_passengercard);
				final ImageView imageView = (ImageView) contextviews.findViewById(R.id.yanwuxuan);
				final ImageView imageView2 = (ImageView) contextviews.findViewById(R.id.yiwaixuan);
				final ImageView imageView3 = (ImageView) contextviews.findViewById(R.id.del_passenger);
				TextView textView5 = (TextView) contextviews.findViewById(R.id.tv_passengerageid);

				textView.setText(passesnew.get(i).getName());
				textView2.setText(passesnew.get(i).getUserage());
				textView3.setText(passesnew.get(i).getCardtype());
				textView4.setText(passesnew.get(i).getCardnumb());
				textView2.getText().toString();
				// When the passenger's usertag is "0", an "@" is appended to the id text; getid
				// sends this text unchanged.
				if (passesnew.get(i).getUsertag().equals("0")) {
					textView5.setText(passesnew.get(i).getUserid() + "@");
				} else {
					textView5.setText(passesnew.get(i).getUserid());
				}

				addpassengerll.addView(contextviews);
				// Running the count after each row means the total and the counts are current once
				// the loop ends.
				getcount();
				final View itemView = contextviews;
				imageView3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row is removed from the layout and from findPassenger by card
						// number, then recounted, so the total and passcheck drop.
						addpassengerll.removeView(itemView);
						findPassenger.deletedata(textView4.getText().toString());
						getcount();
					}
				});
				imageView.setOnClickListener(new View.OnClickListener() {
					// Each passenger's row keeps its own insurance flags.
					private int baoxianflag = 1;

					@Override
					public void onClick(View v) {
						if (baoxianflag == 1) {
							imageView.setImageResource(R.drawable.red_true_img);
						} else {
							imageView.setImageResource(R.drawable.cabinwei);
						}
						baoxianflag = -baoxianflag;
					}
				});
				imageView2.setOnClickListener(new View.OnClickListener() {
					// Shadows the activity's baoxianflag2 in the same way, for this row's
					// accident-insurance icon.
					private int baoxianflag2 = 1;

					@Override
					public void onClick(View v) {
						if (baoxianflag2 == 1) {
							imageView2.setImageResource(R.drawable.red_true_img);
						} else {
							imageView2.setImageResource(R.drawable.cabinwei);
						}
						baoxianflag2 = -baoxianflag2;
					}
				});
			}
			passes.clear();
		}

		if (requestCode == 1124 && resultCode == 11241) {
			View view = LayoutInflater.from(this).inflate(R.layout.fapiao_item, null);
			if (null != view) {
				// Clearing first means a reply with an empty Common.INVOICE removes the previous
				// invoice row and adds nothing.
				addfapiao.removeAllViews();
			} else {
				view = LayoutInflater.from(this).inflate(R.layout.fapiao_item, null);
			}

			final TextView textView = (TextView) view.findViewById(R.id.fapiaodizhi);
			final ImageView imageView = (ImageView) view.findViewById(R.id.deletefapiao);
			textView.setText(Common.INVOICE);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					addfapiao.removeAllViews();
				}
			});
			// The row is added only for a non-empty invoice title.
			if(Common.INVOICE.length()>0){
				addfapiao.addView(view);
			}

		}

		if (requestCode == 11242 && resultCode == 112421) {
			View view = LayoutInflater.from(this).inflate(R.layout.dizhi_item, null);
			if (null != view) {
				// Cleared first, like the invoice row, so an incomplete address removes the
				// previous one.
				addyoujidizhi.removeAllViews();
			} else {
				view = LayoutInflater.from(this).inflate(R.layout.dizhi_item, null);
			}

			final TextView tv_dizhi_name = (TextView) view.findViewById(R.id.tv_dizhi_name);
			final TextView tv_dizhi_tel = (TextView) view.findViewById(R.id.tv_dizhi_tel);
			TextView tv_dizhi_dz = (TextView) view.findViewById(R.id.tv_dizhi_dz);
			final ImageView imageView = (ImageView) view.findViewById(R.id.deletezihi);
			tv_dizhi_name.setText(Common.ADDRESSNAME);
			tv_dizhi_tel.setText(Common.PHONENUMBER);
			tv_dizhi_dz.setText(Common.ADDRESS);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					addyoujidizhi.removeAllViews();
				}
			});
			// The address row is shown only when the name, phone and address are all non-empty.
			if (Common.ADDRESSNAME.length() > 0 && Common.PHONENUMBER.length() > 0 && Common.ADDRESS.length() > 0) {
				addyoujidizhi.addView(view);
			}

		}

	}

	/**
	 * Requests the fare for this fare family with the quantities fixed at one adult and one child,
	 * whatever the real counts. On success it fills the flight and price views and stores the
	 * per-head amounts that getcount uses. An empty onFailure leaves those amounts at 0.0.
	 */
	private void getpost() {
		RequestParams params = new RequestParams();

		params.addBodyParameter("sequencenumber", Constants.SEQUENCENUMBER);
		params.addBodyParameter("farefamilycode", code);
		params.addBodyParameter("adtQuantity", "1");
		params.addBodyParameter("chdQuantity", "1");
		Constants.httpUtilsxiatian.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/booking-api/oneWay/airPriceRq.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject jsonObject;
						try {
							// A response without a "response" object throws JSONException; the
							// catch only prints it, so none of the views are updated.
							jsonObject = new JSONObject(responseInfo.result.toString());
							JSONObject jsonObject2 = jsonObject.getJSONObject("response");
							MyTickiet myTickiet = JSON.parseObject(jsonObject2.toString(), MyTickiet.class);
							// Characters 0 to 9 are taken as the date and 11 to 15 as the time; a
							// shorter date-time text throws StringIndexOutOfBoundsException.
							startchecktime.setText(myTickiet.getDepartureDateTime().substring(11, 16));
							startcheckjichang.setText(myTickiet.getDepartureLocationCH());
							startchecktot.setText(getduration(myTickiet.getDuration()));
							startcheckzhundianlv.setText(myTickiet.getOntimePerformance());
							arrivechecktime.setText(myTickiet.getArrivalDateTime().subSequence(11, 16));
							arrivecheckjichang.setText(myTickiet.getArrivalLocationCH());
							startcheckdate.setText(myTickiet.getDepartureDateTime().substring(0, 10));
							startcheckhangban
									.setText(myTickiet.getAirLineCH() + myTickiet.getAirLine() + myTickiet.getFlightNumber());
							startcheckjixing.setText("机型:" + myTickiet.getAirEquipType());
							adtprice.setText(myTickiet.getAdtAmount());
							adtdiscount.setText(myTickiet.getAdtDiscount() + "折");
							// The "other" figure is YQ plus CN as a double, e.g. "50" and "0" give
							// "50.0".
							adtqita.setText((Double.valueOf(myTickiet.getAdtYQ()) + (Double.valueOf(myTickiet.getAdtCN()))) + "");
							chdprice.setText(myTickiet.getChdAmount());
							chddiscount.setText(myTickiet.getChdDiscount() + "折");
							chdqita
									.setText((Double.valueOf(myTickiet.getChdYQ()) + (Double.valueOf(myTickiet.getChdCN()))) + "");
							// Double.valueOf throws NumberFormatException on non-numeric text;
							// that exception is not caught by the JSONException handler.
							adttickprice = Double.valueOf(myTickiet.getAdtAmount());
							adtyqprice = Double.valueOf(myTickiet.getAdtYQ());
							adtcnprice = Double.valueOf(myTickiet.getAdtCN());
							chdtickprice = Double.valueOf(myTickiet.getChdAmount());
							chdyqprice = Double.valueOf(myTickiet.getChdYQ());

							chdcnprice = Double.valueOf(myTickiet.getChdCN());

							// "#.00" always prints two decimals, e.g. 50 gives "50.00"; here the
							// formats are used only for the log lines below.
							decatp = new DecimalFormat("#.00");
							decayq = new DecimalFormat("#.00");
							decacn = new DecimalFormat("#.00");
							decctp = new DecimalFormat("#.00");
							deccyq = new DecimalFormat("#.00");
							decccn = new DecimalFormat("#.00");
							Log.e("成人票", decatp.format(adtcnprice));
							Log.e("成YQ", decayq.format(adtyqprice));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Sends the booking with the route, cabin and date from Constants, the counts that getcount
	 * just wrote, and the passenger ids from getid. getid runs synchronously while the parameters
	 * are built. On success it opens GoPay_Activity with the parsed TicketOrderInfo passed as a
	 * Serializable extra.
	 */
	private void getpostpay() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("departureDateTime", Constants.YUDINGRIQI);
		params.addBodyParameter("originLocation", Constants.LEFT);
		params.addBodyParameter("destinationLocation", Constants.RIGHT);
		params.addBodyParameter("bookDesigCode", Constants.JLUCANGWEI);
		params.addBodyParameter("adtQuantity", Constants.ADTNUM);
		params.addBodyParameter("chdQuantity", Constants.CHDNUM);
		params.addBodyParameter("sequencenumber", Constants.SEQUENCENUMBER);
		params.addBodyParameter("farefamilycode", code);
		// getid needs at least one passenger row; onClick ensures this through passcheck before
		// calling this method.
		params.addBodyParameter("passengers", getid());
		params.addBodyParameter("linkman", Common.CONID);

		Log.e("请求体", Constants.YUDINGRIQI 
				+Constants.LEFT
				+Constants.RIGHT
				+Constants.JLUCANGWEI
				+Constants.ADTNUM
				+Constants.CHDNUM
				+ Constants.SEQUENCENUMBER
				+ code
				+conid);
		Constants.httpUtilsxiatian.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/booking-api/oneWay/airBookingRq.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("ssssasdasdasdasd", responseInfo.result.toString());
						String reslut = responseInfo.result.toString();
						try {
							JSONObject jsonObject = new JSONObject(reslut);
							JSONObject jsonObject2 = jsonObject.getJSONObject("response");
							// org.json's getString throws when "msg" is absent, so a reply without
							// it is swallowed by the catch and the payment screen is not opened.
							jsonObject.getString("msg");
							String response = jsonObject2.toString();
							TicketOrderInfo info = JSON.parseObject(response, TicketOrderInfo.class);
							
							Bundle bundle=new Bundle();
							intent = new Intent(Ticket_booking_Activity.this, GoPay_Activity.class);
							bundle.putSerializable("TicketOrderInfo", info);
							intent.putExtras(bundle);
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Counts the passenger rows by their age label: only text equal to "(成人)" counts as an adult,
	 * and every other row counts as a child. It then sets the total, publishes the counts and
	 * updates passcheck. Example: adult fare 500, CN 50, YQ 0 for two adults, and a child fare of
	 * 250 with no taxes for one child, gives 550×2 + 250×1 = 1350.0.
	 */
	private void getcount() {
		altcount = 0;
		chldcount = 0;
		int j = addpassengerll.getChildCount();
		Log.e("chldcout", j + "");
		for (int i = 0; i < j; i++) {
			final TextView textView2 = (TextView) addpassengerll.getChildAt(i).findViewById(R.id.tv_passengerage);
			if (textView2.getText().toString().equals("(成人)")) {
				altcount += 1;
			} else {
				chldcount += 1;
			}
		}
		double sum = (adttickprice + adtcnprice + adtyqprice) * altcount
				+ (chdcnprice + chdtickprice + chdyqprice) * chldcount;
		sumprice.setText(sum + "");
		// Constants.ADTNUM and CHDNUM are shared state that getpostpay sends as adtQuantity and
		// chdQuantity.
		Constants.ADTNUM = altcount + "";
		Constants.CHDNUM = chldcount + "";
		passcheck = altcount + chldcount;
		Log.e("成人", altcount + "");
		Log.e("儿童", chldcount + "");

	}

	/**
	 * Joins the id text of every passenger row with commas, then drops the trailing comma.
	 * Example: rows "12@" and "7" give "12@,7". With no rows the buffer is empty, and substring(0,
	 * -1) throws StringIndexOutOfBoundsException.
	 */
	private String getid() {
		int j = addpassengerll.getChildCount();
		for (int i = 0; i < j; i++) {
			TextView textView = (TextView) addpassengerll.getChildAt(i).findViewById(R.id.tv_passengerageid);
			passid = textView.getText().toString();
			buffer.append(passid + ",");
		}
		Log.e("id", buffer.toString().substring(0, buffer.toString().length() - 1));
		return buffer.toString().substring(0, buffer.toString().length() - 1);
	}

	/**
	 * Turns "H:M" into "HhMm", e.g. "2:30" gives "2h30m"; any parts after the second are dropped,
	 * and text without a colon throws ArrayIndexOutOfBoundsException.
	 */
	private String getduration(String string) {
		String[] str = string.split(":");
		return str[0] + "h" + str[1] + "m";
	}

	/**
	 * The contact container holds at most one row, so this returns 0 or 1.
	 */
	private int getconne() {
		int j = addconnectll.getChildCount();
		return j;
	}
}
