/*
 * Shows four share targets (WeChat chat, WeChat timeline, QQ, SMS) plus a cancel button, and
 * shares content for the item named by the "from" and "id" extras. Each button stores its target
 * in the field way and calls toSubmit, which builds report content locally or asks the server for
 * it, filling content_type and the content fields. toWeixin, toQQ and toSms then read those
 * fields, so the fields must be set before one of them is called. WeChat text and link messages go
 * out through realSend and a background runnable, while editable text is passed to
 * ShareEditActivity instead.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ImageUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends V40ObvaVo168Activity {
	/**
	 * Origin codes posted to the server as type; only FX_FROM_REPORT is handled locally, with no
	 * request.
	 */
	public static int FX_FROM_OTHER_INFO 				= 1;
	public static int FX_FROM_MY_INFO 					= 2;
	public static int FX_FROM_OTHER_TABLE				= 3;
	public static int FX_FROM_MY_TABLE					= 4;
	public static int FX_FROM_MY_INDEX 					= 5;
	public static int FX_FROM_NEWS 						= 6;
	public static int FX_FROM_TUIJIAN 					= 7;
	public static int FX_FROM_REPORT 					= 8;
	public static int FX_FROM_168NEWS 					= 9;

	/**
	 * Target codes kept in way; posted as type2 and used to pick the sender and the WeChat scene.
	 */
	public static int FX_WAY_WX						= 1;
	public static int FX_WAY_PYQ 					= 2;
	public static int FX_WAY_QQ 					= 3;
	public static int FX_WAY_SMS 					= 4;
	
	/**
	 * Values of content_type, read from the server's type field; they decide whether toWeixin
	 * sends plain text, a link card with a thumbnail, or opens the editor.
	 */
	public static int FX_CONTENT_TEXT                 =0;
	public static int FX_CONTENT_IMAGE                =1;
	public static int FX_CONTENT_TEXT_EDIT            =2;
	
	private IWXAPI api;
	/**
	 * Built by toWeixin and read by the background runnable, so it must be assigned before
	 * realSend starts the thread.
	 */
	private WXMediaMessage wxmsg;
	/**
	 * Link-card fields: bitmap is the WeChat thumbnail, path the image URL given to QQ, url the
	 * target link for both.
	 */
	private Bitmap bitmap 							= null;
	private String path 							= "";
	private String title 							= "";
	private String description 						= "";
	private String url 								= "";
	
	private int from;
	private int way;
	private String id;
	private int content_type;
	private String content 							= "";
	
	private Tencent mTencent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		api.registerApp("YOUR_WEIXIN_APP_ID");
		
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		
		// from selects local or server-built content; id is posted as targetid and, for reports,
		// becomes the shared text or link.
		from = getIntent().getExtras().getInt("from");
		id = getIntent().getExtras().getString("id");
		
		Button shareButton1 = (Button) findViewById(R.id.shareButton1);
        shareButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				way = FX_WAY_WX;
				
				toSubmit();
			}
		});
        
        Button shareButton2 = (Button) findViewById(R.id.shareButton2);
        shareButton2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				way = FX_WAY_PYQ;
				
				toSubmit();
			}
		});
        
        Button shareButton3 = (Button) findViewById(R.id.shareButton3);
        shareButton3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				way = FX_WAY_QQ;
				
				toSubmit();
			}
		});
        
        Button shareButton4 = (Button) findViewById(R.id.shareButton4);
        shareButton4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				way = FX_WAY_SMS;
				
				toSubmit();
			}
		});
        
        Button shareCancel = (Button) findViewById(R.id.shareCancel);
		shareCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void toSubmit() {
		// Reports skip the server: WeChat and SMS share "验车报告：" followed by id, while QQ shares a
		// link card whose target is id itself and whose thumbnail comes from a bundled drawable.
		if(from == FX_FROM_REPORT){
			if(way == FX_WAY_WX) {
				content_type = FX_CONTENT_TEXT;
				content = "验车报告："+id;
				toWeixin();
			} else if(way == FX_WAY_PYQ) {
				content_type = FX_CONTENT_TEXT;
				content = "验车报告："+id;
				toWeixin();
			} else if(way == FX_WAY_QQ) {
				content_type = FX_CONTENT_IMAGE;
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yc_weixin);
				path = "http://img.example/yc_weixin.png";
				title = "验车报告";
				description = "";
				url = id;
				toQQ();
			} else if(way == FX_WAY_SMS){
				content_type = FX_CONTENT_TEXT;
				content = "验车报告："+id;
				toSms();
			}
		} else {
			// Other origins post from, way and id and wait for the reply; both callbacks hide the
			// loading indicator.
			showLoading("正在加载...");
			AjaxParams params = new AjaxParams();
	    	params.put("type", from+"");
	    	params.put("type2", way+"");
	    	params.put("targetid", id);
	    	
			HTTPUtils.post("user&m=clickShare", params, new AjaxCallBack<String>() {
				
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);
						// s 0 logs out and s 1 shows message "c". Any other value is a payload. A
						// missing field throws JSONException, which shows a toast, so nothing is
						// sent and the screen stays open.
						if(jsonData.getInt("s") == 0) {
							logout();
						} else if(jsonData.getInt("s") == 1) {
							showDialog(jsonData.getString("c"));							
						} else {
							// For type 1 the image arrives as Base64 text in img, decoded to bytes
							// and then to a Bitmap; any other type reads only content.
							content_type = jsonData.getInt("type");
							if(content_type == FX_CONTENT_IMAGE){
								bitmap = ImageUtils.byteToBitmap(Base64.decode(jsonData.getString("img").getBytes(), Base64.DEFAULT));
								path = jsonData.getString("path");
								title = jsonData.getString("title");
								description = jsonData.getString("description");
								url = jsonData.getString("url");
							} else {
								content = jsonData.getString("content");
							}
							
							// Chat and timeline both go through toWeixin; the runnable picks the
							// scene from way later.
							if (way == FX_WAY_WX) {
								toWeixin();
							} else if (way == FX_WAY_PYQ) {
								toWeixin();
							} else if (way == FX_WAY_QQ) {
								toQQ();
							} else if (way == FX_WAY_SMS) {
								toSms();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("加载失败");
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// A network failure leaves the screen open, so the user can pick a target
					// again.
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}
	
	public void toWeixin() {
		// Text messages use content as both body and description; link cards carry title,
		// description and the thumbnail bitmap.
		if(content_type == FX_CONTENT_TEXT){
			WXTextObject textObj = new WXTextObject();
	        textObj.text = content;
	        
	        wxmsg = new WXMediaMessage();
	        wxmsg.mediaObject = textObj;
	        wxmsg.description = content;
	        
	        realSend();
		} else if(content_type == FX_CONTENT_IMAGE){
			WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = url;
	        wxmsg = new WXMediaMessage();
	        wxmsg.mediaObject = webpage;
	        wxmsg.title = title;
	        wxmsg.description = description;
	        wxmsg.setThumbImage(bitmap);
	        
	        realSend();
		} else if(content_type == FX_CONTENT_TEXT_EDIT){
			toShareEdit();
		}
		
	}
	private void realSend(){
		// Both checks return before any thread starts, leaving the screen open with a toast.
		if(!api.isWXAppInstalled()) {
	        Toast.makeText(ShareActivity.this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
	        return;
	    }
		
		// A supported-API value of 0 is treated as a WeChat too old to share.
		if(api.getWXAppSupportAPI() == 0) {
	        Toast.makeText(ShareActivity.this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
	        return;
	    }
		
		new Thread(runnable).start();
	}
	
	Runnable runnable = new Runnable(){

		@Override
		public void run() {
			// Runs off the UI thread; FX_WAY_PYQ maps to the timeline scene, every other way to a
			// one-to-one chat.
			SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("webpage");
	        if(way == FX_WAY_PYQ) {
		        req.scene = SendMessageToWX.Req.WXSceneTimeline;
	        } else {
	        	req.scene = SendMessageToWX.Req.WXSceneSession;
	        }
	        req.message = wxmsg;
	        
	        api.sendReq(req);
	        
	        finish();
		}
		
	};
	
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds, so "webpage" at time 123 gives "webpage123"; a
		// null type yields the bare number.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private void toQQ() {
		Bundle params = new Bundle();  
        // These keys describe the link card QQ shows: title, summary text, the link opened on tap,
        // and the image URL in path.
        params.putInt("req_type", 1);
        params.putString("title", title);  
        params.putString("summary",  description);  
        params.putString("targetUrl",  url);
        params.putString("imageUrl", path);  
         
		mTencent.shareToQQ(this, params, new IUiListener() {

			@Override
			public void onError(UiError error) {
				showToast("分享失败");
			}

			@Override
			public void onComplete(Object response) {
				showToast("分享成功");
			}

			@Override
			public void onCancel() {
				showToast("分享取消");
			}
			
		});
		
		// The screen closes right after shareToQQ returns; the listener's toasts are not awaited.
		finish();
	}
	
	private void toSms() {
        try{  
        	// "smsto:" with no number opens a messaging app with the body filled in and the
        	// recipient left to the user; if starting it throws, the dialog shows and the screen
        	// stays open.
        	Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"));
        	intent.putExtra("sms_body", content);
    		startActivity(intent);
    		
    		finish();
        }catch (Exception e){
        	showDialog("短信发送异常");
        }  
	}
	
	private void toShareEdit() {
		// Passes way so the editor can choose its title and scene, and content as the starting
		// text.
		Intent intent = new Intent(this, ShareEditActivity.class);
		Bundle b = new Bundle();
		b.putInt("way", way);
		b.putString("content", content);
		intent.putExtras(b);
		startActivity(intent);
		
		finish();
	}

}
