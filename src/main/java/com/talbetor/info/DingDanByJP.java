/*
 * Holds one order record as plain mutable fields, with a getter and setter per field and no logic
 * of its own. It can be built empty and filled through setters, or built in one call through the
 * all-fields constructor, whose parameters follow the field declaration order. Nothing is
 * validated or derived. The status code, the order type text and the amounts are stored exactly as
 * given and are independent of one another, so a caller that updates one must update any related
 * field itself.
 */
package com.talbetor.info;

public class DingDanByJP {

	 private int orderid;
	 private int orgid;
	 private int userid;
	 private long merchantid;
	 private String shopname;//机票商名称
	 /**
	  * Stored as a long, while totalprice and returnmoney below are Strings. The two totals are
	  * not kept in step here, and comparing them needs the string parsed first.
	  */
	 private long currentprice;//订单总金额
	 private String orderno;
	 private String orderpayid;
	 private String createdate;
	 /**
	  * Starts with a capital letter. Under JavaBeans naming, getEOrderno/setEOrderno expose a
	  * property named EOrderno, because a name whose first two letters are both capitals is left
	  * unchanged.
	  */
	 private String EOrderno;
	 private String opic;
	 private String title;
	 /**
	  * Under JavaBeans naming, getFlightDuration maps to a property called flightDuration.
	  * Anything that matches keys by property name therefore sees flightDuration, not this field's
	  * own spelling.
	  */
	 private String FlightDuration;
	 private String flightno;
	 private String company;
	 private int filghtmeal;
	 private String filghttype;
	 private String flightDepAirport;
	 private String Depweek;
	 private String flightArrAirport;
	 /**
	  * Departure and arrival times are text. Ordering with compareTo is lexicographic and matches
	  * time order only for a fixed-width format: "09:05" sorts before "10:00", but "9:05" sorts
	  * after it.
	  */
	 private String flightDeptimePlanDate;
	 private String flightArrtimePlanDate;
	 /**
	  * Held as text, so it must be parsed before any arithmetic. For example,
	  * Integer.parseInt("2") gives 2, while a blank value throws NumberFormatException.
	  */
	 private String totalnums;//出票数量
	 private String totalprice;
	 private String returnmoney;
	 /**
	  * The setter stores any string, so nothing here restricts it to the codes listed beside it.
	  * It also changes independently of status.
	  */
	 private String ordertype;//CUS_ISSUED  订单类型    CUS_ORDER 待支付       CUS_CAN 已取消   CUS_PAID 已支付    CUS_ERROR  异常
	 private String servicetime;
	 /**
	  * An int kept separately from ordertype; neither setter updates the other.
	  */
	 private int status;
	 private String ptype;
	 private String deliverymodel;
	 private String selfgettime;
	 private String isinvoice;
	 private String invoicetype;
	 private String invoicecompany;
	 /**
	  * A String here, whereas JiFenAllGoods keeps isdelete as an int, so code that moves values
	  * between the two must convert.
	  */
	 private String isdelete;
	public long getMerchantid() {
		return merchantid;
	}
	public void setMerchantid(long merchantid) {
		this.merchantid = merchantid;
	}
	public String getShopname() {
			return shopname;
		}
		public void setShopname(String shopname) {
			this.shopname = shopname;
		}
	


