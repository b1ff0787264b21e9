/*
 * Carries one product record field by field, with string ids and dates, Double prices, and Integer
 * and Short codes for status and yes/no switches. It implements Serializable, and every field type
 * is itself serializable, so the whole object can be passed in serialized form. Apart from the
 * getters, setters and toString there is no logic, and values are not checked against the listed
 * codes.
 */
package com.talbetor.info;

import java.io.Serializable;

/**
 * 对应数据库中的ProductInfo
 * 
 */
public class CommodityShopInfo implements Serializable {

	private String productid;// 商品id
	/**
	 * Like the other ids, a plain string with no format check.
	 */
	private String shopid;
	private String productcateid;// 分类id
	private String brandid;
	private String hnaProductcateid;// 航美分类id
	private String hnaBrandid;// 航美品牌id
	private String merchantid;// 商家id
	private String productname;// 产品名字
	private String productcode;// 商品型号
	/**
	 * These are wrapper types rather than primitives, so unset numbers are null, and unboxing one
	 * into an int or double throws NullPointerException.
	 */
	private Integer nums;// 产品数量
	/**
	 * createdate and mcreatedate are both kept as text in whatever format the source gives;
	 * nothing here parses or compares them.
	 */
	private String createdate;// 添加时间
	private Double oprice;// 原价
	/**
	 * No relation among oprice, rprice and cprice is enforced here.
	 */
	private Double rprice;
	private Double cprice;// 佣金
	private String profile;// 商品简介
	private String content;// 商品内容
	/**
	 * Check the value with intValue() or equals; for example, getStatus().intValue() == 2 tests
	 * for recommended, and it throws if status was never set.
	 */
	private Integer status;// 1-启用,0-无效，2-推荐，4-预售
	private String managerid;// 管理员id
	private String mcreatedate;// 添加时间
	private String no;// 审批单号
	/**
	 * These are Short codes, so a setter call needs a cast such as setIspoint((short) 1), because
	 * a plain int literal does not autobox to Short.
	 */
	private Short ispoint;// 积分(0为不可用,1为可用)
	private Short iscoupon;// 代金券(0为不可用,1为可用)
	private String purchasingnotice;// 采购须知
	/**
	 * Short like ispoint and iscoupon; the code attaches no fixed values to it.
	 */
	private Short ispromote;// 是否秒杀
	private Short isouter;// 是否是通过第三方拉取的

	/**
	 * The accessors pass references straight through; String, Integer, Double and Short are all
	 * immutable, so a shared value cannot change underneath.
	 */
	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getProductcateid() {
		return productcateid;
	}

	public void setProductcateid(String productcateid) {
		this.productcateid = productcateid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getHnaProductcateid() {
		return hnaProductcateid;
	}

	public void setHnaProductcateid(String hnaProductcateid) {
		this.hnaProductcateid = hnaProductcateid;
	}

	public String getHnaBrandid() {
		return hnaBrandid;
	}

	public void setHnaBrandid(String hnaBrandid) {
		this.hnaBrandid = hnaBrandid;
	}

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getProductcode() {
		return productcode;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public Integer getNums() {
		return nums;
	}

	public void setNums(Integer nums) {
		this.nums = nums;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public Double getOprice() {
		return oprice;
	}

	public void setOprice(Double oprice) {
		this.oprice = oprice;
	}

	public Double getRprice() {
		return rprice;
	}

	public void setRprice(Double rprice) {
		this.rprice = rprice;
	}

	public Double getCprice() {
		return cprice;
	}

	public void setCprice(Double cprice) {
		this.cprice = cprice;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getManagerid() {
		return managerid;
	}

	public void setManagerid(String managerid) {
		this.managerid = managerid;
	}

	public String getMcreatedate() {
		return mcreatedate;
	}

	public void setMcreatedate(String mcreatedate) {
		this.mcreatedate = mcreatedate;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public Short getIspoint() {
		return ispoint;
	}

	public void setIspoint(Short ispoint) {
		this.ispoint = ispoint;
	}

	public Short getIscoupon() {
		return iscoupon;
	}

	public void setIscoupon(Short iscoupon) {
		this.iscoupon = iscoupon;
	}

	public String getPurchasingnotice() {
		return purchasingnotice;
	}

	public void setPurchasingnotice(String purchasingnotice) {
		this.purchasingnotice = purchasingnotice;
	}

	public Short getIspromote() {
		return ispromote;
	}

	public void setIspromote(Short ispromote) {
		this.ispromote = ispromote;
	}

	public Short getIsouter() {
		return isouter;
	}

	public void setIsouter(Short isouter) {
		this.isouter = isouter;
	}

	/**
	 * Prints all 25 fields in declaration order, with unset ones shown as null.
	 */
	@Override
	public String toString() {
		return "CommodityShopInfo [productid=" + productid + ", shopid="
				+ shopid + ", productcateid=" + productcateid + ", brandid="
				+ brandid + ", hnaProductcateid=" + hnaProductcateid
				+ ", hnaBrandid=" + hnaBrandid + ", merchantid=" + merchantid
				+ ", productname=" + productname + ", productcode="
				+ productcode + ", nums=" + nums + ", createdate=" + createdate
				+ ", oprice=" + oprice + ", rprice=" + rprice + ", cprice="
				+ cprice + ", profile=" + profile + ", content=" + content
				+ ", status=" + status + ", managerid=" + managerid
				+ ", mcreatedate=" + mcreatedate + ", no=" + no + ", ispoint="
				+ ispoint + ", iscoupon=" + iscoupon + ", purchasingnotice="
				+ purchasingnotice + ", ispromote=" + ispromote + ", isouter="
				+ isouter + "]";
	}

}
