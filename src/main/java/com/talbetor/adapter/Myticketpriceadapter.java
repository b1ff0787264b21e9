/*
 * Adapter over MyTickiet items for a list that uses item_airline_room rows. getView inflates a row
 * only when none is recycled and caches nine TextViews in a ViewHolder set as the view's tag. It
 * returns the row as inflated or reused, without writing item values into it.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.MyTickiet;

import java.util.List;

public class Myticketpriceadapter extends BaseAdapter {
	private Context context;
	private List<MyTickiet> myTickiets;
	
	public Myticketpriceadapter() {
		super();
	}

	public Myticketpriceadapter(Context context, List<MyTickiet> myTickiets) {
		super();
		this.context = context;
		this.myTickiets = myTickiets;
	}

	@Override
	public int getCount() {
		// The row count is the size of the list passed to the two-argument constructor.
		return myTickiets.size();
	}

	@Override
	public Object getItem(int position) {
		return myTickiets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			ViewHolder holder = new ViewHolder();
			// Inflating with a null root means the layout's own layout_ attributes are ignored,
			// because there is no parent to resolve them against.
			convertView =LayoutInflater.from(context).inflate(R.layout.item_airline_room, null);
			holder.textView = (TextView)convertView.findViewById(R.id.start1_time);
			holder.textView2 = (TextView)convertView.findViewById(R.id.start1_jichang);
			holder.textView3 = (TextView)convertView.findViewById(R.id.start1_date);
			holder.textView4 = (TextView)convertView.findViewById(R.id.start1_tot);
			holder.textView5 = (TextView)convertView.findViewById(R.id.zhundianlv);
			holder.textView6 = (TextView)convertView.findViewById(R.id.arrive1_time);
			holder.textView7 = (TextView)convertView.findViewById(R.id.arrive1_jichang);
			holder.textView8 = (TextView)convertView.findViewById(R.id.start1_jixing);
			holder.textView9 = (TextView)convertView.findViewById(R.id.start1_airline);
			
			convertView.setTag(holder);
		}else{
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView textView,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9;
		
	}

	
}
