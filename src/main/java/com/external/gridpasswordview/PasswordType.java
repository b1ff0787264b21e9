/*
 * Lists the four input modes a grid password view can be switched between.
 */
package com.external.gridpasswordview;

public enum PasswordType {
   /** 数字类型*/
   NUMBER,
		
	/** 普通密码类型*/
	TEXT,
		
	/** 可见密码*/
	TEXTVISIBLE,
	
	/** 登录密码*/
	TEXTWEB
}
