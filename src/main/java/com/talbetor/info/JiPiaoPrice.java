/*
 * Holds one order item's contact details and price figures as mutable fields, mostly int values
 * plus a few Strings, each with a getter and setter. It has an empty constructor, an all-fields
 * constructor, and a toString that lists every field. No totals are computed here, so any sum of
 * the int amount fields is left to callers.
 */
package com.talbetor.info;

public class JiPiaoPrice {

	
	private int orderitemid;
	private int orderid;
	private String linkmanid;
	private String linkphone;
	/**
	 * Capitalised names like this one and the A/C pairs below keep their spelling under JavaBeans
	 * naming. Because getPUnm and getATicketprice begin with two capitals, the properties are
	 * named PUnm and ATicketprice.
	 */
	private String PUnm;
	/**
	 * These figures are int, so they hold whole numbers within int range only. Java int addition
	 * wraps past Integer.MAX_VALUE instead of failing.
	 */
	private int ATicketprice;
	private int CTicketprice;
	private int ABuilding;
	private int CBuilding;
	private int delay;
	private int delaypic;
	private int accident;
	private int accidentpic;
	private int delivery;
	private String rmark;
	public int getOrderitemid() {
		return orderitemid;
	}
	public void setOrderitemid(int orderitemid) {
		this.orderitemid = orderitemid;
	}
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public String getLinkmanid() {
		return linkmanid;
	}
	public void setLinkmanid(String linkmanid) {
		this.linkmanid = linkmanid;
	}
	public String getLinkphone() {
		return linkphone;
	}
	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}
	public String getPUnm() {
		return PUnm;
	}
	public void setPUnm(String pUnm) {
		PUnm = pUnm;
	}
	public int getATicketprice() {
		return ATicketprice;
	}
	public void setATicketprice(int aTicketprice) {
		ATicketprice = aTicketprice;
	}
	public int getCTicketprice() {
		return CTicketprice;
	}
	public void setCTicketprice(int cTicketprice) {
		CTicketprice = cTicketprice;
	}
	public int getABuilding() {
		return ABuilding;
	}
	public void setABuilding(int aBuilding) {
		ABuilding = aBuilding;
	}
	public int getCBuilding() {
		return CBuilding;
	}
	public void setCBuilding(int cBuilding) {
		CBuilding = cBuilding;
	}
	public int getDelay() {
		return delay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	public int getDelaypic() {
		return delaypic;
	}
	public void setDelaypic(int delaypic) {
		this.delaypic = delaypic;
	}
	public int getAccident() {
		return accident;
	}
	public void setAccident(int accident) {
		this.accident = accident;
	}
	public int getAccidentpic() {
		return accidentpic;
	}
	public void setAccidentpic(int accidentpic) {
		this.accidentpic = accidentpic;
	}
	public int getDelivery() {
		return delivery;
	}
	public void setDelivery(int delivery) {
		this.delivery = delivery;
	}
	public String getRmark() {
		return rmark;
	}
	public void setRmark(String rmark) {
		this.rmark = rmark;
	}
	/**
	 * Built by concatenation, so any null String field prints as null. Every int field appears,
	 * including those still at 0.
	 */
	@Override
	public String toString() {
		return "JiPiaoPrice [orderitemid=" + orderitemid + ", orderid=" + orderid + ", linkmanid=" + linkmanid
				+ ", linkphone=" + linkphone + ", PUnm=" + PUnm + ", ATicketprice=" + ATicketprice + ", CTicketprice="
				+ CTicketprice + ", ABuilding=" + ABuilding + ", CBuilding=" + CBuilding + ", delay=" + delay
				+ ", delaypic=" + delaypic + ", accident=" + accident + ", accidentpic=" + accidentpic + ", delivery="
				+ delivery + ", rmark=" + rmark + "]";
	}
	/**
	 * Leaves every int at 0 and every String at null until set.
	 */
	public JiPiaoPrice(){}
	/**
	 * Takes 15 arguments in field declaration order, eleven of them int. Adjacent int arguments
	 * such as aTicketprice and cTicketprice can be swapped with no compile error.
	 */
	public JiPiaoPrice(int orderitemid, int orderid, String linkmanid, String linkphone, String pUnm, int aTicketprice,
			int cTicketprice, int aBuilding, int cBuilding, int delay, int delaypic, int accident, int accidentpic,
			int delivery, String rmark) {
		super();
		this.orderitemid = orderitemid;
		this.orderid = orderid;
		this.linkmanid = linkmanid;
		this.linkphone = linkphone;
		// Assignment without this. works because each parameter differs in case from its field, so
		// none shadows it.
		PUnm = pUnm;
		ATicketprice = aTicketprice;
		CTicketprice = cTicketprice;
		ABuilding = aBuilding;
		CBuilding = cBuilding;
		this.delay = delay;
		this.delaypic = delaypic;
		this.accident = accident;
		this.accidentpic = accidentpic;
		this.delivery = delivery;
		this.rmark = rmark;
	}
	
	
	
	
}
