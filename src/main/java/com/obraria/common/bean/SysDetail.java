/*
 * Describes one order line for display and submission: item id, text, unit price, count, total and
 * category, all as strings, plus payment and delivery details. A gift flag changes what two
 * getters return. When it is set, getText appends a gift marker and getAllprice reports zero,
 * while the stored values stay unchanged and toString still prints them raw.
 */
package com.obraria.common.bean;

import java.io.Serializable;

public class SysDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String allprice;
	private String id;
	private String text;
	private String price;
	private String cid;
	private String num;
	private String payType; //支付方式
	private String receiver; //收货人
	private String recePhone; //收货人电话
	private String receAddress; //收货人地址
	
	private String payMode; //支付方式
	
	/**
	 * Defaults to false and changes only through setGive, since neither constructor takes it.
	 */
	private boolean isGive = false;

	
   public SysDetail(){
	   
   }
	
	
	public SysDetail(String allprice, String id, String text, String price,
			String cid, String num, String payType, String receiver,
			String recePhone, String receAddress,String payMode) {
		super();
		this.allprice = allprice;
		this.id = id;
		this.text = text;
		this.price = price;
		this.cid = cid;
		this.num = num;
		this.payType = payType;
		this.receiver = receiver;
		this.recePhone = recePhone;
		this.receAddress = receAddress;
		this.payMode = payMode;
	}
	
	


	public String getPayMode() {
		return payMode;
	}


	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}


	public String getReceiver() {
		return receiver;
	}


	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}


	public String getRecePhone() {
		return recePhone;
	}


	public void setRecePhone(String recePhone) {
		this.recePhone = recePhone;
	}


	public String getReceAddress() {
		return receAddress;
	}


	public void setReceAddress(String receAddress) {
		this.receAddress = receAddress;
	}


	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public boolean isGive() {
		return isGive;
	}

	public void setGive(boolean isGive) {
		this.isGive = isGive;
	}

	/**
	 * Right-aligns the total in a nine-character field, so "12.5" becomes five spaces followed by
	 * "12.5", and longer values are not cut. A gift line always yields eight spaces followed by
	 * "0", and a null total is padded as the text null.
	 */
	public String getAllprice() {

		if (isGive)
			return String.format("%1$9s", "0");

		return String.format("%1$9s", allprice);
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The gift marker is added only on read, so while isGive is true, getText returns more than
	 * was passed to setText.
	 */
	public String getText() {

		if (isGive)
			return text + "(赠送)";

		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	@Override
	public String toString() {
		return "SysDetail [allprice=" + allprice + ", id=" + id + ", text="
				+ text + ", price=" + price + ", cid=" + cid + ", num=" + num
				+ ", payType=" + payType + ", receiver=" + receiver
				+ ", recePhone=" + recePhone + ", receAddress=" + receAddress
				+ ", payMode=" + payMode + "]";
	}

	
	
}
