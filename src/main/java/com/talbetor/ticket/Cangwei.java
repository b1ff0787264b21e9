/*
 * Lets the user pick a cabin class from four rows: buxian, toudeng, gongwu and jingji. Each row
 * has a check image, and the four images act as one radio group. After a matched tap, the chosen
 * row shows red_true_img and the other three show cabinwei. The cancel case does the same as
 * tapping buxian.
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

// 选择查找舱位信息
public class Cangwei extends Fragment implements OnClickListener
{

	private View view;
	/**
	 * Rows in the order buxian, toudeng, gongwu, jingji, matched by index to imageView through
	 * imageView4.
	 */
	private LinearLayout layout, layout2,layout3,layout4;
    private ImageView imageView,imageView2,imageView3,imageView4;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.jicang, container, false);
        initview(view);
        return view;
    }
    /**
     * Looks up all eight views in the inflated layout; it must run before any tap, since every
     * case sets all four images.
     */
    private void initview(View view)
    {
        layout=(LinearLayout) view.findViewById(R.id.buxian);
        layout2=(LinearLayout) view.findViewById(R.id.toudeng);
        layout3=(LinearLayout) view.findViewById(R.id.gongwu);
        layout4=(LinearLayout) view.findViewById(R.id.jingji);
        imageView=(ImageView) view.findViewById(R.id.imgbuxian);
        imageView2=(ImageView) view.findViewById(R.id.imgtoudeng);
        imageView3=(ImageView) view.findViewById(R.id.imggongwu);
        imageView4=(ImageView) view.findViewById(R.id.imgjingji);
        // Each row and each image sends its taps to this fragment's onClick.
        layout.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        
    }
    @Override
    public void onClick(View v) {
       // Every case sets all four images, so a mark from an earlier choice never lingers. For
       // example, tapping gongwu turns imageView3 red and resets the other three.
       switch (v.getId()) {
       case R.id.cancal:
    
           imageView.setImageResource(R.drawable.red_true_img);
           imageView2.setImageResource(R.drawable.cabinwei);
           imageView3.setImageResource(R.drawable.cabinwei);
           imageView4.setImageResource(R.drawable.cabinwei);
           break;
       // buxian is the no-preference choice.
       case R.id.buxian:
           imageView.setImageResource(R.drawable.red_true_img);
           imageView2.setImageResource(R.drawable.cabinwei);
           imageView3.setImageResource(R.drawable.cabinwei);
           imageView4.setImageResource(R.drawable.cabinwei);
           break;
       // toudeng moves the check to the second image.
       case R.id.toudeng:
           imageView2.setImageResource(R.drawable.red_true_img);
           imageView.setImageResource(R.drawable.cabinwei);
           imageView3.setImageResource(R.drawable.cabinwei);
           imageView4.setImageResource(R.drawable.cabinwei);
          
           
           break;
       // gongwu moves the check to the third image.
       case R.id.gongwu:
           imageView3.setImageResource(R.drawable.red_true_img);
           imageView.setImageResource(R.drawable.cabinwei);
           imageView2.setImageResource(R.drawable.cabinwei);
           imageView4.setImageResource(R.drawable.cabinwei);
           break;
       // jingji moves the check to the fourth image.
       case R.id.jingji:
           imageView4.setImageResource(R.drawable.red_true_img);
           imageView.setImageResource(R.drawable.cabinwei);
           imageView2.setImageResource(R.drawable.cabinwei);
           imageView3.setImageResource(R.drawable.cabinwei);
           break;
       // Any other id leaves all four images unchanged.
       default:
           break;
       }
    }
 
   
}
