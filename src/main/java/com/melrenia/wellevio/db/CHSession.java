package com.melrenia.wellevio.db;

/**
 * FinalDb row of one chat between the signed-in user (myuid) and a peer (uid), with the last
 * message and the unread count. FinalDb fills id on save.
 */
public class CHSession {

	private int id;
	private String myuid;
	private String uid;
	private String name;
	private String avatar;
	private String content;
	private String pdate;
	private String unread;

	public int getId() {
		return id;
	}

	public void setMyuid(String myuid) {
		this.myuid = myuid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPdate() {
		return pdate;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}
}
