/*
 * Holds what the login reply returns: the session token, user name, password field and two
 * separate integer ids, id and userid.
 */
package com.talbetor.info;

/**
 * 登录接口返回的用户信息(response)
 */
public class CLonginInfo {
	/**
	 * The order screens send a token and userid pair as body parameters on each request.
	 */
	private String token;
	private String userName;
	private String passWord;
	private int id;
	private int userid;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
