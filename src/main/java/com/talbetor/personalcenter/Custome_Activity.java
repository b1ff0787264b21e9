/*
 * Shows a customer-service screen with two parts: a fixed grid of eight category tiles and a list
 * of questions loaded from the network. onCreate builds the grid from two parallel arrays and
 * starts the request. JSONUtils then delivers the response to callBack, which fills the shared
 * customeInfo list that CustomeAdapter displays. Tapping a question opens ProblemEditText with
 * that question's id and a 1-or-0 value taken from the flags this activity was launched with. The
 * two header bars either finish the screen or open MainActivity.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.CustomeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客服中心
 */

public class Custome_Activity extends Activity implements View.OnClickListener ,JSONUtils.JsonCallBack{
	/**
	 * Back and home bars; both clicks are handled in onClick by view id.
	 */
	private RelativeLayout re_personal_break,re_personal_Home;
	/**
	 * One drawable per tile, read by index alongside kefu_Title in setGridDate, so title i is
	 * shown with drawable i.
	 */
	private int[] gridArr = new int[]{R.drawable.jdwt, R.drawable.jpwt,
			R.drawable.aqwt, 
			R.drawable.mpwt,
			R.drawable.jcwt,
			R.drawable.zhwt, R.drawable.slwt, 
			R.drawable.qt};

	private GridView gridView;
	private ListView listView;
	private SimpleAdapter gridAdapter;
	/**
	 * Flags value of the launching intent; a value of 1 is forwarded to ProblemEditText as 1, and
	 * any other value as 0.
	 */
	private int flagss;
	private String[] kefu_Title = new String[] { "酒店问题", "机票问题","安全问题","门票问题", "机场问题",
			"账号问题","顺了问题","    其他" };
	/**
	 * The same list object is held by customeyAdapter and is filled only in callBack.
	 */
	private List<CustomeInfo> customeInfo;
	private CustomeAdapter customeyAdapter;
	private String orderid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kefuzhongxin);
		flagss = getIntent().getFlags();
		orderid = getIntent().getStringExtra("orderid");
		System.out.println("flagss===>"+flagss);
		// The callback receives 1 as its flag, which is the only flag value callBack handles.
		JSONUtils.getInstance().getDataFromNet("http://api.example:88/customerCenter/getquestions.do", this, 1);
		customeInfo = new ArrayList<CustomeInfo>();
		// The adapter keeps a reference to customeInfo rather than a copy, so items added to it
		// later are visible to the adapter.
		customeyAdapter = new CustomeAdapter(this, customeInfo);
		re_personal_break = (RelativeLayout)findViewById(R.id.rl_personal_break);
		re_personal_Home = (RelativeLayout)findViewById(R.id.rl_personal_Home);
		re_personal_break.setOnClickListener(this);
		re_personal_Home.setOnClickListener(this);
		gridView = (GridView)findViewById(R.id.personal_Griview);
		listView = (ListView)findViewById(R.id.personal_Listview);
		
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Each map's "img" and "kefu_Title" values are bound to the image view and the text view
		// of the tile, respectively.
		gridAdapter = new SimpleAdapter(Custome_Activity.this,setGridDate(),R.layout.item_kefuzhongxin,
				new String[] { "img", "kefu_Title" }, new int[] {
				R.id.imageView_kefu, R.id.textView_kefu });
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every tile only shows a short toast; positions 5, 6 and 7 show the same text.
				switch (position) {
				case 0:
					Toast.makeText(Custome_Activity.this, "敬请期待0", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(Custome_Activity.this, "敬请期待1", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(Custome_Activity.this, "敬请期待2", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(Custome_Activity.this, "敬请期待3", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(Custome_Activity.this, "敬请期待4", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(Custome_Activity.this, "敬请期待5", Toast.LENGTH_SHORT).show();
					break;
				case 6:
					Toast.makeText(Custome_Activity.this, "敬请期待5", Toast.LENGTH_SHORT).show();
					break;
				case 7:
					Toast.makeText(Custome_Activity.this, "敬请期待5", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击条目跳转弹框界面
				String questionid = customeInfo.get(position).getQuestionid();
				System.out.println("questionid"+questionid);
				// For example, a launch with flags 1 passes flags 1 on, while a launch with 0 or
				// any other value passes 0.
				if(flagss==1){
					Intent intent = new Intent(Custome_Activity.this,ProblemEditText.class);
					intent.setFlags(1);
					intent.putExtra("questionid", questionid);
					startActivity(intent);
				}else{
					Intent intent = new Intent(Custome_Activity.this,ProblemEditText.class);
					intent.setFlags(0);
					intent.putExtra("questionid", questionid);
					startActivity(intent);
				}
				
			}
		});
		
		
	}
	/**
	 * The loop is bounded by the number of titles; for example, i=0 yields a map with
	 * img=gridArr[0] and kefu_Title="酒店问题".
	 */
	private List<Map<String, Object>> setGridDate() {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		for(int i=0; i<kefu_Title.length; i++){
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("img", gridArr[i]);
			map.put("kefu_Title", kefu_Title[i]);
			list.add(map);
		}
		return list;
	}
	@Override
	public void callBack(String jsonstr, int flag) {
		// Any flag other than 1 is ignored.
		if(flag==1){
			try{
				System.out.println("问题提问："+jsonstr);
				JSONObject jsobj = new JSONObject(jsonstr);
				// The response must be an object with a "response" array, and fastjson maps each
				// element of that array to a CustomeInfo.
				String jsonarr  =jsobj.getJSONArray("response").toString();
				List<CustomeInfo> info = JSON.parseArray(jsonarr,CustomeInfo.class);
				System.out.println("解析后的数据;"+info);
				// New items are appended after any existing ones, and a parse failure throws
				// before this line, so the list stays unchanged.
				customeInfo.addAll(info);
				// The list view gets its adapter only once data has arrived.
				listView.setAdapter(customeyAdapter);
				customeyAdapter.notifyDataSetChanged();
			}catch(Exception e){
				
			}
		}
		
	}
	class CustomeAdapter extends BaseAdapter{
		private List<CustomeInfo> list;
		private Context context;
		/**
		 * The constructor stores the caller's list reference.
		 */
		private CustomeAdapter(Context context, List<CustomeInfo>customeInfo){
			this.list = customeInfo;
			this.context=context;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder;
			// A recycled row reuses the holder stored in its tag, which skips inflating the layout
			// and calling findViewById again.
			if(convertView==null){
				 holder = new ViewHolder();
				 convertView = View.inflate(context, R.layout.item_cjwt, null);
				 holder.tv_personal=(TextView)convertView.findViewById(R.id.tv_item_personal);
				 convertView.setTag(holder);
			}else{
				 holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_personal.setText(list.get(position).getQuestion());
			return convertView;
		}
		 
	}
	/**
	 * Caches the question text view of one list row.
	 */
	class ViewHolder{
		private TextView tv_personal;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_personal_break:
			// Both branches finish the activity, so the flag value does not change what the back
			// bar does.
			if(flagss==1){
				Custome_Activity.this.finish();
			}else{
				Custome_Activity.this.finish();
			}
			
			break;
		case R.id.rl_personal_Home:
			//回到主界面home.
			Intent inMianaActivity = new Intent(Custome_Activity.this, MainActivity.class);  
            startActivity(inMianaActivity);   
			break;

		default:
			break;
		}
		
	}
}
