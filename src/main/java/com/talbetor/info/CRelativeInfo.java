/*
 * Wraps the single msg text of the registration reply.
 */
package com.talbetor.info;

/**
 * 注册接口返回的结果信息
 */
public class CRelativeInfo {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
