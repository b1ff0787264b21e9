/*
 * Holds one saved mailing address: recipient, phone, the province/city/district split, the street
 * detail and the postcode, filled from JSON by key name.
 */
package com.talbetor.info;

/**
 * 常用邮寄地址，由 fastjson 按键名填充。
 */
public class CAddressInfo {
	/**
	 * A primitive int, so it defaults to 0 when the reply has no id key.
	 */
	private int id;// 编号
	private String name;// 收件人
	private String telephone;// 手机号
	private String detail;// 详细地址
	private String postcode;// 邮编
	/**
	 * A full address reads province, city, district and then detail, in that order.
	 */
	private String province;// 省
	private String city;// 市
	private String district;// 区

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

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
