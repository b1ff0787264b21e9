/*
 * Holds the SMS code reply; all three values, including the creation time and the mobile number,
 * are kept as strings.
 */
package com.talbetor.info;

/**
 * 短信验证码接口返回的信息:验证码,创建时间,手机号码
 */
public class CSmsInfo {
	private String code;
	private String createdate;
	private String mobile;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
