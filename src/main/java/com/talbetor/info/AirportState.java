/*
 * Holds an airport summary as plain strings: planned and executed arrival and departure totals,
 * delay and cancellation totals for each direction, and a status. It only stores values and does
 * no parsing or checking, so callers convert counts to numbers themselves, and any field never set
 * reads as null.
 */
package com.talbetor.info;

/**机场概况
 * */
public class AirportState {
	private String InFlightsTotalPlan;//总进港航班量（计划）
	private String OutFlightsTotalPlan;//总离港航班量（计划）
	/**
	 * Arriving-side delay total, stored as text like the other totals.
	 */
	private String InDelaySortiesTotal;
	private String InCancelSortiesTotal;
	private String AirportStatus;//机场状态
	/**
	 * Departure-side counterpart of the arriving delay and cancel totals above.
	 */
	private String OutDelaySortiesTotal;
	private String OutCancelSortiesTotal;
	private String InFlightsTotal;//总进港航班量（执行）
	private String OutFlightsTotal;//总离港航班量（执行）
	/**
	 * Getters and setters only pass references through; a setter given null clears the field.
	 */
	public String getInFlightsTotalPlan() {
		return InFlightsTotalPlan;
	}
	public void setInFlightsTotalPlan(String inFlightsTotalPlan) {
		// The parameter starts lowercase and the field uppercase, so the field is reached without
		// a this prefix.
		InFlightsTotalPlan = inFlightsTotalPlan;
	}
	public String getOutFlightsTotalPlan() {
		return OutFlightsTotalPlan;
	}
	public void setOutFlightsTotalPlan(String outFlightsTotalPlan) {
		OutFlightsTotalPlan = outFlightsTotalPlan;
	}
	public String getInDelaySortiesTotal() {
		return InDelaySortiesTotal;
	}
	public void setInDelaySortiesTotal(String inDelaySortiesTotal) {
		InDelaySortiesTotal = inDelaySortiesTotal;
	}
	public String getInCancelSortiesTotal() {
		return InCancelSortiesTotal;
	}
	public void setInCancelSortiesTotal(String inCancelSortiesTotal) {
		InCancelSortiesTotal = inCancelSortiesTotal;
	}
	public String getAirportStatus() {
		return AirportStatus;
	}
	public void setAirportStatus(String airportStatus) {
		AirportStatus = airportStatus;
	}
	public String getOutDelaySortiesTotal() {
		return OutDelaySortiesTotal;
	}
	public void setOutDelaySortiesTotal(String outDelaySortiesTotal) {
		OutDelaySortiesTotal = outDelaySortiesTotal;
	}
	public String getOutCancelSortiesTotal() {
		return OutCancelSortiesTotal;
	}
	public void setOutCancelSortiesTotal(String outCancelSortiesTotal) {
		OutCancelSortiesTotal = outCancelSortiesTotal;
	}
	public String getInFlightsTotal() {
		return InFlightsTotal;
	}
	public void setInFlightsTotal(String inFlightsTotal) {
		InFlightsTotal = inFlightsTotal;
	}
	public String getOutFlightsTotal() {
		return OutFlightsTotal;
	}
	public void setOutFlightsTotal(String outFlightsTotal) {
		OutFlightsTotal = outFlightsTotal;
	}
	
}
