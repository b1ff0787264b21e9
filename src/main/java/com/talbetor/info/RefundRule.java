/*
 * Holds one airline's refund and change rules as a plain mutable record: an int key plus seven
 * text fields, set all at once through the full constructor or one by one through setters. No
 * method checks or converts its input, so nulls and strings longer than the column sizes in the
 * field comments pass straight through. The getters hand back the stored values unchanged.
 */
package com.talbetor.info;

/**
 * 功能描述：机票退改规则信息
 *
 */
public class RefundRule {
    /**
     * A primitive int, so an object built with the no-arg constructor reports 0 until setReturnid
     * is called, and an unset key cannot be told apart from a real key of 0.
     */
    private int returnid;//    Int    PK
    private String airline;//    varchar(3)    0    不为空    n    n    n    航空公司    航空公司
    private String airlinecode;//    varchar(3)    0    不为空    n    n    n    航空公司?    航空公司?
    private String changerule;//    varchar(50)    0    为空    n    n    n    签转规定    签转规定
    private String elseexplain;//    varchar(50)    0    为空    n    n    n    其他说明    其他说明
    private String buyticket;//    varchar(2000)    0    为空    n    n    n    购票注意    购票注意
    private String refund;//    varchar(2000)    0    为空    n    n    n    退票规定    退票规定
    private String postponed;//    varchar(2000)    0    为空    n    n    n    改期或更改行程    改期或更改行程
    /**
     * Leaves every String field null and returnid at 0; callers that fill the object through
     * setters rely on this starting state.
     */
    public RefundRule() {
        super();
    }
    /**
     * Parameters follow field order, and seven of them are Strings, so swapping two arguments (for
     * example refund and postponed) still compiles and silently stores each text in the wrong
     * field.
     */
    public RefundRule(int returnid, String airline,
                      String airlinecode, String changerule, String elseexplain,
                      String buyticket, String refund, String postponed) {
        super();
        this.returnid = returnid;
        this.airline = airline;
        this.airlinecode = airlinecode;
        this.changerule = changerule;
        this.elseexplain = elseexplain;
        this.buyticket = buyticket;
        this.refund = refund;
        this.postponed = postponed;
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
    public void setAirline(String airline) {
        this.airline = airline;
    }
    public String getAirlinecode() {
        return airlinecode;
    }
    public void setAirlinecode(String airlinecode) {
        this.airlinecode = airlinecode;
    }
    public String getChangerule() {
        return changerule;
    }
    public void setChangerule(String changerule) {
        this.changerule = changerule;
    }
    public String getElseexplain() {
        return elseexplain;
    }
    public void setElseexplain(String elseexplain) {
        this.elseexplain = elseexplain;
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
    @Override
    public String toString() {
        // Joins every field in declaration order, and null fields print as "null"; with returnid 5
        // and nothing else set, the result begins "RefundRule [returnid=5, airline=null,
        // airlinecode=null".
        return "RefundRule [returnid=" + returnid + ", airline=" + airline
                + ", airlinecode=" + airlinecode + ", changerule=" + changerule
                + ", elseexplain=" + elseexplain + ", buyticket=" + buyticket
                + ", refund=" + refund + ", postponed=" + postponed + "]";
    }


}
