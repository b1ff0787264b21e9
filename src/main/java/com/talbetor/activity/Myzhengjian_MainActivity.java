/*
 * Lists the user's saved identity documents and lets them edit, delete or add one. getZhengjian
 * posts the user token, parses the "response" array into Personal entries and binds
 * ZhengjianAdapter over lists; an empty array shows the layout section instead. A tap opens
 * Addic_MainActivity with flags for the document type and the certificate id as an extra. A long
 * press confirms, sends a delete request tagged 66 and removes the entry at once.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.adapter.ZhengjianAdapter;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.Personal;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myzhengjian_MainActivity extends Activity implements JSONUtils.JsonCallBack {
	private LinearLayout layout;
	private ListView listView;
	private JSONUtils jsonUtils;
	private List<Personal> lists=new ArrayList<Personal>();
	private ZhengjianAdapter adapter;
	/**
	 * Id of the last tapped or long-pressed entry; each handler overwrites it.
	 */
	private int certificateid;
	private Intent intent;
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myzhengjian__main);
		intent=getIntent();
		flag=intent.getFlags();
		layout=(LinearLayout) findViewById(R.id.shangbanbufen);
		listView=(ListView) findViewById(R.id.zhengjianlist);
		getZhengjian();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				String type=lists.get(arg2).getIdtype();
				certificateid=lists.get(arg2).getCertificateid();
				intent =new Intent(Myzhengjian_MainActivity.this, Addic_MainActivity.class);
				// The type text maps to intent flags 1, 2 or 3 for the editor; an unrecognised
				// type adds none, so the fresh intent keeps flags 0.
				if(type.equals("身份证")){
					intent.addFlags(1);
				}else if(type.equals("护照")){
					intent.addFlags(2);
				}else if(type.equals("其他证件")){
					intent.addFlags(3);
				}
				intent.putExtra("certificateid", certificateid);
				startActivity(intent);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				final Personal personal=lists.get(arg2);
				certificateid=personal.getCertificateid();
				// Copied into a final local because the dialog listener runs later, when
				// certificateid may already hold another entry's id.
				final int id=personal.getCertificateid();
				AlertDialog.Builder builder=new AlertDialog.Builder(Myzhengjian_MainActivity.this);
		    	builder.setIcon(android.R.drawable.ic_dialog_info);
		    	builder.setMessage("是否删除该证件信息?");
		    	builder.setTitle("提示");
		    	builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String url=Constants.DELETEZHENJIAN+id;
						jsonUtils=JSONUtils.getInstance();
						// Flag 66 lets callBack recognise this delete reply.
						jsonUtils.getDataFromNet(url,Myzhengjian_MainActivity.this, 66);
						// The entry leaves the list before the server answers; re-setting the same
						// adapter redraws the rows.
						lists.remove(personal);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				return true;
			}
		});
		findViewById(R.id.zhengjianxiaojiahao).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				intent=new Intent(Myzhengjian_MainActivity.this, Selectzhengjian_MainActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.yuding_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	public void callBack(String jsonstr, int flag) {
		// Only replies tagged 66 are parsed; a reply without a msg key ends in the logged
		// JSONException.
		if(flag==66){
			try {
				JSONObject jsonObject=new JSONObject(jsonstr);
				String msg=jsonObject.getString("msg");
				if(msg.equals("成功")){
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public void getZhengjian(){
		String uploadHost="http://service.example:88/userRoute/getCertificate.do";
	    RequestParams params=new RequestParams();
	    params.addBodyParameter("token", UserInfo.userToken);
	    // 60*1000 = 60000 ms, the timeout handed to HttpUtils.
	    HttpUtils httpUtils=new HttpUtils(60*1000);
	    httpUtils.send(HttpRequest.HttpMethod.POST, uploadHost, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.e("结果", "成功"+responseInfo.result.toString());
					JSONObject jsonObject=new JSONObject(responseInfo.result.toString());
					JSONArray jsonArray=jsonObject.getJSONArray("response");
					// A non-empty array hides the layout section and fills the list; an empty one
					// shows that section and leaves the adapter as it was.
					if(jsonArray.length()>0){
						layout.setVisibility(View.GONE);
						String js=jsonArray.toString();
						List<Personal> list=JSON.parseArray(js, Personal.class);
						// New entries go in front of any existing ones and the whole list is then
						// reversed; for example, [A,B,C] into an empty list ends as [C,B,A], and
						// with [X] already present it ends as [X,C,B,A].
						lists.addAll(0, list);
						Collections.reverse(lists);
						// The adapter wraps lists itself, so later removals from lists show after
						// notifyDataSetChanged.
						adapter=new ZhengjianAdapter(Myzhengjian_MainActivity.this, lists);
						listView.setAdapter(adapter);
					}else {
						layout.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("失败", "失败"+msg);
			}
		});
	}
}
