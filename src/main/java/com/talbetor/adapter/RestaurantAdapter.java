/*
 * Binds a list of AD items to grid cells that show a picture, a title and a subtitle. getView
 * inflates each cell once and stores its three child views in a ViewHolder set as the view's tag.
 * When a cell is reused, getView only rebinds the text and starts an image load through the
 * adapter's single BitmapUtils.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.global.AD;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 机场三餐页面适配器
 *
 */
public class RestaurantAdapter extends BaseAdapter {
	private List<AD> gridList;
	private Context context;
	private BitmapUtils bitmapUtils;

	public RestaurantAdapter(List<AD> gridList, Context context) {
		this.gridList = gridList;
		this.context = context;
		// One BitmapUtils is made per adapter and reused for every cell, so all image loads go
		// through it.
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return gridList.size();
	}

	@Override
	public Object getItem(int position) {
		return gridList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder hlder;
		// A null convertView means the list has no recycled cell to offer. Otherwise the holder
		// saved in the cell's tag already points at its child views.
		if (convertView == null) {
			hlder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_airportrestaurant, null);
			hlder.img = (ImageView) convertView
					.findViewById(R.id.tv_Restaurant_Gridview_Img);
			hlder.title = (TextView) convertView
					.findViewById(R.id.tv_Restaurant_Gridview_Title);
			hlder.content = (TextView) convertView
					.findViewById(R.id.tv_Restaurant_Gridview_Content);
			convertView.setTag(hlder);
		} else {
			hlder = (ViewHolder) convertView.getTag();
		}
		hlder.title.setText(gridList.get(position).getTitle());
		hlder.content.setText(gridList.get(position).getSubtitle());
		// getPic() must return a non-null value, because toString() is called on it before the
		// load starts.
		bitmapUtils.display(hlder.img, gridList.get(position).getPic()
				.toString());
		return convertView;

	}

	class ViewHolder {
		ImageView img;
		TextView title;
		TextView content;

	}
}
