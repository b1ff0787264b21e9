/*
 * Lets the user pick a departure city, an arrival city, a date and a cabin class for a one-way
 * flight search, then posts the search and opens the results list. City pickers and the calendar
 * report back through onActivityResult, which updates the two city labels and the date field. The
 * last pair of cities is kept in the "dancheng" preferences by writeShared and restored by
 * readShared when the view is built. getHttpPost turns the displayed city labels into codes
 * through FindAirport and the shared Constants.ZONG value, adds the cabin code held in c, and
 * passes the parsed flights to Single_list_Activity.
 */
package com.talbetor.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.candroidsample.CaldroidSampleActivity;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.activity.Dingwei_MainActivity;
import com.talbetor.dao.FindAirport;
import com.talbetor.global.UserInfo;
import com.talbetor.info.JipiaoInfo;
import com.talbetor.ticket.Single_list_Activity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every clickable row of its own layout through onClick, keyed by view id.
 */
public class Fragment_Dancheng extends Fragment implements OnClickListener{
	private View view;
	private LinearLayout linearLayout,linearLayout2,linearLayout3,linearLayout4,baoLinear;
	private ImageView imageView,imageView2,imageView3,imageView4,imageView5;
	private TextView textView,textView2,mycangwei;
	/**
	 * Lookup helper; callers read its result from Constants.ZONG right after each
	 * findairport_cityname2 call, so the two must stay paired.
	 */
	private FindAirport findAirport=new FindAirport();
	private String url="http://203.0.113.79:8080/ticket-api/oneWay/flightQuery.do";
	private EditText editText;
	private HttpUtils httpUtils;
	private String arrive,start,left,right,city;
	private CustomProgressDialog customProgressDialog;
	private Intent intent;
	private Dialog dialog;
	/**
	 * Cabin code sent as bookDesigCode; it stays empty until a cabin row is tapped, and
	 * getHttpPost sends "Y,F" while it is empty.
	 */
	private String c="";
	private TextView txtbuxian,txttoudeng,txtgongwu,txtjing;
	private Button button;
	private String cangwei;

	private GridView mGridView;
	private SimpleAdapter adapter;

