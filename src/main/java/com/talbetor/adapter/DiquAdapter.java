/*
 * Shows a list of AddressXT entries as single text rows, using the diqu layout and each entry's
 * city name. Rows use the view holder pattern so a recycled view keeps its looked-up TextView.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.AddressXT;

import java.util.List;

public class DiquAdapter extends BaseAdapter{
	private List<AddressXT> addressXTs;
	private Context context;
	
	public DiquAdapter() {
		super();
	}
	
	/**
	 * The list is kept as given, so getCount and getView see later changes to it.
	 */
	public DiquAdapter(Context context,List<AddressXT> addressXTs) {
		super();
		this.context = context;
		this.addressXTs = addressXTs;
	}

	@Override
	public int getCount() {
		return addressXTs.size();
	}

	@Override
	public Object getItem(int position) {
		return addressXTs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.diqu, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.wodediqu);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Position indexes the stored list directly, so the list must not shrink between getCount
		// and getView.
		AddressXT addressXT = addressXTs.get(position);
		viewHolder.name.setText(addressXT.getCityname());
		return convertView;
	}
	
	class ViewHolder{
		TextView name;
	}
}
