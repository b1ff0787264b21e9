/*
 * Shows every points-exchange product in a grid, filled from a network response. `onCreate` binds
 * the views first, then `initData` attaches the click handlers, sets the title and starts a
 * request through the shared `JSONUtils` instance with flag 0. When `callBack` receives that flag,
 * it parses the response into `allGoodList` and builds the grid adapter over it. Tapping a cell
 * opens `JiFenDetailsActivity` with that product's type id.
 */
package com.talbetor.jifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.adapter.RecommandAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.JiFenAllGoods;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *	积分兑换
 *
 */
public class AllRecommandActivity extends Activity implements View.OnClickListener,JSONUtils.JsonCallBack
{
	/**
	 * Filled only in `callBack`; the adapter is built over this same list, so a grid position is
	 * also an index into it.
	 */
	private List<JiFenAllGoods> allGoodList;
	private RelativeLayout back;
	private GridView gdrecommend;
	private RelativeLayout rl_right_nav;
	private TextView tv_domestic_cities;
	private RecommandAdapter RAdapter;
	private JSONUtils httpPost;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_integartion);
		initView();
		// `initView` must come first because `initData` uses the view fields it assigns.
		initData();
	}
	
	public void initView()
	{
		gdrecommend = (GridView) findViewById(R.id.allrecommand);
		back = (RelativeLayout) findViewById(R.id.back);
		rl_right_nav=(RelativeLayout)findViewById(R.id.rl_right_nav);
		tv_domestic_cities=(TextView)findViewById(R.id.tv_domestic_cities);
	}
	public void initData()
	{
		back.setOnClickListener(this);
		rl_right_nav.setOnClickListener(this);
		tv_domestic_cities.setText("全部商品");
		httpPost = JSONUtils.getInstance();
		// Flag 0 tags this request; `callBack` ignores results carrying any other flag.
		httpPost.getDataFromNet(Constants.JIFEN_ALL_GOODS, AllRecommandActivity.this, 0);
		gdrecommend.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long arg3)
			{
				Intent intent=new Intent(AllRecommandActivity.this,JiFenDetailsActivity.class);
				// The position maps straight to a list index because `RAdapter` wraps
				// `allGoodList` itself.
				intent.putExtra("goodid", allGoodList.get(position).getGoodstypeid());
				AllRecommandActivity.this.startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_right_nav:
			Intent homeInt=new Intent(this,MainActivity.class);
			startActivity(homeInt);
			break;
		default:
			break;
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		if (flag == 0)
		{
			try
			{
				// The goods array sits under the top-level "response" key as a string and is then
				// parsed by fastjson into typed objects.
				String response=new JSONObject(jsonstr).getString("response");
				allGoodList = JSON.parseArray(response, JiFenAllGoods.class);
				RAdapter=new RecommandAdapter(AllRecommandActivity.this, allGoodList);
				gdrecommend.setAdapter(RAdapter);
			}
			catch (JSONException e)
			{
				// On malformed JSON, `allGoodList` and the adapter are left as they were, so the
				// grid shows nothing new.
				e.printStackTrace();
			}
		}
	}
}