	/**
	 * 宫格菜单数据
	 */
	private String[] title = new String[] { "特价机票", "机场概况", "航班查询", "在线值机", "机场餐饮", "机场零售", "贵宾服务", "租车服务" };
	/**
	 * Image resources in the same order as title; getData pairs them by index, so both arrays need
	 * the same length.
	 */
	private int[] pics = new int[] { R.drawable.ticket_sale, R.drawable.ticket_gaikuang, R.drawable.shouye_first_chaxun,
			R.drawable.shouye_first_zhiji, R.drawable.shouye_first_canyin, R.drawable.shouye_first_lingshou,
			R.drawable.shouye_two_fuwu, R.drawable.shouye_two_zuche, };
	/**
	 * Cleared after each successful search; the parsed list built in onSuccess is a separate local
	 * list.
	 */
	private List<JipiaoInfo> infos=new ArrayList<JipiaoInfo>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_dancheng, container, false);
		linearLayout=(LinearLayout) view.findViewById(R.id.startlayloutdancheng);
		linearLayout2=(LinearLayout) view.findViewById(R.id.arrivelayoutdancheng);
		linearLayout3=(LinearLayout) view.findViewById(R.id.riqi_ll);
		linearLayout4=(LinearLayout) view.findViewById(R.id.selectjicang);
		baoLinear=(LinearLayout) view.findViewById(R.id.air_insurance_ll);//保险
		imageView=(ImageView) view.findViewById(R.id.exchange);
		textView=(TextView) view.findViewById(R.id.start1_citydancheng);
		textView2=(TextView) view.findViewById(R.id.arrive1_citydancheng);
		editText=(EditText) view.findViewById(R.id.ed_data);
		button=(Button) view.findViewById(R.id.bottomcx);
		mycangwei=(TextView) view.findViewById(R.id.mycangwei);
		customProgressDialog=new CustomProgressDialog(getActivity(), "正在玩命加载 ...", R.anim.frame);
		// The date field starts at today in the year-month-day form built by getdate, and the
		// calendar result later overwrites it.
		editText.setText(getdate());
		linearLayout.setOnClickListener(this);
		linearLayout2.setOnClickListener(this);
		linearLayout3.setOnClickListener(this);
		linearLayout4.setOnClickListener(this);
		imageView.setOnClickListener(this);
		baoLinear.setOnClickListener(this);
		button.setOnClickListener(this);
		
		 mGridView = (GridView) view.findViewById(R.id.ticket_booking_grid);
		 mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// The keys "img" and "title" must match the map keys written in getData, or the cells
			// stay empty.
			adapter = new SimpleAdapter(getActivity(), getData(), R.layout.item_shouye_gridview_first,
					new String[] { "img", "title" }, new int[] { R.id.shouye_first_img, R.id.shouye_first_txt });
			mGridView.setAdapter(adapter);
		// Runs after textView and textView2 are bound, because readShared writes the saved or
		// default cities into them.
		readShared();
		Log.e("单程", "读取我擦");
		
		return view;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without returning data sends a null intent, so nothing changes.
		if(data==null){
			return;
		}
		// The branch is chosen by resultCode, not requestCode: 1 fills the departure label, 0 the
		// arrival label, and 820 the date field.
		if(resultCode==1){
			city=data.getStringExtra("cityname");
			// If the name contains "*" or "#", its first character is dropped before the lookup
			// and display; for example "*上海" becomes "上海".
			if(city.contains("*")||city.contains("#")){
				findAirport.findairport_cityname2(city.substring(1));
				textView.setText(city.substring(1));
				// left takes whatever Constants.ZONG holds after the lookup call just above.
				left=Constants.ZONG;
				Log.e("单程到达", Constants.ZONG);	
			}else {
				findAirport.findairport_cityname2(city);
				textView.setText(city);
				left=Constants.ZONG;
				Log.e("单程到达", Constants.ZONG);
			}
		}
		else if(resultCode==0){
			city=data.getStringExtra("arrivecity");
			if(city.contains("*")||city.contains("#")){
				findAirport.findairport_cityname2(city.substring(1));
				textView2.setText(city.substring(1));
				// right is filled the same way as left, from Constants.ZONG right after the
				// lookup.
				right=Constants.ZONG;
				Log.e("单程到达1", Constants.ZONG);
			}else {
				findAirport.findairport_cityname2(city);
				textView2.setText(city);
				right=Constants.ZONG;
				Log.e("单程到达1", Constants.ZONG);
			}
		}
		else if(resultCode==820){
			editText.setText(data.getStringExtra("datestr"));
		}		
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.startlayloutdancheng:
			intent=new Intent(getActivity(), Dingwei_MainActivity.class);
			// The flag value 1 or 2 travels with the intent to Dingwei_MainActivity alongside the
			// request code.
			intent.setFlags(1);
			startActivityForResult(intent,1);
			break;
		case R.id.arrivelayoutdancheng:
			intent=new Intent(getActivity(), Dingwei_MainActivity.class);
			intent.setFlags(2);
			startActivityForResult(intent,2);
			break;
		case R.id.riqi_ll:
			intent=new Intent(getActivity(), CaldroidSampleActivity.class);
	        intent.addFlags(761);
			startActivityForResult(intent, 357);
			break;
		case R.id.selectjicang:
			showDialog();
			break;
		case R.id.bottomcx:
			// getHttpPost only queues the request; the dialog is shown afterwards, and the
			// callbacks cancel it when the request ends.
			getHttpPost();
			// The progress dialog is cancelled when the request succeeds, fails or returns an
			// unreadable body.
			customProgressDialog.show();
			break;
		case R.id.exchange:
			changeadd();
			break;
		case R.id.air_insurance_ll:
			han_baoxian();
			break;
		default:
			break;
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void han_baoxian() {
		View view=getActivity().getLayoutInflater().inflate(R.layout.han_baoxian, null);
		dialog=new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
		// Reuses the shared dialog field, so the cancel listener dismisses whichever dialog the
		// field holds at click time.
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window=dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl=window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.width = LayoutParams.WRAP_CONTENT;
		wl.height =  LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		LinearLayout cancleLL=(LinearLayout)view.findViewById(R.id.big_cancel_ll);
		cancleLL.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		WebView webView=(WebView) view.findViewById(R.id.wedView);
		String url="file:///android_asset/chupiao.html";
		webView.loadUrl(url);
	}
	/**
	 * Saves the departure label as "dcity" and the arrival label as "acity"; commit writes
	 * synchronously before returning.
	 */
	public void writeShared(String a,String b){
		Editor editor=getActivity().getSharedPreferences("dancheng", Context.MODE_PRIVATE).edit();
		editor.putString("dcity", a);
		editor.putString("acity", b);
		Log.e("dcity", a+"");
		Log.e("acity", b+"");
		editor.commit();
	};
	/**
	 * Builds one map per grid cell from title and pics, giving the eight cells the two arrays now
	 * define.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", pics[i]);
			map.put("title", title[i]);
			list.add(map);
		}
		return list;
	}
	/**
	 * Restores the saved pair only when both stored names are non-empty; if either is missing,
	 * both labels fall back to 北京(BJS) and 海口(HAK).
	 */
	public void readShared(){
		SharedPreferences preferences=getActivity().getSharedPreferences("dancheng", Context.MODE_PRIVATE);
		Constants.CHUFAJILUDANCHEN=preferences.getString("dcity", "");
		Constants.DAODAJILUDANCHEN=preferences.getString("acity", "");
		// The single & evaluates both length checks, and both must be positive for the saved pair
		// to be used.
		if(Constants.CHUFAJILUDANCHEN.length()>0&Constants.DAODAJILUDANCHEN.length()>0){
			textView.setText(Constants.CHUFAJILUDANCHEN);
			// left and right take the current Constants.ZONG here with no lookup call of their
			// own; getHttpPost recomputes the codes from the labels anyway.
			left=Constants.ZONG;
			textView2.setText(Constants.DAODAJILUDANCHEN);
			right=Constants.ZONG;
		}else {
			textView.setText("北京(BJS)");
			left=Constants.ZONG;
			textView2.setText("海口(HAK)");
			right=Constants.ZONG;
		}
			Log.e("单程", "读取"+Constants.CHUFAJILUDANCHEN);
			Log.e("单程", "读取"+Constants.DAODAJILUDANCHEN);	
	}
	/**
	 * Calendar.MONTH counts from zero, hence the +1; only the day gets a leading zero, so month
	 * index 2 and day 5 give "year-3-05".
	 */
	public String getdate(){
		String datestr="";
		datestr=Calendar.getInstance().get(Calendar.YEAR)+"-";
		datestr += Calendar.getInstance().get(Calendar.MONTH) + 1+"-";
		if(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)<10){
			datestr += "0"+Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		}else {
			datestr += Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		}
		return datestr;
	}
	/**
	 * Swaps the two city labels through the temporary a, then rereads both labels and persists the
	 * swapped pair.
	 */
	public void changeadd(){//交换出发地址和到达地
		String a=null,b=null;
		a=textView.getText().toString();
		textView.setText(textView2.getText().toString());
		textView2.setText(a);
		a=textView.getText().toString();
		b=textView2.getText().toString();
		writeShared(a, b);
	};
	@Override
	public void onResume() {	
		super.onResume();
	}
	/**
	 * Opens the cabin chooser anchored at the bottom of the screen, with y set to the display
	 * height and full width.
	 */
	private void showDialog() {
		View view=getActivity().getLayoutInflater().inflate(R.layout.jicangselect, null);
		dialog=new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window=dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl=window.getAttributes();
		wl.x = 0;
		wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height =  LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button button=(Button)view.findViewById(R.id.cancal);
		Button button2=(Button)view.findViewById(R.id.ok);
		// The current code and label are captured so that the cancel button can undo taps made
		// while the chooser was open.
		final String oldC=c;
		final String oldCangwei=Constants.MYCANGWEI;
		
		LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.buxian);
		LinearLayout linearLayout2=(LinearLayout)view.findViewById(R.id.toudeng);
		LinearLayout linearLayout4=(LinearLayout)view.findViewById(R.id.jingji);
		txtbuxian=(TextView)view.findViewById(R.id.txtbuxian);
		txttoudeng=(TextView)view.findViewById(R.id.txttoudeng);
		txtgongwu=(TextView)view.findViewById(R.id.txtgongwu);
		txtjing=(TextView)view.findViewById(R.id.txtjingji);
		imageView2=(ImageView)view.findViewById(R.id.imgbuxian);
		imageView3=(ImageView)view.findViewById(R.id.imgtoudeng);
		imageView4=(ImageView)view.findViewById(R.id.imggongwu);
		imageView5=(ImageView)view.findViewById(R.id.imgjingji);
		// Cancel puts back both c and Constants.MYCANGWEI as they were when the chooser opened.
		button.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				c=oldC;
				Constants.MYCANGWEI=oldCangwei;
				dialog.dismiss();
			}
		});
		button2.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// Confirming without any choice stores "不限" as the label; c keeps its prior value,
				// which means the default "Y,F" when it was empty.
				if(Constants.MYCANGWEI.length()<=0){
					Constants.MYCANGWEI="不限";			
				}
				Log.e("舱位", Constants.MYCANGWEI+"");
				dialog.dismiss();
				mycangwei.setText(Constants.MYCANGWEI);
			}
		});
		
		// Each option row marks its own icon with red_true_img, resets the other three, and sets
		// the label and c; the rows map to "Y,F", "F" and "Y".
		linearLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				imageView2.setImageResource(R.drawable.red_true_img);
				imageView3.setImageResource(R.drawable.cabinwei);
				imageView4.setImageResource(R.drawable.cabinwei);
				imageView5.setImageResource(R.drawable.cabinwei);
				Constants.MYCANGWEI=txtbuxian.getText().toString();
				c="Y,F";
			}
		});
		linearLayout2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				imageView3.setImageResource(R.drawable.red_true_img);
				imageView2.setImageResource(R.drawable.cabinwei);
				imageView4.setImageResource(R.drawable.cabinwei);
				imageView5.setImageResource(R.drawable.cabinwei);
				Constants.MYCANGWEI=txttoudeng.getText().toString();
				c="F";
			}
		});
		linearLayout4.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				imageView5.setImageResource(R.drawable.red_true_img);
				imageView3.setImageResource(R.drawable.cabinwei);
				imageView4.setImageResource(R.drawable.cabinwei);
				imageView2.setImageResource(R.drawable.cabinwei);
				Constants.MYCANGWEI=txtjing.getText().toString();
				c="Y";
			}
		});
	};
	@Override
	public void onStart() {
		super.onStart();
		Log.e("开始", "开始");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Persists the displayed pair on destroy as well as on stop, so the latest labels survive
		// the fragment being torn down.
		writeShared(textView.getText().toString(), textView2.getText().toString());
		Log.e("摧毁", "摧毁");
	}
	@Override
	public void onStop() {
		super.onStop();
		writeShared(textView.getText().toString(), textView2.getText().toString());
		Log.e("停止", "停止");
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.e("暂停", "暂停");
	}
	/**
	 * The order matters: each lookup call is followed at once by reading Constants.ZONG, since
	 * both cities share that one value.
	 */
	private void getHttpPost(){
		findAirport.findairport_cityname2(textView.getText().toString());
		Constants.LEFT=Constants.ZONG;
		findAirport.findairport_cityname2(textView2.getText().toString());
		Constants.RIGHT=Constants.ZONG;
		RequestParams params=new RequestParams();
		// Reads UserInfo.id with toString, so a user id must be set before the search button is
		// pressed.
		params.addBodyParameter("userid", UserInfo.id.toString());
		params.addBodyParameter("originLocation", Constants.LEFT);
		params.addBodyParameter("destinationLocation", Constants.RIGHT);
		params.addBodyParameter("departureDateTime", editText.getText().toString());
		// Each search asks for one adult and one child fare.
		params.addBodyParameter("adtQuantity", "1");
		params.addBodyParameter("chdQuantity", "1");
		// The chosen date and cabin code are also stored in Constants for the screens opened
		// afterwards.
		Constants.YUDINGRIQI=editText.getText().toString();
		if (c.equals("")) {
			params.addBodyParameter("bookDesigCode", "Y,F");
			Constants.JLUCANGWEI="Y,F";
		} else {
			params.addBodyParameter("bookDesigCode", c);
			Constants.JLUCANGWEI=c;
		}
		Log.e("舱位", Constants.JLUCANGWEI);
		// Sent through the shared Constants.httpUtilsxiatian client; both callbacks cancel the
		// progress dialog shown by onClick.
		Constants.httpUtilsxiatian.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("f", UserInfo.id+left+right+editText.getText().toString());
				customProgressDialog.cancel();
				Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// The body must be a JSON object whose "response" holds an array of flights.
					// Any other shape throws JSONException, and the progress dialog is then
					// closed.
					JSONArray jsonArray=new JSONObject(arg0.result.toString()).getJSONArray("response");
					String jsr=jsonArray.toString();
					// fastjson maps each element of the "response" array onto JipiaoInfo by field
					// name.
					List<JipiaoInfo>infos=JSON.parseArray(jsr, JipiaoInfo.class);
					intent=new Intent(getActivity(), Single_list_Activity.class);
				Bundle bundle=new Bundle();
				// The parsed list goes into the bundle under "airjipiao"; Single_list_Activity
				// also receives the raw city labels as "start" and "arrive".
				bundle.putSerializable("airjipiao", (Serializable) infos);
				intent.putExtras(bundle);
				start=textView.getText().toString();
				// Removing the last five characters assumes each label ends with a five-character
				// "(XXX)" code; "北京(BJS)" has 7 characters, so substring(0, 2) yields 北京.
				Constants.LEFTCITY=start.substring(0,start.length()-5);//去掉末尾的“(BJS)”，如 北京
				arrive=textView2.getText().toString();
				Constants.RIGHTCITY=arrive.substring(0, arrive.length()-5);//去掉末尾的三字码
				intent.putExtra("start", start);
				intent.putExtra("arrive", arrive);
				Log.e("s", UserInfo.id+left+right+editText.getText().toString());
				Log.e("s", jsr+"");
				startActivity(intent);
				// The local list and the field list are emptied only after startActivity has
				// already been handed the intent.
				infos.clear();
				Fragment_Dancheng.this.infos.clear();
				customProgressDialog.cancel();
				} catch (JSONException e) {
			e.printStackTrace();
			customProgressDialog.cancel();
			Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
		}
			}
		});
	}
}
