/*
 * Shows whatever address arrives in the launching Intent's "url" extra in a WebView, and displays
 * a progress dialog while each page loads. init finds the views, sets the header text, hands the
 * URL to MyWebView.getweb and then installs its own WebViewClient. The back image, the back layout
 * and the hardware back key all step back through the page history before finishing. The home
 * image and the home layout both pass this activity to Intentto.intentto. The page-start and
 * page-finish callbacks share the dialog field.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.Utils.Intentto;
import com.talbetor.view.MyWebView;

public class ItemAD_webview_activity extends Activity {
    private WebView mWebView;
    private TextView mTextView;
    private ImageView mImagBack,mImageHome;
    private RelativeLayout backRl,homeRl;
    private MyWebView myWebView = new MyWebView();
    private Intentto intentto = new Intentto();
    /**
     * Holds the dialog for the page that is currently loading; it is replaced at every page start.
     */
    private CustomProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_adwebview_activity);
        init();

    }

    private void init() {

        mWebView = (WebView) findViewById(R.id.item_webview);
        mTextView=(TextView) findViewById(R.id.tv_domestic_cities);

        mImagBack=(ImageView) findViewById(R.id.back_img);
        mImageHome=(ImageView) findViewById(R.id.iv_city_home);

        backRl = (RelativeLayout) findViewById(R.id.back);
        homeRl = (RelativeLayout) findViewById(R.id.rl_right_nav);

        Intent intent=getIntent();

        // getStringExtra returns null when the launching Intent carries no "url" extra.
        String strurl=intent.getStringExtra("url");
        mTextView.setText("详情");
        myWebView.getweb(mWebView, strurl, ItemAD_webview_activity.this);
      // Set after getweb, so it replaces any client that call may have installed, because a
      // WebView holds only one client at a time.
      mWebView.setWebViewClient(new WebViewClient()
      {
          @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
              // Cancels a dialog still open from an earlier load, for example when a redirect
              // starts a second page before the first one finishes, so dialogs do not pile up.
              if (dialog != null) {
                  dialog.cancel();
              }
              dialog = new CustomProgressDialog(ItemAD_webview_activity.this, "正在玩命加载 ...",
                      R.anim.frame);
              dialog.show();
          }

          @Override
          public void onPageFinished(WebView view, String url) {
              // Closes the dialog that the matching onPageStarted created.
              dialog.cancel();

          }
      });

        // The back layout and the back image share one rule: go to the previous page if there is
        // one, otherwise finish.
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    ItemAD_webview_activity.this.finish();
                }
            }
        });


        mImagBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    ItemAD_webview_activity.this.finish();
                }
            }
        });

        // Both home controls do the same thing.
        homeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentto.intentto(ItemAD_webview_activity.this,ItemAD_webview_activity.this);
            }
        });

        mImageHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentto.intentto(ItemAD_webview_activity.this,ItemAD_webview_activity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when there is a page to return to; otherwise the default
        // handling closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {

                mWebView.goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
