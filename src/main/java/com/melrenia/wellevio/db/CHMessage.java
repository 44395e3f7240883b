/*
 * Stores one chat message, linked to its session by sessionid. Every field except id has a setter,
 * so a message can be built in code before it is saved.
 */
package com.melrenia.wellevio.db;

/**
 * FinalDb row of one chat message of a CHSession. type 1 came from the peer; type2 1 is a
 * picture. FinalDb fills id on save.
 */
public class CHMessage {

	/**
	 * Has a getter only; nothing in this class sets it.
	 */
	private int id;
	private String sessionid;
	/**
	 * type and type2 are text flags, so compare them with "1" as strings.
	 */
	private String type;
	private String type2;
	private String content;
	/**
	 * Extra payload fields beyond content, set and read as plain text.
	 */
	private String extracontent;
	private String extracontent2;
	/**
	 * Kept as text, so ordering by it is by string order, not by time.
	 */
	private String pdate;

	public int getId() {
		return id;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExtracontent() {
		return extracontent;
	}

	public void setExtracontent(String extracontent) {
		this.extracontent = extracontent;
	}

	public String getExtracontent2() {
		return extracontent2;
	}

	public void setExtracontent2(String extracontent2) {
		this.extracontent2 = extracontent2;
	}

	public String getPdate() {
		return pdate;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}
}
