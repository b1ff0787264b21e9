/*
 * Shows the phone numbers for the current airport and lets the user dial one. onCreate posts the
 * airport code from Constants.AIRAIR to the phone endpoint. callBack parses the reply into
 * AirportPhoneInfo objects, stores them in phoneInfo and binds them through MyAdapter. Tapping a
 * row looks up the same phoneInfo entry by position and opens a dialog whose number text places
 * the call. The two header images navigate either to the airport overview or to MainActivity.
 */
package com.talbetor.airport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.AirportPhoneInfo;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//机场电话
public class AirportPhone extends Activity implements View.OnClickListener, HttpPost.PostJsonCallBack {

	
	private ListView mListview;
	/**
	 * Holds the rows currently shown. callBack replaces it wholesale, and the item click handler
	 * indexes it by list position, so both must refer to the same list the adapter was given.
	 */
	private List<AirportPhoneInfo> phoneInfo;
	private String url ="http://apinew.travel-hub.example:88/userRoute/getFlightPhone.do"; 
	private ImageView mim_jcdh_Break;
	private ImageView mim_jcdh_Home;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airport);
		
		//按机场三字码请求电话
		HttpPost httpPost = HttpPost.getInstance();
		RequestParams params = new RequestParams();
		// The server reads the airport code from the "eportString" body field; its value is
		// whatever Constants.AIRAIR holds when this screen opens.
		params.addBodyParameter("eportString", Constants.AIRAIR);
		// Flag 1 is passed through but callBack ignores it, since this screen makes only this one
		// request. callBack writes into mListview, which is assigned below, so the reply is only
		// handled correctly if it arrives after onCreate has finished.
		httpPost.getDataPost(url, AirportPhone.this, 1, params);
		System.out.println("机场三字码:"+Constants.AIRAIR);
		
		//初始化数据
		phoneInfo = new ArrayList<AirportPhoneInfo>();
		mListview=(ListView)findViewById(R.id.list_Phone);
		mim_jcdh_Break = (ImageView) findViewById(R.id.im_jcdh_Break);
		mim_jcdh_Home = (ImageView) findViewById(R.id.im_jcdh_Home);
		
		mim_jcdh_Break.setOnClickListener(this);
		mim_jcdh_Home.setOnClickListener(this);
		
		//点击事件
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("AirportPhone:" + position);
				// Position maps straight into phoneInfo because MyAdapter was built from that same
				// list with item id equal to position.
				final String phone = phoneInfo.get(position).getPhone();
				showDialog(phone);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Back opens AirportSituation_Activity and home opens MainActivity; both start a new
		// activity rather than finishing this one.
		switch (v.getId()) {
		case R.id.im_jcdh_Break:
			IntentActivity.toNextActivity(AirportPhone.this,
					AirportSituation_Activity.class);
			break;
		case R.id.im_jcdh_Home:
			IntentActivity.toNextActivity(AirportPhone.this,
					MainActivity.class);
			break;

		default:
			break;
		}

	}
	@Override
	public void callBack(String jsonstr, int flag) {
		System.out.println("机场电话:" + jsonstr);
		
		try {
			JSONObject js = new JSONObject(jsonstr);
			// Only the "response" array is used. It is turned back into a string so fastjson can
			// map each element onto AirportPhoneInfo.
			String response = js.getJSONArray("response").toString();
			// On a JSONException (malformed reply or no "response" array) this line is skipped, so
			// phoneInfo and the list keep their previous contents.
			phoneInfo =JSON.parseArray(response, AirportPhoneInfo.class);
			
			// A fresh adapter is created for every reply instead of updating the old one, which
			// keeps adapter data and phoneInfo in step.
			MyAdapter adapter = new MyAdapter(phoneInfo, AirportPhone.this);
			mListview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//自定义Adapter
	class MyAdapter extends BaseAdapter {
		private List<AirportPhoneInfo> list;
		private Context ctx;

		public MyAdapter(List<AirportPhoneInfo> list, Context ctx) {
			System.out.println("list:" + list);
			this.list = list;
			this.ctx = ctx;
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
			// Standard view recycling: a new row is inflated and its TextViews cached in a
			// ViewHolder tag only when no recycled row is offered.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ctx, R.layout.item_phone, null);
				holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_bddh);
				holder.tv_phonrNumber = (TextView) convertView.findViewById(R.id.tv_kefu_phoneNumber);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_msg.setText(list.get(position).getDescribed());
			// Appending "" turns a null phone into the text "null" instead of passing null to
			// setText.
			holder.tv_phonrNumber.setText(list.get(position).getPhone() + "");
			return convertView;
		}

		class ViewHolder {
			private TextView tv_msg;
			private TextView tv_phonrNumber;
		}

	}
	
	
	//自定义弹框
	private void showDialog(final String phone) {
		View view =getLayoutInflater().inflate(R.layout.item_kefu_dialog, null);
		final Dialog dialog= new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window= dialog.getWindow();
		//设置弹出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		//设置对话框大小
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x=0;
		// Offsetting the window by the full display height, with full width and wrapped height,
		// places the dialog along the bottom of the screen.
		wl.y =getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		//设置显示位置
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);//触摸dialog外部可以关闭
		
		dialog.show();
		
		TextView view1=(TextView)view.findViewById(R.id.kefu_dialog_picture_txt);
		TextView xiangceTxt=(TextView)view.findViewById(R.id.kefu_dialog_xiangce_txt);
		TextView quxiaoTxt=(TextView)view.findViewById(R.id.kefu_dialog_quxiao_txt);
		// The middle text shows the number itself and doubles as the call button.
		xiangceTxt.setText(phone);
		xiangceTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String Phone = phone;
				Intent intentPhone = new Intent();
                // ACTION_CALL dials immediately instead of opening the dialer, which on Android
                // requires the CALL_PHONE permission.
                intentPhone.setAction(Intent.ACTION_CALL);//设置Action
                intentPhone.setData(Uri.parse("tel:" + Phone));//设置拨打电话的号码
                startActivity(intentPhone);// 最后将该Intent对象传递到startActivity()方法中
                dialog.dismiss();
			}
        });
		quxiaoTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
