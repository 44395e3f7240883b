/*
 * Handles push-service broadcasts: one action carries a JSON payload, another carries the client
 * id. The payload's "t" field picks the kind of message. Type 0 is stored through CHMessageDB,
 * rebroadcast with the stored message's fields and shown as a notification with the sender's name
 * and text. Types 1, 2, 3 and 5 each send their own package-scoped broadcast, and type 5 also
 * clears a per-user readNews flag. Any non-zero type with a non-empty "c" also gets a notification
 * titled with "c". The client-id branch posts the id to the server.
 */
package com.melrenia.wellevio.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.SplashActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.db.CHMessage;
import com.melrenia.wellevio.db.CHMessageDB;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送
 */
public class GetuiPushReceiver extends BroadcastReceiver
{
	/**
	 * These strings are used as broadcast action names; MyFragment registers for the first four,
	 * so renaming one breaks its matching filter.
	 */
	public static final String MESSAGE_RECEIVED_NORMAL = "normal message";
	public static final String MESSAGE_RECEIVED_COMMENT = "comment message";
	public static final String MESSAGE_RECEIVED_JIAOYI = "jiaoyi message";
	public static final String MESSAGE_RECEIVED_ORDER = "order message";
	public static final String MESSAGE_RECEIVED_NEWS = "news message";
	
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // Extras without an "action" key give 0 and fall through to the default case, which does
        // nothing.
        switch (bundle.getInt("action"))
        {
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null)
                {
                	// The bytes are decoded with the platform default charset before being parsed
                	// as JSON.
                	String data = new String(payload);
                	
                	try {
						JSONObject payloadData = new JSONObject(data);
						
						//0:正常消息 1:评论消息 2:交易消息 3:订单消息 5:新闻消息
						if(payloadData.getString("t").equals("0")){
							JSONObject msgData = payloadData.getJSONObject("obj");
							
							// All eleven fields must be present; a missing one throws before the
							// message is stored.
							Map<String,String> msgMap=new HashMap<String, String>(); 
							msgMap.put("uid", msgData.getString("uid"));
							msgMap.put("name", msgData.getString("name"));
							msgMap.put("content", msgData.getString("content"));
							msgMap.put("avatar", msgData.getString("avatar"));
							msgMap.put("pdate", msgData.getString("pdate"));
							msgMap.put("unread", msgData.getString("unread"));
							msgMap.put("type", msgData.getString("type"));
							msgMap.put("type2", msgData.getString("type2"));
							msgMap.put("extracontent", msgData.getString("extracontent"));
							msgMap.put("extracontent2", msgData.getString("extracontent2"));
							msgMap.put("myuid", msgData.getString("myuid"));
							
							// The message is stored before the broadcast; the broadcast takes uid
							// from the payload and every other extra from the returned CHMessage.
							CHMessage chMessage = CHMessageDB.insertMessage(context,msgMap,false);
							
							//添加消息
							Intent intent_normal = new Intent(MESSAGE_RECEIVED_NORMAL);
							// setPackage limits delivery to receivers inside this app.
							intent_normal.setPackage(context.getPackageName());
							intent_normal.putExtra("uid", msgData.getString("uid"));
							intent_normal.putExtra("sessionid", chMessage.getSessionid());
							intent_normal.putExtra("type", chMessage.getType());
							intent_normal.putExtra("type2", chMessage.getType2());
							intent_normal.putExtra("content", chMessage.getContent());
							intent_normal.putExtra("extracontent", chMessage.getExtracontent());
							intent_normal.putExtra("pdate", chMessage.getPdate());
							intent_normal.putExtra("extracontent2", chMessage.getExtracontent2());
							context.sendBroadcast(intent_normal);
							
							//弹框
					        Notification messageNotification;
					        // This Notification only holds the icon, ticker text and sound
					        // default, which are read back into the builder below and then
					        // replaced by the built notification.
					        messageNotification = new Notification();                            //创建一个新的Notification 
					        messageNotification.icon = R.drawable.icon;                        //指定图标
					        messageNotification.tickerText = "新消息";                            //指定提示信息
					        messageNotification.defaults = Notification.DEFAULT_SOUND;            //指定声音
					        messageNotification.flags = Notification.FLAG_AUTO_CANCEL;            //单击后自动取消
					        NotificationManager messageNotificatioManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
					        Intent messageIntent = new Intent(Intent.ACTION_MAIN);
					        // The tap intent launches SplashActivity as a launcher entry.
					        messageIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);//0x00200000，注意点击通知启动Activity的Flag标志设置 
					        messageIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
					        messageIntent.addCategory(Intent.CATEGORY_LAUNCHER);		
					        messageIntent.setClass(context, SplashActivity.class);
					        // Request code 0 and flags 0 are used in both notification paths.
					        PendingIntent messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, 0);
					        messageNotification = new Notification.Builder(context).setSmallIcon(messageNotification.icon).setTicker(messageNotification.tickerText).setDefaults(messageNotification.defaults).setAutoCancel(true)
					                .setContentTitle(msgData.getString("name")).setContentText(msgData.getString("content")).setContentIntent(messagePendingIntent).build();
					        // Both paths post under id 1000, so a new notification replaces one
					        // still on screen instead of adding another.
					        messageNotificatioManager.notify(1000, messageNotification);
						}else if(payloadData.getString("t").equals("1")){
							//添加消息
							Intent intent_comment = new Intent(MESSAGE_RECEIVED_COMMENT);
							intent_comment.setPackage(context.getPackageName());
							context.sendBroadcast(intent_comment);
						}else if(payloadData.getString("t").equals("2")){
							//添加消息
							Intent intent_jiaoyi = new Intent(MESSAGE_RECEIVED_JIAOYI);
							intent_jiaoyi.setPackage(context.getPackageName());
							context.sendBroadcast(intent_jiaoyi);
						}else if(payloadData.getString("t").equals("3")){
							//添加消息
							Intent intent_order = new Intent(MESSAGE_RECEIVED_ORDER);
							intent_order.setPackage(context.getPackageName());
							context.sendBroadcast(intent_order);
						}else if(payloadData.getString("t").equals("5")){
							//更新我的消息tab的view
							SharedPreferences pre=context.getSharedPreferences("unread"+Global.getInstance().getUid(), Context.MODE_PRIVATE);
				        	SharedPreferences.Editor editor= pre.edit();
				        	// readNews is set to false so unread news is shown for this user until
				        	// something sets it back.
				        	editor.putBoolean("readNews", false);
				        	editor.commit();
				        	
				        	//更新消息列表
							Intent intent_news = new Intent(MESSAGE_RECEIVED_NEWS);
							intent_news.setPackage(context.getPackageName());
							context.sendBroadcast(intent_news);
						}
						
