/*
 * Middle step of the area picker. It receives the name and id chosen in SelectGuojia and loads the
 * type-1 entries under that id. When a row is tapped, it appends that entry's name and forwards
 * the joined name and the entry's ids to SelectChengShi_MainActivity. Then it finishes itself so
 * the picker leaves no screens in the back stack.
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

public class SelectSheng_MainActivity extends Activity implements JsonCallBack
{
	
	private ListView listView;
	private JSONUtils jsonUtils=JSONUtils.getInstance();
private String url;
	private DiquAdapter adapter;
	private List<AddressXT> list;
	private AddressXT addressXT;
	private Intent intent;
	private String guojia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_sheng__main);
		listView=(ListView)findViewById(R.id.xuanzesheng);
		intent=getIntent();
		// The name from the first step arrives under "guojia"; the next screen gets it under
		// "guojia1".
		guojia=intent.getStringExtra("guojia");
		long type=intent.getLongExtra("type",0);
		long pid=intent.getLongExtra("pid", 0);
		long id=intent.getLongExtra("id", 0);
     // The parent id goes between DIQU and TPYE and type 1 is appended; for id 3 the URL is DIQU +
     // "3" + TPYE + "1".
     url= Constants.DIQU+id+Constants.TPYE+1;
     jsonUtils.getDataFromNet(url, this);
     listView.setOnItemClickListener(new OnItemClickListener()
     {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			addressXT=list.get(position);
			// The names are joined without a separator: "A" plus "B" gives "AB", and this joined
			// value is passed on.
			String sheng=guojia+addressXT.getCityname();
			long type=addressXT.getType();
			long id=addressXT.getId();
			long pid=addressXT.getPid();
			intent=new Intent(SelectSheng_MainActivity.this,SelectChengShi_MainActivity.class);
			// The key "guojia1" must match what SelectChengShi_MainActivity reads.
			intent.putExtra("guojia1",sheng);
			Log.e("hah", sheng);
			intent.putExtra("type", type);
			// The id of the tapped entry becomes the parent id for the type-2 query on the next
			// screen.
			intent.putExtra("id", id);
			intent.putExtra("pid", pid);
			startActivity(intent);
			// Finishing here means Back on the next screen skips this step.
			finish();
		}
    	 
     });
     findViewById(R.id.backsheng).setOnClickListener(new OnClickListener()
    {
		
		@Override
		public void onClick(View arg0) {
			SelectSheng_MainActivity.this.finish();
			
		}
     });
     findViewById(R.id.shenghome).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			intent=new Intent(SelectSheng_MainActivity.this,MainActivity.class);
			startActivity(intent);
			SelectSheng_MainActivity.this.finish();
			
		}
	});
	}
	@Override
	public void callBack(String jsonstr)
	{
		try {
			JSONObject json=new JSONObject(jsonstr);
			// The reply must wrap its entries in a "response" array; each entry is mapped onto
			// AddressXT.
			JSONArray jsonArray=json.getJSONArray("response");
			String address=jsonArray.toString();
			list=JSON.parseArray(address, AddressXT.class);
			adapter=new DiquAdapter(this, list);
			// A new adapter replaces the old one on every reply, and the click listener indexes
			// the list field stored here.
			listView.setAdapter(adapter);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
