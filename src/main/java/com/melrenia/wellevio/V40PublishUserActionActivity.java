/*
 * Shows an action sheet with three rows (open the user's own page, open UserShareActivity, share
 * to WeChat) and a close text. The WeChat row runs a chain: getShareData posts a request, parses
 * the user entry and share fields from the response, and fills an inflated card that is never
 * attached to the window. Picasso then loads the avatar into a Target kept in shareTarget. On
 * load, the card is drawn to a bitmap and passed to toWxXcx, which builds a mini-program message
 * and sends it on a new thread. The IWXAPI created in onCreate must exist before toWxXcx runs.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40PublishUserActionActivity extends V40ObvaVo168Activity
{
	private Intent intent;

	public static int FX_FROM_MY_INDEX = 5;
	
	private IWXAPI api;
	private WXMediaMessage wxmsg;

	/**
	 * Keeps the avatar load callback reachable until the image arrives.
	 */
	private Target shareTarget;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_publish_user_action);

		intent = getIntent();
		// The caller gets RESULT_CANCELED with the launching intent, because this class never sets
		// any other result.
		setResult(RESULT_CANCELED, intent);
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		// 将该app注册到微信
		api.registerApp("YOUR_WX_APP_ID");
		
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout_1);
		layout1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	CheEventTracker.onEvent("CH168_APP_FBCY_ZY_JRZY");
            	
            	Intent intent = new Intent(V40PublishUserActionActivity.this,V40UserDetailActivity.class);
            	intent.putExtra("uid", global.getUid());
            	startActivity(intent);
            	// Finishing after startActivity closes the action sheet, so Back from the user
            	// page does not return to it.
            	finish();
            }
        });
        TextView itemText1 = (TextView) findViewById(R.id.itemText1);
        itemText1.setText("进入主页");
        
		RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.layout_2);
		layout2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	CheEventTracker.onEvent("CH168_APP_FBCY_ZY_FXDPYQ");
            	
            	Intent intent = new Intent(V40PublishUserActionActivity.this,UserShareActivity.class);
            	startActivity(intent);
            	// Finishing here has the same effect: the sheet closes once the share screen is
            	// open.
            	finish();
            }
        });
        TextView itemText2 = (TextView) findViewById(R.id.itemText2);
        itemText2.setText("分享朋友圈");
        
        RelativeLayout layout3 = (RelativeLayout) findViewById(R.id.layout_3);
		layout3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	CheEventTracker.onEvent("CH168_APP_FBCY_ZY_FXDWX");
            	
            	// This row does not finish the activity, because the network and image callbacks
            	// below still use it and its api field.
            	getShareData();
            }
        });
        TextView itemText3 = (TextView) findViewById(R.id.itemText3);
        itemText3.setText("分享到微信");
        
        TextView finishText = (TextView) findViewById(R.id.finishText);
        finishText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				finish();
			}
        	
        });

	}
	
	/**
	 * The request asks for c=user, m=GetShareData, type=2 and an empty infoId. The success
	 * callback expects a body shaped like {"l":{"l":[{"t":"user","l":{...}}],"share":{...}}}.
	 */
	private void getShareData()
	{
		Map<String,Object> parmaMap = new HashMap<String,Object>();
		parmaMap.put("c", "user");
		parmaMap.put("m", "GetShareData");
		parmaMap.put("type", "2");
		parmaMap.put("infoId", "");
		
		NetWorkUtils.post("",parmaMap, new MvcDefaultAnotherAjaxCallBackString(this)
		{
			@Override
			public void success(String msg)
			{
				JSONObject jsonObject = null;
				try
				{
					jsonObject = new JSONObject(msg);
					// getJSONObject and getJSONArray throw JSONException when a key is missing.
					// The catch only prints the trace, so nothing is shared and no message
					// appears.
					JSONObject lJson = jsonObject.getJSONObject("l");
					JSONArray lArray = lJson.getJSONArray("l");
					Map<String,String> userData = new HashMap<String, String>();
					for (int i = 0; i < lArray.length(); i++) {
						// optString returns "" for a missing "t", so equals cannot throw. If
						// several entries have t="user", each one overwrites the same keys, so the
						// last entry wins.
						if(lArray.getJSONObject(i).optString("t").equals("user"))
						{
							userData.put("avatar", lArray.getJSONObject(i).getJSONObject("l").optString("avatar"));
							userData.put("tag", lArray.getJSONObject(i).getJSONObject("l").optString("t"));
							userData.put("type", lArray.getJSONObject(i).getJSONObject("l").optString("type"));
							userData.put("type2", lArray.getJSONObject(i).getJSONObject("l").optString("type2"));
							userData.put("introduce", lArray.getJSONObject(i).getJSONObject("l").optString("introduce"));
							userData.put("title", lArray.getJSONObject(i).getJSONObject("l").optString("title"));
							userData.put("level", lArray.getJSONObject(i).getJSONObject("l").optString("level"));
							userData.put("name", lArray.getJSONObject(i).getJSONObject("l").optString("name"));
							userData.put("address", lArray.getJSONObject(i).getJSONObject("l").optString("address"));
							userData.put("license", lArray.getJSONObject(i).getJSONObject("l").optString("license"));
							userData.put("realshop", lArray.getJSONObject(i).getJSONObject("l").optString("realshop"));
							userData.put("post", lArray.getJSONObject(i).getJSONObject("l").optString("post"));
							userData.put("coname", lArray.getJSONObject(i).getJSONObject("l").optString("coname"));
						}
					}
					
					JSONObject sJson = lJson.getJSONObject("share");
					
					final Map<String,String> shareMap = new HashMap<String, String>();
					shareMap.put("webpageUrl", sJson.optString("webpageUrl"));
					shareMap.put("userName", sJson.optString("userName"));
					shareMap.put("path", sJson.optString("path"));
					shareMap.put("title", sJson.optString("title"));
					shareMap.put("description", sJson.optString("description"));
					
					View view = getLayoutInflater().inflate(R.layout.user_share_friendimg,null);
					final ImageView itemAvatar = (ImageView) view.findViewById(R.id.itemAvatar);
					TextView itemUser = (TextView) view.findViewById(R.id.itemUser);
					TextView itemTitle1 = (TextView) view.findViewById(R.id.itemTitle1);
					TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
					itemUser.setText(userData.get("name"));
					// With level "1" the first line joins post and coname. For example, post
					// "Sales" and coname "Shop" give "Sales | Shop". An empty post gives just
					// "Shop", because the separator is added only when both are non-empty.
					if("1".equals(userData.get("level"))){
						StringBuilder sb = new StringBuilder();
						//添加分割符号
						if(!TextUtils.isEmpty(userData.get("post"))){
							sb.append(userData.get("post"));
						}
						if(!TextUtils.isEmpty(userData.get("post")) && !TextUtils.isEmpty(userData.get("coname"))){
							sb.append(" | ");
						}
						if(!TextUtils.isEmpty(userData.get("coname"))){
							sb.append(userData.get("coname"));
						}
						itemTitle1.setVisibility(View.VISIBLE);
						itemTitle1.setText(sb.toString());
						itemTitle2.setVisibility(View.VISIBLE);
						itemTitle2.setText(userData.get("introduce"));
					}else{
						itemTitle1.setVisibility(View.VISIBLE);
						itemTitle1.setText(userData.get("introduce"));
						
						itemTitle2.setVisibility(View.VISIBLE);
						itemTitle2.setText(userData.get("address"));
					}
					final RelativeLayout layout_image = (RelativeLayout) view.findViewById(R.id.layout_image);
					
					Target target = new Target(){
						@Override
						public void onBitmapLoaded(Bitmap bitmap,Picasso.LoadedFrom arg1)
						{
				    		itemAvatar.setImageBitmap(bitmap);
							// The card was inflated with a null parent, so it is laid out at 200dp
							// square before its pixels are captured into bitmap_friendImg.
							ImageUtils.layoutView(layout_image, ViewUtils.dip2px(V40PublishUserActionActivity.this,200), ViewUtils.dip2px(V40PublishUserActionActivity.this,200));
							Bitmap bitmap_friendImg = ImageUtils.viewToBitmap(layout_image);
				    			toWxXcx(bitmap_friendImg,shareMap);
						}

						@Override
						public void onBitmapFailed(Drawable arg0) {
						}

						@Override
						public void onPrepareLoad(Drawable arg0) {
						}
					};
					// Picasso holds targets by weak reference, so without this field the callback
					// could be collected before onBitmapLoaded runs. Each new tap replaces the
					// previously kept target.
					shareTarget = target;
					// When avatar is "", no load starts, so onBitmapLoaded and toWxXcx never run
					// for that response.
					if(!"".equals(userData.get("avatar"))){
						Picasso.with(V40PublishUserActionActivity.this).load(userData.get("avatar")).transform(new MyCircleTransform()).into(target);
					}
					
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void hitLoading(){
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showToast("网络连接失败");
			}
		});
	}

	private void toWxXcx(Bitmap bitmap,Map<String, String> shareMap)
	{
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = shareMap.get("webpageUrl"); // 兼容低版本的网页链接
		miniProgramObj.userName = shareMap.get("userName");
		miniProgramObj.path = shareMap.get("path"); // 对应小程序页面
		wxmsg = new WXMediaMessage(miniProgramObj);
		wxmsg.title = shareMap.get("title"); // 小程序消息title
		wxmsg.description = shareMap.get("description");
		// 小程序消息封面图片，小于128k
		Bitmap bmp2 = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
		int lengh = Util.bmpToByteArray(bmp2, false).length;
		if(lengh>128*1024){
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
			wxmsg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图
		}
		else
		{
			wxmsg.thumbData = Util.bmpToByteArray(bmp2, true); // 设置缩略图
		}
		if (!api.isWXAppInstalled())
		{
			ToastUtil.show(this, "该功能需要安装微信");
		}
		else if (api.getWXAppSupportAPI() == 0)
		{
			ToastUtil.show(this, "您的微信版本不支持该功能，请升级微信。");
		}
		else
		{
			// sendReq runs off the UI thread. wxmsg is assigned before start(), so the new thread
			// sees the finished message.
			new Thread(new Runnable()
			{

				@Override
				public void run()
				{
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The transaction id is "webpage" followed by the current milliseconds. For
					// example, 12345 ms gives "webpage12345", which tells separate requests apart.
					req.transaction = buildTransaction("webpage");
					// WXSceneSession sends the card to a chat session chosen in WeChat.
					req.scene = SendMessageToWX.Req.WXSceneSession;
					req.message = wxmsg;
					api.sendReq(req);
				}
			}).start();


		}
	}

	/**
	 * With a null type the id is only the millisecond count. Otherwise the type is prefixed to it.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
