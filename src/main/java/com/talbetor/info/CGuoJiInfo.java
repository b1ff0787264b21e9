/*
 * Holds one saved international passenger with both Chinese and English names, plus document,
 * nationality, sex and birthday. It is Serializable, so an instance can be placed in an Intent or
 * Bundle to pass the chosen passenger between screens.
 */
package com.talbetor.info;

import java.io.Serializable;

/**
 * 国际常用乘机人（常用旅客、订票时选乘机人），由 fastjson 按键名填充。
 */
public class CGuoJiInfo implements Serializable {
	/**
	 * Fixed so that serialized instances keep matching the class; raise it if a field change makes
	 * old data unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private int id;// 编号
	private String chname;// 中文姓名
	private String enname;// 英文姓名
	private String email;// 邮箱
	private String idcard;// 证件号码
	/**
	 * The document type is kept as text beside its number, and the two together identify the
	 * document.
	 */
	private String idtype;// 证件类型
	private String telephone;// 手机号
	private String nationality;// 国籍
	private String sex;// 性别
	private String birthday;// 出生日期

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getChname() {
		return chname;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
