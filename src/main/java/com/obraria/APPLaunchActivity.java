/*
 * Runs the launch screen: on create it loads system info, registers the JS plugins, starts an
 * automatic login and fades in the logo. When the fade ends it asks HtmlUpdateManager to check
 * page resources. Once that finishes, a background thread tests the network and posts a message to
 * mHandler. Online, the handler requests the location and fetches weather for it; offline, it
 * stores placeholder data in the UserInfo singleton. Both paths end by opening MainActivity and
 * finishing this activity, so MainActivity can read the airport and weather left in UserInfo.
 */
package com.obraria;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.obraria.browse.JSPluginRegistManager;
import com.obraria.browse.downloadhtml.HtmlUpdateCallBack;
import com.obraria.browse.downloadhtml.HtmlUpdateManager;
import com.obraria.common.bean.AirPort;
import com.obraria.common.bean.BaseActivity;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.bean.WeatherInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearApplication;
import com.obraria.common.cache.NearHttpClient;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.callback.LoginListenerImpl;
import com.obraria.common.callback.OnCheckNetCallBack;
import com.obraria.common.callback.OnLoginListener;
import com.obraria.common.handler.NearHandler;
import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.maps.Near2Location;
import com.obraria.maps.callback.LocationCallBack;
import com.obraria.utils.HttpUtils_2;
import com.obraria.utils.LoginUtils;
import com.obraria.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件初始化（如：检查页面资源更新）activity
 */
