/*
 * Shows the user's flight statistics and a swipeable list of flight plans followed by ended trips,
 * loaded by three chained POST requests. Every reply comes back through callBack with a flag. Flag
 * 3 fills the four statistic labels and then asks for plans (flag 1). The plan reply fills the
 * head of the list, records the plan count in i and asks for ended trips (flag 2), which are
 * appended before the adapter is built. The list and i must stay in step, because the adapter gets
 * i to tell plans from ended trips. Swiping a row deletes it locally and sends a delete request
 * (flag 4) whose reply is only logged.
 */
package com.talbetor.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.obraria.R;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.Utils.HttpPost;
import com.talbetor.adapter.FlightEndTravelAdapter;
import com.talbetor.global.UserInfo;
import com.talbetor.info.FlightEndTravelInfo;
import com.talbetor.modle.ModleUrl;
import com.talbetor.personalcenter.CFeiXingTongJi_Activity;
import com.talbetor.personalcenter.HanBanXiangQingDJP_Activity;
import com.talbetor.personalcenter.HangBanXiangQingYzxC_Activity;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_jipiao extends Fragment implements View.OnClickListener,HttpPost.PostJsonCallBack {
	private View view;
	private RelativeLayout mrl_jipiao_left,mrl_jipiao_rigth,mrl_jipiao_bleft,mrl_jipiao_brigth;
	private TextView mtv_myjipiao_sj,mtv_myjipiao_zfxlc,mtv_myjipiao_zfxcs,mtv_myjipiao_wfxcs;
	private SwipeMenuListView swipeMenuListView;
	/**
	 * Plans first, then ended trips; list positions map straight to these entries, so the click
	 * and swipe handlers index into it.
	 */
	private List<FlightEndTravelInfo> flightAndEndTravel;
	private FlightEndTravelAdapter adapter;
	private CustomProgressDialog customProgressDialog;
	/**
	 * Count of plan rows at the head of flightAndEndTravel; set when plans load and passed to
	 * every adapter built, so rows with index below i are plans.
	 */
	private int i=0;
	/**
	 * Replaced for each request, as is httpPost, which is taken from HttpPost.getInstance each
	 * time.
	 */
	private RequestParams params;
	private HttpPost httpPost;
	private TextView shaixuanText;
	/**
	 * Kept in a field so the cancel button and list listener inside shaixuan can dismiss it.
	 */
	private Dialog dialog;
	private String temp;//区分行程的值
	
	//返回我的飞行计划的集合
	private List<FlightEndTravelInfo> arrInFo;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_myjipiao, container, false);
		initView();
		return view;
	}
	/**
	 * Shows the loading dialog and starts the request chain with the statistics request (flag 3);
	 * the dialog is dismissed later in the plan or ended-trip handlers.
	 */
	private void initView() {
		customProgressDialog=new CustomProgressDialog(getActivity(), "正在加载...", R.anim.frame);
		customProgressDialog.show();
		httpPost=HttpPost.getInstance();
		params=new RequestParams();
		params.addBodyParameter("token", UserInfo.userToken);
		httpPost.getDataPost(ModleUrl.getMyJiPiao, this, 3, params);
		mrl_jipiao_left=(RelativeLayout) view.findViewById(R.id.re_jipiao_left);
		mrl_jipiao_rigth=(RelativeLayout) view.findViewById(R.id.re_jipiao_rigth);
		mrl_jipiao_bleft=(RelativeLayout) view.findViewById(R.id.re_jipiao_bleft);
		mrl_jipiao_brigth=(RelativeLayout) view.findViewById(R.id.re_jipiao_brigth);
		
		mtv_myjipiao_sj=(TextView) view.findViewById(R.id.tv_myjipiao_sj);
		mtv_myjipiao_zfxlc=(TextView) view.findViewById(R.id.tv_myjipiao_zfxlc);
		mtv_myjipiao_zfxcs=(TextView) view.findViewById(R.id.tv_myjipiao_zfxcs);
		mtv_myjipiao_wfxcs=(TextView) view.findViewById(R.id.tv_myjipiao_wfxcs);
		shaixuanText=(TextView) view.findViewById(R.id.han_bolter);
		
		swipeMenuListView=(SwipeMenuListView) view.findViewById(R.id.lv_yijieshudexingcheng);
		// Created empty here and only appended to by the callbacks and shrunk by delete.
		flightAndEndTravel=new ArrayList<FlightEndTravelInfo>();
		
		mrl_jipiao_left.setOnClickListener(this);
		mrl_jipiao_rigth.setOnClickListener(this);
		mrl_jipiao_bleft.setOnClickListener(this);
		mrl_jipiao_brigth.setOnClickListener(this);
		shaixuanText.setOnClickListener(this);
		swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String routeidF=flightAndEndTravel.get(position).getRouteid().toString();
				System.out.println("当前的Routeid号是："+routeidF);
				Bundle budler=new Bundle();
				budler.putString("routeidF", routeidF);
				Intent intent=new Intent(getActivity(), HanBanXiangQingDJP_Activity.class);
				intent.putExtras(budler);
				startActivity(intent);
			}
		});
		//侧滑删除
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Each row's swipe menu holds a single delete button, 90 dp wide.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));// set item background
                deleteItem.setWidth(dp2px(90));// set item width
                deleteItem.setIcon(R.drawable.cart_delete_item);// set a icon
                menu.addMenuItem(deleteItem);// add to menu

			}
		};
		// set creator
		swipeMenuListView.setMenuCreator(creator);
		swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The menu has one item, so index is not checked; any tap on it deletes the row at
				// position.
				FlightEndTravelInfo item = flightAndEndTravel.get(position);
                delete(item);
			}
		});
		// Chooses the detail screen by the row's type: type "1" opens the one-way detail activity
		// and any other value opens the other detail activity, both with the route id under the
		// key routeId.
		swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String routeId=flightAndEndTravel.get(position).getRouteid().toString();
				temp=flightAndEndTravel.get(position).getType();
				System.out.println("routeidY当前的航班号是："+routeId);
				if(temp.equals("1")){//單程 
					Intent intent=new Intent(getActivity(), HanBanXiangQingDJP_Activity.class);
					intent.putExtra("routeId", routeId);
					startActivity(intent);
				}else{
					Intent intent=new Intent(getActivity(), HangBanXiangQingYzxC_Activity.class);
					intent.putExtra("routeId", routeId);
					startActivity(intent);
				
				}
			}
		
		});
	}
	/**
	 * Converts dp to whole pixels using the screen density; at density 2.0, 90 dp gives 180, and
	 * any fraction is dropped by the cast.
	 */
	private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
	/**
	 * Sends the delete request for the item's route id under flag 4 and removes the row at once
	 * without waiting for the reply, then rebuilds the adapter with the adjusted split index.
	 */
	private void delete(FlightEndTravelInfo item) {
		System.out.println("item:"+item);
		String routeid=item.getRouteid();
		httpPost=HttpPost.getInstance();
		params=new RequestParams();
		params.addBodyParameter("routeid", routeid);
		httpPost.getDataPost(ModleUrl.deleteTrip, this, 4, params);
		int removed=flightAndEndTravel.indexOf(item);
		flightAndEndTravel.remove(item);
		// Moves the split index so it stays correct after the removal.
		// If a plan is deleted, the boundary moves up by one.
		if(removed>=0&&removed<i){
			i--;
		}
		adapter=new FlightEndTravelAdapter(getActivity(), flightAndEndTravel,i);
		swipeMenuListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		// All four statistic tiles open the same statistics screen; the filter text opens the year
		// filter dialog.
		switch (v.getId()) {
		case R.id.re_jipiao_left:
			setIntent();
			break;
		case R.id.re_jipiao_rigth:
			setIntent();
			break;
		case R.id.re_jipiao_bleft:
			setIntent();
			break;
		case R.id.re_jipiao_brigth:
			setIntent();
			break;
		case R.id.han_bolter:
			shaixuan();
			break;
		default:
			break;
		}
	}
	private void setIntent() {
		Intent intent=new Intent(getActivity(), CFeiXingTongJi_Activity.class);
		startActivity(intent);
	}
	@Override
	public void callBack(String jsonstr, int flag) {
		switch (flag) {
		case 1:
			System.out.println("获取我的飞行计划："+jsonstr);
			String response;
			try{
				JSONObject jsb=new JSONObject(jsonstr);
				// A msg of 成功 means the response array holds the plans.
				if(jsb.getString("msg").equals("成功")){
					response=jsb.getJSONArray("response").toString();
					arrInFo=JSON.parseArray(response, FlightEndTravelInfo.class);
					flightAndEndTravel.addAll(arrInFo);
					// Taken before ended trips are appended, so i counts only plans; on any other
					// msg i keeps its earlier value.
					i=arrInFo.size();
					httpPost=HttpPost.getInstance();
					params=new RequestParams();
					params.addBodyParameter("token", UserInfo.userToken);
					// Ended trips are requested only after plans are in, which keeps plans ahead
					// of them in the list.
					httpPost.getDataPost(ModleUrl.getYiJieShuXc, this, 2, params);
					customProgressDialog.dismiss();
				}else{//沒有值也要走這個接口
					httpPost=HttpPost.getInstance();
					params=new RequestParams();
					params.addBodyParameter("token", UserInfo.userToken);
					httpPost.getDataPost(ModleUrl.getYiJieShuXc, this, 2, params);
				}
			}catch(Exception e){
				
			}
			break;
		case 2:
			String responseKendingshu;
			System.out.println("获取已经结束的行程："+jsonstr);
			try{
				JSONObject jsb=new JSONObject(jsonstr);
				if(jsb.getString("msg").equals("成功")){
					responseKendingshu=jsb.getJSONArray("response").toString();
					List<FlightEndTravelInfo> endInFo=JSON.parseArray(responseKendingshu, FlightEndTravelInfo.class);
					flightAndEndTravel.addAll(endInFo);
					// Both branches build the adapter with the split index i, so an empty or
					// failed reply still shows any plans already loaded and closes the loading
					// dialog.
					adapter=new FlightEndTravelAdapter(getActivity(), flightAndEndTravel,i);
					swipeMenuListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					customProgressDialog.dismiss();
				}else{
					adapter=new FlightEndTravelAdapter(getActivity(), flightAndEndTravel,i);
					swipeMenuListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					customProgressDialog.dismiss();
				}
			}catch(Exception e){
			}
			break;
		case 3://获取返回的各个统计数字
			try{
				JSONObject jsb=new JSONObject(jsonstr);
				if(jsb.getString("msg").equals("成功")){
					 // The four values are shown as the received strings, without formatting.
					 JSONObject js = jsb.getJSONObject("response");
					 String totalTimeStr = js.getString("totalTime");
					 String totalDistanceStr = js.getString("totalDistance");
					 String totalNumberStr = js.getString("totalNumber");
					 String unFinishStr = js.getString("unFinish");
					 mtv_myjipiao_sj.setText(totalTimeStr);
					 mtv_myjipiao_zfxlc.setText(totalDistanceStr);
					 mtv_myjipiao_zfxcs.setText(totalNumberStr);
					 mtv_myjipiao_wfxcs.setText(unFinishStr);
					 httpPost=HttpPost.getInstance();
					 params=new RequestParams();
						params.addBodyParameter("token", UserInfo.userToken);
						// The plan request follows the statistics reply whether or not it reported
						// success.
						httpPost.getDataPost(ModleUrl.getFeiXingJiHua, this, 1, params);
				}else{
					 httpPost=HttpPost.getInstance();
					 params=new RequestParams();
					 params.addBodyParameter("token", UserInfo.userToken);
					 httpPost.getDataPost(ModleUrl.getFeiXingJiHua, this, 1, params);
				}
			}catch(Exception e){
				
			}
			break;
		case 4://删除行程
			// The delete reply is only logged; the row was already removed in delete.
			System.out.println("手动删除我的返回结果："+jsonstr);
			break;
		default:
			break;
		}
	}
	//底部弹出的年份筛选
	private void shaixuan(){
		LayoutInflater  factory = getActivity().getLayoutInflater();
		// Builds a full-width dialog of year choices at the bottom of the screen; it closes on the
		// cancel button, on a touch outside or on any choice.
		final View view = factory.inflate(R.layout.year_shaixuan_dancheng, null);
			dialog = new Dialog(getActivity(),R.style.transparentFrameWindowStyle);
	        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
	        Window window = dialog.getWindow();   
	        // 设置显示动画
	        window.setWindowAnimations(R.style.main_menu_animstyle);
	        WindowManager.LayoutParams wl = window.getAttributes();
	        wl.x = 0;
	        // Setting y to the screen height moves the window to the bottom edge.
	        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
	        // 以下这两句是为了保证按钮可以水平满屏  
	        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
	        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	        // 设置显示位置
	        dialog.onWindowAttributesChanged(wl);   
	        // 设置点击外围解散
	        dialog.setCanceledOnTouchOutside(true);        
	        dialog.show();
	        view.findViewById(R.id.cancal).setOnClickListener(new View.OnClickListener(){           
	            @Override  
	            public void onClick(View arg0) {     
	                dialog.dismiss();
	            }
	        });
	        final List<String> list = new ArrayList<String>();
			// Index 0 means no year limit; the rest are single years.
			String []title=new String[]{"不限","2016","2015","2014","2013"};
		    ListView listView=(ListView) view.findViewById(R.id.shaixuan_list);
			for(int i=0;i<title.length;i++){
				list.add(title[i]);
			}
			YearAdapter yearAdapter = new YearAdapter(getActivity(), list);
			listView.setAdapter(yearAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					String s;
					if(arg2>0){
					 s = list.get(arg2);
					
				}
					// Any choice, including index 0, closes the dialog.
					dialog.dismiss();
				}
			});
	  
	    	
		}
	}
