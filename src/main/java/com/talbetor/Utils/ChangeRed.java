/*
 * Finds the ImageView with id pic inside the given view and changes its drawable to the resource
 * newpic.
 */
package com.talbetor.Utils;

import android.view.View;
import android.widget.ImageView;

/**
 * @Package:com.talbetor.Utils
 */
public class ChangeRed {
	public void changered(int pic,int newpic,View view){
		ImageView imageView=(ImageView)view.findViewById(pic);
		imageView.setImageResource(newpic);
	}

}