		public long getCurrentprice() {
		return currentprice;
	}
	public void setCurrentprice(long currentprice) {
		this.currentprice = currentprice;
	}
		/**
		 * Leaves every int and long at 0 and every String at null until the setters are called.
		 */
		public DingDanByJP(){}
		/**
		 * Takes 35 arguments, one per field in declaration order. Many neighbouring parameters
		 * share a type, so swapping two Strings such as orderno and orderpayid still compiles and
		 * stores each in the other's field.
		 */
		public DingDanByJP(int orderid, int orgid, int userid, long merchantid,String shopname, long currentprice,
				String orderno, String orderpayid, String createdate, String eOrderno, String opic, String title,
				String flightDuration, String flightno, String company, int filghtmeal, String filghttype,
				String flightDepAirport, String depweek, String flightArrAirport, String flightDeptimePlanDate,
				String flightArrtimePlanDate, String totalnums, String totalprice, String returnmoney, String ordertype,
				String servicetime, int status, String ptype, String deliverymodel, String selfgettime, String isinvoice,
				String invoicetype, String invoicecompany, String isdelete) {
			super();
			this.orderid = orderid;
			this.orgid = orgid;
			this.userid = userid;
			this.merchantid = merchantid;
			this.shopname=shopname;
			this.currentprice = currentprice;
			this.orderno = orderno;
			this.orderpayid = orderpayid;
			this.createdate = createdate;
			// Assignment without this. works because the parameter eOrderno differs in case from
			// the field EOrderno and so does not shadow it. The same holds for FlightDuration and
			// Depweek below.
			EOrderno = eOrderno;
			this.opic = opic;
			this.title = title;
			FlightDuration = flightDuration;
			this.flightno = flightno;
			this.company = company;
			this.filghtmeal = filghtmeal;
			this.filghttype = filghttype;
			this.flightDepAirport = flightDepAirport;
			Depweek = depweek;
			this.flightArrAirport = flightArrAirport;
			this.flightDeptimePlanDate = flightDeptimePlanDate;
			this.flightArrtimePlanDate = flightArrtimePlanDate;
			this.totalnums = totalnums;
			this.totalprice = totalprice;
			this.returnmoney = returnmoney;
			this.ordertype = ordertype;
			this.servicetime = servicetime;
			this.status = status;
			this.ptype = ptype;
			this.deliverymodel = deliverymodel;
			this.selfgettime = selfgettime;
			this.isinvoice = isinvoice;
			this.invoicetype = invoicetype;
			this.invoicecompany = invoicecompany;
			this.isdelete = isdelete;
		}
		public int getOrderid() {
			return orderid;
		}
		public void setOrderid(int orderid) {
			this.orderid = orderid;
		}
		public int getOrgid() {
			return orgid;
		}
		public void setOrgid(int orgid) {
			this.orgid = orgid;
		}
		public int getUserid() {
			return userid;
		}
		public void setUserid(int userid) {
			this.userid = userid;
		}
		public String getOrderno() {
			return orderno;
		}
		public void setOrderno(String orderno) {
			this.orderno = orderno;
		}
		public String getOrderpayid() {
			return orderpayid;
		}
		public void setOrderpayid(String orderpayid) {
			this.orderpayid = orderpayid;
		}
		public String getCreatedate() {
			return createdate;
		}
		public void setCreatedate(String createdate) {
			this.createdate = createdate;
		}
		public String getEOrderno() {
			return EOrderno;
		}
		public void setEOrderno(String eOrderno) {
			EOrderno = eOrderno;
		}
		public String getOpic() {
			return opic;
		}
		public void setOpic(String opic) {
			this.opic = opic;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getFlightDuration() {
			return FlightDuration;
		}
		public void setFlightDuration(String flightDuration) {
			FlightDuration = flightDuration;
		}
		public String getFlightno() {
			return flightno;
		}
		public void setFlightno(String flightno) {
			this.flightno = flightno;
		}
		public String getCompany() {
			return company;
		}
		public void setCompany(String company) {
			this.company = company;
		}
		public int getFilghtmeal() {
			return filghtmeal;
		}
		public void setFilghtmeal(int filghtmeal) {
			this.filghtmeal = filghtmeal;
		}
		public String getFilghttype() {
			return filghttype;
		}
		public void setFilghttype(String filghttype) {
			this.filghttype = filghttype;
		}
		public String getFlightDepAirport() {
			return flightDepAirport;
		}
		public void setFlightDepAirport(String flightDepAirport) {
			this.flightDepAirport = flightDepAirport;
		}
		public String getDepweek() {
			return Depweek;
		}
		/**
		 * Under JavaBeans naming this getter/setter pair exposes the property as depweek, not as
		 * the field's capitalised spelling.
		 */
		public void setDepweek(String depweek) {
			Depweek = depweek;
		}
		public String getFlightArrAirport() {
			return flightArrAirport;
		}
		public void setFlightArrAirport(String flightArrAirport) {
			this.flightArrAirport = flightArrAirport;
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
		public String getTotalnums() {
			return totalnums;
		}
		public void setTotalnums(String totalnums) {
			this.totalnums = totalnums;
		}
		public String getTotalprice() {
			return totalprice;
		}
		public void setTotalprice(String totalprice) {
			this.totalprice = totalprice;
		}
		public String getReturnmoney() {
			return returnmoney;
		}
		public void setReturnmoney(String returnmoney) {
			this.returnmoney = returnmoney;
		}
		public String getOrdertype() {
			return ordertype;
		}
		public void setOrdertype(String ordertype) {
			this.ordertype = ordertype;
		}
		public String getServicetime() {
			return servicetime;
		}
		public void setServicetime(String servicetime) {
			this.servicetime = servicetime;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getPtype() {
			return ptype;
		}
		public void setPtype(String ptype) {
			this.ptype = ptype;
		}
		public String getDeliverymodel() {
			return deliverymodel;
		}
		public void setDeliverymodel(String deliverymodel) {
			this.deliverymodel = deliverymodel;
		}
		public String getSelfgettime() {
			return selfgettime;
		}
		public void setSelfgettime(String selfgettime) {
			this.selfgettime = selfgettime;
		}
		public String getIsinvoice() {
			return isinvoice;
		}
		public void setIsinvoice(String isinvoice) {
			this.isinvoice = isinvoice;
		}
		public String getInvoicetype() {
			return invoicetype;
		}
		public void setInvoicetype(String invoicetype) {
			this.invoicetype = invoicetype;
		}
		public String getInvoicecompany() {
			return invoicecompany;
		}
		public void setInvoicecompany(String invoicecompany) {
			this.invoicecompany = invoicecompany;
		}
		public String getIsdelete() {
			return isdelete;
		}
		public void setIsdelete(String isdelete) {
			this.isdelete = isdelete;
		}
		
	
	
	
	
	
		
	
}
