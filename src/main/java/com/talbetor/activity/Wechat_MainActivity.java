/*
 * Shows one image whose address is a fixed upload base followed by the "img" extra; an extra of
 * "a.png" loads that base plus "a.png". Back finishes the activity, and home passes this activity
 * as both arguments to Intentto.intentto.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.Utils.Intentto;
import com.lidroid.xutils.BitmapUtils;

public class Wechat_MainActivity extends Activity{
	private Intentto intentto=new Intentto();
 
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat__main);
		String url=getIntent().getStringExtra("img");
	    imageView=(ImageView) findViewById(R.id.weichatimg);
	    // BitmapUtils loads the image from the network and sets it on imageView.
	    BitmapUtils bitmapUtils = new BitmapUtils(this);
	    bitmapUtils.display(imageView,"http://api.airport.example:88/upload/"+url);
	    findViewById(R.id.backweixin).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
		}
	    });
	    findViewById(R.id.weichathome).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intentto.intentto(Wechat_MainActivity.this,Wechat_MainActivity.this);				
			}
		});
	}

}
