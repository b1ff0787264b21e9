/*
 * Holds one saved domestic passenger: name, document type and number, adult-or-child flag, age,
 * phone and owning user. Being Serializable, it can travel inside an Intent between screens.
 */
package com.talbetor.info;

import java.io.Serializable;

/**
 * 国内常用乘机人（常用旅客、订票时选乘机人），由 fastjson 按键名填充。
 */
public class CGuoneiInfo implements Serializable {
	/**
	 * Keep this value fixed while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;// 编号
	private String name;// 姓名
	private String userid;// 所属用户
	private String idcard;// 证件号码
	private String idtype;// 证件类型
	/**
	 * Held as text, so compare it as a string value, not as a boolean.
	 */
	private String adult;// 成人/儿童
	private String telephone;// 手机号
	/**
	 * Age is text too, so parse it before comparing.
	 */
	private String age;// 年龄

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public String getAdult() {
		return adult;
	}

	public void setAdult(String adult) {
		this.adult = adult;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
