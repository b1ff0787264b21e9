/*
 * Shows a page built from Constants.FLIGHTTRAN and Constants.AIRAIR in a WebView and sets the
 * header text. init finds the views, hands the URL to MyWebView.getweb and attaches listeners. The
 * back image and the surrounding back layout share one rule: step back a page, or finish when
 * there is none. The home image passes this activity to Intentto.intentto. onKeyDown is not
 * overridden, so the hardware back key uses the default handling and does not walk the page
 * history.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.view.MyWebView;

public class FlightTransport_MainActivity extends Activity{
    private TextView itemName;
    private Intentto intentto = new Intentto();

    private ImageView backImg,homeImg;
    private WebView webView;
    /**
     * Evaluated when the activity object is constructed, before onCreate runs.
     */
    private String url = Constants.FLIGHTTRAN+Constants.AIRAIR;
    private MyWebView myWebView = new MyWebView();
    private RelativeLayout backRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_flighttran_main);

        init();
    }

    private void init() {
        itemName= (TextView) findViewById(R.id.tv_domestic_cities);
        itemName.setText("机场交通");
        webView = (WebView) findViewById(R.id.flighttran_web);
        myWebView.getweb(webView, url, FlightTransport_MainActivity.this);
        backRl=(RelativeLayout) findViewById(R.id.back);

        backImg = (ImageView) findViewById(R.id.back_img);
        homeImg= (ImageView) findViewById(R.id.iv_city_home);
        // Goes back one page in the WebView history, or closes the activity when it is already at
        // the first page.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    FlightTransport_MainActivity.this.finish();
                }

            }
        });
        // The enclosing back layout applies the same rule as the back image, so either control
        // gives the same result.
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    FlightTransport_MainActivity.this.finish();
                }
            }
        });

        // Passes this activity as both the context and the source to Intentto.intentto.
        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentto.intentto(FlightTransport_MainActivity.this,FlightTransport_MainActivity.this);
            }
        });

    }
}
