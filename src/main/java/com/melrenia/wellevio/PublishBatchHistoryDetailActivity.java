/*
 * Shows the text passed in the "content" extra as read-only. The user can send it to WeChat as a
 * text message, to a chat or to the timeline, or copy it to the clipboard. The title depends on
 * the "action" extra. Each share button first sets way; toWeixin then builds the message, and
 * realSend checks the WeChat install before a background thread sends it, picks the scene from way
 * and closes the screen.
 */
package com.melrenia.wellevio;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class PublishBatchHistoryDetailActivity extends V40ObvaVo168Activity {

    private EditText itemEdit;
    private ProgressBar progressBar;
    
    private WXMediaMessage wxmsg;
	private IWXAPI api;

    /**
     * Set by each button before its action; the send thread reads it, and only FX_WAY_PYQ selects
     * the timeline, every other value a chat.
     */
    private int way;
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    public static int FX_WAY_COPY = 4;
    
    private String content = "";
    private String share_title;
    private String share_introduction;
    private String share_url;
    private String share_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.publish_batch_publish_history_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        // The intent must carry an "action" extra, since equals is called on it directly; only
        // "publish_batch" gives the history title.
        if(getIntent().getExtras().getString("action").equals("publish_batch")){
            showTitle("历史详情");
        }else{
            showTitle("批量发布");
        }
        content = getIntent().getExtras().getString("content");
        showBackButton();
        
        itemEdit = (EditText)findViewById(R.id.itemEdit);
        // Disabled so the text can be read but not edited, which keeps what toCopy reads equal to
        // content.
        itemEdit.setEnabled(false);
        itemEdit.setText(content);

        //注册微信
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        Button shareButton1 = (Button) findViewById(R.id.shareButton1);
        shareButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                way = FX_WAY_WX;
                toWeixin();
            }
        });

        Button shareButton2 = (Button) findViewById(R.id.shareButton2);
        shareButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                way = FX_WAY_PYQ;
                toWeixin();
            }
        });

        Button shareButton4 = (Button) findViewById(R.id.shareButton4);
        shareButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                way = FX_WAY_COPY;
                toCopy();
            }
        });
    }

    public void toWeixin() {
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        
        wxmsg = new WXMediaMessage();
        wxmsg.mediaObject = textObj;
        // The same text serves as both the payload and the description.
        wxmsg.description = content;

        realSend();
    }

    private void realSend(){
        // Nothing is sent unless WeChat is installed and reports a nonzero supported API level;
        // each failed check shows a toast instead.
        if (!api.isWXAppInstalled()) {
          Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (api.getWXAppSupportAPI() == 0) {
          Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
        }else{
            new Thread(runnable).start();
        }
    }
    
    Runnable runnable =new Runnable(){  
        @Override  
        public void run() {  
            SendMessageToWX.Req req = new SendMessageToWX.Req();  
            // The transaction tag is the type followed by the current time in milliseconds, e.g.
            // "webpage" at 1234 ms gives "webpage1234".
            req.transaction = buildTransaction("webpage");  
            
            if(way == FX_WAY_PYQ){
                req.scene = SendMessageToWX.Req.WXSceneTimeline;   
            }else{
                req.scene = SendMessageToWX.Req.WXSceneSession;   
            }
            
            req.message = wxmsg;  
            api.sendReq(req);  
            
            // The screen closes once the request is handed to WeChat, whatever happens to it
            // there.
            finish();
        }  
    };  

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    private void toCopy() {
        ClipboardManager c = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        c.setText(itemEdit.getText().toString());
        showToast("复制成功");
    }
}
