/*
 * Backs a list view with com.talbetor.global.Map entries, not java.util.Map, and shows each
 * entry's floor name. The list is kept by reference, so getCount reads its current size, and
 * changes show after notifyDataSetChanged.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.global.Map;

import java.util.List;

/**
 * 航站楼地图的楼层列表：每行一个楼层名。
 */
public class FloorAdapter extends BaseAdapter {
	private Context context;
	private List<Map> maps;

	public FloorAdapter(Context context, List<Map> maps) {
		this.context = context;
		this.maps = maps;
	}

	@Override
	public int getCount() {
		return maps.size();
	}

	@Override
	public Object getItem(int position) {
		return maps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView floorname;
		if (convertView == null) {
			// Inflated with a null parent, only for a new row. Recycled rows skip this branch.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_floor, null);
			floorname = (TextView) convertView.findViewById(R.id.floor_name);
			// The TextView itself is the tag, so a recycled row needs no findViewById.
			convertView.setTag(floorname);
		} else {
			floorname = (TextView) convertView.getTag();
		}
		floorname.setText(maps.get(position).getFloorname());
		return convertView;
	}
}
