/*
 * Last step of a three-screen area picker that runs SelectGuojia, then SelectSheng, then this
 * screen. It lists type-2 entries under the id chosen one step earlier and stores the full
 * concatenated name in UserInfo.area. Nothing is returned to a caller, so later screens read the
 * shared field.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.JSONUtils;
import com.talbetor.Utils.JSONUtils.JsonCallBack;
import com.talbetor.adapter.DiquAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.info.AddressXT;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectChengShi_MainActivity extends Activity implements JsonCallBack{

	private ListView listView;
	private JSONUtils jsonUtils = JSONUtils.getInstance();
	private String url;
	private DiquAdapter adapter;
	private List<AddressXT> list;
	private AddressXT addressXT;
	private Intent intent;
	private String guojia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_chengshi__main);
		listView = (ListView) findViewById(R.id.xuanzechengshi);
		intent = getIntent();
		// Holds the names already joined by SelectSheng, which puts them under this "guojia1" key.
		guojia = intent.getStringExtra("guojia1");
		long type = intent.getLongExtra("type", 0);
		long pid = intent.getLongExtra("pid", 0);
		long id = intent.getLongExtra("id", 0);
		// 获取到了获取到城市的具体URL地址
		url = Constants.DIQU + id + Constants.TPYE + 2;
		jsonUtils.getDataFromNet(url, this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				addressXT = list.get(position);
				// The names are joined with no separator, for example "AB" + "C" gives "ABC".
				String chengshi = guojia + addressXT.getCityname();
				UserInfo.area=chengshi;
				// Finishing returns to whatever screen launched the picker, because the earlier
				// steps already finished themselves.
				finish();
			}
		});
findViewById(R.id.backchengshi).setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		SelectChengShi_MainActivity.this.finish();
		
	}
});
findViewById(R.id.chengshihome).setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		// The shared intent field is reused for the home screen, and this screen is finished so it
		// does not stay in the back stack.
		intent=new Intent(SelectChengShi_MainActivity.this,MainActivity.class);
		startActivity(intent);
		SelectChengShi_MainActivity.this.finish();
		
	}
});
	}
	@Override
	public void callBack(String jsonstr) {
		try {
			JSONObject json = new JSONObject(jsonstr);
			// The reply must wrap its entries in a "response" array; fastjson maps each entry onto
			// AddressXT.
			JSONArray jsonArray = json.getJSONArray("response");
			String address = jsonArray.toString();
			list = JSON.parseArray(address, AddressXT.class);
			adapter = new DiquAdapter(this, list);
			// A new adapter is set on every reply, which replaces the rows shown before.
			listView.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
