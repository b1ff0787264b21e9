/*
 * Shows a screen with a fixed title, a back button that finishes the activity, a home button that
 * opens MainActivity, and a service row that opens a popup dialog. onCreate inflates the layout,
 * and initView binds the views and registers this activity as their one click listener. onClick
 * picks the action by view id. In the dialog, tapping the order row starts DetailBookActivity and
 * dismisses the dialog.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.adapter.ServiceAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.order.DetailBookActivity;

public class VIP_Service_Activity extends Activity implements View.OnClickListener{

	private TextView  titletxt;
	private RelativeLayout   backLL;
	private RelativeLayout   homeLL;
	private LinearLayout  detileLL;
	private ServiceAdapter   adapter;   
	/**
	 * Keeps the latest popup so the inner listener can dismiss it; each tap on the service row
	 * replaces it with a new Dialog.
	 */
	private Dialog dialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_service_activity);
		// Must run after setContentView, because findViewById only finds views in the layout
		// already set.
		initView();
		
	}
	
	private  void initView(){
		titletxt = (TextView) findViewById(R.id.tv_domestic_cities);
		backLL = (RelativeLayout) findViewById(R.id.back);
		homeLL = (RelativeLayout) findViewById(R.id.rl_right_nav);
		detileLL = (LinearLayout) findViewById(R.id.service_jump);
		
		backLL.setOnClickListener(this);
		homeLL.setOnClickListener(this);
		detileLL.setOnClickListener(this);
		
		titletxt.setText("贵宾服务");
		
		
	}
	@Override
	public void onClick(View v) {
		Intent intent2;
		// All three bound views share this listener; any other id matches no case and does
		// nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_right_nav:
			 // Starts MainActivity without finishing this one, so back from there returns here.
			 intent2 = new Intent(this,MainActivity.class);
			 startActivity(intent2);
			 
			break;
		case R.id.service_jump:
			dialog();
			break;


		}
		}
	
	private void dialog() {

		View view = this.getLayoutInflater().inflate(R.layout.vip_dia, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();

		
			window.setWindowAnimations(R.style.main_menu_animstyle);
		
	

		// Zero offsets and wrap-content size; onWindowAttributesChanged then applies the edited
		// attributes to the dialog window.
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = 0;
		
			wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);

		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		// Looked up in the inflated dialog view, not the activity layout, since go_order lives in
		// the dialog content.
		LinearLayout  linera_dingdan = (LinearLayout) view.findViewById(R.id.go_order);
		linera_dingdan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent  intent2 = new Intent(VIP_Service_Activity.this,DetailBookActivity.class);
				startActivity(intent2);
				// Dismisses whichever dialog the field holds now, which is the one just shown.
				dialog.dismiss();
			}
		});

	}
}
