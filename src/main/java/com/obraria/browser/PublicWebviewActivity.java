/*
 * Shows one web page in a WebView screen, and what it shows and how is set by a JSON "params"
 * extra: URL, title, subtitle, right-button class, pull-to-refresh flag, title colour and cart
 * type. onCreate parses that JSON, builds a plain or pull-to-refresh web view, sets up the title
 * bar and an optional right-button plugin loaded by reflection, then loads the URL. The public
 * methods that take one JSON string mostly turn their request into a Message for the shared
 * handler, so view changes happen in handleMessage. Cart counts are stored in the UserInfo
 * singleton and shown on the right button's badge. checkWifiConn saves the current SSID and MAC in
 * fields that connectAirportWifi later reads, so it must run first.
 */
package com.obraria.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.MainActivity;
import com.obraria.R;
import com.obraria.browse.Near2WebView;
import com.obraria.browse.downloadhtml.ConfigTool;
import com.obraria.browse.downloadhtml.HtmlUpdateCallBack;
import com.obraria.browse.downloadhtml.HtmlUpdateManager;
import com.obraria.browse.plugins.PluginException;
import com.obraria.browse.pullrefresh.Near2PullToRefreshWebView;
import com.obraria.browse.pullrefresh.PullToRefreshBase;
import com.obraria.browser.base.RightButtonPlugin;
import com.obraria.browser.pluginsimpl.RightJSButton;
import com.obraria.common.bean.BaseActivity;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.Near2Exception;
import com.obraria.common.cache.NearApplication;
import com.obraria.common.cache.NearHttpClient;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.callback.LoginListenerImpl;
import com.obraria.common.handler.NearHandler;
import com.obraria.utils.APKUpdateUtils;
import com.obraria.utils.CustomProgressDialog;
import com.obraria.utils.JsonUtils;
import com.obraria.utils.LoginUtils;
import com.obraria.utils.StringUtils;
import com.obraria.utils.VeDate;
import com.obraria.utils.WifiUtils;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：Webview公共activity,通过传入不同的参数，显示不同的界面功能
 */
