/*
 * Lets the user pick an airline filter from two rows: no preference, or one specific airline. Two
 * check images work as a radio pair, so after any matched tap one shows the red check and the
 * other the plain image. The cancel button returns to the no-preference choice.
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

// 选择航空公司
public class Airline extends Fragment implements OnClickListener
{

	private View view;
	private Button button,button2;
    private LinearLayout layout,layout2;
    private ImageView imageView,imageView2;
    private Intent intent;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.aircompany, container, false);
        initview(view);
        return view;
    }
    /**
     * Looks up views in the inflated layout; it must run before any tap, since onClick uses both
     * images.
     */
    private void initview(View view)
    {
        button=(Button) view.findViewById(R.id.cancal);
        button.setOnClickListener(this);
        layout=(LinearLayout) view.findViewById(R.id.buxian);
        layout.setOnClickListener(this);
        layout2=(LinearLayout) view.findViewById(R.id.hainanhangkong);
        layout2.setOnClickListener(this);
        imageView=(ImageView) view.findViewById(R.id.imghaihang);
        imageView2=(ImageView) view.findViewById(R.id.imgbuxian);
        button2=(Button) view.findViewById(R.id.ok);
        button2.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
       // imageView2 belongs to the no-preference row and imageView to the airline row, so each
       // case sets both.
       switch (v.getId()) {
       // Cancel does the same as tapping the no-preference row.
       case R.id.cancal:
    
           imageView2.setImageResource(R.drawable.red_true_img);
           imageView.setImageResource(R.drawable.cabinwei);
           break;
       case R.id.buxian:
           imageView2.setImageResource(R.drawable.red_true_img);
           imageView.setImageResource(R.drawable.cabinwei);
           break;
       // Choosing the airline moves the red check off the no-preference row.
       case R.id.hainanhangkong:
           imageView2.setImageResource(R.drawable.cabinwei);
           imageView.setImageResource(R.drawable.red_true_img);
           break;
       default:
           break;
       }
    }
 
   
}
