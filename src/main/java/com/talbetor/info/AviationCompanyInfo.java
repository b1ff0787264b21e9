/*
 * Carries one airline entry as three strings, and toString prints all of them for logging.
 */
package com.talbetor.info;

/**航空公司信息
 * */
public class AviationCompanyInfo {
	private String FlightCompany;//航空公司
	private String pic;//航空公司图标URL
	/**
	 * The rank is text, so sorting on it compares characters unless it is converted first; for
	 * example "10" sorts before "9".
	 */
	private String ranknum;//当月使用次数排序
	
	public String getFlightCompany() {
		return FlightCompany;
	}
	public void setFlightCompany(String flightCompany) {
		FlightCompany = flightCompany;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getRanknum() {
		return ranknum;
	}
	public void setRanknum(String ranknum) {
		this.ranknum = ranknum;
	}
	@Override
	public String toString() {
		return "AviationCompanyInfo [FlightCompany=" + FlightCompany + ", pic="
				+ pic + ", ranknum=" + ranknum + "]";
	}
	
}
