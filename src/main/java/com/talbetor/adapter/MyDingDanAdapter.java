/*
 * Binds a list of DingDanByJP orders to list rows of two layouts, chosen per item by
 * getItemViewType from the order type string. getView inflates or reuses a row and stores its
 * views in the shared vh2 field. It then calls init, which sets the status label and button
 * visibility through that holder, before filling the fields of that type, so vh2 must point at the
 * current row before init runs. The cancel button either asks the user to confirm and hands the
 * row to the Cancle callback, or opens OutMoney_Activity with the order id. The pay button opens
 * EntryActivity.
 */
package com.talbetor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.info.DingDanByJP;
import com.talbetor.order.OutMoney_Activity;
import com.lidroid.xutils.BitmapUtils;
import com.unionpay.uppayplugin.demo.EntryActivity;

import java.util.List;

public class MyDingDanAdapter extends BaseAdapter {
	private List<DingDanByJP> datas;

	private Context context;

	/**
	 * Receives cancel requests after the user confirms in the dialog; the adapter itself never
	 * removes items or calls notifyDataSetChanged, so that is left to whoever receives the call.
	 */
	private Cancle cancle;

	/**
	 * View type ids must stay in the range 0 to getViewTypeCount() - 1, because the list keeps its
	 * recycled views per type id.
	 */
	private final int TYPE_0 = 0;
	private final int TYPE_1 = 1;

	private final int TYPE_LENGTH = 2;
	/**
	 * Holder of the row most recently bound by getView; init and the click listeners read this
	 * field rather than a local, so it is shared across rows.
	 */
	ViewHolder2 vh2 = null;

