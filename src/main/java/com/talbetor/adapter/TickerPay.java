/*
 * Shows booked flight segments in a list. Each row carries the departure date, the departure and
 * arrival times joined to their city names, and the airline. Row views are inflated once and
 * reused through a ViewHolder tag. A tap on a row's pay_tui text is passed to the Tuiclick
 * callback, which receives no row position.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.TicketOrderInfo;

import java.util.List;

public class TickerPay extends BaseAdapter {
	private Context context;
	private List<TicketOrderInfo> ticketOrderInfos;
	/**
	 * Set nowhere in this class; onClick calls it only when it is present.
	 */
	private Tuiclick tui;

	public TickerPay(Context context, List<TicketOrderInfo> ticketOrderInfos) {
		this.context = context;
		this.ticketOrderInfos = ticketOrderInfos;

	}

	@Override
	public int getCount() {
		return ticketOrderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return ticketOrderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.pay_booking_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.pay_date);
			holder.textView2 = (TextView) view.findViewById(R.id.pay_dep_date);
			holder.textView3 = (TextView) view.findViewById(R.id.pay_arr_date);
			holder.textView4 = (TextView) view.findViewById(R.id.pay_airline);
			holder.textView5 = (TextView) view.findViewById(R.id.pay_tui);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The date and names are shown as the TicketOrderInfo gives them; only the two times pass
		// through getstr.
		holder.textView.setText(ticketOrderInfos.get(position)
				.getDepartureDate());
		holder.textView2.setText(getstr(ticketOrderInfos.get(position)
				.getDepartureDateTime())
				+ ticketOrderInfos.get(position).getDepartureLocationCH());
		holder.textView3.setText(getstr(ticketOrderInfos.get(position)
				.getArrivalDateTime())
				+ ticketOrderInfos.get(position).getArrivalLocationCH());
		holder.textView4
				.setText(ticketOrderInfos.get(position).getAirLineCH());
		holder.textView5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (tui != null) {
					tui.click();
				}
				
			}
		});
		
		

		return view;
	}

	class ViewHolder {
		private TextView textView;
		private TextView textView2;
		private TextView textView3;
		private TextView textView4;
		private TextView textView5;
	}

	/**
	 * Splits a date-time string at 'T' and keeps the first four characters after the first 'T', so
	 * "xT1230" gives "1230". Input with no 'T', or with fewer than four characters after it,
	 * throws.
	 */
	private String getstr(String str) {
		String string = str.split("T")[0];
		String string2 = str.split("T")[1];
		return string2.substring(0, 4);
	}

	/**
	 * Callback for the pay_tui tap. click() takes no argument, so the receiver cannot tell which
	 * row was tapped.
	 */
	public interface Tuiclick{
		void click();
	}
}
