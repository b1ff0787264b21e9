/*
 * Lists a user's identity documents from Personal records. Each row shows the document type, the
 * review status, the holder's name and a masked ID number that shows only its last four
 * characters. Rows are inflated from zhengjian_item once and reused through a ViewHolder tag.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.Personal;

import java.util.List;

/** 
 * @description:身份证号listview  的Adapter
 */
public class ZhengjianAdapter extends BaseAdapter{
	private Context context;
	private List<Personal> list;
	
	/**
	 * Leaves list null; only the two-argument constructor makes the adapter usable.
	 */
	public ZhengjianAdapter() {
	}
	
	public ZhengjianAdapter(Context context, List<Personal> list) {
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
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.zhengjian_item, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.zhengjianleixing);
			viewHolder.textView2 = (TextView) convertView.findViewById(R.id.shenhezhungtai);
			viewHolder.textView3 = (TextView) convertView.findViewById(R.id.renzhengname);
			viewHolder.textView4 = (TextView) convertView.findViewById(R.id.renzhenghao);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Personal personal =list.get(position);
		String str1=personal.getIdtype();
		viewHolder.textView.setText(str1);
		String str2=personal.getName().toString();
		// Keeps the last four characters of the ID number, so the ID must be at least four
		// characters long; "ab1234" yields "1234".
		String str3=personal.getIdcard().toString().substring(personal.getIdcard().length()-4, personal.getIdcard().length());
		int state=personal.getState();
		// State 0 means pending review. Any other value is shown as reviewed.
		if(state==0){
			viewHolder.textView2.setText("待审核");
		}else {
			viewHolder.textView2.setText("已审核");
		}
		viewHolder.textView3.setText(str2);
		// Ten asterisks are always shown, whatever the ID's length, so "ab1234" appears as
		// **********1234.
		viewHolder.textView4.setText("**********"+str3);
		return convertView;
	}

	class  ViewHolder {
		TextView textView;
		TextView textView2;
		TextView textView3;
		TextView textView4;
		
	}

}
