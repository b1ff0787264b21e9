/*
 * Holds one trip row of the user's ticket list: airline, flight number, airports, airline icon,
 * trip id and a status code.
 */
package com.talbetor.info;

/**
 * 飞行计划与已结束的行程（我的机票列表的一行），由 fastjson 按键名填充。
 */
public class FlightEndTravelInfo {
	private String FlightCompany;// 航空公司
	private String FlightNo;// 航班号
	private String FlightDepAirport;// 出发机场
	private String FlightArrAirport;// 到达机场
	private String pic;// 航空公司图标
	/**
	 * Kept as text, so pass it on as is when asking for that trip.
	 */
	private String routeid;// 行程编号
	/**
	 * The status is a string code, so test it with equals("3") and not ==; a code outside 1 to 4
	 * has no meaning listed here.
	 */
	private String type;// 1 未使用，2 待验证，3 已使用，4 待审核

	public String getFlightCompany() {
		return FlightCompany;
	}

	public void setFlightCompany(String FlightCompany) {
		this.FlightCompany = FlightCompany;
	}

	public String getFlightNo() {
		return FlightNo;
	}

	public void setFlightNo(String FlightNo) {
		this.FlightNo = FlightNo;
	}

	public String getFlightDepAirport() {
		return FlightDepAirport;
	}

	public void setFlightDepAirport(String FlightDepAirport) {
		this.FlightDepAirport = FlightDepAirport;
	}

	public String getFlightArrAirport() {
		return FlightArrAirport;
	}

	public void setFlightArrAirport(String FlightArrAirport) {
		this.FlightArrAirport = FlightArrAirport;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getRouteid() {
		return routeid;
	}

	public void setRouteid(String routeid) {
		this.routeid = routeid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
