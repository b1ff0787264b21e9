/*
 * Lists invoice records in rows of item_yjcfapiao, each showing the amount, time, invoice header
 * and issuing unit. getView reuses recycled rows through a ViewHolder tag and rewrites all four
 * fields on each call, so no text from an earlier item carries over.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.CWoDeFapiaoInFo;

import java.util.List;

/**
 * 发票适配器
 */
public class MyWoDeFaPiaoAdapter extends BaseAdapter {
	private List<CWoDeFapiaoInFo>list;
	private Context ctx;
	



	public MyWoDeFaPiaoAdapter(List<CWoDeFapiaoInFo> list, Context ctx) {
		super();
		this.list = list;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		// The constructor stores the list as given, and its size is the row count.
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
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = View.inflate(ctx, R.layout.item_yjcfapiao, null);
			
			holder.tv_je = (TextView) convertView.findViewById(R.id.tv_yjc_je);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_yjc_time);
			holder.tv_tt = (TextView) convertView.findViewById(R.id.tv_yjc_fptt);
			holder.tv_kpf = (TextView) convertView.findViewById(R.id.tv_yjc_kpf);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The amount is prefixed with " ¥"; a bill money of 120 shows as " ¥120".
		holder.tv_je.setText(" ¥"+list.get(position).getBillmoney());
		holder.tv_time.setText(list.get(position).getBilltime());
		holder.tv_tt.setText(list.get(position).getBillhead());
		holder.tv_kpf.setText(list.get(position).getBillunit());
		

		return convertView;
	}
	
	class ViewHolder{
		/**
		 * Holds the four looked-up TextViews so that a recycled row needs no findViewById calls.
		 */
		TextView tv_je,tv_time,tv_tt,tv_kpf;
	}
	

}
