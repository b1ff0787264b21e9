/*
 * Pairs a departure airport with its monthly usage rank, both as strings, and prints both in
 * toString for logging.
 */
package com.talbetor.info;

/**航班查件（始发机场）排行
 * */
public class ChuFaJiChangInFo {
	private String FlightDepAirport;//出发站
	/**
	 * The rank is text, so "10" sorts before "2" unless it is parsed first.
	 */
	private String ranknum;//当月使用次数排序
	public String getFlightDepAirport() {
		return FlightDepAirport;
	}
	public void setFlightDepAirport(String flightDepAirport) {
		FlightDepAirport = flightDepAirport;
	}
	public String getRanknum() {
		return ranknum;
	}
	public void setRanknum(String ranknum) {
		this.ranknum = ranknum;
	}
	@Override
	public String toString() {
		return "ChuFaJiChangInFo [FlightDepAirport=" + FlightDepAirport
				+ ", ranknum=" + ranknum + "]";
	}
}
