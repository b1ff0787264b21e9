/*
 * Shows flight plan entries, each with the airline, flight number, departure and arrival airports
 * and an airline picture. getView inflates item_myfeixingjihua only for rows that are not recycled
 * and keeps the views in a Viewholder tag. It then rebinds every field from the list item on each
 * call.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.FlightEndTravelInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGetJiPiaoAdapter extends BaseAdapter{
	/**
	 * The empty list set here is overwritten by the constructor's argument.
	 */
	private List<FlightEndTravelInfo> list = new ArrayList<>();
	private Context ctx;
	public MyGetJiPiaoAdapter(Context ctx, List<FlightEndTravelInfo> list){
		this.ctx = ctx;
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
		Viewholder holder = null;

		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_myfeixingjihua, null);
			holder = new Viewholder();
			holder.mflightCompany = (TextView) convertView.findViewById(R.id.tv_fxjh_hangkonggongsi);
			holder.mflightNo = (TextView) convertView.findViewById(R.id.tv_fxjh_hangbanhao);
			holder.mflightDepAirport = (TextView) convertView.findViewById(R.id.tv_fxjh_hangkongStr);
			holder.mflightArrAirport = (TextView) convertView.findViewById(R.id.tv_fxjh_hangkongEnd);
			holder.mim_pic = (ImageView) convertView.findViewById(R.id.im_hangkonggongsi);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		holder.mflightCompany.setText(list.get(position).getFlightCompany());
		// The flight number is wrapped in parentheses; for example "AB123" shows as "(AB123)".
		holder.mflightNo.setText("("+list.get(position).getFlightNo()+")");
		holder.mflightDepAirport.setText(list.get(position).getFlightDepAirport());
		holder.mflightArrAirport.setText(list.get(position).getFlightArrAirport());
		String pic = list.get(position).getPic();
		System.out.println("我的飞行计划pic:"+pic);
		// A new BitmapUtils is built for each row bind. The pic value is appended to a fixed
		// upload base URL and loaded into the logo view, and both the name and the full URL are
		// printed to standard output.
		BitmapUtils bitmap = new BitmapUtils(ctx);
		bitmap.display(holder.mim_pic, "https://images.example/upload/"+pic);
		System.out.println("飞行计划 图片url: https://images.example/upload/"+pic);
		
		return convertView;
	}
	
	class Viewholder {
		private TextView mflightCompany, mflightNo, mflightDepAirport, mflightArrAirport;
		private ImageView mim_pic;
	}

}
