/*
 * Shows the details of one complaint message. onCreate reads the id the list screen passed in,
 * binds the views in init and asks JSONUtils for the complaint record with tag 777. JSONUtils
 * answers through callBack, which fills the text fields and loads the picture. The two header
 * buttons either close the screen or open MainActivity.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.JSONUtils;
import com.talbetor.home.JSONUtils.JsonCallBack;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCenterFannal_Acitivity extends Activity implements
		OnClickListener, JsonCallBack {
	private RelativeLayout backRl, homeRl;
	private TextView titleTxt, contentTxt, handTxt, timeTxt,fanTxt;
	private ImageView img;
	private JSONUtils jsonUtiles;
	/**
	 * Complaint id from the launching intent's "id" extra; it is 0 when the extra is absent and is
	 * still sent as is.
	 */
	private int id;
	private String hand,time,content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_newdetail);
		// The extra is read as an int, so the sender must put an int under "id", as
		// SystemNewsActivity does.
		id = this.getIntent().getIntExtra("id", 0);
		init();
		jsonUtiles = JSONUtils.getInstance();
		Log.e("news++++++++", id + "");
		// The id is appended straight to the query string, and tag 777 is what callBack checks
		// before it parses the reply.
		jsonUtiles
				.getDataFromNet(
						"http://api.airport.example:88/complainApi/searchComsById.do?complainid="
								+ id, this, 777);
	}

	private void init() {
		backRl = (RelativeLayout) this.findViewById(R.id.back);
		homeRl = (RelativeLayout) this.findViewById(R.id.rl_right_nav);
		titleTxt = (TextView) this.findViewById(R.id.tv_domestic_cities);
		contentTxt = (TextView) this.findViewById(R.id.newscontent);
		handTxt = (TextView) this.findViewById(R.id.newsfight);
		timeTxt = (TextView) this.findViewById(R.id.creattime);
		fanTxt=(TextView) this.findViewById(R.id.fanhui_time);
		img = (ImageView) this.findViewById(R.id.newcenter_img);
		titleTxt.setText("消息详情");
		backRl.setOnClickListener(this);
		homeRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_right_nav:
			// MainActivity is started on top of this screen and this screen is not finished, so it
			// stays in the back stack.
			Intent homeInt = new Intent(this, MainActivity.class);
			startActivity(homeInt);
			break;
		case R.id.back:
			this.finish();
			break;
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		Log.e("news++++++++", jsonstr);
		// Replies carrying any other tag are only logged and never parsed.
		if(flag==777){
			try {
				JSONObject jsonObject=new JSONObject(jsonstr);
				// All five fields come from the nested "response" object; a missing key throws
				// JSONException and skips every later setText.
				JSONObject object=jsonObject.getJSONObject("response");
				contentTxt.setText(object.getString("content"));
				handTxt.setText(object.getString("handleres"));
				String createDate = object.getString("createdate");
				// Only the first 10 characters of a date are shown: a 19-character value is cut to
				// its first 10, and a value of 10 or fewer characters is shown whole.
				timeTxt.setText(createDate.length() > 10 ? createDate.substring(0, 10) : createDate);
				String handTime = object.getString("handtime");
				fanTxt.setText(handTime.length() > 10 ? handTime.substring(0, 10) : handTime);
				BitmapUtils bitmapUtils=new BitmapUtils(this);
				// The image path is the upload folder on the same host plus the "picaddr" value; a
				// new BitmapUtils is created for each reply.
				bitmapUtils.display(img, "http://api.airport.example:88/upload/"+object.getString("picaddr"));
			} catch (JSONException e) {
				// A parse failure is only printed, so the views keep whatever text the layout gave
				// them.
				e.printStackTrace();
			}
			
		}
	}

}
