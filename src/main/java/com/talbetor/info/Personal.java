/*
 * Holds one uploaded ID document of the user: its id, type, name, document number and review
 * state.
 */
package com.talbetor.info;

/**
 * 我的证件（添加行程时上传的证件），由 fastjson 按键名填充。
 */
public class Personal {
	private int certificateid;// 证件编号
	private String idtype;// 证件类型
	private String name;// 姓名
	private String idcard;// 证件号码
	/**
	 * Test with state == 0 for pending; any other value, such as 1 or 2, counts as reviewed.
	 */
	private int state;// 0 待审核，其他 已审核

	public int getCertificateid() {
		return certificateid;
	}

	public void setCertificateid(int certificateid) {
		this.certificateid = certificateid;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
