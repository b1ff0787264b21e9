/*
 * Holds one flight offer's details and its adult and child fares, with every value as a String. It
 * only stores and returns values: times, amounts and discounts are not parsed or checked. The
 * adult and child blocks are filled independently, so one can be set while the other stays null.
 */
package com.talbetor.info;

/**
 * 飞机舱位及价格检测
 */
public class CheackPriceInfo {

	/**
	 * Stored as received; no unit or format is fixed here.
	 */
	private String duration;					//飞行时间
	private String departureDateTime;			//起飞时间
	/**
	 * The three-letter code and the Chinese name are separate fields, and setting one leaves the
	 * other unchanged.
	 */
	private String departureLocation;			//起飞城市三字码
	private String departureLocationCH;			//起飞城市中文名
	private String arrivalDateTime;				//到达时间
	private String arrivalLocation;				//到达城市三字码
	private String arrivalLocationCH;			//到达城市中文名
	private String airLine;						//航空公司
	private String airLineCH;					//航空公司中文名	
	private String flightNumber;				//航班号
	private String airEquipType;				//机型代码	
	/**
	 * Kept as text, so a caller must parse it before comparing rates.
	 */
	private String ontimePerformance;			//准时率
	
	
	/**
	 * The adult fare block; the child block below has the same four kinds of field with the chd
	 * prefix.
	 */
	private String adtAmount;					//成人销售价格（元）
	private String adtDiscount;					//成人销售折扣
	private String adtCN;						//成人机建燃油费Tax
	private String adtYQ;						//成人机票净价Fare
	/**
	 * The child amount is not derived from the adult amount or discount; it is stored as its own
	 * value.
	 */
	private String chdAmount;					//儿童销售价格（元）
	
	private String chdDiscount;					//儿童销售折扣
	private String chdCN;						//儿童机建燃油费Tax
	private String chdYQ;						//儿童机票净价Fare	
	
	
	/**
	 * The accessors are plain reads and writes with no copying or checks.
	 */
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getDepartureDateTime() {
		return departureDateTime;
	}
	public void setDepartureDateTime(String departureDateTime) {
		this.departureDateTime = departureDateTime;
	}
	public String getDepartureLocation() {
		return departureLocation;
	}
	public void setDepartureLocation(String departureLocation) {
		this.departureLocation = departureLocation;
	}
	public String getDepartureLocationCH() {
		return departureLocationCH;
	}
	public void setDepartureLocationCH(String departureLocationCH) {
		this.departureLocationCH = departureLocationCH;
	}
	public String getArrivalDateTime() {
		return arrivalDateTime;
	}
	public void setArrivalDateTime(String arrivalDateTime) {
		this.arrivalDateTime = arrivalDateTime;
	}
	public String getArrivalLocation() {
		return arrivalLocation;
	}
	public void setArrivalLocation(String arrivalLocation) {
		this.arrivalLocation = arrivalLocation;
	}
	public String getArrivalLocationCH() {
		return arrivalLocationCH;
	}
	public void setArrivalLocationCH(String arrivalLocationCH) {
		this.arrivalLocationCH = arrivalLocationCH;
	}
	public String getAirLine() {
		return airLine;
	}
	public void setAirLine(String airLine) {
		this.airLine = airLine;
	}
	public String getAirLineCH() {
		return airLineCH;
	}
	public void setAirLineCH(String airLineCH) {
		this.airLineCH = airLineCH;
	}
	public String getFlightNumber() {
		return flightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
	public String getAirEquipType() {
		return airEquipType;
	}
	public void setAirEquipType(String airEquipType) {
		this.airEquipType = airEquipType;
	}
	public String getOntimePerformance() {
		return ontimePerformance;
	}
	public void setOntimePerformance(String ontimePerformance) {
		this.ontimePerformance = ontimePerformance;
	}
	/**
	 * Returns the raw text, for example "1200". Adding tax and fare needs each value parsed first,
	 * because "+" on two Strings joins them.
	 */
	public String getAdtAmount() {
		return adtAmount;
	}
	public void setAdtAmount(String adtAmount) {
		this.adtAmount = adtAmount;
	}
	public String getAdtDiscount() {
		return adtDiscount;
	}
	public void setAdtDiscount(String adtDiscount) {
		this.adtDiscount = adtDiscount;
	}
	public String getAdtCN() {
		return adtCN;
	}
	public void setAdtCN(String adtCN) {
		this.adtCN = adtCN;
	}
	public String getAdtYQ() {
		return adtYQ;
	}
	public void setAdtYQ(String adtYQ) {
		this.adtYQ = adtYQ;
	}
	public String getChdAmount() {
		return chdAmount;
	}
	public void setChdAmount(String chdAmount) {
		this.chdAmount = chdAmount;
	}
	public String getChdDiscount() {
		return chdDiscount;
	}
	public void setChdDiscount(String chdDiscount) {
		this.chdDiscount = chdDiscount;
	}
	public String getChdCN() {
		return chdCN;
	}
	public void setChdCN(String chdCN) {
		this.chdCN = chdCN;
	}
	/**
	 * This is the last child accessor. The class has no toString, so printing the object shows
	 * only the default class name and hash.
	 */
	public String getChdYQ() {
		return chdYQ;
	}
	public void setChdYQ(String chdYQ) {
		this.chdYQ = chdYQ;
	}
	
	
	
}