						// For example t "2" with c "新订单" broadcasts the jiaoyi action and then
						// posts a notification titled with c and empty text. Type 0 never reaches
						// here and does not read "c". An unknown type such as "4" sends no
						// broadcast but still gets this notification when c is non-empty.
						if(!payloadData.getString("t").equals("0") && !payloadData.getString("c").equals("")){
							//弹框
					        Notification messageNotification;
					        messageNotification = new Notification();                            //创建一个新的Notification 
					        messageNotification.icon = R.drawable.icon;                        //指定图标
					        messageNotification.tickerText = "新消息";                            //指定提示信息
					        messageNotification.defaults = Notification.DEFAULT_SOUND;            //指定声音
					        messageNotification.flags = Notification.FLAG_AUTO_CANCEL;            //单击后自动取消
					        NotificationManager messageNotificatioManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
					        Intent messageIntent = new Intent(Intent.ACTION_MAIN);
					        messageIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);//0x00200000，注意点击通知启动Activity的Flag标志设置 
					        messageIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
					        messageIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					        messageIntent.setClass(context, SplashActivity.class);
					        PendingIntent messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, 0);
					        messageNotification = new Notification.Builder(context).setSmallIcon(messageNotification.icon).setTicker(messageNotification.tickerText).setDefaults(messageNotification.defaults).setAutoCancel(true)
					                .setContentTitle(payloadData.getString("c")).setContentText("").setContentIntent(messagePendingIntent).build();
					        messageNotificatioManager.notify(1000, messageNotification);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
                break;
            case 10002:
                // 获取ClientID（CID）
            	String clientid = bundle.getString("clientid");
            	
            	//注册cid
        		AjaxParams params = new AjaxParams();
        		// The client id from the extras is sent as the "cid" form field.
        		params.put("cid", clientid);
        		
        		// The callback overrides nothing, so the server's reply and any failure are
        		// ignored.
        		HTTPUtils.post("message&m=registerIgetuiCid", params, new AjaxCallBack<String>(){});
                break;
                
            default:
                break;
        }
    }
}
