/*
 * Startup screen that loads saved login values into global, adds a missing column to the local
 * message table, and then schedules navigation after 1.5 seconds. The delayed handler message
 * opens the guide on first run, or otherwise the login screen or the main screen, depending on
 * whether a uid was saved. The database opened in onCreate stays open until onDestroy.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

@SuppressLint("HandlerLeak")
public class SplashActivity extends V40ObvaVo168Activity {
	
	private SQLiteDatabase db;
	private static final long SPLASH_DELAY_MILLIS = 1500;

	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		SharedPreferences pre_u = getSharedPreferences("user_22", MODE_PRIVATE);  
		
		// Missing keys load as empty strings; toNext treats an empty uid as logged out.
		global.setUid(pre_u.getString("uid", ""));
		global.setCookie_u(pre_u.getString("U", ""));
		global.setSkey(pre_u.getString("skey", ""));
		
		//消息表已存在但缺少extracontent2列时补上该列
        db = openOrCreateDatabase("wellevio_12", Context.MODE_PRIVATE, null); 
        
        Boolean isHaveMessage = false;
        // Counts sqlite_master rows for a table named message; only the first result row is read,
        // and a count above 0 means the table exists.
        Cursor cursor = db.rawQuery("select count(*) as 'count' from sqlite_master where type ='table' and name ='message'", null);  
        while (cursor.moveToNext()) {  
            int count = cursor.getInt(0);  
            if(count > 0) {  
                isHaveMessage = true;  
            }  
            break;  
        }
        
        cursor.close();
        if(isHaveMessage){
        	Cursor dbCursor = db.rawQuery("PRAGMA table_info(message)", null);  
	        if (dbCursor != null) { 
	        	try{
		            int nameColumnIndex = dbCursor.getColumnIndex("name");     
		            if (-1 == nameColumnIndex)   
		        	{   
		        		return;
		        	}
		            boolean extracontentColumn2 = false;  
		            dbCursor.moveToFirst();  
		            while (!dbCursor.isAfterLast()) {  
		            	String columnName = dbCursor.getString(nameColumnIndex);  
		            	if(columnName.equals("extracontent2") == true) {  
		            		extracontentColumn2 = false;  
		            		break;  
		            	}  
		
		            	dbCursor.moveToNext();  
		            	extracontentColumn2 = true;  
		            }  
		        	if(extracontentColumn2 == true) {  
	            		db.execSQL("alter table message add extracontent2 varchar(255)");  
	            	}
	        	} catch (Exception e) {  
	            	e.printStackTrace();  
	            } finally {
	            	dbCursor.close();
	            }
	        }
        }
		
		SharedPreferences firstInfo = getSharedPreferences("alert", MODE_PRIVATE);
		// A missing flag defaults to true, so a fresh install goes to the guide.
		boolean isFirstIn = firstInfo.getBoolean("isFirstIn_22", true);
		if(isFirstIn) {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		}
		
	}
	
	private void toNext() {
		// An empty uid opens login and any other uid opens the main screen; either way this screen
		// closes.
		if(global.getUid().equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
	
			finish();
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			
			finish();
		}
	}
	
	private void toGuide() {
		Intent intent = new Intent(this, V40GuideActivity.class);
		startActivity(intent);
		
		finish();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler  = new Handler() {
		public void handleMessage(Message msg) {
			// Message codes other than GO_HOME and GO_GUIDE fall through without navigating.
			switch (msg.what) {
			case GO_HOME:
				toNext();
				break;
			case GO_GUIDE:
				toGuide();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate before the activity is torn down.
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}

}
