/*
 * Shows share text in an editable field and sends the edited text as a plain-text WeChat message
 * to the timeline or a chat. way and content arrive as intent extras from
 * V40ShareActivity.toShareEdit. textWatcher keeps shareText in step with the field and toggles the
 * over-limit hint at 1000 characters. Send rejects empty text, toWeixin rejects 1000 or more
 * characters and checks the client, and a worker thread builds the request from shareText and
 * closes the screen.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class V40ShareEditActivity extends V40ObvaVo168ScrollViewActivity {

    private int way;

    private EditText shareContentText;
    private WXMediaMessage wxmsg;
    private IWXAPI api;
    /**
     * The only source of what gets sent. It starts as the "content" extra and is replaced with the
     * field's full text on every edit.
     */
    private String shareText;

    /**
     * Visible whenever shareText has 1000 or more characters, the same limit toWeixin enforces.
     */
    private RelativeLayout rlHint;
    private String mToolbarTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.v40_share_edit);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        // way picks both the toolbar title here and the scene in the runnable: 2 means timeline
        // and anything else means chat.
        way = getIntent().getExtras().getInt("way");
        shareText = getIntent().getExtras().getString("content");
        if (way == V40ShareActivity.FX_WAY_PYQ) {
            mToolbarTitleText = "发送至朋友圈";
        } else {
            mToolbarTitleText = "发送至微信";
        }


        this.showBackButton();
        this.showTitle(mToolbarTitleText);

        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText("发送");
        rightText.setVisibility(View.VISIBLE);


        // The Send button checks only for empty text. The length limit and the client checks
        // happen in toWeixin.
        rightText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (shareText.length() > 0) {

                    CheEventTracker.onEvent("CH168_APP_CY_PLFX_FX_FS");

                    toWeixin();

                } else {
                    showDialog("分享内容不能为空");
                }


            }
        });

        rlHint = (RelativeLayout) findViewById(R.id.rl_hint);
        shareContentText = (EditText) findViewById(R.id.shareContent);
        // The text is set before the watcher is attached, so the initial text does not pass
        // through onTextChanged. The hint state for it is therefore set separately below.
        shareContentText.setText(shareText);
        shareContentText.addTextChangedListener(textWatcher);


        shareContentText.setFocusable(true);
        shareContentText.setFocusableInTouchMode(true);
        shareContentText.requestFocus();

        // The cursor is first moved to the end, then set back to position 0, so the field opens
        // with the cursor at the start. Any exception in this block is swallowed, leaving the hint
        // in its layout default.
        try {
            CharSequence text = shareContentText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            InputMethodManager inputManager = (InputMethodManager) shareContentText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(shareContentText, 0);

            shareContentText.setSelection(0);
            // For example, a 999-character text hides the hint and a 1000-character text shows it.
            if (shareText.length() >= 1000) {
                rlHint.setVisibility(View.VISIBLE);
            } else {
                rlHint.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Copies the whole current text on each change, so shareText always matches the field.
            shareText = s.toString();
            if (shareText.length() >= 1000) {
                rlHint.setVisibility(View.VISIBLE);
            } else {
                rlHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    public void toWeixin() {

        // The limit applies to both scenes, even though the message mentions only the timeline.
        // For example, 999 characters pass and 1000 are refused with a dialog.
        if (shareText.length() >= 1000) {
            showDialog("提示", "微信限制朋友圈最多1000字符，您已超出，请分批发送", "我知道了");
            return;
        }

        // Same order as in V40ShareActivity: the client must be installed, then a supported API
        // level of 0 counts as unsupported.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(V40ShareEditActivity.this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (api.getWXAppSupportAPI() == 0) {
            Toast.makeText(V40ShareEditActivity.this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();

        } else {
            new Thread(runnable).start();
        }

    }

    /**
     * Builds the text message from shareText as it is when the thread runs, uses it as the
     * description as well, and closes the screen after handing the request to the SDK.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            WXTextObject textObj = new WXTextObject();
            textObj.text = shareText;

            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = textObj;

            wxmsg.description = shareText;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            if (way == V40ShareActivity.FX_WAY_PYQ) {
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
     * Appends the current milliseconds to the type. For example, "text" at time 12345 gives
     * "text12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
