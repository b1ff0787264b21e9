/*
 * Plain entity for one map record. It holds ids for the map and its mall, picture, note and string
 * fields, the terminal and floor it sits on with their names, and an isdelete value. It has no
 * behaviour beyond getters and setters, and Floor groups these records in its list.
 */
package com.talbetor.global;

/**
 * 地图信息实体类
 */
public class Map {
	private int mapid;
	private int mallid;
	private String eportString;
	private String opic;
	private String note;

	private int terminal;
	private String terminalname;
	private int floors;
	private String floorname;

	/**
	 * isdelete is a plain int that nothing here limits or acts on, so whatever it means comes from
	 * the code that sets it.
	 */
	private int isdelete;

	/**
	 * Leaves every number at 0 and every string at null.
	 */
	public Map() {
		super();
	}

	/**
	 * Parameters follow field order, with String and int types mixed. Swapping terminal with
	 * floors, or terminalname with floorname, still compiles and silently stores the wrong values.
	 */
	public Map(int mapid, int mallid, String eportString, String opic,
			String note, int terminal, String terminalname, int floors,
			String floorname, int isdelete) {
		super();
		this.mapid = mapid;
		this.mallid = mallid;
		this.eportString = eportString;
		this.opic = opic;
		this.note = note;
		this.terminal = terminal;
		this.terminalname = terminalname;
		this.floors = floors;
		this.floorname = floorname;
		this.isdelete = isdelete;
	}

	public int getMapid() {
		return mapid;
	}

	public void setMapid(int mapid) {
		this.mapid = mapid;
	}

	public int getMallid() {
		return mallid;
	}

	public void setMallid(int mallid) {
		this.mallid = mallid;
	}

	public String getEportString() {
		return eportString;
	}

	public void setEportString(String eportString) {
		this.eportString = eportString;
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

	public int getTerminal() {
		return terminal;
	}

	public void setTerminal(int terminal) {
		this.terminal = terminal;
	}

	public String getTerminalname() {
		return terminalname;
	}

	public void setTerminalname(String terminalname) {
		this.terminalname = terminalname;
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

	public int getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}

}
