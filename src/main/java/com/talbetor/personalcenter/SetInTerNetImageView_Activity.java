/*
 * Shows the picture for the flight number in the flightNo extra. onCreate requests data for that
 * number, and callBack reads the cabin_pic name and has xUtils' BitmapUtils load the full image
 * address into the ImageView. A status line reports a missing number, an empty picture name or a
 * failed load.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.home.JSONUtils;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONObject;

/**
 * 航班图片：按 bundle 里的 flightNo 取该航班机型的图片（与机型介绍同一接口）并显示。
 */
public class SetInTerNetImageView_Activity extends Activity implements JSONUtils.JsonCallBack {
	private ImageView mim_picture;
	private TextView mtv_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setinternetimageview);
		String flightNo = getIntent().getStringExtra("flightNo");
		mim_picture = (ImageView) findViewById(R.id.im_internet_picture);
		mtv_state = (TextView) findViewById(R.id.tv_internet_state);
		((TextView) findViewById(R.id.tv_internet_flightno)).setText(flightNo);
		findViewById(R.id.rl_internet_break).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Stops before any request when the extra is absent or empty, so no request address is
		// built from null.
		if (flightNo == null || flightNo.length() == 0) {
			mtv_state.setText("没有航班号");
			return;
		}
		JSONUtils.getInstance().getDataFromNet(Constants.JIXIN + flightNo, this, 1);
	}

	@Override
	public void callBack(String json, int flag) {
		try {
			// optString yields an empty string instead of throwing when cabin_pic is absent, and
			// the check below turns that into the no-picture message.
			String pic = new JSONObject(json).getJSONObject("response").optString("cabin_pic");
			if (pic.length() == 0) {
				mtv_state.setText("暂无该航班的图片");
				return;
			}
			mtv_state.setText("");
			new BitmapUtils(this).display(mim_picture, "http://api.flights.example:88/upload/" + pic);
		} catch (Exception e) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
		}
	}
}
