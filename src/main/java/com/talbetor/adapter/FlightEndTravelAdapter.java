/*
 * Binds FlightEndTravelInfo flight records to rows. Position i uses the item_endtravel layout and
 * every other position uses item_myfeixingjihua, but both are read through the same view ids and
 * filled by the same code. Type "1" draws the stops and label in red with the red bar. Any other
 * type draws them in grey with the huliness bar and sets a label for types "2", "3" and "4". The
 * airline logo is loaded with xUtils BitmapUtils from a fixed URL prefix followed by the record's
 * pic value.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.graphics.Color;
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

/**
 * Flight plan list with two row kinds: the row at position i (the first ended trip) also shows the
 * end-of-trip divider, every other row shows just its flight.
 */
public class FlightEndTravelAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list.
	 */
	private List<FlightEndTravelInfo> list = new ArrayList<FlightEndTravelInfo>();
	private Context ctx;
	/**
	 * Reassigned on every getView call, so it holds only the row currently being bound.
	 */
	private ViewHolder holder = null;
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;
	/**
	 * getViewTypeCount returns this value, so the ListView recycles each type separately and a
	 * convertView always comes from the layout that matches its type.
	 */
	private final int TYPE_LENGTH = 2; 
	/**
	 * Position of the divider row; a value outside 0 to size-1 makes every row TYPE_1.
	 */
	private int i;
	private String type;

	public FlightEndTravelAdapter(Context ctx,List<FlightEndTravelInfo> list,
			int i) {
		this.i = i;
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
	public int getViewTypeCount() {
		return TYPE_LENGTH;
	}

	@Override
	public int getItemViewType(int position) {
		
		// For example, with i = 3, position 3 is TYPE_2 and positions 0, 1, 2 and 4 are TYPE_1.
		return position == i ? TYPE_2 : TYPE_1;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int tatem = getItemViewType(position);
		if (convertView == null) {
			switch (tatem) {
			case TYPE_1:
			case TYPE_2:// item_endtravel is the end-of-trip divider above the first ended trip's row
				// Both layouts must contain every id looked up below, because one holder shape
				// serves both types.
				convertView = View.inflate(ctx, tatem == TYPE_2 ? R.layout.item_endtravel : R.layout.item_myfeixingjihua,null);
				holder = new ViewHolder();
				holder.mflightCompany = (TextView) convertView.findViewById(R.id.tv_fxjh_hangkonggongsi);//航空公司
				holder.mflightNo = (TextView) convertView.findViewById(R.id.tv_fxjh_hangbanhao);//航班号
				holder.mflightDepAirport  = (TextView) convertView.findViewById(R.id.tv_fxjh_hangkongStr);//起
				holder.mflightArrAirport = (TextView) convertView.findViewById(R.id.tv_fxjh_hangkongEnd);//止
				holder.mtv_type = (TextView) convertView.findViewById(R.id.tv_shiyongzhuangtai);
				holder.mim_pics = (ImageView) convertView.findViewById(R.id.im_hangkonggongsi);//logo
				holder.mim_redwidth = (ImageView) convertView.findViewById(R.id.im_redwidth);
				convertView.setTag(holder);
				break;
			}
		} else {
			// Both types keep the same holder shape, so both branches only read it back from the
			// tag.
			switch (tatem) {
			case TYPE_1:
				holder = (ViewHolder) convertView.getTag();
				break;
			case TYPE_2:
				holder = (ViewHolder) convertView.getTag();
				break;
			}
		}

		switch (tatem) {
		case TYPE_1:
		case TYPE_2:
			holder.mflightCompany.setText(list.get(position).getFlightCompany());
			holder.mflightNo.setText("("+list.get(position).getFlightNo()+")");
			holder.mflightDepAirport.setText(list.get(position).getFlightDepAirport());
			holder.mflightArrAirport.setText(list.get(position).getFlightArrAirport());
			String pics = list.get(position).getPic();
			// A new BitmapUtils is created for every row bound.
			BitmapUtils bitmap = new BitmapUtils(ctx);
			bitmap.display(holder.mim_pics, "https://images.example/upload/"+pics);
			type = list.get(position).getType();
			
			// getType must not be null, or this call throws; colours are set on every bind, so a
			// recycled row never keeps the other state's colours.
			if(!type.equals("1")){
				holder.mtv_type.setTextColor(Color.rgb(165, 165, 165));
				holder.mflightDepAirport.setTextColor(Color.rgb(165, 165, 165));
				holder.mflightArrAirport.setTextColor(Color.rgb(165, 165, 165));
				holder.mim_redwidth.setBackgroundResource(R.drawable.huliness);
				// These three checks are separate ifs, but at most one can match; any other value
				// not equal to "1" leaves the label text as it was.
				if(type.equals("2")){//待验证
					holder.mtv_type.setText("待验证");
				}if(type.equals("3")){//已使用
					holder.mtv_type.setText("已使用");
				}if(type.equals("4")){
					holder.mtv_type.setText("待审核");
				}
			}
			else{
				holder.mtv_type.setText("未使用");//未使用
				holder.mtv_type.setTextColor(Color.rgb(233, 36, 46));
				holder.mflightDepAirport.setTextColor(Color.rgb(233, 36, 46));
				holder.mflightArrAirport.setTextColor(Color.rgb(233, 36, 46));
				holder.mim_redwidth.setBackgroundResource(R.drawable.redwidth);
			}
			break;

		}
		return convertView;
	}

	class ViewHolder {
		private TextView mflightCompany;
		private TextView mflightNo;
		private TextView mflightDepAirport;
		private TextView mflightArrAirport;
		private TextView mtv_type;
		private ImageView mim_pics;
		private ImageView mim_redwidth;
	}

}
