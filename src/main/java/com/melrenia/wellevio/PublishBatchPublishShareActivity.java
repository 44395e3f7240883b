/*
 * Shares the text passed in the "content" extra as a WeChat chat message, a WeChat timeline post,
 * or an SMS draft. Each share button records its way and builds the request; the WeChat paths
 * check that the app is installed and supports the API before sending on a new thread, and both
 * paths close the screen after handing off.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class PublishBatchPublishShareActivity extends V40ObvaVo168Activity{
	
	/**
	 * Share ways; only the timeline value changes the scene, and the SMS value never reaches the
	 * WeChat sender.
	 */
	public static int FX_WAY_WX = 1;
	public static int FX_WAY_PYQ = 2;
	public static int FX_WAY_SMS = 4;
	
	private IWXAPI api;
	private WXMediaMessage wxmsg;
	private String content = "";
	private int way;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);;
		
		setContentView(R.layout.publish_batch_publish_share);
		
		// Requires the launching intent to carry extras; a missing "content" leaves it null.
		content = this.getIntent().getExtras().getString("content");
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		Button shareButton1 = (Button)this.findViewById(R.id.shareButton1);
		shareButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				way = FX_WAY_WX;
				toWeixin();
			}
		});
		
		Button shareButton2 = (Button)this.findViewById(R.id.shareButton2);
		shareButton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				way = FX_WAY_PYQ;
				toWeixin();
			}
		});

		Button shareButton4 = (Button)this.findViewById(R.id.shareButton4);
		shareButton4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				way = FX_WAY_SMS;
				toSms();
			}
		});
		

		
		Button shareCancel = (Button)this.findViewById(R.id.shareCancel);
		shareCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
    public void toWeixin(){
		
		WXTextObject textObject = new WXTextObject();
		textObject.text = content;
		
		wxmsg = new WXMediaMessage();
		wxmsg.mediaObject = textObject;
		// The same text fills both the object and the description.
		wxmsg.description = content;

		realSend();
	}
	
	/**
	 * 真正发送
	 */
	private void realSend(){
		//判断是否安装了微信客户端
		if(!api.isWXAppInstalled()){
			Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//判断微信的版本是否支持该接口
		if(api.getWXAppSupportAPI() == 0){
			// A reported API level of zero means the installed client cannot take this request, so
			// nothing is sent.
			Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(sender(way, wxmsg)).start();
	}
	
	// The way and message are taken at the tap, so a second tap cannot redirect this send.
	private Runnable sender(final int way, final WXMediaMessage wxmsg) {
		return new Runnable(){		
		public void run() {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			
			// Any way other than timeline goes to a single chat session.
			if(way == FX_WAY_PYQ){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}else{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			
			req.message = wxmsg;
			api.sendReq(req);
			// The screen closes as soon as the request is handed off, without waiting for a
			// result.
			finish();
		}
	};
	}
	
	private String buildTransaction(final String type){
		// Prefixes the type to the current millisecond count, giving "webpage" followed by that
		// count, so each request has its own transaction id.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private void toSms(){
		try {
		    // The "smsto:" URI has no number, so the messaging app opens with only the body filled
		    // and the user picks a recipient.
		    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		    sendIntent.putExtra("sms_body", content);

		    startActivity(sendIntent);
		    finish();
		} catch(Exception e) {
			// Reached if starting the SMS activity throws, such as when no app handles the intent;
			// the screen then stays open.
			showDialog("短信发送异常");
		}   
		
	}

}
