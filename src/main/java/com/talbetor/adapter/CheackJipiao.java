/*
 * Binds CheackPriceInfo flight entries to item_airline_room rows showing departure and arrival
 * times and airports, duration, on-time rate, airline with flight number, and aircraft type. While
 * binding, it also copies the entry's adult and child fare fields into static fields of Constants,
 * so other code can read the fare figures of a row after it has been drawn.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.info.CheackPriceInfo;

import java.util.List;

public class CheackJipiao extends BaseAdapter{
	
	private Context context;
	/**
	 * Read by position in getView; the constructor stores the caller's list as given.
	 */
	private List<CheackPriceInfo> cheackPriceInfos;
	
	public CheackJipiao() {
		super();
	}

	public CheackJipiao(List<CheackPriceInfo> cheackPriceInfos,Context context) {
		super();
		this.cheackPriceInfos = cheackPriceInfos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		// A new row looks up its nine text views once and keeps them in the tag; a recycled row
		// reads them back.
		if(view==null){
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_airline_room, null);
			viewHolder.textView = (TextView) view.findViewById(R.id.start1_time);	//出发时间
			viewHolder.textView2= (TextView) view.findViewById(R.id.start1_jichang);//出发机场
			viewHolder.textView3= (TextView) view.findViewById(R.id.start1_tot);	//总时间
			viewHolder.textView4= (TextView) view.findViewById(R.id.zhundianlv);	//正点率
			viewHolder.textView5= (TextView) view.findViewById(R.id.arrive1_time);	//到达时间
			viewHolder.textView6= (TextView) view.findViewById(R.id.arrive1_jichang);//到达机场
			viewHolder.textView7= (TextView) view.findViewById(R.id.start1_date);	//起飞日期
			viewHolder.textView8= (TextView) view.findViewById(R.id.start1_airline);//航空公司
			viewHolder.textView9= (TextView) view.findViewById(R.id.start1_jixing);	//航班机型 
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		CheackPriceInfo cheackPriceInfo=cheackPriceInfos.get(position);
		viewHolder.textView.setText(cheackPriceInfo.getDepartureDateTime());
		viewHolder.textView2.setText(cheackPriceInfo.getDepartureLocationCH());
		viewHolder.textView3.setText(cheackPriceInfo.getDuration());
		viewHolder.textView4.setText(cheackPriceInfo.getOntimePerformance());
		viewHolder.textView5.setText(cheackPriceInfo.getArrivalDateTime());
		viewHolder.textView6.setText(cheackPriceInfo.getArrivalLocationCH());
		// The same departure date-time feeds both this view and the first one.
		viewHolder.textView7.setText(cheackPriceInfo.getDepartureDateTime());
		// Joins the airline name, the airline code and the flight number with no separator.
		viewHolder.textView8.setText(cheackPriceInfo.getAirLineCH()+cheackPriceInfo.getAirLine()+cheackPriceInfo.getFlightNumber());
		viewHolder.textView9.setText("机型："+cheackPriceInfo.getAirEquipType());	
		//储存以上获取到的信息
		Constants.ADTAMOUNT=cheackPriceInfo.getAdtAmount();//订单总金额
		Constants.ADTDISCOUNT=cheackPriceInfo.getAdtDiscount();//折扣
		Constants.ADTCN=cheackPriceInfo.getAdtCN();//建设费用
		Constants.ADTYQ=cheackPriceInfo.getAdtYQ();//燃油费用
		Constants.CHDAMOUNT=cheackPriceInfo.getChdAmount();//订单总金额
		Constants.CHDDISCOUNT=cheackPriceInfo.getChdDiscount();//折扣
		Constants.CHDCN=cheackPriceInfo.getChdCN();//建设费用
		Constants.CHDYQ=cheackPriceInfo.getChdYQ();//燃油费用
		return view;
	}
	
	class ViewHolder{
		TextView textView,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9;
	}
}
