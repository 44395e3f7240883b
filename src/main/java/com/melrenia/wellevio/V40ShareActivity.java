/*
 * Lets the user pick a WeChat target (timeline or chat), then builds and sends a share message for
 * the item described by the launching intent's "from", "id" and "image_url" extras. A button tap
 * sets way, logs a tracking event and calls toSubmit. toSubmit fills the shared fields
 * (content_type, content, title, url, bitmap) in one of three ways: fixed text for an inspection
 * report, a thumbnail download for a direct URL share, or a server request whose JSON answer picks
 * the content type. toWeixin reads those fields to build wxmsg, and realSend checks the client
 * before a worker thread sends it. The editable-text type hands off to V40ShareEditActivity
 * instead.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V40ShareActivity extends V40ObvaVo168Activity {


    /**
     * The FX_FROM_* codes are the values callers pass as the "from" extra. toSubmit has its own
     * branch only for 8 (report) and 12 (direct URL). Every other value, including ones not listed
     * here, goes to the server as the "type" parameter.
     */
    public static int FX_FROM_OTHER_INFO = 1;//分享类型 车商个人信息
    public static int FX_FROM_MY_INFO = 2;//分享类型 我的个人信息
    public static int FX_FROM_OTHER_TABLE = 3;//分享类型 车商买卖帖
    public static int FX_FROM_MY_TABLE = 4;//分享类型 我的买卖帖
    public static int FX_FROM_MY_INDEX = 5;//分享类型 我的小店
    public static int FX_FROM_NEWS = 6;//分享类型 车商自己文章
    public static int FX_FROM_TUIJIAN = 7;//分享类型 180站内推荐文章
    public static int FX_FROM_REPORT = 8;//验车报告
    public static int FX_FROM_168NEWS = 9;//180站内推荐文章2
    public static int FX_FROM_MENDIANLIST = 10;//门店列表
    public static int FX_FROM_USER = 11;//车商user
    public static int FX_FROM_SHARE_URL = 12;//直接分享url


    //分享方式
    public static int FX_WAY_PYQ = 2;
    /**
     * The buttons in this class only ever assign 1 or 2. The value is sent to the server as
     * "type2", and the send runnable maps 2 to the timeline scene and any other value to the chat
     * scene.
     */
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_SMS = 4;
    /**
     * Holds the target from the most recent button tap. It must be set before toSubmit runs,
     * because both the server request and the scene choice read it.
     */
    private int way;

    //分享内容类型
    public static int FX_CONTENT_TEXT = 0;
    /**
     * The content_type values match the server's "type" field: 0 sends plain text, 1 sends a
     * webpage card with a thumbnail, and 2 opens the editing screen. For any other value toWeixin
     * does nothing.
     */
    public static int FX_CONTENT_IMAGE = 1;
    public static int FX_CONTENT_TEXT_EDIT = 2;
    private int content_type = 0;

    private IWXAPI api;
    private int from;

    private String mImage_url = "";
    /**
     * Set either by the Picasso download in the direct URL branch or by decoding the server's
     * Base64 "img" field. toWeixin uses it only as the webpage card thumbnail.
     */
    private Bitmap bitmap = null;//缩览图
    private String path = "";
    private String id;
    private String title = "";
    private String description = "";
    private String url = "";
    private String content = "";

    private WXMediaMessage wxmsg;
    /**
     * Stays "0" unless the source is FX_FROM_MY_TABLE and the intent carries a non-empty value.
     * "1" switches the tracking event names, and the value is sent to the server only for that
     * source.
     */
    private String request_car_type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.v40_share);

        // api is created and registered once, before any button can be tapped. realSend and the
        // send runnable both use it without a null check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");


        // "from" and "id" are read through getExtras(), so this screen must be started with an
        // extras bundle. image_url is only read by the direct URL branch of toSubmit.
        from = getIntent().getExtras().getInt("from");
        id = getIntent().getExtras().getString("id");
        mImage_url = getIntent().getStringExtra("image_url");
        if (from == FX_FROM_MY_TABLE && !TextUtils.isEmpty(getIntent().getExtras().getString("request_car_type"))) {
            request_car_type = getIntent().getExtras().getString("request_car_type");

        }

        ((Button) findViewById(R.id.shareButton1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                way = FX_WAY_PYQ;
                if (request_car_type.equals("1")) {
                    CheEventTracker.onEvent("CH168_CKZQ_WDCY_FX_PYQ_C");
                } else {
                    CheEventTracker.onEvent("CH168_APP_CY_PLFX_PYQ");
                }
                toSubmit();
            }
        });

        ((Button) findViewById(R.id.shareButton2)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                way = FX_WAY_WX;
                if (request_car_type.equals("1")) {
                    CheEventTracker.onEvent("CH168_CKZQ_WDCY_FX_WX_C");
                } else {
                    CheEventTracker.onEvent("CH168_APP_CY_PLFX_WX");
                }
                toSubmit();
            }
        });

        ((TextView) findViewById(R.id.finishText)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Branch order matters: report and direct URL shares never contact the server, and every other
     * source does. In each path the WX and PYQ branches call the same toWeixin, so a way outside
     * those two values sends nothing.
     */
    private void toSubmit() {
        // The report text is a fixed prefix plus the id. For example, id "A1" gives that prefix
        // followed by "A1", always sent as plain text.
        if (from == FX_FROM_REPORT) {

            if (way == FX_WAY_WX) {
                content_type = FX_CONTENT_TEXT;
                content = "验车报告：" + id;
                toWeixin();
            } else if (way == FX_WAY_PYQ) {
                content_type = FX_CONTENT_TEXT;
                content = "验车报告：" + id;
                toWeixin();
            }
        } else if (from == FX_FROM_SHARE_URL) {// 直接转发
            // Title and url are read from the intent at tap time. description is not set here, so
            // it keeps its current value, which is empty unless an earlier server share set it.
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            // Picasso's get() loads the image synchronously, so it runs on a new thread.
            // content_type is set only after the bitmap arrives, so a failed download leaves it
            // unchanged and sends nothing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        bitmap = mPicasso.load(mImage_url).get();
                        content_type = FX_CONTENT_IMAGE;

                        // toasts and sending must happen on the main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (way == FX_WAY_WX) {
                                    toWeixin();
                                } else if (way == FX_WAY_PYQ) {
                                    toWeixin();
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("图片加载失败");
                            }
                        });
                    }
                }
            }).start();
        } else {
            // The server path shows a progress dialog. hitLoading and onFailure are the only
            // places in this class that hide it.
            showProgressLoading("正在加载...");


            // For example, from 4 and way 2 post c=user, m=clickShare, type "4", type2 "2" and
            // targetid = id. request_car_type is added only for source 4.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "user");
            params.put("m", "clickShare");
            params.put("type", from + "");
            params.put("type2", way + "");
            params.put("targetid", id);
            if (from == FX_FROM_MY_TABLE) {
                params.put("request_car_type", request_car_type);
            }
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String json) {
                    try {
                        JSONObject jo = new JSONObject(json);

                        // getInt throws JSONException if "type" is missing or not a number. The
                        // catch below then shows a failure toast and nothing is sent.
                        content_type = jo.getInt("type");

                        if (content_type == FX_CONTENT_IMAGE) {
                            // The "img" string is Base64-decoded to raw bytes, then turned into
                            // the thumbnail bitmap. All five keys in this branch are required, and
                            // any missing one aborts the share through the catch.
                            bitmap = ImageUtils.byteToBitmap(Base64.decode(jo.getString("img").getBytes(), Base64.DEFAULT));
                            path = jo.getString("path");
                            title = jo.getString("title");
                            description = jo.getString("description");
                            url = jo.getString("url");
                        } else {
                            // Every type other than 1 reads "content", including 2 (edit) and
                            // unknown types.
                            content = jo.getString("content");
                        }


                        if (way == FX_WAY_WX) {
                            toWeixin();
                        } else if (way == FX_WAY_PYQ) {
                            toWeixin();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("分享失败");
                    }
                }

                @Override
                public void hitLoading() {
                    disProgressLoading();


                }

                @Override
                public void onFailure(Throwable t, int errorNo,
                                      String strMsg) {
                    // The base class handling runs first, then the dialog is hidden and a
                    // network-failure toast is shown.
                    super.onFailure(t, errorNo, strMsg);
                    disProgressLoading();
                    showToast("网络连接失败");
                }

            });
        }

    }


    /**
     * Turns the current fields into wxmsg. Text sets both the text object and the description to
     * content. Type 1 wraps url in a webpage object with title, description and thumbnail. Type 2
     * skips building a message and opens the editor with content.
     */
    public void toWeixin() {
        if (content_type == FX_CONTENT_TEXT) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;

            // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = textObj;
            // 发送文本类型的消息时，title字段不起作用
            wxmsg.description = content;
            realSend();
        } else if (content_type == FX_CONTENT_IMAGE) {

            //创建分享的Media对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            wxmsg = new WXMediaMessage();
            wxmsg.mediaObject = webpage;
            wxmsg.title = title;
            wxmsg.description = description;
            wxmsg.setThumbImage(bitmap);
            realSend();
        } else if (content_type == FX_CONTENT_TEXT_EDIT) {
            toShareEdit();
        }
    }

    /**
     * Runs on the thread started by realSend. The transaction always uses the "webpage" prefix,
     * even for text. After the request is handed to the SDK, the activity finishes.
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

    private void realSend() {

        // The checks run in order: the client must be installed, and a supported API level of 0
        // counts as too old. Only when both pass is the send thread started.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(V40ShareActivity.this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
        } else if (api.getWXAppSupportAPI() == 0) {
            Toast.makeText(V40ShareActivity.this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();

        } else {
            new Thread(runnable).start();
        }

    }


    /**
     * Makes a per-request id by appending the current time in milliseconds. For example, type
     * "webpage" at time 12345 gives "webpage12345", and a null type gives just "12345".
     */
    private String buildTransaction(final String type) {

        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    /**
     * Passes way and the server-provided content to the editor, then finishes this screen so Back
     * does not return to the target chooser.
     */
    private void toShareEdit() {
        Intent intent = new Intent(this, V40ShareEditActivity.class);
        intent.putExtra("way", way);
        intent.putExtra("content", content);
        this.startActivity(intent);
        this.finish();
    }


}
