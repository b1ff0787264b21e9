/*
 * Holds a mall id and an airport display name, both mutable; the no-argument constructor keeps the
 * preset defaults, while the two-argument constructor replaces both.
 */
package com.obraria.common.bean;

public class AirPort {

	private String mallid = "0059d668b5d04282a3f03e4c00857a02";
	private String airprotname = "海口美兰机场";

	public AirPort() {

	}

	public AirPort(String mallid, String airprotname) {
		this.mallid = mallid;
		this.airprotname = airprotname;
	}

	public String getMallid() {
		return mallid;
	}

	public void setMallid(String mallid) {
		this.mallid = mallid;
	}

	public String getAirprotname() {
		return airprotname;
	}

	public void setAirprotname(String airprotname) {
		this.airprotname = airprotname;
	}

}
