/*
 * Side menu fragment that builds its view and wires three menu rows to open the balance, password
 * and about screens. It keeps the avatar and name current by listening for a broadcast. The
 * receiver is registered on the host activity in onCreateView and unregistered in onDestroyView,
 * so the two calls must stay paired, or the activity leaks it or throws on unregister. When the
 * broadcast arrives, profile data is read from KongApp's static fields rather than from the
 * broadcast itself.
 */
package com.seltalio.kong.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraria.R;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.activity.B3_PassSetActivity;
import com.seltalio.kong.activity.B4_AboutActivity;
import com.seltalio.kong.activity.C1_BalanceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class LeftFragment extends Fragment implements View.OnClickListener {
	public View _RootView;
	public LinearLayout ll_menu1, ll_menu2, ll_menu3;
	public ImageView iv_head;
	public TextView tv_name;
	/**
	 * This is the process-wide Universal Image Loader singleton; the init in onCreateView must run
	 * before displayImage is used.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_RootView = inflater.inflate(R.layout.activity_modifypwd, null);
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));  
		// It is registered before the views below are found, but broadcasts arrive on the main
		// thread, so onReceive cannot run until this method has returned and iv_head and tv_name
		// are set.
		registerUpdateInfoReceiver();

		iv_head = (ImageView) _RootView.findViewById(R.id.iv_head);
		tv_name = (TextView) _RootView.findViewById(R.id.tv_name);

		ll_menu1 = (LinearLayout) _RootView.findViewById(R.id.ll_menu1);
		ll_menu1.setOnClickListener(this);
		ll_menu2 = (LinearLayout) _RootView.findViewById(R.id.ll_menu2);
		ll_menu2.setOnClickListener(this);
		ll_menu3 = (LinearLayout) _RootView.findViewById(R.id.ll_menu3);
		ll_menu3.setOnClickListener(this);
		return _RootView;
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// isFastDoubleClick filters repeated taps, so one quick double tap does not open the same
		// screen twice.
		if (!CommonUtils.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.ll_menu1:
				intent = new Intent(getActivity(), C1_BalanceActivity.class);
				intent.putExtra("title", "交易记录");
				// Each screen gets its own request code (111, 222, 333) so a returned result can
				// be matched to the row that launched it; the animation override must follow the
				// start call to apply to this transition.
				startActivityForResult(intent, 111);
				getActivity().overridePendingTransition(R.anim.cycle_7,
						R.anim.donghuaalphaline);
				break;
			case R.id.ll_menu2:
				intent = new Intent(getActivity(), B3_PassSetActivity.class);
				startActivityForResult(intent, 222);
				getActivity().overridePendingTransition(R.anim.cycle_7,
						R.anim.donghuaalphaline);
				break;
			case R.id.ll_menu3:
				intent = new Intent(getActivity(), B4_AboutActivity.class);
				startActivityForResult(intent, 333);
				getActivity().overridePendingTransition(R.anim.cycle_7,
						R.anim.donghuaalphaline);
				break;
			}
		}
	}
	
	private void registerUpdateInfoReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.seltalio.kong.updateInfo");
		getActivity().registerReceiver(updateReceiver, intentFilter);
	}

	/**
	 * Created when the fragment is constructed, so the same instance is passed to both register
	 * and unregister.
	 */
	private BroadcastReceiver updateReceiver = new  BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action filter alone is not enough: the msgContent extra must also end with the
			// action string before anything is refreshed.
			if(intent.getStringExtra("msgContent").endsWith("com.seltalio.kong.updateInfo")) {
				if(KongApp.userInfo.head_image != null && !"".endsWith(KongApp.userInfo.head_image) && !"null".endsWith(KongApp.userInfo.head_image))
					imageLoader.displayImage(KongApp.userInfo.head_image, iv_head, KongApp.options_head);
				// The name row shows the stored mobile number, not a user name.
				tv_name.setText(KongApp.mobileNumber);
			}
		}
		
	};

}
