/*
 * Shows the negotiation messages for one order, identified by the "oid" extra, and lets the user
 * send text or up to six images back to the server. onCreate binds dataList to the adapter and
 * loads it with GetDataList(false). A text send (sendMessage) or an image upload (onActivityResult
 * into saveImage) posts to the server and, on success, reloads the whole list the same way. While
 * the screen is resumed, a receiver for the "order message" action reloads with GetDataList(true),
 * which scrolls to the newest entry only if the user was already at the bottom. selectCount tracks
 * unfinished image uploads so the progress overlay closes after the last one.
 */
package com.melrenia.wellevio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.melrenia.wellevio.adapter.V40MyOrderInfoMessageAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class V40MyOrderInfoMessageActivity extends V40ObvaVo168Activity {

    private TextView ctitle;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView title;
    private Intent intent;

    private String oid;

    private EditText textEditor;
    private ListView chatHistoryLv;


    private Boolean init = true;

    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    private V40MyOrderInfoMessageAdapter adapter;

    /**
     * True until the first non-push load has jumped straight to the newest entry with
     * setSelection; later loads only scroll smoothly.
     */
    private Boolean firstEnter = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载布局
        setContentView(R.layout.v40_chatting);

        //获取传递参数
        intent = getIntent();
        // RESULT_OK is set up front, with the caller's own intent, so the caller gets OK however
        // this screen is closed.
        setResult(RESULT_OK, intent);
        // getExtras() must return extras here; the resulting oid is sent with every list, text and
        // image request this screen makes.
        oid = intent.getExtras().getString("oid");

        initHeader();

        TextView textView = findViewById(R.id.rightText);
        textView.setText("联系客服");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentKefu = new Intent(V40MyOrderInfoMessageActivity.this, V40MessageChattingActivity.class);
                // The chat screen is opened with uid fixed to "1" rather than a value taken from
                // this order.
                intentKefu.putExtra("uid", "1");
                startActivity(intentKefu);
            }
        });

        textEditor = (EditText) findViewById(R.id.text_editor);

        Button captureImageButton = (Button) findViewById(R.id.capture_image);
        captureImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is launched only once storage permission is granted; request code 2
                // is the value onActivityResult matches.
                PermissionCheckUtil.checkStoragePermission(V40MyOrderInfoMessageActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(V40MyOrderInfoMessageActivity.this, V40MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera", true);
                        // 最大可选择图片数量
                        intent.putExtra("max_select_count", 6);
                        // 选择模式
                        intent.putExtra("select_count_mode", 1);
                        startActivityForResult(intent, 2);
                    }
                });
            }
        });

        Button sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //发送消息
                String content = textEditor.getText().toString();
                if (null != content) {
                    // Trimming happens first, then every CR, tab, LF and form feed is removed
                    // anywhere in the text, so "  hi\nthere " becomes "hithere"; whitespace-only
                    // input is never sent.
                    String content1 = content.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "");
                    if (!content1.isEmpty()) {
                        sendMessage(content1);
                    }
                }
                // The editor is cleared whether or not anything was sent.
                textEditor.setText("");
            }
        });

        // This dialog is closed by the hitLoading or onFailure callback of the first GetDataList
        // request.
        showLoadingDialog();

        chatHistoryLv = (ListView) findViewById(R.id.chatting_history_lv);
        // Rows are laid out from the top, so each load scrolls to the newest entry explicitly.
        chatHistoryLv.setStackFromBottom(false);
        // The adapter is built over this exact list object, and GetDataList clears and refills it
        // in place; reassigning dataList later would detach it from the adapter.
        dataList = new ArrayList<Map<String, String>>();
        adapter = new V40MyOrderInfoMessageAdapter(this, dataList);
        chatHistoryLv.setAdapter(adapter);

        // 获取数据
        GetDataList(false);
    }

    private void initHeader() {
        //设置标题
        showTitle("协商记录");
        showBackButton();
    }

    private MessageOrderMessageReceiver receiverOrderMessage;

    @Override
    public void onResume() {
        super.onResume();

        // 注册Receiver--
        IntentFilter msgMsgReceiverfilter = new IntentFilter();
        // Only broadcasts with this exact action string trigger a refresh.
        msgMsgReceiverfilter.addAction("order message");
        if (receiverOrderMessage == null) {
            receiverOrderMessage = new MessageOrderMessageReceiver();
        }
        // Registering in onResume and unregistering in onPause means pushes refresh the list only
        // while the screen is in the foreground; the two calls must stay paired, since
        // unregisterReceiver throws for a receiver that is not registered.
        V40MyOrderInfoMessageActivity.this.registerReceiver(receiverOrderMessage, msgMsgReceiverfilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        V40MyOrderInfoMessageActivity.this.unregisterReceiver(receiverOrderMessage);
    }

    // message 后台广播
    class MessageOrderMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 处理接收到的Push
            GetDataList(true);
        }
    }

    // 获取数据
    private void GetDataList(final Boolean isReceiveOrDispatch) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "discovery");
        params.put("m", "pennyMessage");
        params.put("oid", oid);


        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                try {
                    // The reply must be an object whose "l" array holds messages; a missing key or
                    // field throws into the catch below, which skips notifyDataSetChanged.
                    JSONArray arrayItem = new JSONObject(t).getJSONArray("l");

                    dataList.clear();
                    if (arrayItem.length() > 0) {
                        // Iterating from the end reverses the server order: for "l" = [a, b, c],
                        // dataList becomes [c, b, a], so the server's first item ends up as the
                        // bottom row.
                        for (int i = arrayItem.length() - 1; i >= 0; i--) {
                            JSONObject json = arrayItem.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("type", json.getString("type"));
                            map.put("pdate", json.getString("pdate"));
                            map.put("title", json.getString("title"));
                            map.put("content", json.getString("content"));
                            map.put("content2", json.getString("content2"));
                            dataList.add(map);
                        }
                    }

                    // The bottom check must run before notifyDataSetChanged, while the ListView
                    // still shows the old rows; an empty list counts as being at the bottom. For
                    // non-push loads the value is false and goes unused.
                    boolean atBottom = isReceiveOrDispatch && (chatHistoryLv.getCount() == 0 || isListViewScrollToBottom(chatHistoryLv));
                    adapter.notifyDataSetChanged();
                    if (isReceiveOrDispatch) {
                        // 接收推送
                        if (atBottom) {
                            // New pushed messages are followed only when the user was already at
                            // the bottom, so reading older messages is not interrupted.
                            chatHistoryLv.smoothScrollToPosition(dataList.size() - 1);
                        }
                    } else {
                        // 分发推送
                        if (firstEnter) {
                            // The first load jumps without animation; later non-push loads, such
                            // as after sending, animate to the last row.
                            chatHistoryLv.setSelection(dataList.size() - 1);
                            firstEnter = false;
                        }
                        chatHistoryLv.smoothScrollToPosition(dataList.size() - 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }


    // 执行发送消息
    private void sendMessage(String content) {
        showProgressLoading("发送消息...");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "discovery");
        params.put("m", "pennyMessageSendTxt");
        params.put("oid", oid);
        params.put("content", content);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                //发送成功
                init = true;
                GetDataList(false);
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * The file is loaded as a bitmap, converted to bytes and uploaded as the multipart field
     * "filedata" together with oid. Every path, whether upload success, upload failure or
     * unreadable image, decrements selectCount once, and the overlay is dismissed when it reaches
     * 0.
     */
    private void saveImage(String filePath) {
        final byte[] bytes = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(filePath));
        if (bytes != null) {

            showProgressLoading("发送消息...");

            AjaxParams imgParams = new AjaxParams();
            imgParams.put("c", "upload");
            imgParams.put("m", "pennyMessageSendImg");
            imgParams.put("filedata", new ByteArrayInputStream(bytes), "wellevio", "image/*");
            imgParams.put("oid", oid);

            NetWorkUtils.upload("", imgParams, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    //上传成功
                    selectCount--;
                    if (selectCount == 0) {
                        disProgressLoading();
                    }

                    try {
                        JSONObject json = new JSONObject(t);
                        json.optJSONObject("l");

                        // The status "s" decides the outcome: 0 logs the user out, 1 shows the
                        // text in "c" in a dialog, and any other value reloads the list.
                        if (json.getInt("s") == 0) {
                            logout();
                        } else if (json.getInt("s") == 1) {
                            showDialog(json.getString("c"));
                        } else {
                            init = true;
                            GetDataList(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                    selectCount--;
                    if (selectCount == 0) {
                        disProgressLoading();
                    }
                }
            });
        } else {
            selectCount--;
            if (selectCount == 0) {
                disProgressLoading();
            }
        }
    }


    /**
     * Number of picked images whose upload has not yet finished; it is set in onActivityResult and
     * counted down in saveImage.
     */
    private int selectCount = 0;

    private ArrayList<String> mSelectPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {// 处理返回值
            if (requestCode == 2) {// 选择照片
                // Any exception in this block, such as a missing "select_result" list, is
                // swallowed without a message.
                try {
                    selectCount = 0;
                    List<String> list1 = intent.getStringArrayListExtra("select_result");
                    showProgressLoading("正在上传");
                    // The full count is set before the first saveImage call, so no single
                    // completion can reach 0 early; three picked paths need three completions.
                    selectCount = list1.size();

                    // One upload request is made per selected path.
                    for (String ss1 : list1) {
                        saveImage(ss1);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns true only when the last adapter item is the last visible position and that row's
     * bottom edge fits inside the list's height. For example, with 20 items, last visible position
     * 19 and a list 800 px tall, a row bottom of 790 gives true and 830 (partly cut off) gives
     * false.
     */
    public boolean isListViewScrollToBottom(AbsListView absListView) {

        boolean isListViewScrollToBottom = false;

        int count = absListView.getCount();
        int lastVisibleItemPosition = absListView.getLastVisiblePosition();

        if (lastVisibleItemPosition == count - 1) {
            // 获取最后一个元素item相对于顶部的偏移量
            // lastVisibleItemPosition - absListView.getFirstVisiblePosition()：最后一个元素item在absListView的位置（从0开始数）（假如1屏有10个元素，这时为9）。
            View lastVisibleItemView = absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition());

            int listViewMeasuredHeight = absListView.getHeight();
            int lastVisibleItemViewHeightWithTopOffset = lastVisibleItemView.getBottom();

            boolean isLastVisibleItemHeightFullyDisplay = false;
            if (listViewMeasuredHeight >= lastVisibleItemViewHeightWithTopOffset) {
                isLastVisibleItemHeightFullyDisplay = true;
            }

            if (isLastVisibleItemHeightFullyDisplay) {
                isListViewScrollToBottom = true;
            }

        }
        return isListViewScrollToBottom;
    }

}
