/*
 * Opens a points game page for the current user in a WebView by appending UserInfo.id to a fixed
 * address. It reuses the layout activity_ji_chang_mian_shui__main and its view ids, and replaces
 * that layout's title text. The back control and the hardware back key both step through the page
 * history before leaving. The home control passes this activity to Intentto.intentto.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Intentto;
import com.talbetor.global.UserInfo;
import com.talbetor.view.MyWebView;

public class Game_integral_Activity extends Activity
{
	private Intentto ints = new Intentto();
	private WebView webView;
	private MyWebView myWebView = new MyWebView();
	private String uri="http://apinew.airport-group.example:88/gamble/index.do?userid=";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ji_chang_mian_shui__main);
		TextView tv=(TextView)findViewById(R.id.game);
		// Replaces the title of the shared layout with this screen's own label.
		tv.setText("积分游戏");
		webView = (WebView) findViewById(R.id.mianshuiweb);
		myWebView.getweb(webView, uri+UserInfo.id, Game_integral_Activity.this);
		// Writes the composed URL, including the user id, to the error log under an empty tag.
		Log.e("", "ooooooooooooooooooooooooooooooo"+uri+UserInfo.id);
		findViewById(R.id.back_mianshui).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 // Previous page when one exists; otherwise close the activity.
				 if (webView.canGoBack()) 
				 {
					webView.goBack();
				 }
				 else
				 {
					Game_integral_Activity.this.finish();
				 } 
			}
		});

		findViewById(R.id.mianshuihome).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ints.intentto(Game_integral_Activity.this,Game_integral_Activity.this );
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true keeps the activity alive after it moves back one page; at the first page
		// the key falls through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) 
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