	public MyDingDanAdapter(List<DingDanByJP> data, Context context,
			Cancle canle) {
		this.datas = data;
		this.context = context;
		this.cancle = canle;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing here.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Order type "02" selects TYPE_0 and "03" selects TYPE_1; any other value also falls back
		// to TYPE_0, so every item gets one of the two counted types.
		return datas.get(position).getOrdertype().equals("02") ? TYPE_0 : datas
				.get(position).getOrdertype().equals("03") ? TYPE_1 : TYPE_0;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_LENGTH;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		// A new row is inflated only when the list has no recycled view; recycled views are handed
		// back per type, so a reused view's tag already holds a ViewHolder2 filled for the same
		// layout.
		if (convertView == null) {

			switch (type) {
			case TYPE_0:
				// TYPE_0 rows use the flight layout and look up every flight field; the holder is
				// saved as the tag so later reuse skips findViewById.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_jipiaodingdan, parent, false);
				vh2 = new ViewHolder2();
				vh2.dingdannum = (TextView) convertView
						.findViewById(R.id.dingdannum);
				vh2.airbegintime = (TextView) convertView
						.findViewById(R.id.airbegintime);
				vh2.airfromwhere = (TextView) convertView
						.findViewById(R.id.airfromwhere);
				vh2.airflytime = (TextView) convertView
						.findViewById(R.id.airflytime);
				vh2.ifcaneat = (TextView) convertView.findViewById(R.id.ifcaneat);
				vh2.gototime = (TextView) convertView.findViewById(R.id.gototime);
				vh2.airtowhere = (TextView) convertView.findViewById(R.id.airtowhere);
				vh2.datetimeis = (TextView) convertView
						.findViewById(R.id.datetimeis);
				vh2.dayofseven = (TextView) convertView
						.findViewById(R.id.dayofseven);
				vh2.whichair = (TextView) convertView.findViewById(R.id.whichair);
				vh2.airtype = (TextView) convertView.findViewById(R.id.airtype);
				vh2.totalnum = (TextView) convertView.findViewById(R.id.totalnum);
				vh2.totalprice = (TextView) convertView
						.findViewById(R.id.totalprice);
				vh2.cancalDingDan = (TextView) convertView
						.findViewById(R.id.cancalDingDan);
				vh2.fukuanDingDan = (TextView) convertView
						.findViewById(R.id.fukuanDingDan);
				vh2.book_state_txt = (TextView) convertView
						.findViewById(R.id.book_state_txt);
				vh2.book_money_ll = (LinearLayout) convertView
						.findViewById(R.id.book_money_ll);
				convertView.setTag(vh2);
				break;
			case TYPE_1:
				// TYPE_1 rows use a layout with only the order, totals, status, buttons and a
				// picture; the flight fields of this holder stay null, and the TYPE_1 binding
				// branch below touches none of them.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_jichangeat, parent, false);
				vh2 = new ViewHolder2();
				vh2.jichangeattitle = (TextView) convertView.findViewById(R.id.jichangeattitle);
				vh2.dingdannum = (TextView) convertView.findViewById(R.id.dingdannum);
				vh2.totalnum = (TextView) convertView.findViewById(R.id.totalnum);
				vh2.totalprice = (TextView) convertView.findViewById(R.id.totalprice);
				vh2.cancalDingDan = (TextView) convertView.findViewById(R.id.cancalDingDan);
				vh2.fukuanDingDan = (TextView) convertView.findViewById(R.id.fukuanDingDan);
				vh2.book_state_txt = (TextView) convertView.findViewById(R.id.book_state_txt);
				vh2.book_money_ll = (LinearLayout) convertView.findViewById(R.id.book_money_ll);
				vh2.jichangeat1 = (ImageView) convertView.findViewById(R.id.jichangeat1);
			
				convertView.setTag(vh2);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_0:
				vh2 = (ViewHolder2) convertView.getTag();
				break;
			case TYPE_1:
				vh2 = (ViewHolder2) convertView.getTag();
				break;
			default:
				break;
			}

		}
		final DingDanByJP myDingDan = datas.get(position);
		switch (type) {
		case TYPE_0:
			// init must come after vh2 is set above, since it writes into the current holder.
			init(myDingDan);
			vh2.dingdannum.setText("订单号:" + myDingDan.getOrderno());
			// Characters 11 to 15 are taken, the HH:mm part of a "yyyy-MM-dd HH:mm..." value;
			// characters 0 to 9 hold the date, which feeds datetimeis below.
			vh2.airbegintime.setText(myDingDan.getFlightDeptimePlanDate()
					.substring(11, 16));
			vh2.airfromwhere.setText(myDingDan.getFlightDepAirport());
			String flytime = myDingDan.getFlightDuration();
			// The duration is a string of whole minutes: "135" gives 135 / 60 = 2 hours and 135 %
			// 60 = 15 minutes, shown as "2h15m". A non-numeric value throws NumberFormatException.
			int time = Integer.parseInt(flytime);
			int hourse = time / 60;
			int minute = time % 60;
			vh2.airflytime.setText(new StringBuilder().append(hourse).append("h").append(minute).append("m").toString());
			int ifeat = myDingDan.getFilghtmeal();
			// A meal flag of 0 shows "有餐" (meal included); any other value shows "无餐".
			String s = ifeat == 0 ? "有餐":"无餐";
			vh2.ifcaneat.setText(s);
			vh2.gototime.setText(myDingDan.getFlightArrtimePlanDate()
					.subSequence(11, 16));
			vh2.airtowhere.setText(myDingDan.getFlightArrAirport());
			vh2.datetimeis.setText(myDingDan.getFlightDeptimePlanDate().substring(0, 10));
			vh2.dayofseven.setText(myDingDan.getDepweek());
			// Airline and flight number are joined with no separator between them.
			vh2.whichair.setText(new StringBuilder().append(myDingDan.getCompany()).append(myDingDan.getFlightno()).toString());
			vh2.airtype.setText(myDingDan.getFilghttype());
			vh2.totalnum.setText("共" + myDingDan.getTotalnums() + "张机票");
			vh2.totalprice.setText("合计￥" + myDingDan.getTotalprice());
			break;
		case TYPE_1:
			init(myDingDan);
			vh2.dingdannum.setText("订单号:" + myDingDan.getOrderno());
			vh2.totalnum.setText("共" + myDingDan.getTotalnums() + "件商品");
			vh2.totalprice.setText("合计￥" + myDingDan.getTotalprice());
			// The picture is loaded only when opic is set; otherwise the image view is not touched
			// in this bind.
			if(myDingDan.getOpic()!=null){
				String pic = myDingDan.getOpic();
				// the picture list is comma-separated; show the first one
				int comma = pic.indexOf(",");
				// For example "a.jpg,b.jpg" yields "a.jpg", and a value with no comma is used
				// whole.
				String pic1 = comma < 0 ? pic : pic.substring(0, comma);
				// The first file name is appended to a fixed upload base URL, and xUtils
				// BitmapUtils loads it into jichangeat1 in the background.
				String picfirst = "http://192.168.1.79:8080/upload/" + pic1;
				BitmapUtils bm = new BitmapUtils(context);
				bm.display(vh2.jichangeat1, picfirst);
			}
		default:
			break;
		}
		// The listener is set again on every bind so that it captures this row's order and
		// position. Status 1 asks for confirmation, status 2 opens the screen behind the "退/改签"
		// label, and any other status makes the click do nothing.
		vh2.cancalDingDan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (myDingDan.getStatus() == 1) {
					new AlertDialog.Builder(context)
							.setTitle("您的订单还未付款，确认要取消吗?")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Passes the cancel button, the whole list and this
											// row's position so that the callback can act on the
											// item.
											cancle.cancle(vh2.cancalDingDan,
													datas, position);
											dialog.dismiss();
										}

										
									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									
								}
							}).create().show();
					
				} else if (myDingDan.getStatus() == 2) {
					Intent intento = new Intent(context,
							OutMoney_Activity.class);

					// The order id goes through StringBuilder, so the extra is stored as a String
					// whatever type getOrderid returns.
					intento.putExtra("orderid", new StringBuilder()
							.append(datas.get(position).getOrderid())
							.toString());
					context.startActivity(intento);
					
				}
			}

		});

		vh2.fukuanDingDan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The pay button opens EntryActivity whatever the status is; init shows the button
				// for status 1 and hides it for status 2.
				IntentActivity.toNextActivity(context, EntryActivity.class);
			}
		});
		return convertView;
	}

	/**
	 * Applies the status code to the current vh2. Status 1 shows the money row and pay button and
	 * labels the cancel button for cancelling; status 2 shows the money row, hides the pay button
	 * and relabels cancel for refund or change. Statuses 3 to 9 only set the label and make
	 * book_money_ll INVISIBLE, which keeps its space; any other value changes nothing.
	 */
	public void init(DingDanByJP myDingDan) {
		switch (myDingDan.getStatus()) {
		case 1:
			vh2.book_state_txt.setText("待付款");
			vh2.book_money_ll.setVisibility(View.VISIBLE);
			vh2.fukuanDingDan.setVisibility(View.VISIBLE);
			vh2.cancalDingDan.setText("取消订单");
			break;
		case 2:
			vh2.book_state_txt.setText("已付款");
			vh2.book_money_ll.setVisibility(View.VISIBLE);
			vh2.cancalDingDan.setText("退/改签");
			vh2.fukuanDingDan.setVisibility(View.GONE);
			break;
		case 3:
			vh2.book_state_txt.setText("待收货 ");
			vh2.book_money_ll.setVisibility(View.INVISIBLE);
			break;
		case 4:
			vh2.book_state_txt.setText("确认付款 ");
			vh2.book_money_ll.setVisibility(View.INVISIBLE);
			break;
		case 5:
			vh2.book_state_txt.setText("待评价");
			vh2.book_money_ll.setVisibility(View.INVISIBLE);
			break;
		case 6:
			vh2.book_state_txt.setText("已完成");
			vh2.book_money_ll.setVisibility(View.INVISIBLE);
			break;
		case 7:
			vh2.book_state_txt.setText("已取消");
			vh2.book_money_ll.setVisibility(View.INVISIBLE);
			break;
		case 8:
			vh2.book_state_txt.setText("退票审核中");
			vh2.book_money_ll.setVisibility(View.INVISIBLE);
			break;
		case 9:
			vh2.book_state_txt.setText("退票成功");
			vh2.book_money_ll.setVisibility(View.INVISIBLE);
			break;
		}

	}

	/**
	 * One holder class serves both layouts; fields that the inflated layout lacks stay null.
	 */
	class ViewHolder2 {
		TextView dingdannum;
		TextView airbegintime;
		TextView airfromwhere;
		TextView airflytime;
		TextView ifcaneat;
		TextView gototime;
		TextView airtowhere;
		TextView datetimeis;
		TextView dayofseven;
		TextView whichair;
		TextView airtype;
		TextView totalnum;
		TextView totalprice;
		TextView cancalDingDan;
		TextView fukuanDingDan;
		LinearLayout book_money_ll;
		TextView book_state_txt;
		TextView jichangeattitle;
		ImageView jichangeat1;
	}

	/**
	 * Callback that the hosting screen supplies to carry out a cancel once the user confirms it.
	 */
	public interface Cancle {
		void cancle(TextView textview, List<DingDanByJP> datas, int position);
	}
}
