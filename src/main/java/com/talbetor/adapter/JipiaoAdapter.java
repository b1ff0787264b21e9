/*
 * Shows JipiaoInfo flight search results as ticketprice rows with departure and arrival time and
 * airport, duration, a transfer marker, an optional stopover, and price with discount and fare
 * family. The carrier name and code, flight number and aircraft model are also shown. Each bind
 * also writes that row's departure and arrival airport codes into the static
 * Constants.STARTAIRCODE and Constants.ARRIVEAIRCODE, overwriting what the previous bind stored.
 * getduration reformats the colon-separated duration string for display.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.info.JipiaoInfo;

import java.util.List;

public class JipiaoAdapter extends BaseAdapter {
	private List<JipiaoInfo> infos;
	private Context context;

	public JipiaoAdapter(List<JipiaoInfo> infos, Context context) {
		this.infos = infos;
		this.context = context;

	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when inflating; recycled rows reuse the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.ticketprice, null);

			holder.startTime = (TextView) convertView
					.findViewById(R.id.starttime);
			holder.startAirport = (TextView) convertView
					.findViewById(R.id.startairpotr);
			holder.duration = (TextView) convertView
					.findViewById(R.id.zongshichang);
			holder.transfer = (TextView) convertView
					.findViewById(R.id.zhuanji);
			holder.stopover = (TextView) convertView
					.findViewById(R.id.jingtingzhan);
			holder.arriveTime = (TextView) convertView
					.findViewById(R.id.arrivetime);
			holder.arriveAirport = (TextView) convertView
					.findViewById(R.id.arriveairport);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.discount = (TextView) convertView.findViewById(R.id.zhekou);
			holder.airline = (TextView) convertView
					.findViewById(R.id.airlinexinxi);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		JipiaoInfo info = infos.get(position);
		// Characters 10 to 15, so for a value shaped like yyyy-MM-dd HH:mm the text keeps the
		// separator before the time.
		holder.startTime.setText(info.getDeparturedatetime().substring(10, 16));
		holder.startAirport.setText(info.getDepartureLocationCH());
		// Overwritten on every bind, so it holds the code of whichever row was bound most
		// recently.
		Constants.STARTAIRCODE = info.getDepartureairport().toString();
		holder.duration.setText(getduration(info.getDuration().toString()));
		// Views are recycled, so visibility is set in both branches.
		if (info.getDirection().toString().equals("OneWay")) {
			holder.transfer.setVisibility(View.GONE);
		} else {
			holder.transfer.setVisibility(View.VISIBLE);
			holder.transfer.setText("转");
		}

		String jingting = info.getTransitport();

		// As with the transfer marker, visibility is set in both branches.
		if (jingting == null) {
			holder.stopover.setVisibility(View.GONE);
		} else {
			holder.stopover.setVisibility(View.VISIBLE);
			holder.stopover.setText(info.getTransitportCH());
		}

		holder.arriveTime.setText(info.getArrivaldatetime().substring(10, 16));
		holder.arriveAirport.setText(info.getArrivalLocationCH());
		Constants.ARRIVEAIRCODE = info.getArrivalairport();
		holder.price.setText("¥" + info.getDiscountprice());

		// discount comes as a fraction, shown as tenths (e.g. 0.85 -> 8.5)
		String discount = info.getDiscount();
		// For example, 0.9 gives 9.0 and the text "9.0"; a non-numeric discount makes
		// Float.valueOf throw.
		float fdiscount = Float.valueOf(discount) * 10;
		discount = fdiscount + "";
		// A null fare family name becomes an empty prefix, so only the number and "折" are shown.
		String discounttype = info.getFarefamilyname();
		if (discounttype == null) {
			discounttype = "";
		} else {
			discounttype = info.getFarefamilyname();
		}
		// Keeps the first three characters of the scaled discount, such as "8.5" or "9.0"; the
		// string must be at least 3 characters long.
		holder.discount.setText(discounttype + discount.substring(0, 3) + "折");

		// Carrier name, carrier code and flight number run together, then a slash and the aircraft
		// model.
		holder.airline.setText(info.getAirlineCH() + info.getAirline()
				+ info.getAirnumber() + "/" + info.getAircraftmodel());
		return convertView;
	}

	/**
	 * Splits on ":" and uses the first two parts, so "2:35" becomes "2h35m"; input without a colon
	 * throws.
	 */
	private String getduration(String duration) {

		String[] durationsss = duration.split(":");
		String times = durationsss[0] + "h" + durationsss[1] + "m";

		return times;
	}

	/**
	 * Row views stored as the row's tag, one field per displayed value.
	 */
	class ViewHolder {
		TextView startTime;
		TextView startAirport;
		TextView duration;
		TextView transfer;
		TextView stopover;
		TextView arriveTime;
		TextView arriveAirport;
		TextView discount;
		TextView price;
		TextView airline;
	}
}
