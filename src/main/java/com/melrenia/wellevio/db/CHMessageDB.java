/*
 * Stores chat messages in the local FinalDb store "wellevio_12" and reads them back, grouping each
 * message under a session row keyed by the myuid/uid pair. insertMessage finds or creates that
 * session first, so the saved message can carry the session id. getMessages looks the session up
 * for the current user from Global and returns its messages ten at a time, newest pdate first.
 * User ids spliced into the where clauses pass through escape first.
 */
package com.melrenia.wellevio.db;

import android.content.Context;

import com.melrenia.wellevio.application.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class CHMessageDB {
	/**
	 * Stores a message and creates or updates its session for the myuid/uid pair. When isRead is
	 * false, an existing session's unread count goes up by one; when true, it is left alone.
	 */
	public static CHMessage insertMessage(Context context,Map<String, String> data,Boolean isRead){
		FinalDb db = FinalDb.create(context,"wellevio_12");
		List<CHSession> sessions;
		String sessionid;
		// If several sessions match the pair, only the first one returned is used, here and in
		// getMessages.
		sessions=db.findAllByWhere(CHSession.class, " myuid='"+escape(data.get("myuid"))+"' AND uid='"+escape(data.get("uid"))+"'");
		if(sessions.size()>0){
			sessionid=""+sessions.get(0).getId();
			CHSession session=sessions.get(0);
			session.setContent(data.get("content"));
			session.setPdate(data.get("pdate"));
			if(isRead==false){
				// The stored count is a string, so it is parsed and rewritten, e.g. "2" becomes
				// "3"; a null or non-numeric value makes Integer.valueOf throw.
				int unread=Integer.valueOf(session.getUnread())+1;
				session.setUnread(""+unread);
			}
			db.update(session);
		}else{
			CHSession session = new CHSession();
			session.setMyuid(data.get("myuid"));
			session.setUid(data.get("uid"));
			session.setName(data.get("name"));
			session.setContent(data.get("content"));
			session.setAvatar(data.get("avatar"));
			session.setPdate(data.get("pdate"));
			// A new session takes its unread count straight from data, so isRead has no effect on
			// this branch.
			session.setUnread(data.get("unread"));
			db.save(session);

			// The session is queried again after saving to read back the id the store assigned,
			// which the message needs as its sessionid.
			sessions=db.findAllByWhere(CHSession.class, " myuid='"+escape(data.get("myuid"))+"' AND uid='"+escape(data.get("uid"))+"'");
			sessionid=""+sessions.get(0).getId();
		}

		CHMessage message = new CHMessage();
		message.setSessionid(sessionid);
		message.setType(data.get("type"));
		message.setType2(data.get("type2"));
		message.setContent(data.get("content"));
		message.setExtracontent(data.get("extracontent"));
		message.setPdate(data.get("pdate"));
		message.setExtracontent2(data.get("extracontent2"));
		db.save(message);
		return message;
	}
	
	public static List<CHMessage> getMessages(Context context,String uid,String lastID){
		List<CHMessage> messages=new ArrayList<CHMessage>();
		
		Global global=Global.getInstance();
		FinalDb db = FinalDb.create(context,"wellevio_12");
		List<CHSession> sessions;
		sessions=db.findAllByWhere(CHSession.class, " myuid='"+escape(global.getUid())+"' AND uid='"+escape(uid)+"'");
		// With no session for this pair, the empty list created above is returned.
		if(sessions.size()>0){
			String sessionid=""+sessions.get(0).getId();
			// An empty lastID fetches the first page; otherwise only messages whose id is below
			// lastID are considered, still capped at ten.
			if(lastID.equals("")){
				messages = db.findAllByWhere(CHMessage.class, " sessionid='"+sessionid+"' ORDER BY pdate DESC LIMIT 10");
			}else{
				messages = db.findAllByWhere(CHMessage.class, " sessionid='"+sessionid+"' AND id<"+lastID+" ORDER BY pdate DESC LIMIT 10");
			}
		}
		return messages;
	}
	
	//转义单引号，避免拼接到SQL条件中时被当作语句执行
	private static String escape(String value){
		return value==null ? null : value.replace("'","''");
	}
}
