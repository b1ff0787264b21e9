/*
 * Holds one airline's extended service terms, matching the data element in the class comment plus
 * a numeric returnid. It can be built all at once through the full constructor, or built empty and
 * filled by setters, and toString prints every field.
 */
package com.talbetor.info;

/**
 * 航空延伸服务
 *	<data> 
	<airline>
	航空公司|卖票时间|备注
	</airline>
	<airlinecode>NH</airlinecode>
	<buyticket>卖票时间内容</buyticket>
	<refund>退票内容</refund>
	<postponed>改期</postponed>
	<changerule>更改条款</changerule>
	<rule>规则</rule>
	<elseexplain>其他说明</elseexplain>
	</data>
 * */
public class CheckOutJP {
	/**
	 * Not an element of the XML sample; as an int it reads 0 until it is set.
	 */
	private int returnid;
	private String airline;
	private String airlinecode;
	private String buyticket;
	private String refund;
	private String postponed;
	private String changerule;
	private String rule;
	private String elseexplain;
	/**
	 * The arguments follow the field order. All but the first are Strings, so swapping two of them
	 * still compiles and silently stores the values in the wrong fields.
	 */
	public CheckOutJP(int returnid, String airline, String airlinecode,
			String buyticket, String refund, String postponed,
			String changerule, String rule, String elseexplain) {
		super();
		this.returnid = returnid;
		this.airline = airline;
		this.airlinecode = airlinecode;
		this.buyticket = buyticket;
		this.refund = refund;
		this.postponed = postponed;
		this.changerule = changerule;
		this.rule = rule;
		this.elseexplain = elseexplain;
	}
	/**
	 * Leaves every String null and returnid at 0, ready to be filled through the setters.
	 */
	public CheckOutJP() {
		super();
	}
	public int getReturnid() {
		return returnid;
	}
	public void setReturnid(int returnid) {
		this.returnid = returnid;
	}
	public String getAirline() {
		return airline;
	}
	/**
	 * Per the class comment, this may hold several parts joined by | characters; nothing here
	 * splits them.
	 */
	public void setAirline(String airline) {
		this.airline = airline;
	}
	public String getAirlinecode() {
		return airlinecode;
	}
	public void setAirlinecode(String airlinecode) {
		this.airlinecode = airlinecode;
	}
	public String getBuyticket() {
		return buyticket;
	}
	public void setBuyticket(String buyticket) {
		this.buyticket = buyticket;
	}
	public String getRefund() {
		return refund;
	}
	public void setRefund(String refund) {
		this.refund = refund;
	}
	public String getPostponed() {
		return postponed;
	}
	public void setPostponed(String postponed) {
		this.postponed = postponed;
	}
	public String getChangerule() {
		return changerule;
	}
	public void setChangerule(String changerule) {
		this.changerule = changerule;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public String getElseexplain() {
		return elseexplain;
	}
	public void setElseexplain(String elseexplain) {
		this.elseexplain = elseexplain;
	}
	/**
	 * Null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "CheckOutJP [returnid=" + returnid + ", airline=" + airline
				+ ", airlinecode=" + airlinecode + ", buyticket=" + buyticket
				+ ", refund=" + refund + ", postponed=" + postponed
				+ ", changerule=" + changerule + ", rule=" + rule
				+ ", elseexplain=" + elseexplain + "]";
	}
}
