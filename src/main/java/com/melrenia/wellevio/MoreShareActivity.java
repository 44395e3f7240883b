/*
 * Offers ways to recommend the app: by SMS, through WeChat, or through a QR-code web page. Tapping
 * SMS or WeChat stores the chosen way and calls toSubmit. toSubmit fetches the share content from
 * the server and fills the content fields. It then routes to toWeixin or toSms. toWeixin builds a
 * WeChat message in wxmsg and realSend posts it on a background thread. For the editable-text
 * type, it opens ShareEditActivity instead.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.adapter.MoreShareAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ImageUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreShareActivity extends V40ObvaVo168Activity {
	/**
	 * Set by the click listener before toSubmit, which sends it as type2 and uses it to choose
	 * WeChat or SMS once the response arrives.
	 */
	private int way;
	
	private Bitmap bitmap = null;
	
    /**
     * Filled from the response's "type"; toSubmit treats 1 as the image-and-link case and any
     * other value as plain content.
     */
    private int content_type;
    
    private String title = "";
    private String description = "";
    private String url = "";
    
    /**
     * Only assigned when the response type is not 1; otherwise it keeps its previous value, "" on
     * first use.
     */
    private String content = "";

	private IWXAPI api;
	private WXMediaMessage wxmsg;	

   /**
    * Reads wxmsg when it runs, so toWeixin must assign wxmsg before realSend starts the thread.
    */
   Runnable runnable = new Runnable(){
   	@Override
       public void run() {
   		SendMessageToWX.Req req = new SendMessageToWX.Req();
   		// Uses the "webpage" prefix for both text and web page messages.
   		req.transaction = buildTransaction("webpage");
   		// The message goes to a chat session scene.
   		req.scene = SendMessageToWX.Req.WXSceneSession;
   		req.message = wxmsg;
   		api.sendReq(req);
       }};
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.base_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// The API object is created and registered once here; realSend and the runnable reuse it.
		api = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER", true);
		api.registerApp("WEIXIN_APP_ID_PLACEHOLDER");			
		
		this.showTitle("推荐车友通给朋友");
		this.showBackButton();

		MoreShareAdapter adapter = new MoreShareAdapter(this);
		
		ListView list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new List1OnItemClickListener());
	}
    
    /**
     * Sends the share source and the chosen way, then parses "s": 0 logs out, 1 shows "c", and
     * anything else reads the content and dispatches.
     */
    private void toSubmit(){
		this.showLoading("正在加载...");
		
		AjaxParams params = new AjaxParams();
		params.put("type", "" + ShareActivity.FX_FROM_TUIJIAN);
		params.put("type2", "" + way);

		HTTPUtils.post("user&m=clickShare", params, new AjaxCallBack<String>() {
			 @Override
			 public void onSuccess(String t) {
				 super.onSuccess(t);
	 			 MoreShareActivity.this.hideLoading();		            	
				 	try {
					    JSONObject jsonData = new JSONObject(t);
						
						if(jsonData.getInt("s") == 0){
							MoreShareActivity.this.logout();
						}else if(jsonData.getInt("s") == 1){
							MoreShareActivity.this.showDialog(jsonData.getString("c"));
						}else{
							content_type = jsonData.getInt("type");
							if(content_type == 1){
								// The image arrives as Base64 text and is decoded to bytes, then
								// to a Bitmap used as the WeChat thumbnail.
								bitmap = ImageUtils.byteToBitmap(Base64.decode(jsonData.getString("img").getBytes(), Base64.DEFAULT));
								title = jsonData.getString("title");
								description = jsonData.getString("description");
								url = jsonData.getString("url");
							}else{
								content = jsonData.getString("content");
							}
							if(way == ShareActivity.FX_WAY_WX){
								toWeixin();
							}else{
								toSms();
							}
						}
					} catch (JSONException e) {
						// A malformed response is only logged here; the loading indicator is
						// already hidden and nothing is shown to the user.
						e.printStackTrace();
					}

		         }
		     
		         @Override
		         public void onFailure(Throwable t, int errorNo, String strMsg) {
		            super.onFailure(t, errorNo, strMsg);

		             MoreShareActivity.this.hideLoading();
		             MoreShareActivity.this.showToast("网络连接失败");
		         }
			});
    }
	
	public void toWeixin() {
		// A content_type matching none of the three constants does nothing.
		if(content_type == ShareActivity.FX_CONTENT_TEXT){
		    WXTextObject textObj = new WXTextObject();
		    textObj.text = content;
		    wxmsg = new WXMediaMessage();
		    wxmsg.mediaObject = textObj;
		    wxmsg.description = content;
		    
		    realSend();
		}else if(content_type == ShareActivity.FX_CONTENT_IMAGE){
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			wxmsg = new WXMediaMessage(webpage);
		    wxmsg.title = title;
		    wxmsg.description = description;
		    wxmsg.setThumbImage(bitmap);
		    
		    realSend();
		}else if(content_type == ShareActivity.FX_CONTENT_TEXT_EDIT){
			// The editable case hands the text to another screen instead of sending directly.
			toShareEdit();
		}
	}    		
	
	private void toShareEdit(){
		Intent intent = new Intent(this, ShareEditActivity.class);
		intent.putExtra("way", ShareActivity.FX_WAY_WX);
		intent.putExtra("content", content);
		MoreShareActivity.this.startActivity(intent);
	}
	
	/**
	 * Sending proceeds only if WeChat is installed and reports a supported API level other than 0;
	 * otherwise a toast explains why nothing happens.
	 */
	private void realSend(){
        if(!api.isWXAppInstalled())
        {
        	Toast.makeText(this,"该功能需要安装微信", Toast.LENGTH_SHORT).show();
        }else{
        	if(api.getWXAppSupportAPI() == 0){
            	Toast.makeText(this,"您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
        	}else{
    	        new Thread(runnable).start();
        	}
        }		
	}
	
    private String buildTransaction(final String type) {  
        // Appends the current millisecond time to the type, e.g. "webpage" at time 12345 gives
        // "webpage12345"; a null type yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
    }  
	
	private void toSms(){
		try {
			// The "smsto:" URI has no recipient, so the user picks one in the SMS app with the
			// body prefilled.
			Intent intent = new Intent(Intent.ACTION_SENDTO,  
			        Uri.parse("smsto:"));  
			intent.putExtra("sms_body", content);
			startActivity(intent);
		} catch (Exception e) {
			// Covers startActivity failing, for example when no app handles the intent.
			this.showDialog("短信发送异常");
		}
	}

    //listview item点击事件
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// Positions 1 and 3 trigger a server request; 5 opens a web page; any other position
			// does nothing.
			if(position == 1){
				MoreShareActivity.this.way = ShareActivity.FX_WAY_SMS;
				toSubmit();
			}else if(position == 3){
				MoreShareActivity.this.way = ShareActivity.FX_WAY_WX;
				toSubmit();				
			}else if(position == 5){
				Intent intent = new Intent(MoreShareActivity.this, WebActivity.class);
				intent.putExtra("title", "二维码扫描下载");
				intent.putExtra("url", "http://m.carapp.example/ewm.html");
				MoreShareActivity.this.startActivity(intent);
			}
		}
    	
    }    
}
