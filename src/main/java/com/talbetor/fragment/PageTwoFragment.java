/*
 * Builds a six-tile grid of further airport services and opens a screen for the tapped tile, using
 * the same title, pics and newpics arrays and the same getData binding as the first page. Here the
 * listener switches on the tapped position, so each case number is tied to one grid position. The
 * game tile at position 1 checks UserInfo.CheckLogined and passes ChangeRed its alternative icon,
 * while tiles 0 and 2 to 5 start their screens directly. onResume rebinds the adapter created in
 * onCreateView.
 */
package com.talbetor.fragment;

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
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.ChangeRed;
import com.talbetor.activity.FastBangTral;
import com.talbetor.activity.Game_integral_Activity;
import com.talbetor.activity.Jipiaoyuding_MainActivity;
import com.talbetor.activity.VIP_Service_Activity;
import com.talbetor.airportcatering.AirportCatering_Activity;
import com.talbetor.airportcatering.AirportRetail_Activity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.CLongin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageTwoFragment extends Fragment {
	private GridView mGridView;
	private SimpleAdapter adapter;
	private Intent intent;
	private ChangeRed changeRed = new ChangeRed();
	private ImageView imageView;
	
	/**
	 * Six labels give six cells, so tapped positions run from 0 to 5 and must line up with pics,
	 * newpics and the switch cases.
	 */
	private String[] title = { 
			"机票预订","积分游戏", "  快帮行","贵宾服务", "机场餐饮","机场零售"};

	private int[] pics = {R.drawable.shouye_first_yuding,R.drawable.game_normal,  R.drawable.shouye_third_ivyu,R.drawable.shouye_two_fuwu,
			R.drawable.shouye_first_canyin,R.drawable.shouye_first_lingshou};
	private int[] newpics ={R.drawable.redyuding,R.drawable.game_pressed, R.drawable.redtral,R.drawable.redvip,
			R.drawable.redcanying, R.drawable.redlingshou};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view2 = View.inflate(getActivity(), R.layout.item_fragment_two, null);
		mGridView = (GridView) view2.findViewById(R.id.shouye_two_gridview);
		mGridView.setSelector(new ColorDrawable(0));
		// Reuses the first page's cell layout and view ids, so cells on both pages are built the
		// same way.
		adapter = new SimpleAdapter(getActivity(), getData(),
				R.layout.item_shouye_gridview_first, new String[] { "img", "title" },
				new int[] { R.id.shouye_first_img, R.id.shouye_first_txt });
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index,
					long arg3){
				// The cases are grid positions, so reordering the arrays means renumbering them.
				switch(index){
				case 0:
					// Uses the fragment's own startActivity, which launches the screen through the
					// host activity.
					startActivity(new Intent(getActivity(), Jipiaoyuding_MainActivity.class));

					break;
				case 1:
					// A logged-out user is sent to CLongin; the game screen and the swapped icon
					// are reached only when CheckLogined returns true.
					if (UserInfo.CheckLogined()) {
						changeRed.changered(R.id.shouye_first_img, newpics[index], view);
						intent=new Intent(getActivity(),Game_integral_Activity.class);
						startActivity(intent);
						}
					else{
						// This local intent shadows the field, so the field keeps the Intent from
						// the last logged-in tap.
						Intent intent=new Intent(getActivity(),CLongin.class);
						getActivity().startActivity(intent);
						System.out.println("11");
					}
					
					break;
				case 2:
					startActivity(new Intent(getActivity(), FastBangTral.class));
					
					break;
				case 3:
					startActivity(new Intent(getActivity(), VIP_Service_Activity.class));
					break;
				case 4:
					startActivity(new Intent(getActivity(), AirportCatering_Activity.class));
					break;
				case 5:
					startActivity(new Intent(getActivity(), AirportRetail_Activity.class));
					break;
				case 6:
					changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					break;
				case 7:
					changeRed.changered(R.id.shouye_first_img, newpics[index], view);
					break;

				default:
					break;
				}
			}
			
			
			
		});
		return view2;
		}

	/**
	 * Builds one map per label, with pics[i] under img and title[i] under title, in grid order.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		for (int i = 0; i < title.length ; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", pics[i]);
			map.put("title", title[i]);
			list.add(map);
			
		}
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding rebuilds every cell from the stored rows, which puts the normal pics icon back
		// in place of one swapped by an earlier tap.
		mGridView.setAdapter(adapter);
		
		
	}
}
