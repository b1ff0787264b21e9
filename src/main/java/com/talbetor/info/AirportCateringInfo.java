/*
 * Holds one shop from the airport dining and retail list: id, name, icon, sales, minimum order,
 * delivery time, average spend and description, all filled through its setters.
 */
package com.talbetor.info;

/**
 * 机场餐饮/零售的店铺, as getShop.do lists them.
 */
public class AirportCateringInfo {
	/**
	 * A boxed Long, so it stays null when the reply has no id, unlike the int ids of the other
	 * records, which default to 0.
	 */
	private Long shopid;
	private String shopname;
	private String shopicon;// 店铺图标
	/**
	 * These numbers arrive as strings, so format or parse them at the point of display or when
	 * summing.
	 */
	private String orders;// 月销量
	private String startprice;// 起送价
	private String distributetimespan;// 配送时间(分钟)
	private String priceaverage;// 人均消费
	private String description;// 描述/优惠信息

	public Long getShopid() {
		return shopid;
	}

	public void setShopid(Long shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopicon() {
		return shopicon;
	}

	public void setShopicon(String shopicon) {
		this.shopicon = shopicon;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getStartprice() {
		return startprice;
	}

	public void setStartprice(String startprice) {
		this.startprice = startprice;
	}

	public String getDistributetimespan() {
		return distributetimespan;
	}

	public void setDistributetimespan(String distributetimespan) {
		this.distributetimespan = distributetimespan;
	}

	public String getPriceaverage() {
		return priceaverage;
	}

	public void setPriceaverage(String priceaverage) {
		this.priceaverage = priceaverage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
