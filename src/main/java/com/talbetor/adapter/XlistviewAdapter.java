/*
 * Shows airports as a pick list, each row with a name and a tick icon. The public selected field
 * is the only state a caller changes. getView compares it with each row's position to choose
 * between the two icons, so at most one row shows the chosen icon. Rows are inflated once and
 * reused through a ViewHolder tag.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.NewAirport;

import java.util.List;

/**
 * Airport picker list. The row whose index equals selected shows the selected icon.
 */
public class XlistviewAdapter extends BaseAdapter {
	private Context context;
	private List<NewAirport> airports;
	/** The chosen row of this list; minus one means no airport is chosen. */
	public int selected = -1;

	/**
	 * Leaves airports null; getCount needs the list that the other constructor sets.
	 */
	public XlistviewAdapter() {
	}

	public XlistviewAdapter(Context context, List<NewAirport> airports) {
		super();
		this.context = context;
		this.airports = airports;
	}

	@Override
	public int getCount() {
		return airports.size();
	}

	@Override
	public Object getItem(int position) {
		return airports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.airportselect_item, null);
			holder.airportname = (TextView) view.findViewById(R.id.jichangname);
			holder.select = (ImageView) view.findViewById(R.id.imgselect);
			holder.layout = (LinearLayout) view
					.findViewById(R.id.selectairport);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final NewAirport airport = airports.get(position);
		holder.airportname.setText(airport.getAirportname());
		// After changing selected, call notifyDataSetChanged() to redraw the icons.
		if (selected==position) {
			// Every bind sets one icon or the other, so a recycled row never keeps the tick from
			// the row it showed before.
			holder.select.setImageResource(R.drawable.red_true_img);
			
		} else {
			holder.select.setImageResource(R.drawable.cabinwei);

		}

		return view;
	}


	class ViewHolder {
		TextView airportname;
		ImageView select;
		LinearLayout layout;
	}

	public void setBoolean() {
	}
	
}
