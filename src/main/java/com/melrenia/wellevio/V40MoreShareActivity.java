/*
 * Offers WeChat and SMS share buttons; each one stores the chosen channel in way and asks the
 * server for share content. The response sets content_type plus either title, description, url and
 * a decoded thumbnail bitmap, or plain content. toWeixin or toSms then reads these fields.
 * toWeixin builds wxmsg or opens the share editor, and realSend checks WeChat before a background
 * thread sends wxmsg. All of these are instance fields, so values persist between taps until a
 * later response overwrites them.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V40MoreShareActivity extends V40ObvaVo168Activity {

	private int way;
	private Bitmap bitmap = null;
	private String title = "";
	private String description = "";
	private String url = "";
	private String content = "";
	private int content_type;
	private IWXAPI api;
	private WXMediaMessage wxmsg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreshare);

		// The API object is created and registered with the same app id before any share can be
		// sent through it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		showTitle("推荐示例应用给朋友");
		showBackButton();
		TextView rightText = (TextView)findViewById(R.id.rightText);
		rightText.setVisibility(View.GONE);
		ImageView rightImg = (ImageView)findViewById(R.id.rightImg);
		rightImg.setVisibility(View.GONE);

		ImageView qrImg = (ImageView)findViewById(R.id.qrImg);
		// Picasso fetches the QR image asynchronously and places it straight into the view.
		Picasso.with(this).load(com.melrenia.wellevio.utils.ServerHost.url("https://static.example/css/ewm.jpg")).into(qrImg);

		((TextView)findViewById(R.id.wxBtn)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				way =V40ShareActivity. FX_WAY_WX;
				toSubmit();
			}
		});

		((TextView)findViewById(R.id.smsBtn)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				way = V40ShareActivity.FX_WAY_SMS;
				toSubmit();
			}
		});

	}

	private void toSubmit(){
		showProgressLoading("正在提交...");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", "user");
		params.put("m", "clickShare");
		// type names the recommendation entry point and type2 the channel chosen by the tapped
		// button; both are sent as strings.
		params.put("type", ""+V40ShareActivity.FX_FROM_TUIJIAN);
		params.put("type2", ""+way);
		NetWorkUtils.post("", params,
				new MvcDefaultAnotherAjaxCallBackString(this) {

					@Override
					public void success(String arg0) {

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(arg0);
							// A type of 1 means the response carries title, description, url and a
							// Base64 image; any other type carries only content.
							content_type = jsonObject.getInt("type");
							if (content_type == 1) {
								// The img string is Base64-decoded with default flags into the
								// bitmap later used as the WeChat thumbnail.
								byte[] bytes = jsonObject.getString("img").getBytes();

								bitmap =ImageUtils.byteToBitmap(Base64.decode(bytes, Base64.DEFAULT));

								title = jsonObject.getString("title");
								description = jsonObject
										.getString("description");
								url = jsonObject.getString("url");
							} else {
								content = jsonObject.getString("content");
							}

							// way was set by the tapped button before toSubmit ran; any value
							// other than the WeChat constant goes to SMS.
							if (way == V40ShareActivity.FX_WAY_WX) {
								toWeixin();
							} else {
								toSms();
							}




						} catch (JSONException e) {
							// A response that fails to parse is only logged, so nothing is shared
							// and no message appears.
							e.printStackTrace();
						}
					}

					@Override
					public void hitLoading() {
						// Dismisses the progress dialog opened at the start of toSubmit.
						disProgressLoading();
					}

					@Override
					public void onFailure(Throwable error, int statusCode,
										  String strMsg) {
						super.onFailure(error, statusCode, strMsg);
						disProgressLoading();
						showToast("网络连接失败");
					}
				});
	}

	public void toWeixin() {

		// Three content kinds are handled; a type matching none of them sends nothing and opens
		// nothing.
		if (content_type ==V40ShareActivity.FX_CONTENT_TEXT) {
			WXTextObject textObj = new WXTextObject();
			textObj.text = content;

			wxmsg = new WXMediaMessage();
			wxmsg.mediaObject = textObj;
			wxmsg.description = content;

			realSend();

		} else if (content_type == V40ShareActivity.FX_CONTENT_IMAGE) {
			// The image kind is shared as a web page link, with the decoded bitmap as its
			// thumbnail.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			wxmsg = new WXMediaMessage();
			wxmsg.mediaObject = webpage;
			wxmsg.title = title;
			wxmsg.description = description;
			wxmsg.setThumbImage(bitmap);


			realSend();

		} else if (content_type ==V40ShareActivity. FX_CONTENT_TEXT_EDIT) {

			// The editable-text kind is not sent here; it opens V40ShareEditActivity with the
			// WeChat channel and the text.
			toShareEdit();
		}
	}

	private void toShareEdit() {


		Intent intent = new Intent(this, V40ShareEditActivity.class);
		intent.putExtra("way", V40ShareActivity.FX_WAY_WX);
		intent.putExtra("content", content);

		startActivity(intent);

	}

	private void realSend() {
		// Both checks return before the thread starts, so wxmsg stays built but unsent when WeChat
		// is missing or reports a supported API level of 0.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
			return;
		}

		if (api.getWXAppSupportAPI() == 0) {
			Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The send runs on a new thread through the runnable field, which reads wxmsg when it
		// runs.
		new Thread(runnable).start();

	}



	private void toSms(){
		try {


			// smsto: with no number lets the user pick a recipient with the body prefilled; a
			// failure to start the activity is caught and reported in a dialog.
			Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));

			it.putExtra("sms_body", content);

			startActivity(it);

		} catch (Exception e) {
			showDialog("短信发送异常");
		}
	}


	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");

			// WXSceneSession sends the message to a single chat.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			req.message = wxmsg;
			api.sendReq(req);
		}
	};

	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds, giving "webpage" followed by those digits; a
		// null type yields the bare timestamp.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
