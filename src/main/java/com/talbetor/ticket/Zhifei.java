/*
 * A fragment with three rows, of which only one can be chosen. Clicking a row sets its marker
 * image to red_true_img and the other two to cabinwei. Only the rows get listeners, and the choice
 * exists only in the images.
 */
package com.talbetor.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obraria.R;

public class Zhifei extends Fragment implements OnClickListener {
	private LinearLayout layout,layout2,layout3;
	private ImageView imageView,imageView2,imageView3;
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.zhongzhuan, container,false);
		initview(view);
		return view;
	}
	private void initview(View view) {
		layout=(LinearLayout) view.findViewById(R.id.buxian);
		layout2=(LinearLayout) view.findViewById(R.id.zhifei);
		layout3=(LinearLayout) view.findViewById(R.id.zhongzhuan);
		imageView=(ImageView) view.findViewById(R.id.imgbuxian);
		imageView2=(ImageView) view.findViewById(R.id.imgzhi);
		imageView3=(ImageView) view.findViewById(R.id.imgzhuan);
		layout.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		// Each case resets all three images, so after any row tap exactly one marker is red,
		// whatever was marked before.
		switch (arg0.getId()) {
		case R.id.buxian:
			imageView.setImageResource(R.drawable.red_true_img);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.zhifei:
			imageView2.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.zhongzhuan:
			imageView3.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView2.setImageResource(R.drawable.cabinwei);
			break;

		default:
			break;
		}
	}
}
