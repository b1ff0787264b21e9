/*
 * Fills the rows of a record list from ORDERINFOS entries, using the same reused-row and
 * Horder-tag pattern as the balance list but with its own item layout. Each amount is shown as a
 * yuan value, and the status text depends on whether the record is an incoming, claimable one or
 * an outgoing one.
 */
package com.seltalio.kong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalio.Framework.Utils.Utils;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.protocol.ORDERINFOS;

import java.util.ArrayList;

public class G5_RedRecordAdapter extends BaseAdapter {

	ArrayList<ORDERINFOS> oeder_list = null;
	public boolean mEdit = false;
	private Context mContext;

	public G5_RedRecordAdapter(Context context, ArrayList<ORDERINFOS> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(
					MResource.getIdByName(KongApp.mContext, "layout",
							"g5_redrecord_item"), null);
			holder = new Horder();
			holder.tv_this_title = (TextView) convertView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_this_title"));
			holder.tv_this_status = (TextView) convertView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_this_status"));
			holder.tv_this_time = (TextView) convertView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_this_time"));
			holder.tv_this_money = (TextView) convertView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_this_money"));
			convertView.setTag(holder); 
		} else {
			holder = (Horder) convertView.getTag();
		}
		// Position indexes the shared list directly, so it must still hold at least getCount
		// entries when rows are drawn.
		ORDERINFOS model = oeder_list.get(position);
		// The title and time are skipped when missing or when the server sent the literal text
		// "null".
		if (model.title != null && !"null".equals(model.title)) {
			holder.tv_this_title.setText(model.title);
		}
		if (model.cost_time != null && !"null".equals(model.cost_time)) {
			holder.tv_this_time.setText(model.cost_time);
		}
		// money is turned into a string and formatted by Utils.toRMB, and the result is prefixed
		// with the yuan sign.
		holder.tv_this_money.setText("￥" + Utils.toRMB(model.money + ""));
		// paystyle 7 marks an incoming record: cost_status 1 shows it as claimed and any other
		// value as unclaimed; every other paystyle is shown as sent, whatever its cost_status.
		if (model.paystyle == 7) {
			if (model.cost_status == 1) {
				holder.tv_this_status.setText("已领取");
			} else {
				holder.tv_this_status.setText("未领取");
			}
		} else { // 发出
			holder.tv_this_status.setText("已发出");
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
