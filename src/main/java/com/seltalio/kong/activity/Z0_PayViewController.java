/*
 * Shows a bank card payment page inside a WebView for an order passed in by intent extras.
 * onCreate shows a progress dialog and asks UnOpencardModel to open the card for orderId and
 * txnTime, then sets up the WebView. OnMessageResponse loads the HTML that the server returns into
 * the WebView, or shows the server's error message. The WebViewClient keeps every navigation
 * inside the WebView, dismisses the dialog when the pay index page is reached, and finishes with
 * RESULT_OK when the callback URL is requested.
 */
package com.seltalio.kong.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.MyProgressDialog;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.UnOpencardModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Z0_PayViewController extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private Button btn_back;
	private WebView webView;
	private String orderId;// 订单号
	private String txnTime;
	private UnOpencardModel unOpencardModel;
	private MyProgressDialog pd;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"z0_payweb"));

		// 返回
		btn_back = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		
		Intent intent = getIntent();
		// Both values come from the starting intent and are passed unchanged to the open-card
		// request.
		orderId = intent.getStringExtra("orderId");
		txnTime = intent.getStringExtra("txnTime");
		//设置加载框
		pd = new MyProgressDialog(Z0_PayViewController.this, this.getResources().getString(
		        MResource.getIdByName(getApplication(), "string", "hold_on")));
		pd.show();
		
		unOpencardModel = new UnOpencardModel(this);
		unOpencardModel.addResponseListener(this);
		// The response arrives in OnMessageResponse, which fills the WebView. The dialog shown
		// above stays open until the pay page URL loads or the server returns an error.
		unOpencardModel.unOpencard(KongApp.mobileNumber, KongApp.authorization, orderId, txnTime);

		webView = (WebView) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "webview"));
		webView.getSettings().setJavaScriptEnabled(true);

		// 创建WebViewClient对象
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
				if (url.indexOf("authPayIndex.html") != -1) {
					pd.dismiss();
				}else if (url.indexOf("callback.action") != -1) {
					setResult(RESULT_OK);
					finish();
				}
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing it to an external browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels that load, so a page with an invalid certificate
				// does not appear.
				handler.cancel();
			}
		};
		//设置自己提供的webview的客户端
		webView.setWebViewClient(webViewClient);
		//设置显示缩放比例
		webView.setInitialScale(25);
		WebSettings webSettings = webView.getSettings();
		//允许js处理
		webSettings.setJavaScriptEnabled(true);
		//设置缩放
		webSettings.setBuiltInZoomControls(true);
		// A wide viewport with overview mode fits the whole page width on screen, while the scale
		// of 25 percent and the zoom controls let the user zoom in.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		// Only responses to the open-card URL are handled; the result field holds HTML that is
		// loaded straight into the WebView.
		if (url.endsWith("/unionpay/opencard/")) {
			if (unOpencardModel.responseStatus.errorCode == 0) {
				webView.loadData(unOpencardModel.responseStatus.result, "text/html", "utf-8");
			} else if (unOpencardModel.responseStatus.errorCode > 0) {
				pd.dismiss();
				ToastView toast=new ToastView(this, unOpencardModel.responseStatus.errorMessage);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
				// 返回
				setResult(RESULT_OK);
				finish();
			}
		}

	}
}
