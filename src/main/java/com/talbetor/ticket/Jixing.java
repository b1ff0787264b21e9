/*
 * Offers four mutually exclusive choices, buxian, big, mid and small, each a row with an indicator
 * image. onCreateView inflates R.layout.jixing, and initview attaches one shared click listener to
 * every row and every image. onClick marks the tapped row's image with red_true_img and resets the
 * other three to cabinwei. The selection therefore lives only in which image shows the red mark.
 */
package com.talbetor.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obraria.R;

/**
 * <p>描述:机型 类描述</p>
 */
public class Jixing extends Fragment  implements View.OnClickListener {
	private LinearLayout layout,layout2,layout3,layout4;
	private View view;
	private ImageView imageView,imageView2,imageView3,imageView4;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.jixing, container, false);
		initview(view);
		return view;
	}
	private void initview(View view) {
		imageView=(ImageView)view.findViewById(R.id.imgbuxian);
		imageView2=(ImageView)view.findViewById(R.id.imgbig);
		imageView3=(ImageView)view.findViewById(R.id.imgmid);
		imageView4=(ImageView)view.findViewById(R.id.imgsmall);
		
		layout=(LinearLayout) view.findViewById(R.id.buxian);
		layout2=(LinearLayout) view.findViewById(R.id.big);
		layout3=(LinearLayout) view.findViewById(R.id.mid);
		layout4=(LinearLayout) view.findViewById(R.id.small);
		
		// The images get the listener too, but onClick matches only the four row ids. A click
		// delivered to an image with its own id matches no case and leaves all four images
		// unchanged.
		imageView.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView4.setOnClickListener(this);
		layout.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// No image is set before the first tap, so the initial look comes from R.layout.jixing.
		switch (v.getId()) {
		case R.id.buxian:
			imageView.setImageResource(R.drawable.red_true_img);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			imageView4.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.big:
			imageView2.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			imageView4.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.mid:
			imageView3.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView4.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.small:
			imageView4.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			break;
		}
		
	}

}