public class PublicWebviewActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The web view in use. With refresh on, it is the inner view of mPullRefreshWebview; otherwise
	 * it stands alone. onDestroy sets it to null, so late handler work checks it.
	 */
	private Near2WebView mWebview;
	/**
	 * Non-null only when the launch params set "refresh" to true, so hideRefreshing does nothing
	 * on plain pages.
	 */
	private Near2PullToRefreshWebView mPullRefreshWebview;
	private RelativeLayout webviewLayout;
	private RelativeLayout titleLayout;
	private TextView leftTitle;
	private TextView mainTitle;
	private TextView subTitle;
	/**
	 * Set when the launch title is "sweepbrowse". Page titles then go into the left text, and the
	 * back key falls through to default handling.
	 */
	private boolean isSweepBrowse = false;
	/**
	 * Plugin instance made by initRightButton. It stays null when no "btnClass" is given.
	 */
	RightButtonPlugin rightButton = null;
	/**
	 * The same map object is handed to the plugin, so later puts (such as "title") reach it
	 * without copying. "icon" may be a comma list, e.g. "share,cart".
	 */
	private Map<String, String> rightBtnParams = new HashMap<String, String>();
	private String url;
	private String title = null;
	/**
	 * Picks which of the three UserInfo cart counters applies. An empty value and "lingshou" both
	 * map to the first counter.
	 */
	private String cartType = "lingshou";  //默认为领售
	
	/**
	 * Message codes for handler; they only need to differ from each other.
	 */
	private final int CART_NUM = 10002;
	private final int REFRESHCOMPLETE = 10003;
	private final int UPDATETITLE = 1004;
	private final int SETTITLEBGCOLOR = 1005;
	private final int VIBRATOR = 1006;
	private final int HIDDENPROGRESS = 1007;
	private final int WIFISUCCESS = 1008;
	
	/**
	 * Every UI change requested through the bridge methods below is run here, one case per message
	 * code.
	 */
	Handler handler = new NearHandler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
	
			// The counter is chosen by the cartType in the bundle, not by the field. The badge
			// then goes on the slot whose icon key is exactly "cart": for "share,cart" the split
			// gives index 1.
			case CART_NUM: //更新购物车数量
				Bundle bundle = msg.getData();
				int num = bundle.getInt("cartnum");
				String cartType = bundle.getString("cartType");
				if(StringUtils.isEmpty(cartType) || cartType.equals("lingshou")){
					UserInfo.getInstance().setCartNumber1(num);
				}else if(cartType.equals("canyin")){
					UserInfo.getInstance().setCartNumber2(num);
				}else if(cartType.equals("mianshui")){
					UserInfo.getInstance().setCartNumber3(num);
				}
				
				// return ends handleMessage early, which matches break here because nothing
				// follows the switch.
				if(rightButton == null || rightBtnParams == null) return;
				String iconkey = rightBtnParams.get("icon");
				if(StringUtils.isEmpty(iconkey)) return;
				String[] iconkeys = iconkey.split(",");
				RightJSButton btn = (RightJSButton)rightButton;
				if(iconkeys[0].equals("cart")){
					btn.setCartNum(PublicWebviewActivity.this, num, 0);
				}else if(iconkeys.length>1 && iconkeys[1].equals("cart")){
					btn.setCartNum(PublicWebviewActivity.this, num, 1);
				}
	
				break;
			case REFRESHCOMPLETE:
				// Ends the pull animation and stamps the label with the current date string.
				mPullRefreshWebview.onPullDownRefreshComplete();
				mPullRefreshWebview.setLastUpdatedLabel(VeDate.getStringDate1());
				break;	
			// An empty title falls back to the launch title. The subtitle view is only overwritten
			// when a subtitle is given, so it otherwise keeps its old text.
			case UPDATETITLE:
				JsonUtils titleJson = (JsonUtils) msg.obj;
				String titleText = titleJson.getString("title");
				String subtitle = titleJson.getString("subtitle");
				if (StringUtils.isEmpty(subtitle)) {
					if (StringUtils.isEmpty(titleText)) {
						titleText = title;
					}
					mainTitle.setText(titleText);
				}else{
					if(StringUtils.isEmpty(titleText) || titleText.equals("")){
						titleText = title;
					}
					mainTitle.setText(titleText);
					subTitle.setText(subtitle);
				}
				break;
			case SETTITLEBGCOLOR:
				String color = (String) msg.obj;
				// Color.parseColor expects forms such as "#RRGGBB".
				titleLayout.setBackgroundColor(Color.parseColor(color));				
				break;
			case VIBRATOR:
				Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				String milliseconds = (String) msg.obj;
				// msg.obj is the millisecond text from setVibrator, "100" when the page gave none.
				vib.vibrate(Long.parseLong(milliseconds));
				break;
			case HIDDENPROGRESS:
				CustomProgressDialog.hideDialog(PublicWebviewActivity.this);
				break;
			case WIFISUCCESS:
				// Calls the page's global success() function once a Wi-Fi login has been
				// confirmed.
				if (mWebview != null) mWebview.loadUrl("javascript:success();");
				break;
			default:
				break;
			}
		}
	};

	public void showProgress() {
		
	}
	@Override
	public void returnOfJs(String params) {
		super.returnOfJs(params);
		finish();
	}
	public Near2WebView getWebView(){
		return this.mWebview;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only result code 2 with a callBackFunctionName is sent back. params goes in as raw
			// script text, so with funName "cb" and params {"a":1} the page runs
			// cb(JSON.stringify({"a":1})).
			if (data != null && resultCode == 2) {
				String funName = data.getExtras().getString("callBackFunctionName");
				String params = data.getExtras().getString("params");
				if (funName != null && !"".equals(funName))
					mWebview.loadUrl("javascript:" + funName + "(JSON.stringify(" + params + "));");
				}
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加Activity到栈中
		((NearApplication) getApplication()).addActivity(this);
		setContentView(R.layout.activity_publicwebview);	
		
		webviewLayout = (RelativeLayout) findViewById(R.id.webview_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.webview_title);
		leftTitle = (TextView) findViewById(R.id.webview_backbtn);
		leftTitle.setOnClickListener(this);
		mainTitle = (TextView) findViewById(R.id.title_text);
		subTitle = (TextView) findViewById(R.id.subtitle_text);
		
		Bundle bundle = getIntent().getExtras();
		String params = null;
		String subtitle = "";
		String rightBtnClassName = "";
		boolean isRefresh = false;
		String titleBgColor = null;
		if (bundle != null) {
			params = bundle.getString("params");
			try {
				// A JSONException stops parsing at the failing key. Values read before it stay;
				// later ones keep their defaults.
				JsonUtils obj = new JsonUtils(params);
				this.url = obj.getString("url");
				// The key drops the query string, so "a/b.html?id=3" registers as "a/b.html". A
				// "?" at index 0 is not stripped because the test is > 0.
				String actUrl = url;
				if( url.indexOf("?") > 0 )
					actUrl = url.substring(0, url.indexOf("?"));
				((NearApplication) getApplication()).addActivity(actUrl, this);
				
				rightBtnParams.put("url", url);
				rightBtnParams.put("jsFunName", obj.getString("jsFunName"));
				rightBtnParams.put("icon", obj.getString("icon"));
				rightBtnParams.put("txt", obj.getString("txt"));
				rightBtnParams.put("phone", obj.getString("phone"));
				title = obj.getString("title");
				subtitle = obj.getString("subtitle");
				rightBtnClassName = obj.getString("btnClass");
				isRefresh = obj.getBoolean("refresh");
				titleBgColor = obj.getString("titleBgColor");
				cartType = obj.getString("cartType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 相对路径拼接本地页面根路径
		if (url.indexOf("http:") < 0 && url.indexOf("https:") < 0) {
			// Anything without http: or https: counts as relative and gets the local page root in
			// front, e.g. "index.html" becomes root + "index.html".
			url = ConfigTool.getUrlPath(getApplicationContext()) +url;
		}

		// Must run before the title setup below, which calls setPageTitle and setPageSubTitle on
		// mWebview.
		initWebView(isRefresh);
        // The title "false" hides the whole title bar; "sweepbrowse" turns on sweep mode and swaps
        // in a fixed label.
        if(title.equals("false")){
        	titleLayout.setVisibility(View.GONE);
        }
        else{
        	if(!StringUtils.isEmpty(titleBgColor)) titleLayout.setBackgroundColor(Color.parseColor(titleBgColor));
        	if(title.equals("sweepbrowse")){
        		isSweepBrowse=true;
        		title = "附近生活";
        	}
    		if (subtitle == null || subtitle.equals("")){
    			
        		 mainTitle.setText(title);
        	 }else{
        		 mainTitle.setText(title);
        		 subTitle.setText(subtitle);
        		 mWebview.setPageSubTitle(subtitle);
        	 }
    		 mWebview.setPageTitle(title);   		 
        }
        // In sweep mode each page title goes into the left text and, when a plugin exists, into
        // the "title" entry of the shared map.
        mWebview.setWebChromeClient(mWebview.new MyWebChromeClient(this){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (isSweepBrowse) {
					leftTitle.setText(title);
					if (rightButton != null) {
						rightBtnParams.put("title", title);
					}
				}
				super.onReceivedTitle(view, title);
			}            	
        });
        // After each page finishes, the same map is set on the plugin again so it sees the newest
        // values.
        mWebview.setWebViewClient(mWebview.new MyWebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (rightButton != null) {
					rightButton.setParamsMap(rightBtnParams);
				}
			}
        });
        
        // The plugin is built before loadUrl, so it already exists when the first onPageFinished
        // fires.
        if(rightBtnClassName!=null && !rightBtnClassName.equals("")){//自动调用右上角初始化方法

			initRightButton(rightBtnClassName,rightBtnParams);
        }
        // From API 18 upward the web view is switched to a software layer.
        if(Build.VERSION.SDK_INT>17){  
            disableHardwareAcc(mWebview);  
        }  
        mWebview.loadUrl(url);        
	}
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown is posted to the main looper, so it runs after onDestroy returns. Handler cases
		// that use mWebview check it for null.
		new NearHandler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mPullRefreshWebview != null) {
					mPullRefreshWebview.removeAllViews();
					mPullRefreshWebview = null;
				}
				if (mWebview != null) {
					mWebview.removeAllViews();
					mWebview.destroy();
					mWebview = null;
				}
			}
		});
		
	}
	@Override
	protected void onStart() {
		super.onStart();

		// This is a substring test, so any icon list containing "cart" re-sends the stored count
		// for the current cartType. That keeps the badge in step with changes made on other
		// screens.
		if (rightBtnParams.get("icon").indexOf("cart")>=0) {//更新购物车数量
			int cartnum = 0;
			if(StringUtils.isEmpty(cartType) || cartType.equals("lingshou")){//领售购物车
				cartnum = UserInfo.getInstance().getCartNumber1() ;
			}else if(cartType.equals("canyin")){//餐饮购物车
				cartnum = UserInfo.getInstance().getCartNumber2() ;
			}else if(cartType.equals("mianshui")){//免税购物车
				cartnum = UserInfo.getInstance().getCartNumber3() ;
			}
			
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("cartnum", cartnum);
			bundle.putString("cartType", cartType);
			msg.setData(bundle);
			msg.what = CART_NUM;
			handler.sendMessage(msg);
		}
	}
	private void initWebView(boolean isRefresh) {	
        // The view fills webviewLayout below the title bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.webview_title);
	    if (isRefresh) {
			mPullRefreshWebview = new Near2PullToRefreshWebView(this);
			mPullRefreshWebview.setBackgroundColor(Color.WHITE);
			webviewLayout.addView(mPullRefreshWebview, layoutParams);
			mPullRefreshWebview.setLastUpdatedLabel(VeDate.getStringDate1());
			mPullRefreshWebview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<Near2WebView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<Near2WebView> refreshView) {
					// A pull-down asks the inner web view to refresh itself. The spinner keeps
					// going until the page calls hideRefreshing. Pull-up does nothing.
					refreshView.getRefreshableView().pullRefresh(refreshView.getRefreshableView());
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<Near2WebView> refreshView) {
				}
			});
			mWebview = mPullRefreshWebview.getRefreshableView();
	    } else {
	    	mWebview = new Near2WebView(this);
	    	webviewLayout.addView(mWebview, layoutParams);    			
	    }
	}

	/**
	 * 关闭webView的硬件加速
	 * @param mWebView
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)    
    protected void disableHardwareAcc(WebView mWebView) {    
        // A null Paint is allowed for LAYER_TYPE_SOFTWARE.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);    
    }   
	 
	/**
	 * The class named in "btnClass" must implement RightButtonPlugin, have a public no-arg
	 * constructor and have a public initRightButtons(PublicWebviewActivity).
	 */
	public void initRightButton(String className,Map<String, String> param){

		RightButtonPlugin rightBtnPlugin = null;
    	if(!className.equals("")){
    		try {
				
    			Class baseRightBtn = Class.forName(className);
	    		if (baseRightBtn != null) {
					rightBtnPlugin = (RightButtonPlugin) baseRightBtn.newInstance();
	    			this.rightButton = rightBtnPlugin;
	    			if (rightButton != null) {
						// The shared map is set before init, so initRightButtons can read url,
						// icon and the other entries.
						rightButton.setParamsMap(rightBtnParams);
	    			}
	    			Method initMethod = baseRightBtn.getMethod("initRightButtons", PublicWebviewActivity.class);
	    			// If creation succeeds but the lookup or call fails, rightButton stays set to
	    			// the new instance, and the failure is only printed.
	    			initMethod.invoke(rightButton, this);
	    		}
			}catch (ClassNotFoundException e) {
				e.printStackTrace();
			}catch (NoSuchMethodException e) {
				e.printStackTrace();
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			}catch (IllegalAccessException e) {
				e.printStackTrace();
			}catch (InvocationTargetException e) {
				e.printStackTrace();
			}catch (InstantiationException e) {
				e.printStackTrace();
			}
    	}

	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The left title text works as a back button.
		case R.id.webview_backbtn:
			finish();
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rlt = false;
		// Outside sweep mode, the back key cancels this activity's pending HTTP requests and lets
		// the page decide. It calls onBackKeyDown() if the page defines it, else
		// xr.app.closePage(). Returning true stops the default back action.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && !isSweepBrowse){
			NearHttpClient.cancelRequest(PublicWebviewActivity.this);
        	mWebview.loadUrl("javascript:(function(){if(typeof(onBackKeyDown) === 'function'){onBackKeyDown();}else{xr.app.closePage();}})();");

        	rlt = true;
		}else{	               	
        	rlt = super.onKeyDown(keyCode, event);
		}
		return rlt;
	}
	/**
	 * 设置标题栏内容
	 * @param params
	 * @throws PluginException 
	 */
	 public void updateTitle(String params) throws PluginException {
		 // A parse failure is wrapped in PluginException; JSON with no keys posts nothing.
		 try {
			JsonUtils json = new JsonUtils(params);
			if(json!=null && json.getJsonObject().length()>0){
				 Message msg = new Message();
				 msg.obj = json;
				 msg.what = UPDATETITLE;
				 handler.sendMessage(msg);
			 }
		} catch (JSONException e) {
			e.printStackTrace();
			throw new PluginException("设置标题出错了",e);
		}
	 }


	 public void setVibrator(String json) throws JSONException {
		// The "ms" key gives the duration as text; it defaults to "100".
		String milliseconds = new JsonUtils(json).getString("ms");
		if(StringUtils.isEmpty(milliseconds)) milliseconds = "100";
		Message msg = new Message();
		msg.what = VIBRATOR;
		msg.obj = milliseconds;
		handler.sendMessage(msg);
	 }
	 public void syncCartNumber(String json) {
		try {
			JSONObject obj =new JSONObject(json);
			// A missing "cartnum" gives 0, and a missing "cartType" gives "", which the handler
			// treats as the first counter.
			int cartnum = obj.optInt("cartnum");
			String cartType = obj.optString("cartType");
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("cartnum", cartnum);
			bundle.putString("cartType", cartType);
			msg.setData(bundle);
			msg.what = CART_NUM;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	 public void setTitleBgColor(String params) throws JSONException {
		// Does nothing before the layout exists, or when params or the color is empty.
		if(titleLayout == null)return;
		if(!StringUtils.isEmpty(params)){
			JSONObject obj = new JSONObject(params);
			String color= obj.optString("color");
			if (!StringUtils.isEmpty(color)) {
				Message msg = new Message();
				msg.what = SETTITLEBGCOLOR;
	 			msg.obj = color;
	 			handler.sendMessage(msg);
	    	}
		}
	 }
	 public void hideRefreshing(String params) {
		// The message is only posted when a pull-to-refresh view exists.
		if (mPullRefreshWebview != null) {
			Message msg = new Message();
 			msg.what = REFRESHCOMPLETE;
 			handler.sendMessage(msg);
 		}
	 }
	 public void logout(String params) {
		 new LoginUtils(this, new LoginListenerImpl() {
			 public void logout() {
				//清除缓存数据
				 UserInfo.getInstance().logout();
				 // Result code 222 tells the calling screen that the user logged out.
				 setResult(222);
				 finish();
			 };
		 }).logout();
	 }
	 public void goHome(String params) {
		Intent intent = new Intent(PublicWebviewActivity.this,MainActivity.class);
		// CLEAR_TOP finishes any screens above an existing MainActivity in the task instead of
		// stacking a new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	 }

	 public void checkUpdate(String jsonOS) throws Near2Exception {
		 String os;
		 try {
			 os = new JsonUtils(jsonOS).getString("os");
		 } catch (JSONException e) {
			 throw new Near2Exception("检查版本更新出错了!", e);
		 }
		 // "html" runs the HTML package check and an empty value or "apk" runs the APK check. Any
		 // other value, e.g. {"os":"ios"}, does nothing.
		 if (!StringUtils.isEmpty(os) && !os.equals("apk")) {//检查html更新
			 if (os.equals("html")) {
				 String locApkVer = ((NearApplication) getApplicationContext()).getVersionName();    		
				
		    	// Completion is ignored and errors are only logged.
		    	HtmlUpdateCallBack callback = new HtmlUpdateCallBack() {
		    		@Override
		    		public void onFinish() {
		    		}
		    		@Override
		    		public void onError(String errorMsg) {
		    			android.util.Log.e("PublicWebview", errorMsg);
		    		}
		    	};
		    	HtmlUpdateManager.getInstance(this,Cache.instance().htmlUpdateUrl, callback, locApkVer).check();
			 }
		 } else {//检查Apk更新
			 new APKUpdateUtils().checkAPKUpdate(this,true);
		 }
	 }
	 public String getAppVersion(String json) throws Near2Exception {
		 // The JSON argument is not used.
		 String ver = ((NearApplication) getApplication()).getVersionName();
		 return ver;
	 }
	 public String getHtmlVersion(String json) throws Near2Exception {
	    	// Returns the "version" saved in the "htmlVariable" preferences, or the bundled asset
	    	// version when none is saved.
	    	SharedPreferences update = getSharedPreferences("htmlVariable",
	                Context.MODE_PRIVATE);
	        String version = update.getString("version",
	        		ConfigTool.getAssetHtmlVer().toString());  
		 return version;
	 }	
	 /**
	  * Filled in by checkWifiConn only when Wi-Fi is connected or connecting; connectAirportWifi
	  * reads both fields.
	  */
	 private String ssid = null;
	 private String mac = "";
	 public String checkWifiConn(String json) throws Near2Exception {
	    	String msg = "0"; //0代表没有连接,1代表已经连接wifi,但是无法上网,2代表已连接且已通过认证
	    	ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    	// CONNECTING also counts, so "1" can be returned before the link is fully up.
	    	NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	    	if(wifi==NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING){
	    		msg = "1";
	    		WifiManager wifiManager =  (WifiManager) getSystemService(Context.WIFI_SERVICE);
	    		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	    		if(wifiInfo!=null){
	    			mac = wifiInfo.getMacAddress();
	    			// WifiInfo.getSSID returns the name wrapped in double quotes, so they are
	    			// removed before comparing.
	    			ssid = wifiInfo.getSSID().replace("\"", "");
	    			UserInfo user = UserInfo.getInstance();
	    			String name = user.getAirport().getAirprotname();
	    			// The generic SSID counts as "2" at any airport. The other two SSIDs also need
	    			// the user's current airport name to match, and they show a toast.
	    			if(ssid.equals("AIRPORT-FREE-WiFi")){
	    				msg = "2";
	    			}else if(name.equals("海口美兰机场") && ssid.equals("Airport Free WiFi_MeiLan")){
	    				msg = "2";
	    				Toast.makeText(this, "已连接美兰机场wifi", Toast.LENGTH_LONG).show();
	    			}else if(name.equals("三亚凤凰机场") && ssid.equals("#Airport-Free-WiFi SanYa")){
	    				msg = "2";
	    				Toast.makeText(this, "已连接凤凰机场wifi", Toast.LENGTH_LONG).show();
	    			}
	    		}
	    		
	    	}
	    	return msg;
	    }
	 public String connectAirportWifi(String json) throws Near2Exception {
	    	 // The phone number comes from the "userinfo" preferences.
	    	 SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	    	 String phone = sharedPreferences.getString("userphone", null);
	    	 // The generic SSID uses the login service in connectJFWifi; any other SSID asks a
	    	 // local portal host for login info.
	    	 if(ssid.equals("AIRPORT-FREE-WiFi")){
	    		 connectJFWifi(phone,mac);
	    	 }else{
	    		 TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
	    		 String imei = tm.getDeviceId();
	    		 long curtime = System.currentTimeMillis();
	    		 RequestParams rps = new RequestParams();
	    		 // Fields are joined with ";" and an empty field before the time, e.g.
	    		 // phone;mac;imei;ssid;;time. The hash uses the SSID with spaces, but cssid is
	    		 // sent with spaces as %20.
	    		 String hashdata = phone+";"+mac+";"+imei+";"+ssid+";;"+curtime;
	    		 rps.put("pid", "5");
	    		 rps.put("phone", phone);
	    		 rps.put("clientmac", mac);
	    		 rps.put("imei", imei);
	    		 rps.put("cssid", ssid.replace(" ", "%20"));
	    		 rps.put("curtime", curtime + "");
	    		 rps.put("hashval", WifiUtils.hash_mac("HmacSHA512", hashdata, "YOUR_HMAC_KEY"));
	    		 
	    		 // The portal host is chosen by the user's current airport name; the first value
	    		 // is the default.
	    		 String urlPrefix = "http://192.168.1.253";
	    		 if(UserInfo.getInstance().getAirport().getAirprotname().equals("海口美兰机场")){
	    			 urlPrefix = "http://192.168.30.2";
	    		 }else if(UserInfo.getInstance().getAirport().getAirprotname().equals("三亚凤凰机场")){
	    			 urlPrefix = "http://192.168.1.253";
	    		 }
	    		
	    		 NearHttpClient.get(this, urlPrefix+"/auto/getlogininfo.php", rps, new NearHttpResponseHandler() {
	    			 @Override
	    			 public void onFailure(Throwable e, String responseString) {
	    				 Toast.makeText(getContext().getApplicationContext(), e.getLocalizedMessage()+responseString, Toast.LENGTH_LONG).show();
	    			 };
	    			 @Override
	    			 public void onSuccess(JSONObject json) {
	    				 super.onSuccess(json);
	    				 // Negative rt values are errors shown as toasts. 1 returns a login form
	    				 // to submit, and 2 means a phone number is needed.
	    				 int rt = json.optInt("rt");
	    				 switch (rt) {
						case -4:
							Toast.makeText(PublicWebviewActivity.this, "非法的校验位！", Toast.LENGTH_LONG).show();
							break;
						case -3:
							Toast.makeText(PublicWebviewActivity.this, "非法的mac地址！", Toast.LENGTH_LONG).show();
							break;
						case -2:
							Toast.makeText(PublicWebviewActivity.this, "非法的手机号码！", Toast.LENGTH_LONG).show();
							break;
						case -1:
							Toast.makeText(PublicWebviewActivity.this, "获取失败！", Toast.LENGTH_LONG).show();
							break;
						case 1:
							String method = json.optString("method").toLowerCase();
							// The target is built from host, port and action.
							String url = "http://"+json.optString("host")+":"+json.optString("port")+json.optString("action");
							String params = json.optString("value");
							RequestParams rps = new RequestParams();
							if(params!=null && !params.equals("")){
								// "value" is a query string. It is split on "&" and "=" and each
								// value is URL-decoded, so "a=1&b=x%20y" gives a="1", b="x y". A
								// pair with no "=" gets an empty value.
								String[] ss = params.split("&");
								for(String s : ss){
									if(s!=null && !s.equals("")){
										try {
											String[] p = s.split("=");
											String value = "";
											if(p.length>1) value = URLDecoder.decode(p[1], "utf-8");
											rps.put(p[0], value);
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
									}
								}
							}
							final String sucurl = json.optString("sucurl");
							// "get" sends a GET; any other method sends a POST. Both responses are
							// ignored.
							if(method.equals("get")){
								NearHttpClient.get(getApplicationContext(), url, rps, new NearHttpResponseHandler() {
									@Override
									public void onSuccess(int statusCode, Header[] headers, String responseString) {
									}
								}, null);
							}else{
								NearHttpClient.post(getApplicationContext(), url, rps, new NearHttpResponseHandler() {
									@Override
									public void onSuccess(int statusCode, Header[] headers, String responseString) {
									}
								}, null);
							}
							// One second later sucurl is fetched, and only a body of exactly
							// "success" counts as connected and fires WIFISUCCESS. setParam stores
							// the URL in the runnable and returns it, so it can be passed straight
							// to postDelayed.
							handler.postDelayed(new Runnable() { 
								private String sucurl;
								public Runnable setParam(String sucurl){
									this.sucurl = sucurl;
									return this;
								}
		                        @Override 
		                        public void run() {
		                        	NearHttpClient.get(getApplicationContext(), sucurl, null, new NearHttpResponseHandler() {
		                        		@Override
		                        		public void onSuccess(int statusCode, Header[] headers, String responseString) {
		                        			if(responseString!=null && responseString.equals("success")){
		                        				Toast.makeText(PublicWebviewActivity.this, "无线网络连接成功！", Toast.LENGTH_LONG).show();
		                        				handler.sendEmptyMessage(WIFISUCCESS);
		                        			}else{
		                        				Toast.makeText(PublicWebviewActivity.this, "无线网络连接失败！", Toast.LENGTH_LONG).show();
		                        			}
		                        		}
		                        	}, null);
		                        } 
		    	             }.setParam(sucurl),1000);
							break;
						case 2:
							Toast.makeText(PublicWebviewActivity.this, "需要手机号码！", Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}
	    			 };
	    		 }, null);
	    	 }
	    	// Always null; the outcome reaches the user only through toasts and WIFISUCCESS.
	    	return null;
		 }
	    /**
	     * jfwifi连接
	     * @param phone
	     * @param mac
	     */
	    private void connectJFWifi(String phone, String mac ){
	    	String appid = "YOUR_APP_ID";
	    	String password = "YOUR_PASSWORD";
	    	String url = "http://wifi-login.example:8080/app/login";
	    	// The phone number is AES-encrypted into identity. passport is the lowercased MD5 of
	    	// appid, phone, curtime and password joined in that order.
	    	String identity = WifiUtils.encrypt_AES(phone, "YOUR_AES_KEY_16B");
	    	long curtime = System.currentTimeMillis();
	    	String passport = WifiUtils.MD5(appid+phone+curtime+password);
	    	RequestParams rps = new RequestParams();
	    	rps.put("appid", appid);
	    	rps.put("identity", identity);
	    	rps.put("curtime", curtime + "");
	    	rps.put("passport", passport.toLowerCase());
	    	 NearHttpClient.post(this, url, rps, new NearHttpResponseHandler() {
	    		 @Override
	    		 public void onFailure(Throwable e, String responseString) {
	    			 super.onFailure(e, responseString);
	    			 Log.e("PublicWebViewActivity", "请求wifi服务器错误"+e.getMessage());
	    		 };
	    		 
	    		 @Override
	    		 public void onSuccess(JSONObject json) {
	    			 super.onSuccess(json);
	    			 int code = json.optInt("code");
	    			 // Only code 1 counts as success and tells the page through WIFISUCCESS; the
	    			 // other codes listed just show toasts.
	    			 switch (code) {
	    			 case -4:
	    				 Toast.makeText(getApplicationContext(), "非法的校验位", Toast.LENGTH_LONG).show();
	    				 break;
	    			 case -2:
	    				 Toast.makeText(getApplicationContext(), "非法的手机号", Toast.LENGTH_LONG).show();
	    				 break;
	    			 case -1:
	    				 Toast.makeText(getApplicationContext(), "wifi登录失败", Toast.LENGTH_LONG).show();
	    				 break;
	    			 case 1:
	    				 Toast.makeText(getApplicationContext(), "无线网络连接成功！", Toast.LENGTH_LONG).show();
	    				 handler.sendEmptyMessage(WIFISUCCESS);
	    				 break;

	    			 default:
	    				 break;
	    			 }
	    		 };
	    	 }, null);
	    	
	    }
}
