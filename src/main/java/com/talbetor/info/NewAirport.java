/*
 * Holds one immutable airport row: the constructor sets the fields once and they are only read
 * afterwards, since there are no setters.
 */
package com.talbetor.info;

/**
 * 机场：名称、三字码和所在城市（FindAirport 查询的一行）。
 */
public class NewAirport {
	private String airportname;
	private String aircode;
	private String cityname;

	public NewAirport(String airportname, String aircode, String cityname) {
		super();
		this.airportname = airportname;
		this.aircode = aircode;
		this.cityname = cityname;
	}
	public String getAirportname() {
		return airportname;
	}
	public String getAircode() {
		return aircode;
	}
	public String getCityname() {
		return cityname;
	}
}
