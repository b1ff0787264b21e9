/*
 * Lists flight status entries from AirCheck items: flight number, departure and arrival places,
 * planned and actual departure and arrival times, and the state text. getView inflates newair_item
 * only for new rows, caches eight TextViews in a ViewHolder tag, and then rewrites every field on
 * each bind. Each non-empty time is shown as its slice at characters 10 to 15, and a state of "取消"
 * (cancelled) is shown in red.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.AirCheck;

import java.util.List;

public class NewAirAdapter extends BaseAdapter {
	public static int a = 0;
	private Context context;
	private List<AirCheck> airChecks;

	public NewAirAdapter() {
		super();
	}

	public NewAirAdapter(Context context, List<AirCheck> airChecks) {
		super();
		this.context = context;
		this.airChecks = airChecks;

	}

	@Override
	public int getCount() {
		// The row count is the size of the list given to the two-argument constructor.
		return airChecks.size();
	}

	@Override
	public Object getItem(int position) {
		return airChecks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newair_item, null);
			viewHolder.airnum = (TextView) convertView
					.findViewById(R.id.airnum1);
			viewHolder.shifa = (TextView) convertView.findViewById(R.id.shifa1);
			viewHolder.jihuaqifei = (TextView) convertView
					.findViewById(R.id.jihuaqifei1);
			viewHolder.shijiqifei = (TextView) convertView
					.findViewById(R.id.shijiqifei1);
			viewHolder.jihuadaoda = (TextView) convertView
					.findViewById(R.id.jihuadaoda1);
			viewHolder.shijidaoda = (TextView) convertView
					.findViewById(R.id.shijidaoda1);
			viewHolder.daoda = (TextView) convertView.findViewById(R.id.daoda1);

			viewHolder.airstate = (TextView) convertView
					.findViewById(R.id.airstate1);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AirCheck airCheck = airChecks.get(position);
		viewHolder.airnum.setText(airCheck.getFlightNo());
		viewHolder.shifa.setText(airCheck.getFlightDep());
		viewHolder.daoda.setText(airCheck.getFlightArr());
		// substring(10, 16) keeps the separator and the HH:mm of a "yyyy-MM-dd HH:mm..." value,
		// for example " 08:30". An empty planned time is shown as it is, so the substring is never
		// taken on it.
		if (airCheck.getFlightDeptimePlanDate().length() == 0) {
			viewHolder.jihuaqifei.setText(airCheck.getFlightDeptimePlanDate());
		} else {
			viewHolder.jihuaqifei.setText(airCheck.getFlightDeptimePlanDate()
					.substring(10, 16));
		}
		if (airCheck.getFlightDeptimeDate().length() == 0) {
			// An empty actual time is shown as "--", because concatenating it to the empty string
			// yields just "--".
			viewHolder.shijiqifei.setText(airCheck.getFlightDeptimeDate()+"--");
		} else {
			viewHolder.shijiqifei.setText(airCheck.getFlightDeptimeDate()
					.substring(10, 16));
		}

		if (airCheck.getFlightArrtimePlanDate().length() == 0) {
			viewHolder.jihuadaoda.setText(airCheck.getFlightArrtimePlanDate());
		} else {
			viewHolder.jihuadaoda.setText(airCheck.getFlightArrtimePlanDate()
					.substring(10, 16));
		}
		if (airCheck.getFlightArrtimeDate().length() == 0) {
			viewHolder.shijidaoda.setText(airCheck.getFlightArrtimeDate()+"--");
		} else {
			viewHolder.shijidaoda.setText(airCheck.getFlightArrtimeDate()
					.substring(10, 16));
		}
		viewHolder.airstate.setText(airCheck.getFlightState());
		// Both branches set a colour because rows are recycled; without the BLACK reset, a row
		// that once showed a cancelled flight would keep red text.
		if (airCheck.getFlightState().equals("取消")) {
			viewHolder.airstate.setTextColor(Color.RED);
		} else {
			viewHolder.airstate.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	class ViewHolder {
		TextView airnum, shifa, jihuaqifei, shijiqifei, jihuadaoda, shijidaoda,
				daoda, airstate;

	}

}
