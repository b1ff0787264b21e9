/*
 * Holds one region in a country/province/city tree, where pid points to the parent region's id.
 */
package com.talbetor.info;

/**
 * 地区(国家/省/城市):编号,上级编号,名称,级别(0国家 1省 2城市)
 */
public class AddressXT {
	private long id;
	private long pid;
	private String cityname;
	private long type;

	/**
	 * The no-argument constructor lets a JSON mapper build the object and then fill it through the
	 * setters.
	 */
	public AddressXT() {
	}

	public AddressXT(long id, long pid, String cityname, long type) {
		this.id = id;
		this.pid = pid;
		this.cityname = cityname;
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}
}