public class APPLaunchActivity extends BaseActivity {
	private final String TAG = APPLaunchActivity.class.getSimpleName();
	ImageView img;
	Context mContext;
	boolean open;
	private SharedPreferences shared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 将activity添加到Applciation管理Activity中 */
		NearApplication app = (NearApplication) getApplication();
		app.addActivity(this);
		/** 设置页面样式 */
		setContentView(R.layout.activity_launch);
		mContext = this;
		// A failure here only shows a short toast; launch goes on with whatever was registered
		// before the exception.
		try {
			// 初始化系统信息
			SysInfoRegistor.initSysInfo(mContext.getApplicationContext());
			// 这里将与js前端交互接口插件进行初始化注册，以便在webview页面中调用
			JSPluginRegistManager.registAllPluginFormXml(mContext);
		} catch (Exception e) {
			Toast.makeText(this, "加载配置文件出错了:" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
		login = new LoginUtils(this, ol);
		/** 自动登录 */
		login.autoLogin("", false);
		// img must be found before anim() runs, since anim() attaches the animation to it.
		img = (ImageView) findViewById(R.id.img_launcher);
		shared = getSharedPreferences("userinfo", 0);
		open = shared.getBoolean("open", true);
		anim();
	}

	private LoginUtils login;
	OnLoginListener ol = new LoginListenerImpl();
	/** 自动登录设置监听 */
	OnLoginListener onLogin = new LoginListenerImpl() {

		/** 登录成功，跳转到主页面 */
		@Override
		public void loginSuccess(String url) {
			super.loginSuccess(url);
			Intent it = new Intent(APPLaunchActivity.this, MainActivity.class);
			startActivity(it);
			APPLaunchActivity.this.finish();
		}
	};

	/**
	 * 设置动画
	 */
	private void anim() {
		// Fades the logo from 10% to full opacity over 3000 ms; the rest of startup is chained to
		// the end of this animation, so the update check starts only after about three seconds.
		AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
		anim.setDuration(3000);
		img.setAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				String apkVer = ((NearApplication) APPLaunchActivity.this.mContext.getApplicationContext()).getVersionName();
				HtmlUpdateCallBack callBack = new HtmlUpdateCallBack(){
					@Override
					public void onFinish() {
						/** 页面资源更新完成后检测网络 */
						new Thread(){
							@Override
							public void run() {
								if (HttpUtils_2.isNetworkConnected(APPLaunchActivity.this)){
									mHandler.sendEmptyMessage(INITWEATHER);
								}else{
									// Offline, UserInfo gets ischange true, an empty AirPort and
									// 'N/A' in every weather field, the same placeholders
									// onFailure stores when the weather request fails.
									UserInfo info = UserInfo.getInstance();
									info.setIschange(true);
									info.setAirport(new AirPort());
									WeatherInfo info_weather = new WeatherInfo();
									{
										info_weather.setWeather("N/A");
										info_weather.setTemperature("N/A");
										info_weather.setDay_image_url("N/A");
										info_weather.setNight_image_url("N/A");
									}
									info.setWeather(info_weather);
									mHandler.sendEmptyMessage(NETWORKERROR);
								}
							}
						}.start();
					}
					@Override
					public void onError(String e) {
						// An update error is only logged; the network check and the move to
						// MainActivity start from onFinish alone.
						Log.e(TAG, e);
					}
				};
				// check() must be called on the manager to start the update; its callback drives
				// the rest of the launch.
				HtmlUpdateManager  mHtmlUpdateManager = HtmlUpdateManager.getInstance(mContext, Cache.instance().htmlUpdateUrl,callBack, apkVer);    
				mHtmlUpdateManager.check();
			}
		});
	}
	private void initWeatherInfo(){
		Near2Location location = new Near2Location(getApplicationContext());
		location.requestLocation(111, new LocationCallBack() {
					@Override
		public void getLocation(Double getLat, Double getLng) {
			Log.e("-APPLaunch-", getLat+"--"+getLng);
			// Coordinates are sent as text: latitude 20.0 and longitude 110.3 become lat=20.0 and
			// lng=110.3.
			RequestParams rps = new RequestParams();
			rps.put("lat", getLat + "");
			rps.put("lng", getLng + "");
			NearHttpClient.get(APPLaunchActivity.this, Cache.instance().weatherInfoUrl, rps,
				new NearHttpResponseHandler(true) {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UserInfo info = UserInfo.getInstance();
						info.setIschange(true);
						info.setAirport(new AirPort());
						WeatherInfo info_weather = new WeatherInfo();
						{
							info_weather.setWeather("N/A");
							info_weather.setTemperature("N/A");
							info_weather.setDay_image_url("N/A");
							info_weather.setNight_image_url("N/A");
						}
						info.setWeather(info_weather);
					}


					// 请求结束后进入主页面
					@Override
					public void onFinish() {
						// Navigation sits in onFinish rather than in onSuccess or onFailure, so
						// MainActivity opens whichever way the request ended.
						Intent it = new Intent(APPLaunchActivity.this, MainActivity.class);
						startActivity(it);
						APPLaunchActivity.this.finish();
					}
					@Override
					public void onSuccess(JSONObject jsonObj) {
						super.onSuccess(jsonObj);
						try {
							UserInfo info = UserInfo.getInstance();
							// get throws JSONException when ischange is missing; Boolean.valueOf
							// gives true only for the text 'true' in any letter case, so a value
							// of 1 gives false.
							info.setIschange(Boolean.valueOf(jsonObj.get("ischange").toString()));
							Object mall = jsonObj.opt("mallid");
							AirPort port = new AirPort();
							// A mall id in the reply fills the AirPort with it and the airport
							// name; without one, an empty AirPort is stored.
							if (mall!=null){
								port.setMallid(mall.toString());
								port.setAirprotname(jsonObj.optString("airprotname"));
							}
							info.setAirport(port);
							JSONArray array = jsonObj.getJSONArray("weather_data");
							// Only the first weather_data entry is used; an empty or missing array
							// throws, and the catch prints it, leaving ischange and the airport
							// updated but the weather unchanged.
							JSONObject json_weather = array.getJSONObject(0);
							WeatherInfo info_weather = new WeatherInfo();
							{
								info_weather.setWeather(json_weather.optString("weather"));
								String tmp = json_weather.optString("now_temperature");
								// now_temperature is preferred; for example now_temperature ""
								// with temperature "18~25" gives 18~25.
								if (StringUtils.isEmpty(tmp))
									tmp = json_weather.optString("temperature");
								info_weather.setTemperature(tmp);
								info_weather
										.setDay_image_url(json_weather.optString("day_image_url"));
								info_weather.setNight_image_url(json_weather
										.optString("night_image_url"));
							}
							info.setWeather(info_weather);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new OnCheckNetCallBack() {
					@Override
					public void checkNet(boolean isNet) {
						if (!isNet)
							Toast.makeText(APPLaunchActivity.this, R.string.net_error, Toast.LENGTH_SHORT)
									.show();
					}
				});
		}
		});
	}
	private final int INITWEATHER = 100;
	private final int NETWORKERROR = 101;
	Handler mHandler = new NearHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// INITWEATHER continues to the weather request, which opens MainActivity itself;
			// NETWORKERROR opens it at once after a long toast.
			switch (msg.what) {
				case INITWEATHER:
					initWeatherInfo();
					break;
				case NETWORKERROR:
					Toast.makeText(APPLaunchActivity.this, R.string.net_error, Toast.LENGTH_LONG).show();
					Intent it = new Intent(APPLaunchActivity.this, MainActivity.class);
					startActivity(it);
					APPLaunchActivity.this.finish();
					break;
			}
		}
	};
}
