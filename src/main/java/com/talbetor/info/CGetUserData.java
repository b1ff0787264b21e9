/*
 * Holds one saved contact person: id, name, mobile number and email, each filled from the JSON key
 * of the same name.
 */
package com.talbetor.info;

/**
 * 常用联系人，由 fastjson 按键名填充。
 */
public class CGetUserData {
	/**
	 * Defaults to 0 if the reply omits the id.
	 */
	private int id;// 编号
	private String name;// 姓名
	private String telephone;// 手机号
	private String email;// 邮箱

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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
