/*
 * Passenger row that the FindPassenger database methods save, load and delete, with plain string
 * fields and getters and setters for each.
 */
package com.talbetor.dao;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class Pass {
	private String userid;
	private String name;
	private String cardtype;
	/**
	 * The card number is the primary key and is supplied by the caller instead of being generated,
	 * so saving two records with the same number targets the same row.
	 */
	@Id
	@NoAutoIncrement
	private String cardnumb;
	private String userage;
	private String usertag;

	public Pass(String userid, String name, String cardtype, String cardnumb,
			String userage, String usertag) {
		super();
		this.userid = userid;
		this.name = name;
		this.cardtype = cardtype;
		this.cardnumb = cardnumb;
		this.userage = userage;
		this.usertag = usertag;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardnumb() {
		return cardnumb;
	}

	public void setCardnumb(String cardnumb) {
		this.cardnumb = cardnumb;
	}

	public String getUserage() {
		return userage;
	}

	public void setUserage(String userage) {
		this.userage = userage;
	}

	public String getUsertag() {
		return usertag;
	}

	public void setUsertag(String usertag) {
		this.usertag = usertag;
	}

	/**
	 * The ORM uses this no-argument constructor to create instances when it reads rows back.
	 */
	public Pass() {
	}
}
