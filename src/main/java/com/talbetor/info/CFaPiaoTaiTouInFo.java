/*
 * Holds one saved invoice title, the name printed on an invoice, together with its id.
 */
package com.talbetor.info;

/**
 * 发票抬头，由 fastjson 按键名填充。
 */
public class CFaPiaoTaiTouInFo {
	private int id;// 编号
	private String billhead;// 抬头

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBillhead() {
		return billhead;
	}

	public void setBillhead(String billhead) {
		this.billhead = billhead;
	}
}
