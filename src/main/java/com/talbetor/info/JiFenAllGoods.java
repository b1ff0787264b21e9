/*
 * Holds one goods-type row as seven mutable fields, each with a getter and setter. It also has an
 * all-fields constructor taking arguments in declaration order, and a toString that lists every
 * field.
 */
package com.talbetor.info;

public class JiFenAllGoods {

	private int goodstypeid;
	private String goodstype;
	private String picpath;
	/**
	 * setAdviseindex stores any int without checking it against the two values noted here.
	 */
	private int adviseindex;//(0 一般推荐，1首次推荐)
	private String createtime;
	private int isdelete;
	private String recbrn;//火车票,机票,充值中心
	
	/**
	 * Leaves goodstypeid, adviseindex and isdelete at 0 and the four Strings at null until they
	 * are set.
	 */
	public JiFenAllGoods(){}
	

	



	public JiFenAllGoods(int goodstypeid, String goodstype, String picpath, int adviseindex, String createtime,
			int isdelete, String recbrn) {
		super();
		this.goodstypeid = goodstypeid;
		this.goodstype = goodstype;
		this.picpath = picpath;
		this.adviseindex = adviseindex;
		this.createtime = createtime;
		this.isdelete = isdelete;
		this.recbrn = recbrn;
	}






	public int getGoodstypeid() {
		return goodstypeid;
	}






	public void setGoodstypeid(int goodstypeid) {
		this.goodstypeid = goodstypeid;
	}






	public String getGoodstype() {
		return goodstype;
	}






	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}






	public String getPicpath() {
		return picpath;
	}






	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}






	public int getAdviseindex() {
		return adviseindex;
	}






	public void setAdviseindex(int adviseindex) {
		this.adviseindex = adviseindex;
	}






	public String getCreatetime() {
		return createtime;
	}






	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}






	public int getIsdelete() {
		return isdelete;
	}






	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}






	public String getRecbrn() {
		return recbrn;
	}






	public void setRecbrn(String recbrn) {
		this.recbrn = recbrn;
	}






	/**
	 * Builds the text by concatenation, so a null String field prints as the word null instead of
	 * failing. For example, a freshly built empty object shows goodstypeid=0, goodstype=null and
	 * so on.
	 */
	@Override
	public String toString() {
		return "JiFenAllGoods [goodstypeid=" + goodstypeid + ", goodstype=" + goodstype + ", picpath=" + picpath
				+ ", adviseindex=" + adviseindex + ", createtime=" + createtime + ", isdelete=" + isdelete + ", recbrn="
				+ recbrn + "]";
	}



	

	
	
	
	
	
	
	
	
	
}
