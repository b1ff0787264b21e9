/*
 * Holds a crash's time and content as plain text.
 */
package com.seltalio.Framework.protocol;

public class CrashMessage{

	public String crashTime;
	public String crashContent;//自定义的异常crash的内容 
}
