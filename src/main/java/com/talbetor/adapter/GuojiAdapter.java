/*
 * Shows CGuoJiInfo entries as rows of item_guojilvke with names, ID type and number, and phone. On
 * each bind, getView reads the "cylk" string from the "userInfo" preferences. Only the value
 * "order" makes the tick image visible and clickable; otherwise rows are display-only. Selection
 * is kept as entry ids in the selectedList passed by the caller and changed in place, so the
 * caller reads the chosen ids from that same list. At most num ids are held, and selecting past
 * the cap evicts the oldest.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.CGuoJiInfo;

import java.util.ArrayList;
import java.util.List;

public class GuojiAdapter extends BaseAdapter {

	private Context ctx;
	/**
	 * Cap on selected ids; once reached, a new selection first removes the id at index 0.
	 */
	private int num = 3;
	private List<CGuoJiInfo> list;
	/**
	 * Tick views currently shown as selected; whether a click deselects or selects is decided by
	 * the entry's id in selectedList.
	 */
	private ArrayList<ImageView> selectedListView;
	/**
	 * Selected entry ids in the order they were picked, so index 0 is the oldest; this is the
	 * caller's own list object, not a copy.
	 */
	private ArrayList<Integer> selectedList;
	/**
	 * Re-read from preferences on every bind, so a change to "cylk" takes effect on the next
	 * getView call.
	 */
	private String order;

	/**
	 * Ids already in selectedList show as ticked on the first bind because getView checks
	 * membership by getId().
	 */
	public GuojiAdapter(List<CGuoJiInfo> list, Context ctx,
			ArrayList<Integer> selectedList) {
		this.ctx = ctx;

		this.list = list;
		selectedListView = new ArrayList<ImageView>();
		this.selectedList = selectedList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Returns the position rather than the entry id; selection never uses this value.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = ctx.getSharedPreferences("userInfo", 0);
		order = sp.getString("cylk", "");
		if (order.equals("order")) {
			final ViewHolde holder;
			// Inflates and caches the row's views in a ViewHolde tag only when no recycled row is
			// offered, so findViewById runs once per inflated row.
			if (convertView == null) {
				holder = new ViewHolde();
				convertView = View.inflate(ctx, R.layout.item_guojilvke, null);
				holder.tv_xing = (TextView) convertView
						.findViewById(R.id.tv_gj_AdduserName);
				holder.tv_huzhao = (TextView) convertView
						.findViewById(R.id.tv_gj_huzhaohao);
				holder.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_gj_phone);
				holder.tv_ming = (TextView) convertView
						.findViewById(R.id.tv_gj_mimg);
				holder.tv_type = (TextView) convertView
						.findViewById(R.id.tv_gj_huzhaolx);
				holder.mimg_selectView = (ImageView) convertView
						.findViewById(R.id.im_selectguiji);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolde) convertView.getTag();
			}
			holder.tv_xing.setText(list.get(position).getChname());
			holder.tv_ming.setText(list.get(position).getEnname());
			holder.tv_huzhao.setText(list.get(position).getIdcard());
			holder.tv_phone.setText("手机号：" + list.get(position).getTelephone());
			holder.tv_type.setText(list.get(position).getIdtype() + ":");
			// Marks selected rows and resets the tick of unselected ones, so a recycled row never
			// keeps the image set for an earlier entry.
			if (selectedList.contains(list.get(position).getId())) {
				holder.mimg_selectView.setImageResource(R.drawable.xxztok);
				if (!selectedListView.contains(holder.mimg_selectView)) {
					selectedListView.add(holder.mimg_selectView);
				}
			} else {
				holder.mimg_selectView.setImageResource(R.drawable.xxztno);
				selectedListView.remove(holder.mimg_selectView);
			}
			// A fresh listener replaces the old one on every bind, so a recycled tick view always
			// acts on the position it currently shows.
			holder.mimg_selectView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					System.out.println("slected2==" + selectedList.size());
					// Below the cap a click is a plain toggle: deselect if this entry's id is
					// selected, otherwise select.
					if (selectedList.size() < num) {
						if (selectedList.contains(list.get(position).getId())) {
							selectedListView.remove(holder.mimg_selectView);
							// Integer.valueOf selects List.remove(Object), which removes the
							// matching id; a bare int argument would be treated as an index.
							selectedList.remove(Integer.valueOf(list.get(
									position).getId()));
							holder.mimg_selectView
									.setImageResource(R.drawable.xxztno);
						} else {
							holder.mimg_selectView
									.setImageResource(R.drawable.xxztok);
							selectedListView.add(holder.mimg_selectView);
							selectedList.add(list.get(position).getId());
						}
					} else if (selectedList.size() == num) {
						// at the limit: selecting a new entry drops the oldest one
						if (selectedList.contains(list.get(position).getId())) {
							holder.mimg_selectView
									.setImageResource(R.drawable.xxztno);
							selectedListView.remove(holder.mimg_selectView);
							selectedList.remove(Integer.valueOf(list.get(
									position).getId()));
						} else {
							// Index 0 is the earliest id still in the list. For example, with [4,
							// 7, 9] and num 3, selecting 12 gives [7, 9, 12]; the rows are then
							// rebound so the tick of the dropped entry is reset.
							selectedList.remove(0);
							holder.mimg_selectView
									.setImageResource(R.drawable.xxztok);
							selectedListView.add(holder.mimg_selectView);
							selectedList.add(list.get(position).getId());
							GuojiAdapter.this.notifyDataSetChanged();
						}
					}
				}
			});
		} else {
			// Without "order", the row is filled the same way but the tick is hidden when the view
			// is inflated and no click listener is set.
			ViewHolde holder;
			if (convertView == null) {
				holder = new ViewHolde();
				convertView = View.inflate(ctx, R.layout.item_guojilvke, null);
				holder.tv_xing = (TextView) convertView
						.findViewById(R.id.tv_gj_AdduserName);
				holder.tv_huzhao = (TextView) convertView
						.findViewById(R.id.tv_gj_huzhaohao);
				holder.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_gj_phone);
				holder.tv_ming = (TextView) convertView
						.findViewById(R.id.tv_gj_mimg);
				holder.tv_type = (TextView) convertView
						.findViewById(R.id.tv_gj_huzhaolx);
				holder.mimg_selectView = (ImageView) convertView
						.findViewById(R.id.im_selectguiji);
				holder.mimg_selectView.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolde) convertView.getTag();
			}
			holder.tv_xing.setText(list.get(position).getChname());
			holder.tv_ming.setText(list.get(position).getEnname());
			holder.tv_huzhao.setText(list.get(position).getIdcard());
			holder.tv_phone.setText("手机号：" + list.get(position).getTelephone());
			holder.tv_type.setText(list.get(position).getIdtype() + ":");
		}
		return convertView;
	}

	/**
	 * Row views kept as the row's tag; fields are written only while inflating and read on later
	 * binds.
	 */
	class ViewHolde {
		private TextView tv_xing, tv_ming, tv_huzhao, tv_phone, tv_type;
		private ImageView mimg_selectView;
	}
}
