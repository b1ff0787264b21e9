/*
 * Server status codes: 0 means success; 2004 and -1 make BaseModel log in again.
 */
package com.seltalio.kong;

public class ErrorCodeConst {

	public static final int ResponseSucceed = 0; //请求成功
	public static final int InvalidExpire= 2004;//这个常量表示token失效,需要重新登录
	public static final int InvalidCode = -1;
}
