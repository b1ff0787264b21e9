/*
 * Shows one flight's details as a boarding pass, keyed by the "routeId" string passed in the
 * launching Intent. onCreate stores the id and calls initView, which binds the views and click
 * listeners and then asks the JSONUtils singleton to fetch the flight from ModleUrl.getHangBan
 * plus the id, with this activity as callback and flag 1. callBack parses the "response" object,
 * fills each view or a dash placeholder, and picks the column labels and the corner image from the
 * flight status. The aircraft-type row gets its click listener only inside callBack, so before
 * data arrives a tap on it does nothing.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Weather;
import com.talbetor.activity.Dengjipai_MainActivity;
import com.talbetor.activity.Jixingintru_MainActivity;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.JSONUtils;
import com.talbetor.modle.ModleUrl;

import org.json.JSONObject;

public class HanBanXiangQingDJP_Activity extends Activity implements View.OnClickListener,JSONUtils.JsonCallBack {

	/**
	 * Airport codes from the response; kept as fields because the aircraft-type click listener
	 * reads them when tapped, not when it is created.
	 */
	private String flightDepcode;
	private String flightArrcode;
	private LinearLayout mrl_showJX;
	/**
	 * Read from the launching Intent and appended to the request URL; if the extra is missing,
	 * string concatenation appends the text "null".
	 */
	private String routeId;

	private Button mbtn_djp_break;
	private LinearLayout mll_djp_break, mll_djp_Home;

	// 登机牌1
	private TextView mtv_start_airport_djp, mtv_djp_arrive_str, mtv_djp_djk,
			mtv_djp_zjgt, mtv_djp_flystate, mtv_djp_jhdd, mtv_hjl_djp;
	// 登机牌2
	private TextView mtv_djp_hbh, mtv_djp_hkgs, mtv_djp_fxsj, mtv_djp_str_tq,
			mtv_djp_start_wd, mtv_end_tq, mtv_end_wd, mtv_djp_jjl,
			mtv_change1, mtv_change2, mtv_bag;

	// 登机牌3
	private TextView mtv_djp_jl, mtv_djp_zdl, mtv_djp_jx, mtv_djp_jhqf,
			mtv_djp_yjqf, mtv_djp_yjdd,mtv_hbxq_qxhb;

	// 登机牌3.5
	private TextView  mtv_qx_str, mtv_qx_end;

	// 登机牌右上角图片
	private ImageView mim_px_djp;

	/**
	 * Set in callBack and read later by the aircraft-type listener, which sends it under the
	 * "jixing" key.
	 */
	private String flightNo;
	private TextView tv_exfly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hangbanxiangqingdjp);
		
		// The route id must be stored before initView runs, because initView starts the request
		// that uses it.
		Intent intent=getIntent();
		routeId=intent.getStringExtra("routeId");
		System.out.println("查看登机牌routeId: "+routeId);
		
		initView();

	}

	/**
	 * Binds views and listeners first and only then starts the request, so every view callBack
	 * writes to is already bound.
	 */
	private void initView() {

		mrl_showJX = (LinearLayout) findViewById(R.id.rl_showJX);
		mll_djp_break = (LinearLayout) findViewById(R.id.ll_djp_break);
		mll_djp_Home = (LinearLayout) findViewById(R.id.ll_djp_Home);

		mbtn_djp_break = (Button) findViewById(R.id.btn_djp_break);

		mll_djp_break.setOnClickListener(this);
		mll_djp_Home.setOnClickListener(this);

		mbtn_djp_break.setOnClickListener(this);

		mtv_start_airport_djp = (TextView) findViewById(R.id.tv_start_airport_djp);// 起飞机场
		mtv_hjl_djp = (TextView) findViewById(R.id.tv_hjl_djp);// 航站楼

		mtv_djp_flystate = (TextView) findViewById(R.id.tv_djp_flystate);

		mtv_djp_arrive_str = (TextView) findViewById(R.id.tv_djp_arrive_str);// 到达机场

		mtv_djp_jjl = (TextView) findViewById(R.id.tv_djp_jjl);// 到达航站楼
		
		mtv_djp_str_tq = (TextView) findViewById(R.id.tv_djp_str_tq);// 起飞机场天气
		mtv_djp_start_wd = (TextView) findViewById(R.id.tv_djp_start_wd);// 起飞机场温度

		mtv_djp_hbh = (TextView) findViewById(R.id.tv_djp_hbh);// 航班号
		mtv_djp_hkgs = (TextView) findViewById(R.id.tv_djp_hkgs);// 航空公司
		mtv_djp_fxsj = (TextView) findViewById(R.id.tv_djp_fxsj);// 飞行时间
		mtv_end_tq = (TextView) findViewById(R.id.tv_end_tq);// 目的地天气
		mtv_end_wd = (TextView) findViewById(R.id.tv_end_wd);// 目的地温度

		mtv_djp_zdl = (TextView) findViewById(R.id.tv_djp_zdl);
		mtv_djp_jx = (TextView) findViewById(R.id.tv_djp_jx);
		mtv_djp_jl = (TextView) findViewById(R.id.tv_djp_jl);
		mtv_djp_jhqf = (TextView) findViewById(R.id.tv_djp_jhqf);
		mtv_djp_yjqf = (TextView) findViewById(R.id.tv_djp_yjqf);
		mtv_djp_djk = (TextView) findViewById(R.id.tv_djp_djk);
		mtv_djp_jhdd = (TextView) findViewById(R.id.tv_djp_jhdd);
		mtv_djp_yjdd = (TextView) findViewById(R.id.tv_djp_yjdd);
		mtv_djp_zjgt = (TextView) findViewById(R.id.tv_djp_zjgt);

		mtv_qx_str = (TextView) findViewById(R.id.tv_qx_str);
		mtv_qx_end = (TextView) findViewById(R.id.tv_qx_end);
		
		// 登机牌右上角图片
		mim_px_djp = (ImageView) findViewById(R.id.im_px_djp);
		
		mtv_change1=(TextView) findViewById(R.id.tv_change1);
		mtv_change2=(TextView) findViewById(R.id.tv_change2);
		mtv_bag=(TextView) findViewById(R.id.tv_bag);
		
		// ---------------------网络请求---------------
		JSONUtils jsonUtils=JSONUtils.getInstance();
		// Flag 1 is handed back to callBack, which does not check it.
		jsonUtils.getDataFromNet(ModleUrl.getHangBan+routeId, HanBanXiangQingDJP_Activity.this, 1);
		
		
	}

	/**
	 * The back row closes this screen, the home row opens MainActivity on top of it, and the
	 * button opens Dengjipai_MainActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_djp_break:
			this.finish();
			break;

		case R.id.ll_djp_Home:

			Intent in2 = new Intent(HanBanXiangQingDJP_Activity.this,
					MainActivity.class);
			startActivity(in2);
			break;

		case R.id.btn_djp_break:
			Intent indjp = new Intent(HanBanXiangQingDJP_Activity.this,
					Dengjipai_MainActivity.class);
			startActivity(indjp);
			break;
		}

	}

	/**
	 * Every lookup goes through isNull, so a missing or JSON-null key becomes an empty string and
	 * never null. Any exception (bad JSON, no "response" object, a non-numeric duration, a short
	 * time string) jumps to the catch, so the views after the failing step keep their layout text.
	 */
	@Override
	public void callBack(String jsonstr, int flag) {
		System.out.println(jsonstr);
		try {
			Weather wt=new Weather();
			JSONObject jsb=new JSONObject(jsonstr);
			JSONObject js=jsb.getJSONObject("response");
					//出发机场
					String FlightDepAirport=js.isNull("FlightDepAirport")?"":js.getString("FlightDepAirport");
					//航站楼
					String FlightHTerminal=js.isNull("FlightHTerminal")?"":js.getString("FlightHTerminal");
					//到达机场
					String FlightArrAirport=js.isNull("FlightArrAirport")?"":js.getString("FlightArrAirport");
					//到达航站楼
					String FlightTerminal=js.isNull("FlightTerminal")?"":js.getString("FlightTerminal");
					//航班动态
					String FlightState=js.isNull("FlightState")?"":js.getString("FlightState");
					//航班号
					flightNo=js.isNull("FlightNo")?"":js.getString("FlightNo");
					//航空公司
					String FlightCompany=js.isNull("FlightCompany")?"":js.getString("FlightCompany");
					//飞行时间
					String flightDuration=js.isNull("FlightDuration")?"":js.getString("FlightDuration");
					//飞行日期
					String FlightDeptimeDate=js.isNull("FlightDeptimeDate")?"":js.getString("FlightDeptimeDate");
					//出发天气
					String DepWeather=js.isNull("DepWeather")?"":js.getString("DepWeather");
					//到达天气
					String ArrWeather=js.isNull("ArrWeather")?"":js.getString("ArrWeather");
					//航班正点率
					String OntimeRate=js.isNull("OntimeRate")?"":js.getString("OntimeRate");
					//机型
					String generic=js.isNull("generic")?"":js.getString("generic");
					//机龄
					String FlightYear=js.isNull("FlightYear")?"":js.getString("FlightYear");
					//计划起飞
					String FlightDeptimePlanDate=js.isNull("FlightDeptimePlanDate")?"":js.getString("FlightDeptimePlanDate");
					//实际起飞
					String FlightDeptimeReadyDate=js.isNull("FlightDeptimeReadyDate")?"":js.getString("FlightDeptimeReadyDate");
					//登机口
					String BoardGate=js.isNull("BoardGate")?"":js.getString("BoardGate");
					//计划到达
					String FlightArrtimePlanDate=js.isNull("FlightArrtimePlanDate")?"":js.getString("FlightArrtimePlanDate");
					//实际到达
					String FlightArrtimeReadyDate=js.isNull("FlightArrtimeReadyDate")?"":js.getString("FlightArrtimeReadyDate");
					//值机柜台
					String CheckinTable=js.isNull("CheckinTable")?"":js.getString("CheckinTable");
					
					// Stored in fields rather than locals so the anonymous listener below sees
					// whatever values the latest response set.
					flightDepcode=js.isNull("FlightDepcode")?"":js.getString("FlightDepcode");
					flightArrcode=js.isNull("FlightArrcode")?"":js.getString("FlightArrcode");
					
					
					//机型介绍
					 mrl_showJX.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
						 Intent intent = new Intent(HanBanXiangQingDJP_Activity.this,
						 Jixingintru_MainActivity.class);
						 intent.putExtra("jixing",flightNo);
						 intent.putExtra("depszm",flightDepcode);
						 intent.putExtra("arrszm",flightArrcode);
						 startActivity(intent);
						 }
						 });

					 
					 // Empty values show placeholders: two dashes for airports and status, one for
					 // terminals, three for the airline, four for the flight number.
					 if (FlightDepAirport.equals("")||FlightDepAirport.length()<=0) {
						mtv_start_airport_djp.setText("--");	
					 }else {
						mtv_start_airport_djp.setText(FlightDepAirport);
					}
					 
					 if (FlightHTerminal.equals("")||FlightHTerminal.length()<=0) {
						 mtv_hjl_djp.setText("-");
					 }else{
						 mtv_hjl_djp.setText(FlightHTerminal);
					 }
					 
					 
					 if (FlightArrAirport.equals("")||FlightArrAirport.length()<=0) {
						 mtv_djp_arrive_str.setText("--");
					 }else{
						 mtv_djp_arrive_str.setText(FlightArrAirport);
					 }
					 
					 if (FlightTerminal.equals("")||FlightTerminal.length()<=0) {
						 mtv_djp_jjl.setText("-");
					 }else{
						 mtv_djp_jjl.setText(FlightTerminal);
					 }
					 
					 
					 if (FlightState.equals("")||FlightState.length()<=0) {
						 mtv_djp_flystate.setText("--");						
					 }else{
						 mtv_djp_flystate.setText(FlightState);
					 }
					 
					 if (flightNo.equals("")||flightNo.length()<=0) {
						 mtv_djp_hbh.setText("----");
					 }else{
						 mtv_djp_hbh.setText(flightNo);
					 }

					 
					 if (FlightCompany.equals("")||FlightCompany.length()<=0) {
						 mtv_djp_hkgs.setText("---");
					 }else{
						 mtv_djp_hkgs.setText(FlightCompany);
					 }
					 
					 //判断时间
					 int h=0;
					 if (flightDuration.equals("")||flightDuration.length()<=0) {
						 mtv_djp_fxsj.setText("0小时0分钟");
					 }else{
						 // The duration is whole minutes: "135" gives h = 2 and m = 15, shown as
						 // 2小时15分钟. A non-numeric value throws NumberFormatException and skips all
						 // remaining steps.
						 int t=Integer.valueOf(flightDuration);
						 h=t/60;	//小时
						 int m=t%60;	//分钟
						 mtv_djp_fxsj.setText(h+"小时"+m+"分钟");
					 }

					 if (DepWeather.equals("")||DepWeather.length()<=0) {
						 mtv_djp_str_tq.setText("--");
						 mtv_djp_start_wd.setText("--");
					 }else{
						 // The first view gets part 0 of the weather string; the temperature view
						 // gets parts 4 and 2 joined by a space.
						 mtv_djp_str_tq.setText(wt.getWeather(DepWeather, 0));
						 mtv_djp_start_wd.setText(wt.getWeather(DepWeather, 4)+" "+wt.getWeather(DepWeather, 2));
					 }					 
					 
					 if (ArrWeather.equals("")||ArrWeather.length()<=0) {
						 mtv_end_tq.setText("--");
						 mtv_end_wd.setText("--");
					 }else{
						 mtv_end_tq.setText(wt.getWeather(ArrWeather, 0));
						 mtv_end_wd.setText(wt.getWeather(ArrWeather, 4)+" "+wt.getWeather(ArrWeather, 2));
					 }
					 
					 // The status checks run in sequence, not as an else-if chain, but the status
					 // strings are distinct, so at most one branch applies. For cancelled, delayed
					 // and scheduled flights the columns read as estimates and the fixed image
					 // feiji01 is shown. Any other status keeps the layout's labels and image.
					 if (FlightState.equals("取消")||FlightState.equals("延误")||FlightState.equals("计划")) {
						 mtv_change1.setText("预计起飞");
						 mtv_change2.setText("预计到达");
						 mtv_bag.setText("值机柜台");
						 mtv_djp_flystate.setText(FlightState);
						 mim_px_djp.setBackgroundResource(R.drawable.feiji01);
					 }
					 // A landed flight shows actual departure and arrival times and the
					 // baggage-carousel label.
					 if(FlightState.equals("到达")){
						 mtv_djp_flystate.setText(FlightState);
						 mim_px_djp.setBackgroundResource(R.drawable.air03);
						 mtv_bag.setText("行李转盘");
						 mtv_change2.setText("实际到达");
						 mtv_change1.setText("实际起飞");
					 }
					 // A diverted flight keeps estimated arrival and leaves the corner image
					 // unchanged.
					 if(FlightState.equals("备降")){
						 mtv_djp_flystate.setText(FlightState);
						 mtv_bag.setText("行李转盘");
						 mtv_change2.setText("预计到达");
						 mtv_change1.setText("实际起飞");
					 }
					 if(FlightState.equals("起飞")){
						 mtv_djp_flystate.setText(FlightState);
						 mtv_bag.setText("行李转盘");
						 mtv_change2.setText("预计到达");
						 mtv_change1.setText("实际起飞");
						 // 按飞行小时数选择图片
						 switch (h) {
						case 1:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji02);
							break;
						case 2:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji03);
							break;
						case 3:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji03);
							break;
						case 4:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji04);
							break;
						case 5:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji04);
							break;
						case 6:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji06);
						break;
						case 7:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji06);
							break;
						case 8:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji08);
							break;
						case 9:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji08);
							break;
						case 10:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji10);
							break;
						case 11:					
							 mim_px_djp.setBackgroundResource(R.drawable.feiji10);
							break;
						case 12:
							 mim_px_djp.setBackgroundResource(R.drawable.feiji10);
							break;
						default:
							break;
						}
					}
					
					if (OntimeRate.equals("")||OntimeRate.length()<=0) {
						mtv_djp_zdl.setText("-");
					}else{
						mtv_djp_zdl.setText(OntimeRate);
					}
					
					
					if (generic.equals("")||generic.length()<=0) {
						mtv_djp_jx.setText("-");
					}else{
						mtv_djp_jx.setText(generic);
					}
					
					
					if (FlightYear.equals("")||FlightYear.length()<=0) {
						mtv_djp_jl.setText("--");
					}else{
						// The aircraft age gets the year suffix 年, so "8" is shown as 8年.
						mtv_djp_jl.setText(FlightYear+"年");
					}
					
					if (BoardGate!=null&&BoardGate.length()>0) {
						mtv_djp_djk.setText(BoardGate);
					}else{
						mtv_djp_djk.setText("-");
					}
					 
					if (FlightDeptimePlanDate.equals("")||FlightDeptimePlanDate.length()<=0) {
						mtv_djp_jhqf.setText("--");
					}else{
						// Takes the characters at indexes 10 through 15. With a "yyyy-MM-dd
						// HH:mm:ss" layout that is the space plus HH:mm. A value shorter than 16
						// characters throws, and all later fields are left unset.
						mtv_djp_jhqf.setText(FlightDeptimePlanDate.substring(10,16));
					}
					
					if (FlightArrtimePlanDate.equals("")||FlightArrtimePlanDate.length()<=0) {
						System.out.println("flightDeptimeReadyDate:  "+FlightArrtimePlanDate);
						mtv_djp_jhdd.setText("--");
					}else{
						// Same slice for the planned arrival time.
						mtv_djp_jhdd.setText(FlightArrtimePlanDate.substring(10,16));
					}
					
					
					if (FlightDeptimeReadyDate.equals("")||FlightDeptimeReadyDate.length()<=0) {
						mtv_djp_yjqf.setText("--");
					}else{
						// Shown in the departure column whose label the status branches above
						// switch between estimated and actual.
						mtv_djp_yjqf.setText(FlightDeptimeReadyDate.substring(10,16));
					}
				
					if (FlightArrtimeReadyDate.equals("")||FlightArrtimeReadyDate.length()<=0) {
						mtv_djp_yjdd.setText("--");
					}else{
						// Same slice for the ready arrival time, in the column labelled estimated
						// or actual arrival by the status branches.
						mtv_djp_yjdd.setText(FlightArrtimeReadyDate.substring(10,16));
					}
				
					
					// Unlike the other fields this one has no placeholder, so an empty or missing
					// value leaves the check-in counter view blank.
					mtv_djp_zjgt.setText(CheckinTable);
				
			} catch (Exception e) {
			// Errors are only printed, and nothing tells the user the load failed.
			e.printStackTrace();
		}
	}

}
