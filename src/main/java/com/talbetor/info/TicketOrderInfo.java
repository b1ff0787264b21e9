/*
 * Carries one flight segment of a ticket order: times, airports, carrier, flight number, adult and
 * child price parts, a trip-type flag, and passenger and contact ids, each kept as a String with
 * its own getter and setter. No method parses, formats or checks a value, so numbers and times
 * stay exactly as the caller set them. Only the implicit no-arg constructor exists, so an instance
 * starts with every field null and is filled through setters. The class is Serializable without
 * declaring serialVersionUID, so Java derives the id from the class shape, and adding or renaming
 * a field changes it.
 */
package com.talbetor.info;

import java.io.Serializable;

/**
 * 参考
 *         <航班信息>
 * 			<出发时间>201604241300</出发时间>
 * 			<出发时间判断位置?1上午，2下午>1</出发时间判断位置?1上午，2下午>
 * 			<出发地代码>CTU</出发地代码>
 * 			<出发机场>双流</出发机场>
 * 			<到达时间>201604241600</到达时间>
 * 			<到达时间判断位置?1上午，2下午>1</到达时间判断位置?1上午，2下午>
 * 			<到达地代码>BAV</到达地代码>
 * 			<到达机场>白云</到达机场>
 * 			<飞行时间>00:05:10:00</飞行时间>
 * 			<承运公司>东方航空</承运公司>
 * 			<承运公司代码>MU</承运公司代码>
 * 			<航班号>5132</航班号>
 * 			<飞机机型>空客320</飞机机型>
 * 		</航班信息>
 * 		<政策信息>
 * 			<配置页面>2</配置页面>
 * 			<成人政策>2</成人政策>
 * 			<儿童政策>2</儿童政策>
 * 		</政策信息>
 * 		<成人费用标准>
 * 			<成人价格>1518</成人价格>
 * 			<成人票面价>810</成人票面价>
 * 			<成人机建>50</成人机建>
 * 			<成人燃油>60</成人燃油>
 * 			<成人舱位>经济舱</成人舱位>
 *              <成人舱位代码></成人舱位代码>
 * 			<成人折扣>3</成人折扣>
 * 		</成人费用标准>
 * 		<儿童费用标准>
 * 			<儿童价格>456</儿童价格>
 * 			<儿童票面价>270</儿童票面价>
 * 			<儿童机建>50</儿童机建>
 * 			<儿童燃油>30</儿童燃油>
 * 			<儿童舱位></儿童舱位>
 *              <儿童舱位代码></儿童舱位代码>
 * 			<儿童折扣>5</儿童折扣>
 * 		</儿童费用标准>
 */
public class TicketOrderInfo implements Serializable{
    /**
     * Kept separately from spnr_ProductID; the class links the two in no way, so setting one never
     * fills the other.
     */
    private String bookingReferenceID;//编码

    /**
     * Stored apart from departureDateTime, and neither is derived from the other, so a caller that
     * changes one must set the other itself.
     */
    private String departureDate;//关键字,连程航段乱序,此处1
    /**
     * In the Javadoc sample the time is a 12-digit string. Because it is stored as text,
     * comparisons are by characters, which orders values correctly only while every value has the
     * same length and layout.
     */
    private String departureDateTime;// 出发时间
    private String departureLocation;// 出发地三字代码
    private String departureLocationCH;// 出发地机场
    private String arrivalDateTime;// 到达时间
    private String arrivalLocation;// 目的地三字代码
    private String arrivalLocationCH;// 目的地机场
    /**
     * In the Javadoc sample this is four colon-separated two-digit parts. It is kept as given, so
     * any arithmetic on it needs parsing outside this class.
     */
    private String duration;// 飞行时间
    private String airLine;// 承运公司三字代码
    private String airLineCH;// 承运公司
    private String flightNumber;// 航班号
    private String airEquipType;// 机型
    /**
     * Prices are Strings, so a caller must parse them before adding them up, and null or
     * non-numeric text fails at that point, not here. In the sample the adult price 1518 is not
     * 810 + 50 + 60 = 920, so no price field should be assumed to equal the sum of the others.
     */
    private String adtAmount;// 成人价格
    private String adtQuantity;// 成人基准票价
    private String adtCN;// 成人机建
    private String adtYQ;// 成人燃油
    /**
     * The child price fields mirror the adult layout but are independent; setting an adult value
     * never fills the matching child field.
     */
    private String chdAmount;// 儿童价格
    private String chdQuantity;// 儿童基准票价
    private String chdCN;// 儿童机建
    private String chdYQ;// 儿童燃油
    /**
     * Only the listed two-letter codes are meaningful, but the setter accepts any string,
     * including null or lowercase text.
     */
    private String drectionInd;// RT：往返 CT：连程 OT：单程 MT：缺口程
    /**
     * One String for the ids; the class defines no separator and does not split it, so the format
     * is up to the code that fills and reads it.
     */
    private String passengerIds;//乘机人ID
    private String linkmenId;//联系人ID

    /**
     * Declared after the other fields, with its accessors placed first; field order has no effect
     * on behaviour.
     */
    private String spnr_ProductID;//订座回执编码
    public String getSpnr_ProductID() {
        return spnr_ProductID;
    }
    public void setSpnr_ProductID(String spnr_ProductID) {
        this.spnr_ProductID = spnr_ProductID;
    }
    public String getBookingReferenceID() {
        return bookingReferenceID;
    }
    public void setBookingReferenceID(String bookingReferenceID) {
        this.bookingReferenceID = bookingReferenceID;
    }
    public String getDepartureDate() {
        return departureDate;
    }
    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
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
    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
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
    public String getAdtAmount() {
        return adtAmount;
    }
    public void setAdtAmount(String adtAmount) {
        this.adtAmount = adtAmount;
    }
    public String getAdtQuantity() {
        return adtQuantity;
    }
    public void setAdtQuantity(String adtQuantity) {
        this.adtQuantity = adtQuantity;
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
    public String getChdQuantity() {
        return chdQuantity;
    }
    public void setChdQuantity(String chdQuantity) {
        this.chdQuantity = chdQuantity;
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
    public String getDrectionInd() {
        return drectionInd;
    }
    public void setDrectionInd(String drectionInd) {
        this.drectionInd = drectionInd;
    }
    public String getPassengerIds() {
        return passengerIds;
    }
    public void setPassengerIds(String passengerIds) {
        this.passengerIds = passengerIds;
    }
    /**
     * There is no toString override here, so printing an instance gives the default class name and
     * hash form, not the field values.
     */
    public String getLinkmenId() {
        return linkmenId;
    }
    public void setLinkmenId(String linkmenId) {
        this.linkmenId = linkmenId;
    }
}
