/*
 * SERVER_PRODUCTION is the HTTP base that the ApiInterface paths follow; the push server's host
 * and two ports are kept as strings.
 */
package com.seltalio.kong;

public class AppConst {

	public static final String SERVER_PRODUCTION = "http://pay-server.example:8078";
	
	public static final String PUSH_SERVER_IP = "203.0.113.5";
	public static final String PUSH_SERVER_PORT = "9966";
	public static final String PUSH_PUSH_PORT = "9999";
	
	public static final String UPDATE_INFOMATION = "com.seltalio.kong.updateInfo";
}
