/*
 * Shows the signed-in user's followed flights and lets them open or cancel one. onCreate requests
 * the list through one JSONUtils, and callBack(String) appends each parsed AirCheck to airChecks,
 * which AirAdapter renders. A tap passes the chosen AirCheck to FlightDetis_MainActivity. A long
 * press asks for confirmation, removes the row and sends a cancel request through the second
 * JSONUtils, whose reply reaches callBack(String,int).
 */
package com.talbetor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.Utils.JSONUtils;
import com.talbetor.adapter.AirAdapter;
import com.talbetor.global.UserInfo;
import com.talbetor.info.AirCheck;
import com.talbetor.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MywayMainActivity extends Activity implements JSONUtils.JsonCallBack,com.talbetor.home.JSONUtils.JsonCallBack {
	private ProgressBar bar;
	private JSONUtils jsonUtils;
	private ListView listView;
	private String url=Constants.SELECTED;
	private com.talbetor.home.JSONUtils jsonUtils2=com.talbetor.home.JSONUtils.getInstance();
	/**
	 * The adapter holds this same list, so adding or removing here and then calling
	 * notifyDataSetChanged is what updates the screen.
	 */
	private List<AirCheck> airChecks=new ArrayList<AirCheck>();
	private List<AirCheck> aChecks=new ArrayList<AirCheck>();
	private AirCheck airCheck=new AirCheck();
	private AirAdapter airAdapter;
	private Intentto intentto=new Intentto();
	private MyAlertDialog alertDialog=new MyAlertDialog();
	private String url1=Constants.DELETE;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myway_main);
		getSharedPreferences("userInfo", 0);
		bar=(ProgressBar) findViewById(R.id.findmywayprogressbar);
		bar.setVisibility(View.VISIBLE);
		
		jsonUtils=JSONUtils.getInstance();
		listView=(ListView) findViewById(R.id.addresult);
		
		// The list URL is the SELECTED base with the user id appended.
		jsonUtils.getDataFromNet(url+UserInfo.id, this);
		airAdapter=new AirAdapter(MywayMainActivity.this, airChecks);
		listView.setAdapter(airAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
				Intent intent=new Intent(MywayMainActivity.this, FlightDetis_MainActivity.class);
				Bundle bundle=new Bundle();
				airCheck=airChecks.get(index);
				if(airCheck==null){
					Log.e("这逼玩意儿是空", "这逼玩意儿是空");
				}else{
					// Only flights with a non-empty state string open the detail screen; other
					// rows ignore the tap.
					if(airCheck.getFlightState()!=null&&airCheck.getFlightState().length()>0){
						bundle.putSerializable("air",airCheck);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,final int index, long arg3) {
				airCheck=airChecks.get(index);
				final int i=index;
				Log.e("", "我按了很久");
				Log.e("aChecks我按了很久", airChecks.size()+"size");
				AlertDialog.Builder builder=new AlertDialog.Builder(MywayMainActivity.this);
		    	builder.setIcon(android.R.drawable.ic_dialog_info);
		    	builder.setMessage("是否取消该航班?");
		    	builder.setTitle("提示");
		    	builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						bar.setVisibility(View.VISIBLE);
						airCheck=airChecks.get(i);
						// Joins the DELETE base, user id, flight number and the first 10
						// characters of the planned departure date, so that date string needs at
						// least 10 characters or substring throws.
						String url2=url1+UserInfo.id+"&FlightNo="+airCheck.getFlightNo()+Constants.DATE+airCheck.getFlightDeptimePlanDate().substring(0, 10);
						// The row is removed before the server answers, so it disappears whatever
						// the reply says.
						airChecks.remove(airCheck);
						airAdapter=new AirAdapter(MywayMainActivity.this, airChecks);
						listView.setAdapter(airAdapter);
						airAdapter.notifyDataSetChanged();
						// Flag 33 tags this request so callBack(String,int) can tell its reply
						// apart.
						jsonUtils2.getDataFromNet(url2,MywayMainActivity.this, 33);
						Log.e("url2", url2);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				// Returning true consumes the long press, so the ordinary item click does not fire
				// as well.
				return true;
			}
		});
		
		findViewById(R.id.resultbackadd).setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				finish();
			}
		});
		findViewById(R.id.resultxingcheng).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				intentto.intentto(MywayMainActivity.this, MywayMainActivity.this);
			}
		});
	}
	public void callBack(String jsonstr) {
		try {
			bar.setVisibility(View.GONE);
			// Expects an array whose elements wrap each flight under "response"; for example,
			// [{"response":{...}},{"response":{...}}] adds two AirCheck rows, which fastjson fills
			// by field name.
			JSONArray jsonArray=new JSONArray(jsonstr);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				if(jsonObject!=null){
					JSONObject jsonObject2=jsonObject.getJSONObject("response");
					String js=jsonObject2.toString();
					airCheck=JSON.parseObject(js, AirCheck.class);
					Log.e("", js+" ");
					airChecks.add(airCheck);
				}
			}
			Log.e("aChecks", airChecks.size()+"size");
			airAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void callBack(String jsonstr,int flag) {
		try {
			// Only the flag-33 reply is read; the bar is hidden and the toast shown only when msg
			// equals the success text.
			if(flag==33){
				JSONObject jsonObject=new JSONObject(jsonstr);
				String msg=jsonObject.getString("msg");
				if(msg.equals("成功")){
					bar.setVisibility(View.GONE);
					Toast.makeText(MywayMainActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
