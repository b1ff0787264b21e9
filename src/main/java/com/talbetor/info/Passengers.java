/*
 * Holds one passenger of an order: the name and the card number, both strings read through
 * getPName and getCardno.
 */
package com.talbetor.info;

/**
 * 订单里的乘机人 (fodetails.do's passengersList): name and ID card number.
 */
public class Passengers {
	private String pName;
	private String cardno;

	public String getPName() {
		return pName;
	}

	public void setPName(String pName) {
		this.pName = pName;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
}
