/*
 * Gathers the app's endpoint strings: constants for commands and page paths used with the web
 * layer, and per-instance API URLs built from a base address. Each URL field is computed once,
 * when the singleton is constructed, by calling getBaseUrl. The static context must therefore be
 * assigned before the first instance() call for the test-mode switch to take effect. Later changes
 * to the setting or to the context do not alter fields already built.
 */
package com.obraria.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraria.common.sys.SysInfo;
import com.obraria.common.sys.SysInfoRegistor;

/**
 * @Description:全局标记，包括url地址
 */
public class Cache {

	private static Cache cache;

	/**
	 * Read by getBaseUrl to open shared preferences; while it is null, the production base address
	 * is used.
	 */
	public static Context context;	
	
	
	/**
	 * @return 单例CACHE的实例
	 */
	public static Cache instance() {
		if (cache == null) {
			cache = new Cache();
		}
		return cache;
	}

	/*---------------------------------------默认的版本号--------------------------------*/
	public static final String defaultVersionName = "3.0.2";

	
	/*app和js通信的指令*/
	public static final String SearchHtml = "{title:\"false\",url:\"/_common/g_search.html\"}";
	public static final String MyCartJS = "xr.page.openMyCart();";
	public static final String ShareJS = "xr.page.openTweet();";
	public static final String SettingJS = "xr.page.openSettings();";
	public static final String  AccountJS = "xr.page.openAccount();";
	public static final String AccountMain = "/_account/account_index.html";
	public static final String DutyFreeHtml = "/_dutyfree/index.html";
	public static final String HomeHtml = "/_home/home.html";
	public static final String HomeFoodHtml = "/_home/home_goods.html?type=food";
	public static final String HomeGoodHtml = "/_home/home_goods.html?type=ratail";
	
			

	/**
	 * 基础地址，设置中开启 urlmodel 时使用测试地址
	 */

	public String getBaseUrl(){
		// Chooses between the production and test base addresses of the registered SysInfo. The
		// test address is used only when a context is set and the private preferences file
		// urlsetting has urlmodel set to true; a missing key counts as false.
		SysInfo sys=SysInfoRegistor.sysinfo();
		String baseurl=sys.getBaseUrl();
		if(context!=null){
			SharedPreferences uSp=context.getSharedPreferences("urlsetting",Context.MODE_PRIVATE);
			boolean isTest=uSp.getBoolean("urlmodel", false);			
			if(isTest){
				baseurl=sys.getBaseUrlTest();
			}
		}
		
		return baseurl;
	}

	/**获取天气信息*/
	public final String weatherInfoUrl = getBaseUrl()+ "/api/weather?dis=5000";
	/*获取html更新*/
	public final String htmlUpdateUrl = getBaseUrl() + "/api/check-update;jsessionid=?os=android_html";
	/*获取android更新*/
	public final String CheckUpdate = getBaseUrl() + "/api/check-update;jsessionid=";
	/** 更新背景 */
	public final String UpdateBg = getBaseUrl() + "/api/upload-bg;jsessionid=";
	/** 用户注册 */
	public final String Regist = getBaseUrl() + "/api/regist";
	/** 用户登录 */ 
	public final String Login = getBaseUrl() + "/api/login?absolute_url=true";
	/** 登录（login2） */
	public final String Login_SINGLE=getBaseUrl()+"/api/login2?absolute_url=true";
	/** 登出 */
	public final String Logout = getBaseUrl() + "/api/logout;jsessionid=";
	/** 获取验证码 */
	public final String ValidateCode = getBaseUrl() + "/api/validate-code";
	/** 修改用户信息 */
	public final String UserEdit = getBaseUrl() + "/api/user-edit;jsessionid=?absolute_url=true";
	/** 修改用户密码 */
	public final String PasswordEdit = getBaseUrl() + "/api/pass-edit;jsessionid=";
	/** 找回用户密码 */
	public final String PasswordGet = getBaseUrl() + "/api/pass-get;jsessionid=";
	/** 改变地点 */
	public final String UpdateLocation = getBaseUrl() + "/api/update-location;jsessionid=";
	/** 我的购物车 */
	public final String MyCart = getBaseUrl() + "/api/my-cart;jsessionid=";
	/** 订单已支付 */
	public final String DoOrderPaid = getBaseUrl() + "/api/do-order-paid;jsessionid=";
	/** 支付订单 */
	public final String DoPayOrder = getBaseUrl() + "/api/do-pay-order;jsessionid=";
	

	/**
	 * 用于发推
	 */
	public final String publish = getBaseUrl() + "/api/new-tweet;jsessionid=";

	/** tdcode 登录提交 */
	public final String TDCodeLoginPost = getBaseUrl() + "/api/tdcode-login-post;jsessionid=";

	/** tdcode 来源更新 */
	public final String TdCodeSourceUpdate = getBaseUrl() + "/api/tdcode-source-update;jsessionid=";
    
	/**支付宝回调*/
	public final String AlipayNotifyUrl=getBaseUrl()+"/api/zfbpay-notify";
	
	/**微信回调*/
	public final String WXPayNotifyUrl=getBaseUrl()+"/api/wxpay-notify";
	
	/**QQ钱包回调*/
	public final String QQPayNotifyUrl = getBaseUrl() + "/api/qqpay-notify";
	

}
