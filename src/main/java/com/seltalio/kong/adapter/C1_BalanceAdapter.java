/*
 * Turns a list of ORDERINFOS records into rows of a transaction list, with one row view reused per
 * record. getView inflates the item layout only when Android offers no view to reuse, finding the
 * layout by resource name through MResource. It keeps the row's four TextViews in a Horder stored
 * as the view's tag, then fills them from the record at that position. The list is held by
 * reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.seltalio.kong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.protocol.ORDERINFOS;

import java.util.ArrayList;

public class C1_BalanceAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, not copied; getCount reads its size on every call, so it must not be
	 * null.
	 */
	ArrayList<ORDERINFOS> oeder_list = null;
	public boolean mEdit = false;
	private Context mContext;

	public C1_BalanceAdapter(Context context, ArrayList<ORDERINFOS> list) {
		this.mContext = context;
		this.oeder_list = list;
	}

	@Override
	public int getCount() {
		return oeder_list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Horder holder = null;
		if (convertView == null) {
			// The layout and ids are looked up by name at runtime, so renaming those resources
			// breaks this without a compile error.
			convertView = LayoutInflater.from(mContext).inflate(
					MResource.getIdByName(KongApp.mContext, "layout",
							"c1_balance_item"), null);
			holder = new Horder();
			holder.tv_this_title = (TextView) convertView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_this_title"));
			holder.tv_this_status = (TextView) convertView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_this_status"));
			holder.tv_this_time = (TextView) convertView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_this_time"));
			holder.tv_this_money = (TextView) convertView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_this_money"));
			convertView.setTag(holder); 
		} else {
			holder = (Horder) convertView.getTag();
		}
		ORDERINFOS model = oeder_list.get(position);
		// Colours are set on both branches every time because a reused row still carries the
		// colours of the record it showed before; cost_style 0 is drawn as an outgoing amount, any
		// other value as incoming.
		if (model.cost_style == 0) {
			holder.tv_this_title.setTextColor(Color.parseColor("#333333"));
			holder.tv_this_money.setTextColor(Color.parseColor("#db2f2f"));
			// paystyle 4 on an outgoing record also turns the title the same red as the money.
			if (4 == model.paystyle) {
				holder.tv_this_title.setTextColor(Color.parseColor("#db2f2f"));
			}
		} else {
			holder.tv_this_title.setTextColor(Color.parseColor("#2da121"));
			holder.tv_this_money.setTextColor(Color.parseColor("#2da121"));
		}
		// Only cost_status 0 gets the in-progress label; every other value shows the success label
		// and its own background.
		if (model.cost_status  == 0) {
			holder.tv_this_status.setText("处理中");
			holder.tv_this_status.setBackgroundResource(MResource.getIdByName(KongApp.mContext, "drawable", "k_text_org_color"));
		} else {
			holder.tv_this_status.setText("已成功");
			holder.tv_this_status.setBackgroundResource(MResource.getIdByName(KongApp.mContext, "drawable", "k_text_red_color"));
		}
		if (model.title != null && !"null".equals(model.title)) {
			holder.tv_this_title.setText(model.title);
		}
		if (model.cost_time != null && !"null".equals(model.cost_time)) {
			holder.tv_this_time.setText(model.cost_time);
		}
		// The sign follows the same cost_style test as the colours: cost_style 0 with money 50
		// gives "-50", while cost_style 1 gives "+50".
		if (model.cost_style == 0) {
			holder.tv_this_money.setText("-" + model.money);
		} else {
			holder.tv_this_money.setText("+" + model.money);
		}
		return convertView;
	}

	class Horder {
		TextView tv_this_title = null;
		TextView tv_this_status = null;
		TextView tv_this_time = null;
		TextView tv_this_money = null;
	}
}
