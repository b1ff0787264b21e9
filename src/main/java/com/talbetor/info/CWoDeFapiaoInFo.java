/*
 * Holds one invoice in the user's invoice list: amount, issue time, title and issuer, all as text
 * filled by matching JSON keys.
 */
package com.talbetor.info;

/**
 * 我的发票（已邮寄/未邮寄），由 fastjson 按键名填充。
 */
public class CWoDeFapiaoInFo {
	/**
	 * The amount stays a string, so it is shown as sent; parse it before any sum.
	 */
	private String billmoney;// 金额
	private String billtime;// 开票时间
	private String billhead;// 抬头
	private String billunit;// 开票方

	public String getBillmoney() {
		return billmoney;
	}

	public void setBillmoney(String billmoney) {
		this.billmoney = billmoney;
	}

	public String getBilltime() {
		return billtime;
	}

	public void setBilltime(String billtime) {
		this.billtime = billtime;
	}

	public String getBillhead() {
		return billhead;
	}

	public void setBillhead(String billhead) {
		this.billhead = billhead;
	}

	public String getBillunit() {
		return billunit;
	}

	public void setBillunit(String billunit) {
		this.billunit = billunit;
	}
}
