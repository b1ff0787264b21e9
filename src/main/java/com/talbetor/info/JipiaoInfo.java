/*
 * Carries one flight fare row as mutable fields: long ids, an int, a double discount price, and
 * route, time and fare text as Strings. It implements Serializable, and all its fields are
 * primitives or Strings, none transient, so default Java serialization writes each one. No
 * constructor is declared, so instances start from the implicit empty one with numbers at 0 and
 * Strings at null.
 */
package com.talbetor.info;

import java.io.Serializable;

public class JipiaoInfo implements Serializable {

	private long fbid;
	private long parent;
	private long fbrandid;
	/**
	 * Stored as a long, but setUid takes an int that widens on assignment. Only values within int
	 * range can be stored through that setter, and a larger id cast down to int loses its high
	 * bits first.
	 */
	private long uid;
	/**
	 * Like uid, stored as a long but set through an int parameter; see setFlineid.
	 */
	private long flineid;
	private int rph;
	private String airline;
	private String sequencenumber;
	private String ticket;
	private String cn;
	private String yq;
	private String farefamilyname;
	private String farefamilycode;
	/**
	 * Held as text, separate from the double discountprice; setting one leaves the other
	 * unchanged.
	 */
	private String discount;
	private String departureairport;
	private String transitport;
	private String arrivalairport;
	private String departuredatetime;
	private String arrivaldatetime;
	private String departuredate;
	private String duration;
	/**
	 * A distinct field from airline, with its own accessors. A value set through one pair is never
	 * seen through the other.
	 */
	private String ariline;
	private String airnumber;
	private String aircraftmodel;
	private String direction;
	/**
	 * The CH fields sit beside the airport, airline and transit fields but are filled
	 * independently; neither side is derived from the other here.
	 */
	private String departureLocationCH;
	private String arrivalLocationCH;
	private String airlineCH;
	private String transitportCH;
	/**
	 * A double, so decimal fares can carry binary rounding error. For example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double discountprice;
	
	
	
	
	
	
	
	
	
	public String getTransitportCH() {
		return transitportCH;
	}
	public void setTransitportCH(String transitportCH) {
		this.transitportCH = transitportCH;
	}
	public String getAirlineCH() {
		return airlineCH;
	}
	public void setAirlineCH(String airlineCH) {
		this.airlineCH = airlineCH;
	}
	public String getArrivalLocationCH() {
		return arrivalLocationCH;
	}
	public void setArrivalLocationCH(String arrivalLocationCH) {
		this.arrivalLocationCH = arrivalLocationCH;
	}
	public String getDepartureLocationCH() {
		return departureLocationCH;
	}
	public void setDepartureLocationCH(String departureLocationCH) {
		this.departureLocationCH = departureLocationCH;
	}
	public long getFlineid() {
		return flineid;
	}
	/**
	 * The int parameter widens to the long field. Passing Integer.MAX_VALUE stores 2147483647, and
	 * no larger value can arrive through this setter.
	 */
	public void setFlineid(int flineid) {
		this.flineid = flineid;
	}
	public long getUid() {
		return uid;
	}
	/**
	 * Same widening as setFlineid: the int argument becomes the long uid, so the stored id never
	 * exceeds int range by this path.
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}
	public long getFbid() {
		return fbid;
	}
	public void setFbid(long fbid) {
		this.fbid = fbid;
	}
	public long getParent() {
		return parent;
	}
	public void setParent(long parent) {
		this.parent = parent;
	}
	public long getFbrandid() {
		return fbrandid;
	}
	public void setFbrandid(long fbrandid) {
		this.fbrandid = fbrandid;
	}
	public double getDiscountprice() {
		return discountprice;
	}
	public void setDiscountprice(double discountprice) {
		this.discountprice = discountprice;
	}

	public int getRph() {
		return rph;
	}
	public void setRph(int rph) {
		this.rph = rph;
	}
	public String getAirline() {
		return airline;
	}
	public void setAirline(String airline) {
		this.airline = airline;
	}
	public String getSequencenumber() {
		return sequencenumber;
	}
	public void setSequencenumber(String sequencenumber) {
		this.sequencenumber = sequencenumber;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public String getCn() {
		return cn;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public String getYq() {
		return yq;
	}
	public void setYq(String yq) {
		this.yq = yq;
	}
	public String getFarefamilyname() {
		return farefamilyname;
	}
	public void setFarefamilyname(String farefamilyname) {
		this.farefamilyname = farefamilyname;
	}
	public String getFarefamilycode() {
		return farefamilycode;
	}
	public void setFarefamilycode(String farefamilycode) {
		this.farefamilycode = farefamilycode;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getDepartureairport() {
		return departureairport;
	}
	public void setDepartureairport(String departureairport) {
		this.departureairport = departureairport;
	}
	public String getTransitport() {
		return transitport;
	}
	public void setTransitport(String transitport) {
		this.transitport = transitport;
	}
	public String getArrivalairport() {
		return arrivalairport;
	}
	public void setArrivalairport(String arrivalairport) {
		this.arrivalairport = arrivalairport;
	}
	public String getDeparturedatetime() {
		return departuredatetime;
	}
	public void setDeparturedatetime(String departuredatetime) {
		this.departuredatetime = departuredatetime;
	}
	public String getArrivaldatetime() {
		return arrivaldatetime;
	}
	public void setArrivaldatetime(String arrivaldatetime) {
		this.arrivaldatetime = arrivaldatetime;
	}
	public String getDeparturedate() {
		return departuredate;
	}
	public void setDeparturedate(String departuredate) {
		this.departuredate = departuredate;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getAriline() {
		return ariline;
	}
	public void setAriline(String ariline) {
		this.ariline = ariline;
	}
	public String getAirnumber() {
		return airnumber;
	}
	public void setAirnumber(String airnumber) {
		this.airnumber = airnumber;
	}
	public String getAircraftmodel() {
		return aircraftmodel;
	}
	public void setAircraftmodel(String aircraftmodel) {
		this.aircraftmodel = aircraftmodel;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	
	
	
	
	
	
}
