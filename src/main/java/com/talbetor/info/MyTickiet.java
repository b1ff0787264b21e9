/*
 * Holds one flight offer as twenty String fields with plain getters and setters and only the
 * implicit empty constructor. Fares come in parallel adt and chd groups of four fields each.
 * Everything is text, so callers must parse amounts or times before doing arithmetic or numeric
 * comparisons. Unlike JipiaoInfo, it does not implement Serializable.
 */
package com.talbetor.info;

public class MyTickiet {

	/**
	 * Compared as text, departure times sort correctly only in a fixed-width format: "09:05" sorts
	 * before "10:00", but "9:05" sorts after it.
	 */
	private String departureDateTime;
	private String departureLocation;
	/**
	 * Filled independently of departureLocation; nothing here derives one from the other, and the
	 * same holds for the arrival and airline CH fields.
	 */
	private String departureLocationCH;
	private String arrivalDateTime;
	private String arrivalLocation;
	private String arrivalLocationCH;
	private String airLine;
	private String airLineCH;
	private String flightNumber;
	private String airEquipType;
	private String ontimePerformance;
	/**
	 * Kept as text, so "100" and "100.00" are unequal strings. Both must be parsed before adult
	 * and child amounts are added or compared.
	 */
	private String adtAmount;
	private String adtDiscount;
	private String adtCN;
	private String adtYQ;
	/**
	 * Mirrors the adt group field for field, so a fare field added to one group needs a matching
	 * field in the other.
	 */
	private String chdAmount;
	private String chdDiscount;
	private String chdCN;
	private String chdYQ;
	/**
	 * Free text with no calculation from the departure and arrival times, so it can disagree with
	 * them.
	 */
	private String duration;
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
	public String getChdYQ() {
		return chdYQ;
	}
	public void setChdYQ(String chdYQ) {
		this.chdYQ = chdYQ;
	}
	
	
	
}
