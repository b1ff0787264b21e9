/*
 * Holds one row of the airport phone page: a number and the line that describes what it reaches.
 */
package com.talbetor.info;

/**
 * 机场电话：号码和说明（机场电话页的一行）。
 */
public class AirportPhoneInfo {
	private String phone;// 电话号码
	private String described;// 说明，如“问询电话”

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescribed() {
		return described;
	}

	public void setDescribed(String described) {
		this.described = described;
	}
}
