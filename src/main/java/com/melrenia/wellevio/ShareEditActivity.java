/*
 * Lets the user edit text before sharing it to WeChat, in a chat or on the timeline depending on
 * the way extra. The edit box starts with the content extra, a TextWatcher copies each change into
 * shareText, and the send button checks that text before calling toWeixin. toWeixin checks the
 * length and whether WeChat is available, then a background runnable builds a text message from
 * shareText, sends it and closes the screen.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class ShareEditActivity extends V40ObvaVo168Activity {
	private IWXAPI api;
	private WXMediaMessage wxmsg;
	
	private int way;
	/**
	 * Copy of the edit box kept current by textWatcher; the send handler and the runnable read it
	 * rather than the view.
	 */
	private String shareText;
	
	private EditText shareContentText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.share_edit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		api.registerApp("YOUR_WEIXIN_APP_ID");
		
		// way holds one of ShareActivity's FX_WAY codes; only FX_WAY_PYQ changes the title and
		// scene, and any other value means a chat.
		way = getIntent().getExtras().getInt("way");
		shareText = getIntent().getExtras().getString("content");
		
		if(way == ShareActivity.FX_WAY_PYQ) {
			showTitle("发送至朋友圈");
		} else {
			showTitle("发送至微信");
		}
		
		showBackButton();
		
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("发送");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty text is refused with a dialog; the upper limit is checked in toWeixin.
				if(shareText.length() > 0) {
					toWeixin();
					
				} else {
					showDialog("分享内容不能为空");
				}
			}
		});
		
		shareContentText = (EditText) findViewById(R.id.shareContent);
		shareContentText.setText(shareText);
		shareContentText.addTextChangedListener(textWatcher);
		shareContentText.setFocusable(true);
		shareContentText.setFocusableInTouchMode(true);
		shareContentText.requestFocus();
		// Moves the cursor after the filled-in text, e.g. to position 12 for 12 characters, so
		// typing adds to the end.
		CharSequence text = shareContentText.getText();
		if (text instanceof Spannable) {
		    Spannable spanText = (Spannable) text;
		    Selection.setSelection(spanText, text.length());
		}
		
		// Asks for the soft keyboard at once so the box is ready to edit.
		InputMethodManager inputManager = (InputMethodManager)shareContentText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(shareContentText, 0);
	}
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			shareText = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	};

	
	public void toWeixin() {
		// Rejects 1000 characters or more: 999 passes, while 1000 shows the dialog and nothing is
		// sent.
		if(shareText.length() >= 1000){
			showDialog("微信分享内容限1000个字，已超出");
			return;
		}
		
		if(!api.isWXAppInstalled()) {
	        Toast.makeText(ShareEditActivity.this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
	        return;
	    }
		
		if(api.getWXAppSupportAPI() == 0) {
	        Toast.makeText(ShareEditActivity.this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
	        return;
	    }
		
		new Thread(runnable).start();
	}
	
	Runnable runnable = new Runnable(){

		@Override
		public void run() {
			WXTextObject textObj = new WXTextObject();
	        textObj.text = shareText;
	        
	        wxmsg = new WXMediaMessage();
	        wxmsg.mediaObject = textObj;
	        wxmsg.description = shareText;
	        
			SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("text");
	        // Timeline for PYQ, chat otherwise; the transaction id is "text" followed by the
	        // current milliseconds.
	        if(way == ShareActivity.FX_WAY_PYQ) {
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
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
