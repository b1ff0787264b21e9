/*
 * Shows the city name of each AddressXT entry in an item_mall_goods cell, reusing recycled cells.
 * The list is held by reference, and its size is read on each getCount.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.AddressXT;

import java.util.List;

/**
 * 积分商城的热门推荐: one cell per entry, showing its name.
 */
public class IntergationAdapter extends BaseAdapter {
	private Context context;
	private List<AddressXT> list;

	public IntergationAdapter(Context context, List<AddressXT> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new cells are inflated. A recycled cell keeps its view and just has its text
			// replaced below.
			convertView = View.inflate(context, R.layout.item_mall_goods, null);
		}
		((TextView) convertView.findViewById(R.id.mall_goods_name)).setText(list.get(position).getCityname());
		// No holder is cached, so the name view is found again on every call before the text is
		// set.
		return convertView;
	}
}
