/*
 * Shows CGuoneiInfo entries as rows of item_guoneilvke with name, phone, ID type and number, and
 * an adult or child label. On each bind, getView reads "cylk" from the "userInfo" preferences, and
 * only the value "order" shows a clickable tick. Ticks add or remove entry ids in the caller's
 * selectedList in place, capped at num, with the oldest id evicted when a new one is picked at the
 * cap. In both modes the label from getAdult() is replaced by one computed from the ID number when
 * the ID type text is "身份证：".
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
import com.talbetor.info.CGuoneiInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GuoneiAdapter extends BaseAdapter {

	private Context ctx;
	private List<CGuoneiInfo> list;
	/**
	 * Largest number of ids selectedList holds through clicks; the oldest id is evicted to admit a
	 * new one.
	 */
	private int num = 3;
	/**
	 * Tick views currently shown as ticked; the contains check on bind keeps each view in it only
	 * once.
	 */
	private ArrayList<ImageView> selectedListView;
	/**
	 * The caller's list of selected entry ids, oldest first, changed in place by clicks.
	 */
	private ArrayList<Integer> selectedList;
	private String order;

	public GuoneiAdapter(Context ctx, List<CGuoneiInfo> list,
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SharedPreferences sp = ctx.getSharedPreferences("userInfo", 0);
		// Read on every bind, so the mode follows the current preference value.
		order = sp.getString("cylk", "");
		if (order.equals("order")) {
			final ViewHolde holde;
			// Views are looked up once per inflated row and cached in the tag for recycled rows.
			if (convertView == null) {
				holde = new ViewHolde();
				convertView = View.inflate(ctx, R.layout.item_guoneilvke, null);
				holde.tv_name = (TextView) convertView
						.findViewById(R.id.tv_gn_AdduserName);
				holde.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_gn_phone);
				holde.tv_userid = (TextView) convertView
						.findViewById(R.id.tv_gn_userid);
				holde.tv_idtype = (TextView) convertView
						.findViewById(R.id.tv_gn_lk_Type);
				holde.tv_age = (TextView) convertView
						.findViewById(R.id.tv_gn_chengren);
				holde.im_select = (ImageView) convertView
						.findViewById(R.id.selectpassenger);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			holde.tv_name.setText(list.get(position).getName());
			holde.tv_phone
					.setText("手机号：" + list.get(position).getTelephone());
			holde.tv_idtype.setText(list.get(position).getIdtype() + "：");
			holde.tv_userid.setText(list.get(position).getIdcard());
			// Default label from the entry; replaced below for ID-card entries.
			holde.tv_age.setText(list.get(position).getAdult());
			if (selectedList.contains(list.get(position).getId())) {
				holde.im_select.setImageResource(R.drawable.xxztok);
				if (!selectedListView.contains(holde.im_select)) {
					selectedListView.add(holde.im_select);
				}
			} else {
				holde.im_select.setImageResource(R.drawable.xxztno);
				selectedListView.remove(holde.im_select);
			}
			// birth year sits at digits 7-10 of the ID card number
			if (holde.tv_idtype.getText().equals("身份证：")) {
				// Needs at least 10 characters with digits at positions 7 to 10. Only years are
				// compared, so a birth year 12 years before the current one gives 12 and "(成人)",
				// while 11 gives "(儿童)", whatever the month.
				int age = Integer.valueOf(holde.tv_userid.getText().toString()
						.substring(6, 10));
				int year = Calendar.getInstance().get(Calendar.YEAR);
				age = year - age;
				if (age >= 12) {
					holde.tv_age.setText("(成人)");
				} else {
					holde.tv_age.setText("(儿童)");
				}
			}

			// Replaced on each bind, so the captured position and holder always match the row now
			// shown.
			holde.im_select.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					System.out.println("slected==" + selectedList.size());

					// Below the cap a click toggles this entry; membership is judged by the id.
					if (selectedList.size() < num) {
						if (selectedList.contains(list.get(position).getId())) {
							selectedListView.remove(holde.im_select);
							// Wrapping in Integer makes remove() delete the id as a value instead
							// of treating it as an index.
							selectedList.remove(Integer.valueOf((list.get(
									position).getId())));
							holde.im_select.setImageResource(R.drawable.xxztno);
						} else {
							holde.im_select
									.setImageResource(R.drawable.xxztok);
							selectedListView.add(holde.im_select);
							selectedList.add((list.get(position).getId()));
						}
					} else if (selectedList.size() == num) {
						// at the limit: selecting a new entry drops the oldest one
						if (selectedList.contains(list.get(position).getId())) {
							holde.im_select.setImageResource(R.drawable.xxztno);
							selectedListView.remove(holde.im_select);
							selectedList.remove(Integer.valueOf(list.get(
									position).getId()));
						} else {
							// At the cap the oldest id is evicted to make room: [4, 7, 9] plus 12
							// becomes [7, 9, 12]. The rows are then rebound so the evicted row's
							// tick is reset.
							selectedList.remove(0);
							holde.im_select
									.setImageResource(R.drawable.xxztok);
							selectedListView.add(holde.im_select);
							selectedList.add(list.get(position).getId());
							// Rebinds the visible rows so the evicted entry's tick switches to
							// xxztno.
							GuoneiAdapter.this.notifyDataSetChanged();
						}
					}
					System.out.println("slected" + selectedList.size());
				}
			});
		} else {
			// Read-only mode: the tick is hidden at inflation and no listener is attached, but the
			// age label is still derived.
			final ViewHolde holde;
			if (convertView == null) {
				holde = new ViewHolde();
				convertView = View.inflate(ctx, R.layout.item_guoneilvke, null);
				holde.tv_name = (TextView) convertView
						.findViewById(R.id.tv_gn_AdduserName);
				holde.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_gn_phone);
				holde.tv_userid = (TextView) convertView
						.findViewById(R.id.tv_gn_userid);
				holde.tv_idtype = (TextView) convertView
						.findViewById(R.id.tv_gn_lk_Type);
				holde.tv_age = (TextView) convertView
						.findViewById(R.id.tv_gn_chengren);
				holde.im_select = (ImageView) convertView
						.findViewById(R.id.selectpassenger);
				holde.im_select.setVisibility(View.GONE);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			holde.tv_name.setText(list.get(position).getName());
			holde.tv_phone
					.setText("手机号：" + list.get(position).getTelephone());
			holde.tv_idtype.setText(list.get(position).getIdtype() + "：");
			holde.tv_userid.setText(list.get(position).getIdcard());
			holde.tv_age.setText(list.get(position).getAdult());
			// Same birth-year rule as the selectable branch: 12 or more years difference is
			// "(成人)".
			if (holde.tv_idtype.getText().equals("身份证：")) {
				int age = Integer.valueOf(holde.tv_userid.getText().toString()
						.substring(6, 10));
				int year = Calendar.getInstance().get(Calendar.YEAR);
				age = year - age;
				System.out.println("age:\t" + age);
				if (age >= 12) {
					holde.tv_age.setText("(成人)");
				} else {
					holde.tv_age.setText("(儿童)");
				}
			}
		}

		return convertView;
	}

	/**
	 * Holder kept as the row tag so recycled rows skip findViewById.
	 */
	class ViewHolde {
		private TextView tv_name, tv_phone, tv_userid, tv_idtype, tv_age;
		private ImageView im_select;
	}
}
