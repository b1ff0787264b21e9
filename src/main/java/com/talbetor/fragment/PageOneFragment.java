/*
 * Builds an eight-tile grid of service shortcuts and opens a matching screen when a tile is
 * tapped. Three index-aligned arrays drive it: title holds each tile's label, pics its normal icon
 * and newpics the alternative icon handed to ChangeRed on a tap. getData turns title and pics into
 * the rows that SimpleAdapter binds, and the click listener looks up the tapped position's icon to
 * pick the destination. The Wi-Fi and check-in tiles first test UserInfo.CheckLogined and send a
 * logged-out user to CLongin instead. onResume rebinds the adapter built in onCreateView, so
 * onCreateView must have run first.
 */
package com.talbetor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.obraria.R;
import com.talbetor.Utils.ChangeRed;
import com.talbetor.activity.ChaxunMainActivity;
import com.talbetor.activity.JiChangMianShui_MainActivity;
import com.talbetor.activity.JieJipingxianActivity;
import com.talbetor.activity.Wanzhuanjichang;
import com.talbetor.activity.Zhiji_MainActivity;
import com.talbetor.activity.ZucheActivityMainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.CLongin;
import com.talbetor.terminalmap.Map_MainActivity;
import com.talbetor.wifi.WifiListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageOneFragment extends Fragment{
	
	private GridView mGridView;	
	private SimpleAdapter adapter; 
	private Intent intent;
	private ChangeRed changeRed = new ChangeRed();
	private ImageView imageView;
	private Context context = getActivity();
	
	/**
	 * Tile labels; getData sizes the grid from this array's length, and position i must match
	 * position i in pics and newpics.
	 */
	private String[] title = { "一键WIFI",
			"航班查询", "在线值机","接机屏显", "玩转机场",  
			"机场免税","本地租车", "机场地图"};

	private int[] pics = {R.drawable.shouye_first_wifi,
			R.drawable.shouye_first_chaxun, R.drawable.shouye_first_zhiji,R.drawable.shouye_first_pinnxian,
			R.drawable.shouye_two_wanzhuan,R.drawable.shouye_first_mianshui,
			R.drawable.shouye_two_zuche, R.drawable.shouye_two_map};
	/**
	 * The click handler reads newpics[index], so this array must stay as long as pics and in the
	 * same order.
	 */
	private int[] newpics ={R.drawable.redwifi,R.drawable.redchaxun, R.drawable.redzhiji,R.drawable.redjieji,
			R.drawable.redplay,R.drawable.redmianshui,
			R.drawable.redtaix, R.drawable.redmap};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.item_fragment_first, null);
		mGridView = (GridView) view.findViewById(R.id.shouye_first_gridview);
		// Colour 0 is fully transparent, so the grid draws no selection highlight of its own.
		mGridView.setSelector(new ColorDrawable(0));
		adapter = new SimpleAdapter(getActivity(), getData(),
				R.layout.item_shouye_gridview_first, new String[] { "img", "title" },
				new int[] { R.id.shouye_first_img, R.id.shouye_first_txt });
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index,
					long arg3){
				// Dispatches on the icon at the tapped position, not on the position itself, so
				// reordering the arrays together keeps each tile tied to its screen; for example,
				// tapping index 1 reads shouye_first_chaxun and opens ChaxunMainActivity.
				switch (pics[index]) {
				case R.drawable.shouye_first_chaxun:
					changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					intent=new Intent(getActivity(),ChaxunMainActivity.class);
					getActivity().startActivity(intent);
					break;
				case R.drawable.shouye_first_mianshui:
					
					changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					intent=new Intent(getActivity(),JiChangMianShui_MainActivity.class);
					getActivity().startActivity(intent);
					break;
				case R.drawable.shouye_first_pinnxian:
					changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					intent=new Intent(getActivity(),JieJipingxianActivity.class);
					getActivity().startActivity(intent);
					break;
				case R.drawable.shouye_first_wifi:
					// The highlight and the Wi-Fi list are reached only when CheckLogined is true;
					// otherwise the login screen opens and the tile keeps its normal icon.
					if (UserInfo.CheckLogined()) {
						changeRed.changered(R.id.shouye_first_img, newpics[index], view);
						intent=new Intent(getActivity(),WifiListActivity.class);
						getActivity().startActivity(intent);
						
					}
					else{
						// This local intent shadows the field, so the field still holds the Intent
						// from the last tap that took the logged-in path.
						Intent intent=new Intent(getActivity(),CLongin.class);
						getActivity().startActivity(intent);
						System.out.println("11");
					}
					break;
				case R.drawable.shouye_first_zhiji:
					if (UserInfo.CheckLogined()){
						changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					intent=new Intent(getActivity(),Zhiji_MainActivity.class);
					getActivity().startActivity(intent);
					
					}
					else{
						Intent intent=new Intent(getActivity(),CLongin.class);
						getActivity().startActivity(intent);
						System.out.println("11");
					}
					break;
				case R.drawable.shouye_two_map:
					changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					intent=new Intent(getActivity(),Map_MainActivity.class);
					getActivity().startActivity(intent);
					break;
				case R.drawable.shouye_two_wanzhuan:
					changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					intent=new Intent(getActivity(),Wanzhuanjichang.class);
					getActivity().startActivity(intent);
					break ;
				case R.drawable.shouye_two_zuche:
					changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					intent=new Intent(getActivity(),ZucheActivityMainActivity.class);
					getActivity().startActivity(intent);
					break;

				default:
					break;
				}
			}

		});
		return view;
		}
		
	
	/**
	 * Builds one row per title, pairing pics[i] under img with title[i] under title; if pics were
	 * shorter than title, this loop would throw ArrayIndexOutOfBoundsException.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", pics[i]);
			map.put("title", title[i]);
			list.add(map);
			
		}
		return list;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Setting the same adapter again makes the grid rebuild its cells from getData's rows,
		// which hold the pics icons, so an icon swapped on an earlier tap is drawn from the normal
		// set on return.
		mGridView.setAdapter(adapter);
		
	
	}

}
