/*
 * Receives JPush broadcasts and acts on two kinds. For a displayed notification, it records the
 * notification id. For a custom message, it parses the payload as JSON and rebroadcasts it inside
 * the app under a MESSAGE_RECEIVED action chosen by the type field. getNotificationBuilder picks a
 * builder constructor based on platform version.
 */
package com.melrenia.wellevio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.melrenia.wellevio.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	public static final String MESSAGE_RECEIVED_NORMAL = "normal message";
	public static final String MESSAGE_RECEIVED_COMMENT = "comment message";
	public static final String MESSAGE_RECEIVED_JIAOYI = "jiaoyi message";
	public static final String MESSAGE_RECEIVED_ORDER = "order message";
	public static final String MESSAGE_RECEIVED_VOICE_NORMAL = "voice message";
	public static final String MESSAGE_RECEIVED_RELOAD = "reload message";
	public static final String MESSAGE_RECEIVED_NEWS= "news message";
	public static final String MESSAGE_QDBJ_NEWS= "qdbj news";
	private static final String TAG = "JPush";
	/**
	 * Overwritten with the id of each received notification. Bundle.getInt yields 0 when that
	 * extra is absent.
	 */
	private static int sNotificationId = 0;


	/**
	 * Both arrays hold five entries. soundNames[0] is the fallback channel id in
	 * getNotificationBuilder.
	 */
	public static String[] soundNames = {"messageChannel", "messageCallChannel","fincarsounds", "other", "adChannel"};
	public static String[] channelNames = {"新消息通知", "音频通话邀请通知","寻车推送通知", "系统通知", "运营通知"};


	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			// A broadcast with no extras is ignored before any action is checked.
			if (bundle == null) {
				return;
			}
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				String notificationExtras = bundle.getString("cn.jpush.android.EXTRA", "");
				sNotificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				try {

					String str = bundle.getString(JPushInterface.EXTRA_MESSAGE);
					JSONObject jsonObject = new JSONObject(str);
					LogUtil.i("rrr自定义消息", "自定义消息内容+payloadData:" + jsonObject);
					// The t field selects the broadcast: 0 forwards obj, 1 to 3 send bare actions,
					// and any other value sends nothing. A missing t or obj throws JSONException,
					// which is caught below.
					if (jsonObject.getString("t").equals("0")) {//普通消息通知
						Intent intentNormal = new Intent(MESSAGE_RECEIVED_NORMAL);
						intentNormal.putExtra("obj", jsonObject.getString("obj"));
						// This broadcast is addressed to this app's own package. The t values 1 to
						// 3 set no package.
						intentNormal.setPackage(context.getPackageName());
						context.sendBroadcast(intentNormal);
					} else if (jsonObject.getString("t").equals("1")) {
						Intent intentComment = new Intent(MESSAGE_RECEIVED_COMMENT);
						context.sendBroadcast(intentComment);
					} else if (jsonObject.getString("t").equals("2")) {
						Intent intentJiaoyi = new Intent(MESSAGE_RECEIVED_JIAOYI);
						context.sendBroadcast(intentJiaoyi);
					} else if (jsonObject.getString("t").equals("3")) {
						Intent intentOrder = new Intent(MESSAGE_RECEIVED_ORDER);
						context.sendBroadcast(intentOrder);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static NotificationCompat.Builder getNotificationBuilder(Context context,String channelId){
		NotificationCompat.Builder builder;
		// From Android 8.0, builders take a channel id, so an empty one falls back to
		// soundNames[0]. Older versions use the constructor without a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if(TextUtils.isEmpty(channelId)){
				channelId=soundNames[0];
			}
			builder = new NotificationCompat.Builder(context,channelId);
		} else {
			builder = new NotificationCompat.Builder(context);
		}
		return builder;
	}
}
