/*
 * Shows the flight segments of an order, held as DingDanByJP records, as item_jipiaodetail rows.
 * Nothing is clickable. Departure and arrival times and the date are cut from the planned date
 * strings. The duration in minutes is turned into hours and minutes, and the numeric meal flag
 * becomes one of two labels.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.DingDanByJP;

import java.util.List;

public class JiPiaoDetailAdapter extends BaseAdapter {

	private List<DingDanByJP> datas;
	private Context context;
	private MyDingDanItemAdapter IAdapter;

	public JiPiaoDetailAdapter(List<DingDanByJP> data, Context context) {
		datas = data;
		this.context = context;
	}

	@Override
	public int getCount() {

		return datas.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_jipiaodetail, null);

			vh.airbegintime = (TextView) convertView
					.findViewById(R.id.airbegintimell);
			vh.airfromwhere = (TextView) convertView
					.findViewById(R.id.airfromwherell);
			vh.airflytime = (TextView) convertView
					.findViewById(R.id.airflytimell);
			vh.ifcaneat = (TextView) convertView.findViewById(R.id.ifcaneatll);
			vh.gototime = (TextView) convertView.findViewById(R.id.gototimell);
			vh.airtowhere = (TextView) convertView
					.findViewById(R.id.airtowherell);
			vh.datetimeis = (TextView) convertView
					.findViewById(R.id.datetimeisll);
			vh.dayofseven = (TextView) convertView
					.findViewById(R.id.dayofsevenll);
			vh.whichair = (TextView) convertView.findViewById(R.id.whichairll);
			vh.airtype = (TextView) convertView.findViewById(R.id.airtypell);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		DingDanByJP myDingDan = datas.get(position);
		// Characters 11 to 15 of the planned departure string, which is the time part for a value
		// shaped like yyyy-MM-dd HH:mm; the string must be at least 16 characters.
		vh.airbegintime.setText(myDingDan.getFlightDeptimePlanDate().substring(
				11, 16));
		vh.airfromwhere.setText(myDingDan.getFlightDepAirport());

		// duration is given in minutes
		String flytime = myDingDan.getFlightDuration();
		// Must be a plain integer string; for example, 135 gives 2 and 15, shown as 2h15m, and 125
		// shows as 2h5m since minutes are not padded.
		int time = Integer.parseInt(flytime);
		int hourse = time / 60;
		int minute = time % 60;

		vh.airflytime.setText(hourse + "h" + minute + "m");
		String mealText;
		int ifeat = myDingDan.getFilghtmeal();
		// Only 0 gives "有餐"; any other value gives "无餐".
		if (ifeat == 0) {
			mealText = "有餐";
		} else {
			mealText = "无餐";
		}
		vh.ifcaneat.setText(mealText);
		vh.gototime.setText(myDingDan.getFlightArrtimePlanDate().subSequence(
				11, 16));
		vh.airtowhere.setText(myDingDan.getFlightArrAirport());
		// Characters 0 to 9 hold the date part of the same departure string.
		vh.datetimeis.setText(myDingDan.getFlightDeptimePlanDate().substring(0,
				10));
		vh.dayofseven.setText(myDingDan.getDepweek());
		// Company and flight number are joined with no separator.
		vh.whichair.setText(myDingDan.getCompany() + myDingDan.getFlightno());
		vh.airtype.setText(myDingDan.getFilghttype());
		return convertView;
	}

	/**
	 * Cached row views; getView assigns and fills ten of these fields.
	 */
	class ViewHolder {
		TextView airbegintime, airfromwhere, airflytime, ifcaneat, gototime,
				airtowhere, datetimeis, dayofseven, whichair;
		TextView dingdannum, airtype, cancalDingDan, fukuanDingDan,
				book_state_txt;
		TextView totalnum, totalprice;
	}
}
