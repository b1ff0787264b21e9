/*
 * A fragment that shows five options as rows, of which only one can be chosen, each row with a
 * marker image. Clicking a row sets its image to red_true_img and every other image to cabinwei,
 * so one marker shows as chosen. The cancel button restores the first option. The choice lives
 * only in the images and is not stored in any field.
 */
package com.talbetor.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obraria.R;

public class Takeofftime extends Fragment implements OnClickListener {

	private ImageView imageView,imageView2,imageView3,imageView4,imageView5;
	private LinearLayout layout,layout2,layout3,layout4,layout5;
	private Button button,button2;
	private Intent intent;
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching, because the fragment framework adds the returned view to the
		// container itself.
		view=inflater.inflate(R.layout.timerselect, container,false);
		intiview(view);
		return view;
	}
	/**
	 * Each row, each marker image and the cancel button share this fragment as listener. The image
	 * ids have no case in onClick, so a tap that lands on an image falls to default and changes
	 * nothing; only row and cancel taps move the mark.
	 */
	private void intiview(View view){
		imageView=(ImageView) view.findViewById(R.id.imgbuxian);
		imageView2=(ImageView) view.findViewById(R.id.imglingliu);
		imageView3=(ImageView) view.findViewById(R.id.imgliuer);
		imageView4=(ImageView) view.findViewById(R.id.imgerliu);
		imageView5=(ImageView) view.findViewById(R.id.imgersi);
		layout=(LinearLayout) view.findViewById(R.id.buxian);
		layout2=(LinearLayout) view.findViewById(R.id.lingliu);
		layout3=(LinearLayout) view.findViewById(R.id.liuer);
		layout4=(LinearLayout) view.findViewById(R.id.erliu);
		layout5=(LinearLayout) view.findViewById(R.id.ersi);
		button=(Button) view.findViewById(R.id.cancal);
		imageView.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView4.setOnClickListener(this);
		imageView5.setOnClickListener(this);
		layout.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		button.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Cancel does the same as choosing the first row and moves the mark back to imgbuxian.
		case R.id.cancal:
			imageView.setImageResource(R.drawable.red_true_img);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			imageView4.setImageResource(R.drawable.cabinwei);
			imageView5.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.buxian:
			imageView.setImageResource(R.drawable.red_true_img);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			imageView4.setImageResource(R.drawable.cabinwei);
			imageView5.setImageResource(R.drawable.cabinwei);
			break;
		// Every case sets all five images, so the result never depends on which option was marked
		// before.
		case R.id.lingliu:
			imageView2.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			imageView4.setImageResource(R.drawable.cabinwei);
			imageView5.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.liuer:
			imageView3.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView4.setImageResource(R.drawable.cabinwei);
			imageView5.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.erliu:
			imageView4.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			imageView5.setImageResource(R.drawable.cabinwei);
			break;
		case R.id.ersi:
			imageView5.setImageResource(R.drawable.red_true_img);
			imageView.setImageResource(R.drawable.cabinwei);
			imageView2.setImageResource(R.drawable.cabinwei);
			imageView3.setImageResource(R.drawable.cabinwei);
			imageView4.setImageResource(R.drawable.cabinwei);
			break;

		default:
			break;
		}
	}

}
