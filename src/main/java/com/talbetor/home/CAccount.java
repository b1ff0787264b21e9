/*
 * Reuses the password-success screen and changes only the message it shows.
 */
package com.talbetor.home;

/**
 * 修改密码成功界面
 */
public class CAccount extends CPassWrodOk {

	@Override
	protected String message() {
		return "密码修改成功，请使用新密码登录";
	}
}
