/*
 * Holds one ad slot as parsed from a JSON reply: an id, a picture, a title and subtitle pair and
 * two links, with plain getters and setters that the JSON mapper fills.
 */
package com.talbetor.global;

/**
 * 广告位：首页和餐饮/零售界面的广告格子（fastjson 按字段名填充）。
 */
public class AD {
	/**
	 * Kept as a String, so it is compared and passed on as text, not as a number.
	 */
	private String advid;
	private String url;
	private String detailurl;
	private String pic;
	private String title;
	private String subtitle;

	public String getAdvid() {
		return advid;
	}
	public void setAdvid(String advid) {
		this.advid = advid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDetailurl() {
		return detailurl;
	}
	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
