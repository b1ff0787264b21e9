/*
 * Fills grid cells from a list of AD items with an image, a title and a subtitle, and tints each
 * title by its row index. Cells are inflated once and reused through a ViewHolder tag. Images load
 * through one BitmapUtils, which only the two-argument constructor creates.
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
import com.talbetor.global.AD;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页女鞋适配器
 *
 */
public class ShouyeGridAdapter extends BaseAdapter {
	private List<AD> nvxieList = new ArrayList<>();
	private Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * Four title colours, picked by row position: row 0 takes the first entry and row 3 the last.
	 */
	private int[] colors = { Color.parseColor("#fe9901"),
			Color.parseColor("#f7556a"), Color.parseColor("#5eb800"),
			Color.parseColor("#09c0ac") };

	/**
	 * Leaves context and bitmapUtils null and the list empty, so getCount returns 0. Showing rows
	 * needs the two-argument constructor.
	 */
	public ShouyeGridAdapter() {
	}

	public ShouyeGridAdapter(List<AD> nvxieList, Context context) {

		this.nvxieList = nvxieList;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return nvxieList.size();
	}

	@Override
	public Object getItem(int position) {
		return nvxieList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = View.inflate(context, R.layout.item_shouye_gridview,
					null);
			hold.img = (ImageView) convertView
					.findViewById(R.id.shouye_gridview_img);
			hold.title = (TextView) convertView
					.findViewById(R.id.shouye_gridview_title);
			hold.content = (TextView) convertView
					.findViewById(R.id.shouye_gridview_content);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();

		}

		hold.title.setText(nvxieList.get(position).getTitle());
		hold.content.setText(nvxieList.get(position).getSubtitle());
		bitmapUtils.display(hold.img, nvxieList.get(position).getPic()
				.toString());
		// The colour comes from colors[position], so the list is expected to hold at most four
		// items; a fifth row has no entry.
		hold.title.setTextColor(colors[position]);
		return convertView;
	}

	private static class ViewHold {
		ImageView img;
		TextView title;
		TextView content;
	}
}
