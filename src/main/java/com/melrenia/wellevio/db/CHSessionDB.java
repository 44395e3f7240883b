/*
 * Maintains the session rows that CHMessageDB writes to the same "wellevio_12" store. It can clear
 * one session's unread count, sum the unread counts across the current user's sessions, or delete
 * a session together with its messages. The current user's id comes from Global.
 */
package com.melrenia.wellevio.db;

import android.content.Context;

import com.melrenia.wellevio.application.Global;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class CHSessionDB {
	public static void updateReaded(Context context,String uid){
		Global global=Global.getInstance();
		FinalDb db = FinalDb.create(context,"wellevio_12");
		List<CHSession> sessions;
		sessions=db.findAllByWhere(CHSession.class, " myuid='"+escape(global.getUid())+"' AND uid='"+escape(uid)+"'");
		if(sessions.size()>0){
			CHSession session=sessions.get(0);
			// "0" is written as a string so that getUnreadNum and the increment in insertMessage
			// can still parse it.
			session.setUnread("0");
			db.update(session);
		}
	}
	
	public static int getUnreadNum(Context context){
		int num=0;
		
		Global global=Global.getInstance();
		FinalDb db = FinalDb.create(context,"wellevio_12");
		List<CHSession> sessions;
		sessions=db.findAllByWhere(CHSession.class, " myuid='"+escape(global.getUid())+"'");
		if(sessions.size()>0){
			for(int i=0;i<sessions.size();i++){
				// Sums the parsed string counts, e.g. sessions with "2", "0" and "5" give 7; a
				// null or non-numeric count makes Integer.valueOf throw.
				num+=Integer.valueOf(sessions.get(i).getUnread());
			}
		}
		
		return num;
	}
	
	public static void deleteSession(Context context,String sessionid){
		FinalDb db = FinalDb.create(context,"wellevio_12");
		
		// The session's messages are deleted one row at a time before the session row itself is
		// removed.
		List<CHMessage> messages = db.findAllByWhere(CHMessage.class, " sessionid='"+escape(sessionid)+"'");
		if(messages.size()>0){
			for(int i=0;i<messages.size();i++){
				db.delete(messages.get(i));
			}
		}
		
		// Here the same sessionid is matched against the session's own id column.
		List<CHSession> session = db.findAllByWhere(CHSession.class, " id='"+escape(sessionid)+"'");
		if(session.size()>0){
			for(int i=0;i<session.size();i++){
				db.delete(session.get(i));
			}
		}
	}
	
	//转义单引号，避免拼接到SQL条件中时被当作语句执行
	private static String escape(String value){
		return value==null ? null : value.replace("'","''");
	}
}
