/*
 * One lazily created, shared record of the session. parseUser fills the identity from the login
 * reply and marks the user logged in. logout clears the identity, the session and the cart counts.
 * The remaining fields are plain values set by other code, and location, airport and weather
 * survive a logout.
 */
package com.obraria.common.bean;

import org.json.JSONObject;

/**
 * 当前用户：登录状态、会话、定位、所在机场、天气与三个购物车的商品数
 */
public class UserInfo {
	private static UserInfo user;

	/** "true" 表示已登录 */
	private String login = "false";
	private String id;
	private String name;
	/** 服务器记录的该用户上次登录的设备号 */
	private String mdevid;
	private String jessionid = "";
	/** 经纬度，"0" 表示还没有定位 */
	private String lat = "0";
	private String lng = "0";
	private AirPort airport = new AirPort();
	private WeatherInfo weather;
	private boolean ischange;
	/** 零售、餐饮、免税购物车 */
	private int cartNumber1, cartNumber2, cartNumber3;

	private UserInfo() {
	}

	/**
	 * synchronized so that two threads can't each create an instance.
	 */
	public static synchronized UserInfo getInstance() {
		if (user == null) {
			user = new UserInfo();
		}
		return user;
	}

	/** 登录返回：{"jsessionid","id","name","mdevid"} */
	public void parseUser(JSONObject json) {
		// optString gives "" for a missing key, so even a partial reply marks the user logged in,
		// with empty fields.
		id = json.optString("id");
		name = json.optString("name");
		mdevid = json.optString("mdevid");
		jessionid = json.optString("jsessionid");
		login = "true";
	}

	/** 退出登录：清除会话与购物车 */
	public void logout() {
		// jessionid goes back to "", its starting value, while id, name and mdevid become null.
		login = "false";
		id = null;
		name = null;
		mdevid = null;
		jessionid = "";
		cartNumber1 = cartNumber2 = cartNumber3 = 0;
	}

	public String getLogin() {
		return login;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMdevid() {
		return mdevid;
	}

	public String getJessionid() {
		return jessionid;
	}

	public void setJessionid(String jessionid) {
		this.jessionid = jessionid;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public AirPort getAirport() {
		return airport;
	}

	public void setAirport(AirPort airport) {
		this.airport = airport;
	}

	public WeatherInfo getWeather() {
		return weather;
	}

	public void setWeather(WeatherInfo weather) {
		this.weather = weather;
	}

	public void setIschange(boolean ischange) {
		this.ischange = ischange;
	}

	public int getCartNumber1() {
		return cartNumber1;
	}

	public void setCartNumber1(int cartNumber1) {
		this.cartNumber1 = cartNumber1;
	}

	public int getCartNumber2() {
		return cartNumber2;
	}

	public void setCartNumber2(int cartNumber2) {
		this.cartNumber2 = cartNumber2;
	}

	public int getCartNumber3() {
		return cartNumber3;
	}

	public void setCartNumber3(int cartNumber3) {
		this.cartNumber3 = cartNumber3;
	}
}
