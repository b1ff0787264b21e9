/*
 * Shows a list of flight entries passed in by the launching intent, and lets the user re-sort it,
 * ask for the return leg, open filters, or book an entry. onCreate reads the route and the initial
 * JipiaoInfo list, fills the header and binds JipiaoAdapter to infos. list() attaches the
 * item-click handler that forwards the chosen entry to BookingActivity. The sort tabs call getpost
 * and the to-and-from button calls getpost_fan; both POST through the shared
 * Constants.httpUtilsxiatian client and, on success, refill the same infos list in place and bind
 * a fresh adapter. Several Constants statics are read and written here as shared state.
 */
package com.talbetor.ticket;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.activity.Myxingcheng_MainActivity;
import com.talbetor.adapter.JipiaoAdapter;
import com.talbetor.global.UserInfo;
import com.talbetor.info.JipiaoInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Single_list_Activity extends Activity implements OnClickListener{
	private TextView textView,textView2,textView3,textView4;
	private Button button;
	private ImageView imageView,imageView2,imageView3,imageView4,imageView5,imageView6; 
	private LinearLayout layout,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9,guanzhulayout;
	private ActivityManager activityManager;
	private String start,arrive,code;
	private HttpUtils httpUtils;
	private String url,squ;
	/**
	 * Alternates between 1 and -1 on each tap of the more icon; at 1 the menu is hidden and the
	 * next tap shows it.
	 */
	private int moreflag=1;//菜单弹出框的用,默认为first
	/**
	 * Shared by the adapter, the item-click handler and both network callbacks. It is refilled in
	 * place rather than replaced, so each holder sees the same entries.
	 */
	private List<JipiaoInfo> infos;
	/**
	 * Holds the incoming intent at first, then each outgoing launch intent; after any launch it no
	 * longer refers to the intent that started this activity.
	 */
	private Intent intent;
    private ListView listView;
    private JipiaoAdapter adapter;
    private ImageView downImage1,downImage2,downImage3;
    private AlertDialog mMyDialog;//警告弹窗
    private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_list);
		intent=getIntent();
		start=intent.getStringExtra("start");
		arrive=intent.getStringExtra("arrive");
		// The list extra must be present: it backs the adapter and its size is logged at the end
		// of onCreate, so a missing extra ends in a NullPointerException.
		infos=(List<JipiaoInfo>) intent.getSerializableExtra("airjipiao");
		// Drops the last five characters of each place name, so "start" and "arrive" must have at
		// least five characters or substring throws. For a name of eight characters, only the
		// first three are kept, both here and in the header text below.
		Constants.QIFEIJILU=start.substring(0, start.length()-5);
		Constants.JIANFLUOJILU=arrive.substring(0, arrive.length()-5);
		textView4=(TextView) findViewById(R.id.yudingdizhi);
		textView4.setText(start.substring(0, start.length()-5)+" 至 "+arrive.substring(0, arrive.length()-5));
		textView=(TextView) findViewById(R.id.price_low_to_hight_txt);
		textView2=(TextView) findViewById(R.id.time_sooner_to_later_txt);
		textView3=(TextView) findViewById(R.id.time_later_to_sooner_txt);
		button=(Button) findViewById(R.id.to_and_from_btn);
		layout=(LinearLayout) findViewById(R.id.airlines_item_ll);
		layout2=(LinearLayout) findViewById(R.id.qifeitime_item_ll);
		layout3=(LinearLayout) findViewById(R.id.jiangluo_item_ll);
		layout4=(LinearLayout) findViewById(R.id.zonghe_item_ll);
		layout5=(LinearLayout) findViewById(R.id.yindiao);
        guanzhulayout=(LinearLayout) findViewById(R.id.yudingguanzhu);
        guanzhulayout.setOnClickListener(this);
		imageView6=(ImageView) findViewById(R.id.more);
		layout6=(LinearLayout) findViewById(R.id.morelist);
		layout7=(LinearLayout) findViewById(R.id.bookhome);
		layout9=(LinearLayout) findViewById(R.id.back_cx_cx);
		listView=(ListView) findViewById(R.id.ticket_chaxun_list);
		downImage1=(ImageView) findViewById(R.id.down_selcet_e);
		downImage2=(ImageView) findViewById(R.id.down_selcet_d);
		downImage3=(ImageView) findViewById(R.id.down_selcet_f);
		// The adapter gets the same list object that the network callbacks later clear and refill.
		adapter=new JipiaoAdapter( infos, this);
		listView.setAdapter(adapter);
		// The click handler reads infos by position at click time, so it follows any later refill
		// without being attached again.
		list();
		adapter.notifyDataSetChanged();
		textView.setOnClickListener(this);
		textView2.setOnClickListener(this);
		textView3.setOnClickListener(this);
		layout.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout7.setOnClickListener(this);
		layout9.setOnClickListener(this);
		imageView6.setOnClickListener(this);
		button.setOnClickListener(this);
		Log.e("xaitian1", infos.size()+"'");
	}
	
	/**
	 * Registers the tap handler for the flight list. For the tapped position it reads flight-line
	 * id, direction, fbid, sequence number and fare family code from infos. It copies the last two
	 * into Constants.SEQUENCENUMBER, Constants.FAREFAMILYCODE and the squ and code fields, then
	 * starts BookingActivity with all five as extras. Calling it again replaces the previous
	 * handler.
	 */
	public void list(){
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				long flineid=infos.get(position).getFlineid();
				String direction=infos.get(position).getDirection();
				long fbid=infos.get(position).getFbid();
				Constants.SEQUENCENUMBER=infos.get(position).getSequencenumber();
				Constants.FAREFAMILYCODE=infos.get(position).getFarefamilycode();
				squ=infos.get(position).getSequencenumber();
				code=infos.get(position).getFarefamilycode();
				Log.e("woaomo",squ+code);
				intent=new Intent(Single_list_Activity.this, BookingActivity.class);
				intent.putExtra("flineid", flineid);
				intent.putExtra("direction", direction);
				intent.putExtra("fbid", fbid);
				intent.putExtra("squ", Constants.SEQUENCENUMBER);
				intent.putExtra("code", code);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_cx_cx:
			finish();
			break;
		// The four filter rows open the same SelectActivity after hiding layout5, which onResume
		// shows again when this screen returns. The rows differ only in the flag value added: 1
		// and 2 from the two named constants, then 3 and 4.
		case R.id.airlines_item_ll:
			layout5.setVisibility(View.GONE);
			intent=new Intent(Single_list_Activity.this, SelectActivity.class);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
			break;
		case R.id.qifeitime_item_ll:
			layout5.setVisibility(View.GONE);
			intent=new Intent(Single_list_Activity.this, SelectActivity.class);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivity(intent);
			break;
		case R.id.jiangluo_item_ll:
			layout5.setVisibility(View.GONE);
			intent=new Intent(Single_list_Activity.this, SelectActivity.class);
			intent.addFlags(3);
			startActivity(intent);
			break;
		case R.id.zonghe_item_ll:
			layout5.setVisibility(View.GONE);
			intent=new Intent(Single_list_Activity.this, SelectActivity.class);
			intent.addFlags(4);
			startActivity(intent);
			break;
		case R.id.yudingguanzhu:
			add();
			break;
		case R.id.more:
			// moreflag starts at 1, so the first tap shows the menu and flips the flag to -1; the
			// next tap hides it and flips it back.
			if (moreflag == 1) {
				layout6.setVisibility(View.VISIBLE);
			}else {
				layout6.setVisibility(View.GONE);
			}
			moreflag=-moreflag;
			break;
		// Each sort tab turns its own label red, sets the other two labels black, and shows only
		// its own arrow image before posting the request.
		case R.id.price_low_to_hight_txt:
			textView2.setBackgroundColor(Color.TRANSPARENT);
			textView3.setBackgroundColor(Color.TRANSPARENT);
			textView2.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.BLACK);
			textView.setTextColor(Color.parseColor("#ff0000"));
			downImage1.setVisibility(View.VISIBLE);
			downImage2.setVisibility(View.INVISIBLE);
			downImage3.setVisibility(View.INVISIBLE);
			url="http://192.168.1.79:8080/hna-kgy-api/oneWay/rankdate.do";
			// Passes flag 0, so no state is sent. The two time tabs pass flag 1, with state "0"
			// for sooner-to-later and "1" for later-to-sooner.
			getpost("0", Constants.STARTAIRCODE, Constants.ARRIVEAIRCODE,url,0);
			break;
		case R.id.time_sooner_to_later_txt:
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView3.setBackgroundColor(Color.TRANSPARENT);
			textView.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.BLACK);
			textView2.setTextColor(Color.parseColor("#ff0000"));
			downImage1.setVisibility(View.INVISIBLE);
			downImage2.setVisibility(View.VISIBLE);
			downImage3.setVisibility(View.INVISIBLE);
			url="http://192.168.1.79:8080/hna-kgy-api/oneWay/rankdate.do";
			getpost("0", Constants.STARTAIRCODE, Constants.ARRIVEAIRCODE,url,1);
			
			break;
		case R.id.time_later_to_sooner_txt:
			textView2.setBackgroundColor(Color.TRANSPARENT);
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView2.setTextColor(Color.BLACK);
			textView.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.parseColor("#ff0000"));
			downImage1.setVisibility(View.INVISIBLE);
			downImage2.setVisibility(View.INVISIBLE);
			downImage3.setVisibility(View.VISIBLE);
			url="http://192.168.1.79:8080/hna-kgy-api/oneWay/rankdate.do";
			getpost("1",Constants.STARTAIRCODE,Constants.ARRIVEAIRCODE,url,1);
			break;
		// Asks for the return leg through getpost_fan; the tab styling is not changed here.
		case R.id.to_and_from_btn:
			url="http://192.168.1.79:8080/hna-kgy-api/oneWay/flightQuery.do";
			getpost_fan(url);
			break;
		case R.id.bookhome:
			// moreflag is not reset here, so after the menu was opened, the next tap on the more
			// icon still takes the hide branch.
			layout6.setVisibility(View.GONE);
			intent=new Intent(Single_list_Activity.this, Ticket_booking_Activity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the bar that the filter rows hide before opening SelectActivity; this also runs
		// on first start, when the bar is already shown.
		layout5.setVisibility(View.VISIBLE);
	}
	//排序
	public void getpost(final String state,String dep,String arr,String url,int flag){
		RequestParams params=new RequestParams();
    	params.addBodyParameter("userid", UserInfo.id);
    	params.addBodyParameter("departureairport", dep);
    	params.addBodyParameter("arrivalairport", arr);
    	if (flag==1) {
    		 params.addBodyParameter("state",state+"");
		}
		Constants.httpUtilsxiatian.send(HttpMethod.POST, "http://192.168.1.79:8080/hna-kgy-api/flightrank/rankdate.do", params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The Android Log call throws NullPointerException when its message is null, so the
				// message is turned into a string first.
				Log.e("哈哈", arg1+"");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The "response" array is turned back into text and parsed by fastjson into
				// JipiaoInfo objects. infos is replaced only after the org.json step succeeds, so
				// a missing array or a malformed reply leaves the current list untouched.
				try {
					JSONObject jsonObject=new JSONObject(arg0.result.toString());
					 JSONArray jsonArray=jsonObject.getJSONArray("response");
					 String jsr=jsonArray.toString();
						List<JipiaoInfo> infos1=JSON.parseArray(jsr, JipiaoInfo.class);
						infos.clear();
						infos.addAll(infos1);
						// Binds a new adapter over the same list. The item-click handler set in
						// onCreate belongs to the ListView, so it stays in place.
						adapter=new JipiaoAdapter(infos, Single_list_Activity.this);
			        	listView.setAdapter(adapter);
			        	adapter.notifyDataSetChanged();
			        	// addAll copied the element references, so clearing the temporary list
			        	// does not empty infos.
			        	infos1.clear();
					Log.e("哈哈2", jsr+"");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	//返程航班
	public void getpost_fan(String url){
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid", UserInfo.id);
		params.addBodyParameter("departureDateTime", Constants.YUDINGRIQI);
		params.addBodyParameter("originLocation", Constants.RIGHT);
		params.addBodyParameter("destinationLocation", Constants.LEFT);
		params.addBodyParameter("bookDesigCode",Constants.JLUCANGWEI);
		Constants.httpUtilsxiatian.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// infos is emptied before the reply is parsed, so if org.json throws, the list
					// stays empty while the current adapter still holds it.
					infos.clear();
					JSONObject jsonObject=new JSONObject(arg0.result.toString());
					 JSONArray jsonArray=jsonObject.getJSONArray("response");
					 String jsr=jsonArray.toString();
					List<JipiaoInfo> infos1=JSON.parseArray(jsr, JipiaoInfo.class);
					infos.addAll(infos1);
					adapter=new JipiaoAdapter(infos, Single_list_Activity.this);
		        	listView.setAdapter(adapter);
		        	// Registers the item-click handler again. It only reads infos, so the tap
		        	// behaviour is the same as before.
		        	list();
		        	adapter.notifyDataSetChanged();
		        	infos1.clear();
					Log.e("哈哈3", jsr+"");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Shows a centered dialog built from the myadd_alert layout. Its gotoadd button dismisses the
	 * dialog and opens Myxingcheng_MainActivity; its addclose image only dismisses it. The dialog
	 * is kept in mMyDialog so both handlers can reach it.
	 */
	private void add() {
		View view=View.inflate(this, R.layout.myadd_alert, null);
        AlertDialog.Builder ad=new AlertDialog.Builder(this);
		ad.setView(view);
		mMyDialog = ad.create();
        mMyDialog.show();
        Window dialogWindow =mMyDialog.getWindow();  
        dialogWindow.getAttributes();  
        dialogWindow.setGravity(Gravity.CENTER);  
        Button button=(Button) view.findViewById(R.id.gotoadd);
        button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyDialog.dismiss();
				intent=new Intent(Single_list_Activity.this, Myxingcheng_MainActivity.class);
				startActivity(intent);
				
			}
		});
        ImageView imageView=(ImageView) view.findViewById(R.id.addclose);
        imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyDialog.dismiss();
			}
		});
	
	}

	private void getguabnzhu() {
		
	}
}
