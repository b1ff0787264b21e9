/*
 * Shows the user's invoices in two lists, mailed and not mailed, switched by two tab labels. Each
 * tab sets state to 1 or 0, clears the shared list and requests the matching page from the server.
 * callBack parses the reply's "response" array and appends it to the list the adapter displays.
 * The mailed list loads when the screen opens, and Back and Home start the information and main
 * screens.
 */
package com.talbetor.information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.adapter.MyWoDeFaPiaoAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.CWoDeFapiaoInFo;
import com.talbetor.modle.ModleUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的发票页面
 */
public class MyFaPiao extends Activity implements View.OnClickListener,JSONUtils.JsonCallBack{
	//我的发票页面的返回按钮
	private RelativeLayout mrl_wdfp_break;
	//我的发票页面首页按钮
	private RelativeLayout mrl_wdfp_Home;
	//已邮寄列表按钮
	private TextView mtv_yjc;
	//未邮寄列表按钮
	private TextView mtv_wjc;
	//列表listview
	private ListView mlistView;
	//列表结果
	private List<CWoDeFapiaoInFo> listFaPiao;
	//自定义adapter
	private MyWoDeFaPiaoAdapter adapter; 
	//利用状态state判断是已邮寄还是未邮寄
	private int state;
	//JSONUtils
	private JSONUtils jsonUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfapiao);
		initView();
	}
   private void initView(){
	   mrl_wdfp_break=(RelativeLayout)findViewById(R.id.rl_wdfp_break);
	   mrl_wdfp_Home=(RelativeLayout)findViewById(R.id.rl_wdfp_Home);
	   mrl_wdfp_break.setOnClickListener(this);
	   mrl_wdfp_Home.setOnClickListener(this);
	   mtv_yjc=(TextView)findViewById(R.id.tv_fp_yjc);
	   mtv_wjc=(TextView)findViewById(R.id.tv_fp_wjc);
	   mlistView=(ListView)findViewById(R.id.lv_wdfp);
	   // Backing list shared with the adapter; the tabs clear it and callBack appends to it, so it
	   // must be cleared before each request or rows from the other tab would remain.
	   listFaPiao=new ArrayList<CWoDeFapiaoInFo>();
	   adapter= new MyWoDeFaPiaoAdapter(listFaPiao, MyFaPiao.this);
	   mlistView.setAdapter(adapter);
	   // The list is empty right after creation, so this clear and refresh change nothing on first
	   // load.
	   listFaPiao.clear();
	   adapter.notifyDataSetChanged();
	   // 1 means mailed and 0 means not mailed, appended as the last part of the request URL;
	   // starting at 1 makes the first request fetch the mailed list, with the initial tab colors
	   // taken from the layout.
	   state=1;
	   //存取JSONUtils
		jsonUtils=JSONUtils.getInstance();
		//默认加载已邮寄列表
		jsonUtils.getDataFromNet(ModleUrl.woDeFaPiao+ UserInfo.userToken+ModleUrl.getFaPiao+state, MyFaPiao.this, 1);
		//点击已邮寄
		mtv_yjc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state=1;
				//选中项背景颜色#a2293c
				mtv_wjc.setBackgroundColor(Color.parseColor("#ffffff"));
				mtv_wjc.setTextColor(Color.BLACK);
				mtv_yjc.setBackgroundColor(Color.parseColor("#a2293c"));
				mtv_yjc.setTextColor(Color.WHITE);
				//清除数组里面的值
				listFaPiao.clear();
				// Refreshing right away empties the view while the new request is in flight.
				adapter.notifyDataSetChanged();
				//存取JSONUtils
				jsonUtils = JSONUtils.getInstance();
				//url+userToken+state
				jsonUtils.getDataFromNet(ModleUrl.woDeFaPiao + UserInfo.userToken+ ModleUrl.getFaPiao + state, MyFaPiao.this, 1);
			}
		});
		//点击未邮寄
		mtv_wjc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The request below uses flag 0 to match this state, while the mailed tab
						// uses 1, so callBack can tell the replies apart even though both branches
						// act the same.
						state=0;
						mtv_wjc.setBackgroundColor(Color.parseColor("#a2293c"));
						mtv_wjc.setTextColor(Color.WHITE);
						mtv_yjc.setBackgroundColor(Color.parseColor("#ffffff"));
						mtv_yjc.setTextColor(Color.BLACK);
						//清除数组里面的值
						listFaPiao.clear();
						adapter.notifyDataSetChanged();
						//存取JSONUtils
						jsonUtils = JSONUtils.getInstance();
						//url+userToken+state
						jsonUtils.getDataFromNet(ModleUrl.woDeFaPiao + UserInfo.userToken+ ModleUrl.getFaPiao + state, MyFaPiao.this, 0);
					}
				});
   }
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_wdfp_break:
		// Starts a new screen without finishing this one, so this screen stays on the back stack;
		// Home does the same.
		Intent information = new Intent(this, CInformation.class);
		startActivity(information);
		break;
	case R.id.rl_wdfp_Home:
		 Intent intent = new Intent(this, MainActivity.class);
		 startActivity(intent);
		break;
	default:
		break;
	}
	
}
//网络返回值
@Override
public void callBack(String jsonstr,int flag) {
	//已邮寄返回值
	 if(flag==1){
		 System.out.println("已邮寄返回值："+jsonstr);
		 try {
			// Any failure in this block, such as a reply that is not JSON, is caught and ignored,
			// so the list stays as it was cleared.
			JSONObject jsb = new JSONObject(jsonstr);
			// The value is not used, but getString throws if "result" is missing, which skips the
			// rest of this branch.
			String result=jsb.getString("result");
		    String responStr=jsb.getJSONArray("response").toString();
	   // fastjson maps each array element to one CWoDeFapiaoInFo; for example, a reply with three
	   // elements adds three rows.
	   List<CWoDeFapiaoInFo> info=JSON.parseArray(responStr, CWoDeFapiaoInFo.class);
	   listFaPiao.addAll(info);
	   mlistView.setAdapter(adapter);
	   adapter.notifyDataSetChanged();
		 } catch (Exception e) {

		 }
	 }else if(flag==0){
		 //未邮寄返回值
		 System.out.println("未邮寄返回值："+jsonstr);
		 try {
			 JSONObject jsb = new JSONObject(jsonstr); 
				String result=jsb.getString("result");
			    String responStr=jsb.getJSONArray("response").toString();
			    List<CWoDeFapiaoInFo> info=JSON.parseArray(responStr, CWoDeFapiaoInFo.class);
		   listFaPiao.addAll(info);
		   mlistView.setAdapter(adapter);
		   adapter.notifyDataSetChanged();
				 } catch (Exception e) {
				 }
	}
}
}
