/*
 * Shows the negotiation message history for one order and lets the user add text or image messages
 * to it. The order id comes from the launching intent's "oid" extra and is sent with every
 * request. initView loads the history from the server and either builds the adapter or refreshes
 * it, depending on the shared init flag. A successful text send or image upload sets init back to
 * true and calls initView again. While the screen is resumed, an "order message" broadcast also
 * triggers a reload. Every server reply is handled the same way: "s" of 0 logs out, 1 shows the
 * "c" text, and any other value counts as success.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.MyOrderInfoMessageAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.CameraUtils;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderInfoMessageActivity extends V40ObvaVo168Activity {

    private Intent intent;

    private MessageOrderMessageReceiver receiverOrderMessage;

    private ListView chatHistoryLv;

    /**
     * True until the first successful load has built the adapter; send callbacks reset it so the
     * next load builds a new list and a new adapter.
     */
    private Boolean init = true;
    /**
     * Rows for the adapter, each holding the server fields type, pdate, title, content and
     * content2.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    // 适配器
    private MyOrderInfoMessageAdapter adapter;

    private ProgressBar progressBar;

    private EditText textEditor;

    /**
     * Order id read once in onCreate; it is appended to the history query and posted with every
     * message.
     */
    private String oid;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.chatting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);

        intent = getIntent();
        // The result is set to OK up front, so closing the screen always reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK, intent);

        oid = intent.getExtras().getString("oid");

        showTitle("协商记录");
        showBackButton();

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setText("联系客服");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local intent shadows the field and opens a separate chat screen with a
                // fixed "uid" of "1".
                Intent intent = new Intent(MyOrderInfoMessageActivity.this, MessageChattingActivity.class);

                intent.putExtra("uid", "1");

                startActivity(intent);

            }
        });

        textEditor = (EditText) findViewById(R.id.text_editor);

        Button captureImageIv = (Button) findViewById(R.id.capture_image);
        captureImageIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Index 0 is the camera option and index 1 the gallery option; photoDo maps the
                // tapped index to the matching source.
                String[] ways = "拍照,从相册中选择".split(",");
                AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderInfoMessageActivity.this);
                builder.setItems(ways, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MyOrderInfoMessageActivity.this.photoDo(which);
                    }
                });
                // Cancel only closes the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        Button sendBtn = (Button) findViewById(R.id.send_button);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = textEditor.getText().toString();

                if(text!=null){

                    // Trimming and the removals below drop whitespace control characters even
                    // between words, so "  a\nb " is sent as "ab"; ordinary spaces inside the text
                    // stay.
                    String str = text.trim();

                    str = str.replaceAll("\r", "");
                    str = str.replaceAll("\t", "");
                    str = str.replaceAll("\n", "");
                    str = str.replaceAll("\f","");

                    // Input made only of whitespace ends up empty here, so nothing is sent.
                    if (!str.isEmpty()) {

                        // 发送text
                        sendMessage(str);

                    }
                }

                // The editor is cleared whether or not anything was sent.
                textEditor.setText("");
            }

        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The spinner stays up until initView's first callback hides it, on success or on failure.
        progressBar.setVisibility(View.VISIBLE);

        chatHistoryLv = (ListView) findViewById(R.id.chatting_history_lv);

        initView();

    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("order message");
        // One receiver instance is created and reused; it is registered on every resume and
        // unregistered in onPause, so the two calls always come in pairs.
        if(receiverOrderMessage==null) {
            receiverOrderMessage = new MessageOrderMessageReceiver();
        }
        this.registerReceiver(receiverOrderMessage, filter);

    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterReceiver(receiverOrderMessage);

    }

    private void initView() {

        // GET request with the order id appended to the query; no extra parameters are passed.
        HTTPUtils.get("discovery&m=pennyMessage&oid=" + oid, null, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String res) {

                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonData = new JSONObject(res);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {

                        JSONArray jsonArr = jsonData.getJSONArray("l");

                        // The first load makes a fresh list for the new adapter. Later loads clear
                        // the existing list in place, so the adapter already holding it sees the
                        // new rows after notifyDataSetChanged.
                        if(init){
                            dataList= new ArrayList<Map<String, String>>();
                        }else{
                            dataList.clear();
                        }

                        if (jsonArr.length() > 0) {

                            JSONObject jsonInfo;

                            // Walks the server array from last to first, so the list shows the
                            // reverse of the server's order: [A, B, C] becomes rows C, B, A.
                            for (int i = jsonArr.length() - 1; i >= 0; i--) {

                                jsonInfo = jsonArr.getJSONObject(i);

                                Map<String, String> data = new HashMap<String, String>();
                                // A missing key throws JSONException; the catch below logs it and
                                // the load stops without updating the adapter.
                                data.put("type", jsonInfo.getString("type"));
                                data.put("pdate", jsonInfo.getString("pdate"));
                                data.put("title", jsonInfo.getString("title"));
                                data.put("content", jsonInfo.getString("content"));
                                data.put("content2", jsonInfo.getString("content2"));

                                dataList.add(data);

                            }

                        }

                        // After a send, init is true again, so a new adapter replaces the old one
                        // instead of being notified.
                        if (init) {
                            // 初始化时
                            init = false;
                            adapter = new MyOrderInfoMessageAdapter(MyOrderInfoMessageActivity.this, dataList);
                            chatHistoryLv.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                // Hides the spinner on a network failure too, so it does not stay on screen.
                progressBar.setVisibility(View.GONE);

                showToast("网络连接失败");
            }
        });

    }

    /**
     * Posts the order id and the cleaned text; on success the whole history is fetched again so
     * the new message appears.
     */
    private void sendMessage(String res) {

        showLoading("发送消息...");

        AjaxParams params = new AjaxParams();
        params.put("oid", oid);
        params.put("content", res);

        HTTPUtils.post("discovery&m=pennyMessageSendTxt", params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String res) {

                hideLoading();

                try {
                    JSONObject jsonData = new JSONObject(res);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {

                        // Forces initView down its first-load path: new list, new adapter.
                        init = true;
                        initView();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                hideLoading();

                showToast("网络连接失败");
            }
        });

    }

    /**
     * Opens the camera with request code 1 or the gallery with code 2; onActivityResult uses these
     * codes to know where the image came from.
     */
    private void photoDo(int which) {
        if (which == 0) {
            //拍照
            CameraUtils.openCamera(MyOrderInfoMessageActivity.this,1);
        } else {
            //从相册中选取
            CameraUtils.openPhotos(MyOrderInfoMessageActivity.this,2);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        byte[] myByteArray = null;

        // A camera result is read without the returned intent (null is passed), while a gallery
        // result needs the intent, hence the data check on the next branch.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            myByteArray = CameraUtils.getFileData(MyOrderInfoMessageActivity.this, CameraUtils.TYPE_CAMERA, null);
        }
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            myByteArray = CameraUtils.getFileData(MyOrderInfoMessageActivity.this, CameraUtils.TYPE_PHOTOS, data);
        }

        // Stays null when the request code does not match, the user cancelled, or getFileData
        // returned nothing; then no upload happens.
        if (myByteArray != null) {

            showLoading("发送消息...");

            AjaxParams params = new AjaxParams();
            params.put("filedata",  new ByteArrayInputStream(myByteArray), "wellevio", "image/*");
            params.put("oid", oid);

            HTTPUtils.upload("upload&m=pennyMessageSendImg", params, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String res) {

                    hideLoading();

                    try {
                        JSONObject jsonData = new JSONObject(res);
                        if (jsonData.getInt("s") == 0) {
                            logout();
                        } else if (jsonData.getInt("s") == 1) {
                            showDialog(jsonData.getString("c"));
                        } else {

                            // Same reload as after a text send, so the uploaded image appears in
                            // the history.
                            init = true;
                            initView();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {

                    hideLoading();

                    showToast("网络连接失败");
                }
            });

        }
    }

    /**
     * Reloads the history whenever an "order message" broadcast arrives while this screen is
     * resumed.
     */
    class MessageOrderMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Here init is already false after the first load, so the list is cleared and refilled
            // in place and the adapter is notified.
            initView();

        }
    }

}
