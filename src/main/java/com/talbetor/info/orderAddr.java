/*
 * Plain mutable record of one shipment and its recipient: four int fields for ids, send status and
 * the delete flag, and fourteen String fields for times, courier, contact and address parts.
 * Values come in through the 18-argument constructor or through setters. No method checks or
 * converts them, and times are stored as Strings, so formatting and parsing are left to the
 * caller. The toString lists all 18 fields in declaration order.
 */
package com.talbetor.info;

/**
 * 物流发送信息类
 *
 *<br>addrid</br>		物流发送信息编号
 *<br>orderid</br>		订单号
 *<br>settime</br>		寄送日期
 *<br>express</br>		快递公司
 *<br>trackingnum</br>	快递单号
 *<br>expressphone</br>	物流电话
 *<br>addstatus</br>	    发送状态(0 初始)
 *<br>contact</br>		联系人
 *<br>mobile</br>		    手机
 *<br>telephone</br>		座机
 *<br>gettime</br>		收货时间
 *<br>addstate</br>		收货状态
 *<br>province</br>		省
 *<br>city</br>		    主市
 *<br>county</br>		    区县
 *<br>address</br>		地址	
 *<br>addcreatedate</br>	创建时间
 *<br>isdelete</br>		是否删除（0未删除）
 *.
 *表orderaddr
 */
public class orderAddr {
	/**
	 * Both ids are ints, so they read 0 on a fresh object, and an unset id cannot be told apart
	 * from a real id of 0.
	 */
	private int addrid;//物流发送信息编号
	private int orderid;//订单号
	private String settime;//寄送日期
	private String express;//快递公司
	private String trackingnum;//快递单号
	private String expressphone;//物流电话
	/**
	 * An int whose field comment marks 0 as the initial state; since ints default to 0, an object
	 * from the no-arg constructor already reads as initial.
	 */
	private int addstatus;//发送状态(0 初始)
	private String contact;//联系人
	private String mobile;//手机
	private String telephone;//座机
	private String gettime;//收货时间
	/**
	 * A String, unlike the int addstatus; the two are separate fields, and neither is updated when
	 * the other changes.
	 */
	private String addstate;//收货状态
	/**
	 * Province, city, county and address are kept as separate strings; the class never joins them
	 * into a single address line.
	 */
	private String province;//省
	private String city;//主市
	private String county;//区县
	private String address;//地址	
	private String addcreatedate;//创建时间
	/**
	 * Its field comment gives 0 as not deleted, and ints default to 0, so a new instance counts as
	 * not deleted; setting the flag only marks the record and removes nothing.
	 */
	private int isdelete;//是否删除（0未删除）
	/**
	 * The 18 parameters follow field order, and several neighbours are Strings (mobile, telephone,
	 * gettime), so passing telephone where mobile belongs compiles and stores the values in the
	 * wrong fields.
	 */
	public orderAddr(int addrid, int orderid, String settime, String express,
			String trackingnum, String expressphone, int addstatus,
			String contact, String mobile, String telephone, String gettime,
			String addstate, String province, String city, String county,
			String address, String addcreatedate, int isdelete) {
		super();
		this.addrid = addrid;
		this.orderid = orderid;
		this.settime = settime;
		this.express = express;
		this.trackingnum = trackingnum;
		this.expressphone = expressphone;
		this.addstatus = addstatus;
		this.contact = contact;
		this.mobile = mobile;
		this.telephone = telephone;
		this.gettime = gettime;
		this.addstate = addstate;
		this.province = province;
		this.city = city;
		this.county = county;
		this.address = address;
		this.addcreatedate = addcreatedate;
		this.isdelete = isdelete;
	}
	public int getAddrid() {
		return addrid;
	}
	public void setAddrid(int addrid) {
		this.addrid = addrid;
	}
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public String getSettime() {
		return settime;
	}
	public void setSettime(String settime) {
		this.settime = settime;
	}
	public String getExpress() {
		return express;
	}
	public void setExpress(String express) {
		this.express = express;
	}
	public String getTrackingnum() {
		return trackingnum;
	}
	public void setTrackingnum(String trackingnum) {
		this.trackingnum = trackingnum;
	}
	public String getExpressphone() {
		return expressphone;
	}
	public void setExpressphone(String expressphone) {
		this.expressphone = expressphone;
	}
	public int getAddstatus() {
		return addstatus;
	}
	public void setAddstatus(int addstatus) {
		this.addstatus = addstatus;
	}
	public String getContact() {
		return contact;
	}
	/**
	 * No-arg constructor placed among the accessors; it leaves Strings null and ints 0, which
	 * reads as the initial send status and not deleted.
	 */
	public orderAddr() {
		super();
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getGettime() {
		return gettime;
	}
	public void setGettime(String gettime) {
		this.gettime = gettime;
	}
	public String getAddstate() {
		return addstate;
	}
	public void setAddstate(String addstate) {
		this.addstate = addstate;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddcreatedate() {
		return addcreatedate;
	}
	public void setAddcreatedate(String addcreatedate) {
		this.addcreatedate = addcreatedate;
	}
	public int getIsdelete() {
		return isdelete;
	}
	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}
	@Override
	public String toString() {
		// Null Strings print as "null" and ints as numbers, so a bare instance starts "orderAddr
		// [addrid=0, orderid=0, settime=null".
		return "orderAddr [addrid=" + addrid + ", orderid=" + orderid
				+ ", settime=" + settime + ", express=" + express
				+ ", trackingnum=" + trackingnum + ", expressphone="
				+ expressphone + ", addstatus=" + addstatus + ", contact="
				+ contact + ", mobile=" + mobile + ", telephone=" + telephone
				+ ", gettime=" + gettime + ", addstate=" + addstate
				+ ", province=" + province + ", city=" + city + ", county="
				+ county + ", address=" + address + ", addcreatedate="
				+ addcreatedate + ", isdelete=" + isdelete + "]";
	}

	
}
