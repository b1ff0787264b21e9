/*
 * Lists fare options for a flight, one row per JipiaoInfo. Each row shows the fare family name and
 * code, the discount in tenths, the discounted price and the seats left. Each bind attaches a new
 * Mylisten that holds the row's position. Tapping the booking text starts Ticket_booking_Activity
 * with the sequence number from Constants and that row's fare family code.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.info.JipiaoInfo;
import com.talbetor.ticket.Ticket_booking_Activity;

import java.util.List;

public class TicketPriceAdapter extends BaseAdapter {
	private Context context;
	private List<JipiaoInfo> infos;
	private Intent intent;

	/**
	 * Leaves infos and context null, so the adapter can only show rows after the two-argument
	 * constructor.
	 */
	public TicketPriceAdapter() {
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_ticket_room, null);
			holder.textView = (TextView) view.findViewById(R.id.cangweixinxi);
			holder.textView2 = (TextView) view
					.findViewById(R.id.cangweizhekou);
			holder.textView3 = (TextView) view.findViewById(R.id.zhekoujiage);
			holder.textView4 = (TextView) view
					.findViewById(R.id.yuding_txt);
			holder.textView5 = (TextView) view
					.findViewById(R.id.taxt);
			holder.textView6 = (TextView) view
					.findViewById(R.id.lefttickets);
			holder.textcan=(TextView)view.findViewById(R.id.shifoucanche);
			view.setTag(holder);
			
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 复用的view也要绑定当前行的位置
		holder.textView4.setOnClickListener(new Mylisten(position));

		holder.textView
				.setText(infos.get(position).getFarefamilyname()
						+ infos.get(position).getFarefamilycode());
		// The discount is a fraction scaled to tenths: "0.5" gives 5.0, shown as "5.0折".
		// String.valueOf of a float always has at least a digit, a dot and a digit, so
		// substring(0, 3) always has enough characters.
		float m=Float.valueOf(infos.get(position).getDiscount())*10;
		String str1=new StringBuilder(String.valueOf(m)).toString();
		holder.textView2.setText(str1.substring(0, 3)+"折");
		holder.textView3.setText(new StringBuilder(String.valueOf(infos.get(
				position).getDiscountprice())).toString());
		String st=infos.get(position).getTicket().toString();
		// "A" marks ample seats. Any other value is shown as a count, so "5" appears as 剩余5张.
		if(st.equals("A")){
			st="余票充足";
		}else {
			st="剩余"+st+"张";
		}
		holder.textView6.setText(st);
		
		return view;
	}

	class ViewHolder {
		private TextView textView;
		private TextView textView2;
		private TextView textView3;
		private TextView textView5;
		private TextView textView6;
		private TextView textcan;
		ImageView  imageView;
		private TextView textView4;
	}

	public TicketPriceAdapter(Context context, List<JipiaoInfo> infos) {
		super();
		this.context = context;
		this.infos = infos;
	}

	/* 对listview添加监听 */
	public class Mylisten implements View.OnClickListener {
		/**
		 * The row this listener books. The no-argument constructor leaves it at 0, the first row.
		 */
		int myposition;
		public Mylisten( ) {}
		public Mylisten(int position) {
			this.myposition = position;
		}
		@Override
		public void onClick(View paramView) {
			Log.e("点了吗，","dianlma1");
			// The intent is kept in the adapter's field and rebuilt on every click.
			intent = new Intent(context, Ticket_booking_Activity.class);
			intent.putExtra("sue", Constants.SEQUENCENUMBER);
			intent.putExtra("code", infos.get(myposition).getFarefamilycode());
			context.startActivity(intent);
		}

	}
}
