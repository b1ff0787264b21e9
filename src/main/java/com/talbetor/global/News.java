/*
 * Holds one complaint-handling record. It keeps the content, creation date, status, handling type,
 * handling result and time, the complaint id it belongs to, and a picture address. Dates and times
 * stay as unparsed strings. There are two constructors, with and without the picture address, and
 * toString prints every field.
 */
package com.talbetor.global;

public class News {
	/**
	 * picaddr is only set by the eight-argument constructor or by setPicaddr.
	 */
	private String picaddr;
	private String content;
	private String createdate;
	private int status;
	private int handletype;
	private String handleres;
	private String handtime;
	private int complainid;

	public News() {
		super();
	}
	/**
	 * The seven-argument form leaves picaddr at null.
	 */
	public News(String content, String createdate, int status, int handletype,
			String handleres, String handtime, int complainid) {
		super();
		this.content = content;
		this.createdate = createdate;
		this.status = status;
		this.handletype = handletype;
		this.handleres = handleres;
		this.handtime = handtime;
		this.complainid = complainid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getHandletype() {
		return handletype;
	}
	public void setHandletype(int handletype) {
		this.handletype = handletype;
	}
	public String getHandleres() {
		return handleres;
	}
	public void setHandleres(String handleres) {
		this.handleres = handleres;
	}
	public String getHandtime() {
		return handtime;
	}
	public void setHandtime(String handtime) {
		this.handtime = handtime;
	}
	public int getComplainid() {
		return complainid;
	}
	public void setComplainid(int complainid) {
		this.complainid = complainid;
	}
	public String getPicaddr() {
		return picaddr;
	}
	public void setPicaddr(String picaddr) {
		this.picaddr = picaddr;
	}
	/**
	 * Fields are printed in a different order from their declaration, with picaddr last. Null
	 * strings appear as the text null.
	 */
	@Override
	public String toString() {
		return "News [content=" + content + ", createdate=" + createdate
				+ ", status=" + status + ", handletype=" + handletype
				+ ", handleres=" + handleres + ", handtime=" + handtime
				+ ", complainid=" + complainid + ", picaddr=" + picaddr + "]";
	}
	/**
	 * Repeats the seven-argument assignments and adds picaddr, so any new field must be added to
	 * both constructors.
	 */
	public News(String content, String createdate, int status, int handletype,
			String handleres, String handtime, int complainid, String picaddr) {
		super();
		this.content = content;
		this.createdate = createdate;
		this.status = status;
		this.handletype = handletype;
		this.handleres = handleres;
		this.handtime = handtime;
		this.complainid = complainid;
		this.picaddr = picaddr;
	}
	
}
