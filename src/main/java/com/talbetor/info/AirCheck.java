/*
 * Carries one flight's schedule, status, gate and weather data as strings for the flight search,
 * pickup display and followed-flights screens. Every field starts as the empty string, so a key
 * missing from the reply still yields "" rather than null. Being Serializable, an instance can be
 * put into an Intent extra to pass a flight between screens.
 */
package com.talbetor.info;

import java.io.Serializable;

/**
 * 航班信息（航班查询、接机屏显、关注航班共用），由 fastjson 按键名填充。
 * 时间为 "yyyy-MM-dd HH:mm:ss"，天气为 "天气|风向|高温|空气|低温"。
 */
public class AirCheck implements Serializable {
	/**
	 * A fixed version id, so a serialized instance reads back only while the class keeps this
	 * value; change it when a field change makes old data incompatible.
	 */
	private static final long serialVersionUID = 1L;

	private String flightNo = "";// 航班号
	private String flightCompany = "";// 航空公司
	private String flightDep = "";// 起飞城市
	private String flightArr = "";// 到达城市
	private String flightDepAirport = "";// 起飞机场
	private String flightArrAirport = "";// 到达机场
	private String flightDepcode = "";// 起飞机场三字码
	private String flightArrcode = "";// 到达机场三字码
	/**
	 * With the shared pattern yyyy-MM-dd HH:mm:ss, SimpleDateFormat can parse these times, but an
	 * unset time stays "", which parse rejects with a ParseException.
	 */
	private String flightDeptimePlanDate = "";// 计划起飞时间
	private String flightArrtimePlanDate = "";// 计划到达时间
	private String flightDeptimeReadyDate = "";// 预计起飞时间
	private String flightArrtimeReadyDate = "";// 预计到达时间
	private String flightDeptimeDate = "";// 实际起飞时间
	private String flightArrtimeDate = "";// 实际到达时间
	/**
	 * Free text as the reply sends it; nothing here limits it to a set of values.
	 */
	private String flightState = "";// 航班状态
	private String flightHTerminal = "";// 候机楼
	private String flightTerminal = "";// 接机楼
	private String boardGate = "";// 登机口
	private String checkinTable = "";// 值机柜台
	private String baggageID = "";// 行李转盘
	/**
	 * Split on "\\|" to read the parts: for a five-part value, index 0 is the weather, 1 the wind,
	 * 2 the high, 3 the air quality and 4 the low. An empty value splits to a single empty part.
	 */
	private String depWeather = "";// 起飞地天气
	private String arrWeather = "";// 到达地天气
	/**
	 * Kept as text as sent, so parse it before doing any arithmetic.
	 */
	private String ontimeRate = "";// 准点率
	private String generic = "";// 机型
	private String flightYear = "";// 机龄

	/**
	 * The getters and setters follow the bean naming that the JSON mapper matches against keys, so
	 * renaming one changes which key fills the field.
	 */
	public String getFlightNo() {
		return flightNo;
	}

	/**
	 * A null passed here replaces the empty default, so callers then see null.
	 */
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightCompany() {
		return flightCompany;
	}

	public void setFlightCompany(String flightCompany) {
		this.flightCompany = flightCompany;
	}

	public String getFlightDep() {
		return flightDep;
	}

	public void setFlightDep(String flightDep) {
		this.flightDep = flightDep;
	}

	public String getFlightArr() {
		return flightArr;
	}

	public void setFlightArr(String flightArr) {
		this.flightArr = flightArr;
	}

	public String getFlightDepAirport() {
		return flightDepAirport;
	}

	public void setFlightDepAirport(String flightDepAirport) {
		this.flightDepAirport = flightDepAirport;
	}

	public String getFlightArrAirport() {
		return flightArrAirport;
	}

	public void setFlightArrAirport(String flightArrAirport) {
		this.flightArrAirport = flightArrAirport;
	}

	public String getFlightDepcode() {
		return flightDepcode;
	}

	public void setFlightDepcode(String flightDepcode) {
		this.flightDepcode = flightDepcode;
	}

	public String getFlightArrcode() {
		return flightArrcode;
	}

	public void setFlightArrcode(String flightArrcode) {
		this.flightArrcode = flightArrcode;
	}

	public String getFlightDeptimePlanDate() {
		return flightDeptimePlanDate;
	}

	public void setFlightDeptimePlanDate(String flightDeptimePlanDate) {
		this.flightDeptimePlanDate = flightDeptimePlanDate;
	}

	public String getFlightArrtimePlanDate() {
		return flightArrtimePlanDate;
	}

	public void setFlightArrtimePlanDate(String flightArrtimePlanDate) {
		this.flightArrtimePlanDate = flightArrtimePlanDate;
	}

	public String getFlightDeptimeReadyDate() {
		return flightDeptimeReadyDate;
	}

	public void setFlightDeptimeReadyDate(String flightDeptimeReadyDate) {
		this.flightDeptimeReadyDate = flightDeptimeReadyDate;
	}

	public String getFlightArrtimeReadyDate() {
		return flightArrtimeReadyDate;
	}

	public void setFlightArrtimeReadyDate(String flightArrtimeReadyDate) {
		this.flightArrtimeReadyDate = flightArrtimeReadyDate;
	}

	public String getFlightDeptimeDate() {
		return flightDeptimeDate;
	}

	public void setFlightDeptimeDate(String flightDeptimeDate) {
		this.flightDeptimeDate = flightDeptimeDate;
	}

	public String getFlightArrtimeDate() {
		return flightArrtimeDate;
	}

	public void setFlightArrtimeDate(String flightArrtimeDate) {
		this.flightArrtimeDate = flightArrtimeDate;
	}

	public String getFlightState() {
		return flightState;
	}

	public void setFlightState(String flightState) {
		this.flightState = flightState;
	}

	public String getFlightHTerminal() {
		return flightHTerminal;
	}

	public void setFlightHTerminal(String flightHTerminal) {
		this.flightHTerminal = flightHTerminal;
	}

	public String getFlightTerminal() {
		return flightTerminal;
	}

	public void setFlightTerminal(String flightTerminal) {
		this.flightTerminal = flightTerminal;
	}

	public String getBoardGate() {
		return boardGate;
	}

	public void setBoardGate(String boardGate) {
		this.boardGate = boardGate;
	}

	public String getCheckinTable() {
		return checkinTable;
	}

	public void setCheckinTable(String checkinTable) {
		this.checkinTable = checkinTable;
	}

	public String getBaggageID() {
		return baggageID;
	}

	public void setBaggageID(String baggageID) {
		this.baggageID = baggageID;
	}

	public String getDepWeather() {
		return depWeather;
	}

	public void setDepWeather(String depWeather) {
		this.depWeather = depWeather;
	}

	public String getArrWeather() {
		return arrWeather;
	}

	public void setArrWeather(String arrWeather) {
		this.arrWeather = arrWeather;
	}

	public String getOntimeRate() {
		return ontimeRate;
	}

	public void setOntimeRate(String ontimeRate) {
		this.ontimeRate = ontimeRate;
	}

	public String getGeneric() {
		return generic;
	}

	public void setGeneric(String generic) {
		this.generic = generic;
	}

	public String getFlightYear() {
		return flightYear;
	}

	public void setFlightYear(String flightYear) {
		this.flightYear = flightYear;
	}
}
