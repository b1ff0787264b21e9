/*
 * Mutable holder for one floor grouping. It carries terminal and floor numbers with their names,
 * picture and note strings, a count, and a list of Map records. Values come in through the full
 * constructor or the setters and go out through the getters, with no checks or conversion.
 */
package com.talbetor.global;

import java.util.List;

public class Floor {
	private int fCount;
	private int terminal;
	private String tname;
	private String opic;
	private String note;
	private String termeinalname;
	private int floors;
	private String floorname;
	/**
	 * Map here is com.talbetor.global.Map from the same package, not java.util.Map, because
	 * java.util.Map is not imported, so each element is one map record.
	 */
	private List<Map> listfloors;

	// listfloors is stored as given
	public Floor(int fCount, int terminal, String tname, String opic,
			String note, String termeinalname, int floors, String floorname,
			List<Map> listfloors) {
		this.fCount = fCount;
		this.terminal = terminal;
		this.tname = tname;
		this.opic = opic;
		this.note = note;
		this.termeinalname = termeinalname;
		this.floors = floors;
		this.floorname = floorname;
		this.listfloors = listfloors;
	}

	public List<Map> getListfloors() {
		return listfloors;
	}

	/**
	 * Replaces the list reference, so later changes the caller makes to that list show up through
	 * getListfloors.
	 */
	public void setListfloors(List<Map> listfloors) {
		this.listfloors = listfloors;
	}

	/**
	 * Leaves the ints at 0 and the strings and listfloors at null, so readers of getListfloors
	 * must handle null until a list is supplied.
	 */
	public Floor() {
		super();
	}
	

	public int getfCount() {
		return fCount;
	}

	public void setfCount(int fCount) {
		this.fCount = fCount;
	}

	public int getTerminal() {
		return terminal;
	}

	public void setTerminal(int terminal) {
		this.terminal = terminal;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getOpic() {
		return opic;
	}

	public void setOpic(String opic) {
		this.opic = opic;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTermeinalname() {
		return termeinalname;
	}

	public void setTermeinalname(String termeinalname) {
		this.termeinalname = termeinalname;
	}

	public int getFloors() {
		return floors;
	}

	public void setFloors(int floors) {
		this.floors = floors;
	}

	public String getFloorname() {
		return floorname;
	}

	public void setFloorname(String floorname) {
		this.floorname = floorname;
	}

}
