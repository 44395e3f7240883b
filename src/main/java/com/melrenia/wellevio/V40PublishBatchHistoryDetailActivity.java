/*
 * Shows one batch-publish text, either as a marked-up list of ErrorMsgBean entries or as plain
 * content, and lets the user share the content through the WeChat SDK or copy the shown text.
 * onCreate reads the action and content extras, fills the text view, sets the title from action
 * and registers the WeChat API. The two share buttons set way and call toWeixin, which builds
 * wxmsg and passes control to realSend. The background runnable reads way and wxmsg from the
 * fields, sends the request and closes the screen.
 */
package com.melrenia.wellevio;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.bean.ErrorMsgBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.ErrorMessageTextView;

import java.util.List;

public class V40PublishBatchHistoryDetailActivity extends V40ObvaVo168Activity {
    private ErrorMessageTextView itemEdit;
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    public static int FX_WAY_COPY = 4;

    private int way;
    /**
     * Sharing always sends this extra, not the text currently shown in itemEdit.
     */
    private String content = "";
    private WXMediaMessage wxmsg;
    private IWXAPI api;
    private String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.v40_publish_batch_publish_history_detail);

        // The history list passes action publish_batch; any other value picks the other title in
        // initHeader.
        action = getIntent().getExtras().getString("action");
        content = getIntent().getExtras().getString("content");

        itemEdit = (ErrorMessageTextView) this.findViewById(R.id.itemEdit);

        // The error list is used only when the bundle exists and the list is non-empty; every
        // other case shows the plain content.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            List<ErrorMsgBean> list = (List<ErrorMsgBean>) bundle.getSerializable("list");
            if (list != null && !list.isEmpty()) {
                itemEdit.setData(list);
            } else {
                itemEdit.setText(content);
            }
        } else {
            itemEdit.setText(content);
        }

        this.initHeader();

        api = WXAPIFactory.createWXAPI(
                this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        Button shareButton1 = (Button) this.findViewById(R.id.shareButton1);
        shareButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 1 targets the timeline scene and button 2 the chat session scene, through
                // the way check in runnable.
                way = FX_WAY_PYQ;
                toWeixin();
            }
        });

        Button shareButton2 = (Button) this.findViewById(R.id.shareButton2);
        shareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                way = FX_WAY_WX;
                toWeixin();
            }
        });

        Button shareButton3 = (Button) this.findViewById(R.id.shareButton3);

        shareButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The text is copied even when it is empty; the check afterwards only chooses
                // between the dialog and the success toast.
                clipboardManager.setText(itemEdit.getText());
                CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FZ");
                if (TextUtils.isEmpty(itemEdit.getText().toString())) {
                    showDialog("复制内容不能为空");
                } else {
                    showToastCenter(getString(R.string.copy_string));
                }
            }
        });
    }

    private void initHeader() {
        if (action.equals("publish_batch")) {
            this.showTitle("历史详情");
        } else {
            this.showTitle("批量发布");
        }

        this.showBackButton();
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

        // Sending needs WeChat installed and a non-zero supported API level; otherwise a toast
        // explains why and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (api.getWXAppSupportAPI() == 0) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(runnable).start();
        }

    }

    /**
     * Reads way and wxmsg when it runs, so it uses whatever the latest tap stored; finish() closes
     * the screen once the request is handed to WeChat.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            if (way == FX_WAY_PYQ) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            req.message = wxmsg;

            api.sendReq(req);
            finish();
        }
    };

    /**
     * Makes a request id from the type plus the current time in milliseconds, e.g. "webpage" at
     * 1234 ms gives "webpage1234"; a null type gives just "1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void toCopy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 拷贝
        cm.setText(itemEdit.getText().toString());
        showToast("复制成功");
    }
}
