/*
 * Sends a listing or an inspection report to WeChat, either to a chat or to the timeline. The two
 * buttons set way and call toSubmit. For reports, toSubmit builds a text message from id locally;
 * otherwise it asks the server for the content type and payload fields. toWeixin turns those
 * stored fields into a WXMediaMessage, or hands content to V40ShareEditActivity for the edit type.
 * realSend checks the WeChat app and sends from a background thread, then closes the screen. The
 * fields toSubmit fills are read later by toWeixin and the runnable, so they must be set before
 * toWeixin runs.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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

public class V40CarDetailShareActivity extends V40ObvaVo168Activity {
    private IWXAPI api;
    private Bitmap bitmap = null;
    private String path = "";
    private String title = "";
    private String description = "";
    private String url = "";
    private String content = "";
    private WXMediaMessage wxmsg;
    private int content_type;
    private int from;
    private String id;
    private int way;

    /**
     * These codes match the "type" value parsed from the server reply and pick the branch in
     * toWeixin.
     */
    public static int FX_CONTENT_TEXT = 0;//文本分享
    public static int FX_CONTENT_IMAGE = 1;//网页分享
    public static int FX_CONTENT_TEXT_EDIT = 2;//编辑分享

    /**
     * When from equals this value, no request is made and the text is built locally.
     */
    public static int FX_FROM_REPORT = 8;//验车报告

    /**
     * The way code only decides the target scene in the runnable; every other step treats both
     * ways alike.
     */
    public static int FX_WAY_WX = 1;//微信
    public static int FX_WAY_PYQ = 2;//朋友圈


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_share);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The app is registered with the SDK right after the API is created, before any send can
        // happen.
        api.registerApp("YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // from is also sent to the server as "type", and id as "targetid".
        from = bundle.getInt("from");
        id = bundle.getString("id");

        Button button1 = (Button) this.findViewById(R.id.shareButton1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                way = FX_WAY_PYQ;
                toSubmit();
            }
        });
        Button button2 = (Button) this.findViewById(R.id.shareButton2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                way = FX_WAY_WX;
                toSubmit();
            }
        });


        TextView finishText = (TextView) this.findViewById(R.id.finishText);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void toSubmit() {
        // Both branches build the same text, so the buttons differ only in the scene chosen at
        // send time.
        if (from == FX_FROM_REPORT) {//验车报告
            if (way == FX_WAY_WX) {
                content_type = FX_CONTENT_TEXT;
                content = "验车报告：" + id;
                toWeixin();
            } else if (way == FX_WAY_PYQ) {
                content_type = FX_CONTENT_TEXT;
                content = "验车报告：" + id;
                toWeixin();
            }
        } else {
            showProgressLoading("正在提交...");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "user");
            params.put("m", "clickShare");
            params.put("type", from + "");
            params.put("type2", way + "");
            params.put("targetid", id);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String json) {
                    try {
                        JSONObject result = new JSONObject(json);
                        // The type decides which fields are read. For the image type, "img" is
                        // Base64-decoded into the thumbnail bitmap, and the other types read only
                        // "content".
                        content_type = result.getInt("type");
                        if (content_type == FX_CONTENT_IMAGE) {
                            bitmap = ImageUtils.byteToBitmap(Base64.decode(result.getString("img").getBytes(), Base64.DEFAULT));
                            path = result.getString("path");
                            title = result.getString("title");
                            description = result.getString("description");
                            url = result.getString("url");
                        } else {
                            content = result.getString("content");
                        }
                        if (way == FX_WAY_WX) {
                            toWeixin();
                        } else if (way == FX_WAY_PYQ) {
                            toWeixin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // The base class handling runs before the indicator is dismissed and the
                    // failure toast is shown.
                    super.onFailure(t, errorNo, strMsg);
                    disProgressLoading();
                    showToast("网络连接失败");
                }
            });
        }
    }

    public void toWeixin() {
        // A content_type that matches none of the three codes sends nothing.
        if (content_type == FX_CONTENT_TEXT) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;
            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = textObj;
            wxmsg.description = content;
            realSend();
        } else if (content_type == FX_CONTENT_IMAGE) {
            WXWebpageObject web = new WXWebpageObject();
            web.webpageUrl = url;
            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = web;
            wxmsg.title = title;
            wxmsg.description = description;
            wxmsg.setThumbImage(bitmap);
            realSend();
        } else if (content_type == FX_CONTENT_TEXT_EDIT) {
            toShareEdit();
        }
    }

    private void realSend() {
        // The install check comes first; a supported API level of 0 is then treated as too old to
        // share.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (api.getWXAppSupportAPI() == 0) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
        } else {
            // The send runs on a new thread, and the runnable reads wxmsg and way at the moment it
            // runs.
            new Thread(runnable).start();
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction gets a timestamp suffix so each request is distinct, and the prefix
            // is "webpage" even for text messages.
            req.transaction = buildTransaction("webpage");
            // FX_WAY_PYQ posts to the timeline; any other way value goes to a chat session.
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

    private String buildTransaction(final String type) {
        // A null prefix yields only the millisecond timestamp. Otherwise the prefix is joined to
        // it, e.g. "webpage" plus 1234 gives "webpage1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    private void toShareEdit() {
        // The edit flow passes way and content to the editing screen and closes this one, so that
        // screen does the sending.
        Intent intent = new Intent(V40CarDetailShareActivity.this, V40ShareEditActivity.class);
        intent.putExtra("way", way);
        intent.putExtra("content", content);
        startActivity(intent);

        finish();
    }

}
