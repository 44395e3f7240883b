/*
 * Sends a passed-in text to WeChat, either to the timeline or to a chat session, from a small
 * sharing sheet. onCreate reads the content extra and registers the WeChat API. Each share button
 * sets way and calls toWeixin, which wraps content in a text message and passes it to realSend.
 * realSend checks that WeChat can take the request before starting a background thread that sends
 * it and closes the screen. Touching finishText closes the screen without sharing.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40PublishBatchPublishShareActivity extends V40ObvaVo168Activity {

	public static int FX_WAY_WX = 1;
	public static int FX_WAY_PYQ = 2;
	
	private int way;
	private String content = "";
	private WXMediaMessage wxmsg;
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.v40_publish_batch_publish_share);
		
		// content is the only extra read here; it becomes both the message text and its
		// description.
		content = this.getIntent().getExtras().getString("content");
		
		api = WXAPIFactory.createWXAPI(
				this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		Button shareButton1 = (Button)this.findViewById(R.id.shareButton1);
		shareButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				way = FX_WAY_PYQ;
				V40PublishBatchPublishShareActivity.this.toWeixin();
			}
		});
		
		Button shareButton2 = (Button)this.findViewById(R.id.shareButton2);
		shareButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				way = FX_WAY_WX;
				V40PublishBatchPublishShareActivity.this.toWeixin();
			}
		});

		
		((TextView)this.findViewById(R.id.finishText)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				V40PublishBatchPublishShareActivity.this.finish();
				return false;
			}
		});
		
		
	}

	public void toWeixin() {
		//初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        wxmsg = new WXMediaMessage();
        wxmsg.mediaObject = textObj;
        wxmsg.description = content;

        realSend();
		
	}
	
	private void realSend() {
    	
		// A missing WeChat app or a zero supported API level stops here with a toast; nothing is
		// sent and the screen stays open.
		if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (api.getWXAppSupportAPI() == 0) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
        } else {
        	new Thread(sender(way, wxmsg)).start();
        }

    }
	
	// The way and message are taken at the tap, so a second tap cannot redirect this send.
	private Runnable sender(final int way, final WXMediaMessage wxmsg) {
		return new Runnable() {
 	    @Override
 	    public void run() {
 	    	SendMessageToWX.Req req = new SendMessageToWX.Req();
 			req.transaction = buildTransaction("webpage");
 			// FX_WAY_PYQ picks the timeline; any other value, including FX_WAY_WX, goes to a chat
 			// session.
 			if (way == FX_WAY_PYQ) {
 				req.scene = SendMessageToWX.Req.WXSceneTimeline;
 			} else {
 				req.scene = SendMessageToWX.Req.WXSceneSession;
 			}
 			req.message = wxmsg;
 			
 	    	api.sendReq(req);
 	    	// Closes the sharing sheet once the request is handed off, whichever scene was chosen.
 	    	finish();
 	    }
 	};
	}
 	
	/**
	 * Builds the request id from the type plus the current time in milliseconds, e.g. "webpage" at
	 * 5000 ms gives "webpage5000", and a null type gives "5000".
	 */
	private String buildTransaction(final String type) {
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
}
