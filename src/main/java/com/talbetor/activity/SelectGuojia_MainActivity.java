/*
 * First step of the area picker. It loads the top-level entries, those with parent id 0 and type
 * 0, and shows them through DiquAdapter. Picking a row passes that entry's name and ids to
 * SelectSheng_MainActivity, which loads the next level. This screen then finishes, so going back
 * later skips it.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.talbetor.info.AddressXT;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectGuojia_MainActivity extends Activity implements
		JsonCallBack{

	private ListView listView;
	/**
	 * Fixed query with parent id 0 and type 0, so this screen always requests the same list.
	 */
	private String url = Constants.DIQU + 0 + Constants.TPYE + 0;//国家是0
	private JSONUtils jsonUtils = JSONUtils.getInstance();
	private DiquAdapter adapter;
	private List<AddressXT> list;
	private AddressXT addressXT;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_guojia__main);
		listView = (ListView) findViewById(R.id.xuanzeguojia);
		jsonUtils.getDataFromNet(url, this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// The position indexes the list that callBack filled.
				addressXT = list.get(position);
				String guojia = addressXT.getCityname();
				long type = addressXT.getType();
				long id = addressXT.getId();
				long pid = addressXT.getPid();
				intent = new Intent(SelectGuojia_MainActivity.this,
						SelectSheng_MainActivity.class);
				// The "guojia" key must match the one SelectSheng reads; type, id and pid are sent
				// as longs and read back with getLongExtra.
				intent.putExtra("guojia", guojia);
				Log.e("hah", guojia);
				intent.putExtra("type", type);
				// This id becomes the parent id in the next screen's query.
				intent.putExtra("id", id);
				intent.putExtra("pid", pid);
				startActivity(intent);
				// The screen finishes after it starts the next step, so Back on the next screen
				// goes past the picker.
				finish();
			}
		});
		
		findViewById(R.id.backguojia).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				SelectGuojia_MainActivity.this.finish();
				
			}
		});
		findViewById(R.id.guojiahome).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The home button starts MainActivity and finishes this screen.
				intent=new Intent(SelectGuojia_MainActivity.this,MainActivity.class);
				startActivity(intent);
				SelectGuojia_MainActivity.this.finish();
				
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
			// The list field is replaced on each reply, and the click listener reads from it.
			listView.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
