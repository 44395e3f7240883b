/*
 * Runs a one-to-one chat with the user whose uid comes in the launching intent, and refuses a chat
 * with the logged-in user. initView loads the peer's name and avatars from the server, and its
 * success callback starts initMessages. initMessages pages stored CHMessage rows out of the local
 * database using lastID as the cursor, putting older pages in front when the list is scrolled to
 * the top. Text goes out through sendMessage, and images picked via camera or gallery go out
 * through onActivityResult. Each is posted to the server and, on success, saved locally and
 * appended to messages. While the screen is in the foreground, a receiver appends pushed messages
 * from this peer and marks the session read.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.MessageChattingAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.db.CHMessage;
import com.melrenia.wellevio.db.CHMessageDB;
import com.melrenia.wellevio.db.CHSessionDB;
import com.melrenia.wellevio.utils.CameraUtils;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageChattingActivity extends V40ObvaVo168Activity implements AbsListView.OnScrollListener {
	private EditText textEditor;
	private ListView chatHistoryLv;
	private ProgressBar progressBar;
	private MessageChattingAdapter chatHistoryAdapter;
	
	/**
	 * The messages currently shown, oldest first. initMessages rebuilds it, and sending, uploading
	 * and the receiver append to it.
	 */
	private List<CHMessage> messages = new ArrayList<CHMessage>();
	/**
	 * Holds what was already shown so that each older page can be placed in front of it. After
	 * initMessages it is the same list object as messages, so later appends land here too and
	 * survive the next page load.
	 */
	private List<CHMessage> messages_bak = new ArrayList<CHMessage>();
	
	public String uid;
	private String uname;
	public String uavatar;
	public String myavatar;

	/**
	 * Index of the first visible row, updated on every scroll; 0 means the top of the loaded
	 * history is showing.
	 */
	private int firstItem = 0;
	/**
	 * True only when the last page loaded was a full 10 rows, so older messages may remain.
	 */
	private boolean pageAble = false;
	/**
	 * Paging cursor passed to CHMessageDB.getMessages; it is empty before the first page and
	 * afterwards holds the id of the last row of the latest page.
	 */
	private String lastID = "";
	
	private MessageNormalReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chatting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_button);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		uid = bundle.getString("uid");
		
		// In a self-chat a dialog is shown and none of the views, listeners or data below are set
		// up.
		if (uid.equals(global.getUid())) {
			showDialogFinish("自己不能跟自己聊天");
		} else {
			
			showBackButton();
			
			Button rightButton = (Button)findViewById(R.id.rightButton);
			rightButton.setBackgroundResource(R.drawable.selector_personinfo);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MessageChattingActivity.this, UserDetailActivity.class);
					intent.putExtra("uid", uid);
					startActivity(intent);
				}
			});
			
			textEditor = (EditText) findViewById(R.id.text_editor);
			
			Button captureImageIv = (Button)findViewById(R.id.capture_image);
			captureImageIv.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
							// Option index 0 opens the camera and index 1 the gallery, as photoDo
							// expects.
							String str = "拍照,从相册中选择";
							String[] ways = str.split(",");
							AlertDialog.Builder builder = new AlertDialog.Builder(MessageChattingActivity.this);
							builder.setItems(ways, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											photoDo(which);
										}
									});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
			
			Button sendBtn = (Button)findViewById(R.id.send_button);
			sendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String str = textEditor.getText().toString();
							if (str != null) {
								// Surrounding whitespace and every CR, tab, newline and form feed
								// are stripped, so multi-line text is sent as one line. Blank
								// input is not sent, but the editor is cleared either way.
								String sendStr = str.trim()
										.replaceAll("\r", "")
										.replaceAll("\t", "")
										.replaceAll("\n", "")
										.replaceAll("\f", "");
								if (!sendStr.equals("")) {
									sendMessage(sendStr);
								}
							}
							textEditor.setText("");
						}
					});
			
			progressBar = (ProgressBar)findViewById(R.id.progressBar);
			progressBar.setVisibility(View.VISIBLE);
			
			chatHistoryLv = (ListView) findViewById(R.id.chatting_history_lv);
			chatHistoryLv.setOnScrollListener(this);
			
			// The history is not loaded here; initMessages runs from this request's success
			// callback, once uname and the avatars are set.
			initView();
			
			// Marks this peer's session read locally as the chat opens.
			CHSessionDB.updateReaded(this, uid);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/*************** 接收推送信息 *****************/
		IntentFilter filter = new IntentFilter();
		filter.addAction("normal message"); 
		if (receiver == null) {
			receiver = new MessageNormalReceiver();
		}
		// RECEIVER_NOT_EXPORTED limits it to broadcasts sent from this app (Android 13 and up).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		/*************** 取消推送注册 *****************/
		unregisterReceiver(receiver);
	}
	
	/**
	 * Status s of 0 logs out and 1 shows the message in c; any other value reads name, avatar and
	 * myavatar from l, sets the title and loads the history.
	 */
	private void initView(){
		HTTPUtils.get("message&m=user&uid=" + uid, null,
				new AjaxCallBack<String>() { 
					@Override
					public void onSuccess(String response) {
						progressBar.setVisibility(View.GONE);
						try {
							JSONObject jsonData = new JSONObject(response);
							if (jsonData.getInt("s") == 0) {
								logout();
							}else if(jsonData.getInt("s") == 1){
								showDialog(jsonData.getString("c"));
							}
							else {
								uname = jsonData.getJSONObject("l").getString("name");
								uavatar = jsonData.getJSONObject("l").getString("avatar");
								myavatar = jsonData.getJSONObject("l").getString("myavatar");
								showTitle(uname);
								
								initMessages();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
	                public void onFailure(Throwable error, int errorNo, String strMsg) {
	                	progressBar.setVisibility(View.GONE);
	                	showToast("网络连接失败");
	                }
				}
		);
	}
	
	/**
	 * The page in tmp is reversed while copying and then followed by everything already shown. For
	 * example, the first call with lastID empty gets up to 10 rows. When scrolled to the top, the
	 * next call gets up to 10 older ones, and messages becomes those 10 followed by the previous
	 * 10. Selecting index 10 then keeps the earlier first row in view. A new adapter is created on
	 * every call.
	 */
	private void initMessages(){
		messages = new ArrayList<CHMessage>();
		List<CHMessage> tmp = CHMessageDB.getMessages(this, uid, lastID);
		for(int i = tmp.size() - 1; i >= 0; i--){
			messages.add(tmp.get(i));
		}
		
		for(int j = 0; j < messages_bak.size(); j++){
			messages.add(messages_bak.get(j));
		}
		messages_bak = messages;

		chatHistoryAdapter = new MessageChattingAdapter(this, messages);
		chatHistoryLv.setAdapter(chatHistoryAdapter);

		/*定位到新加载的消息之后的位置*/
		chatHistoryLv.setSelection(tmp.size());
		
		if(tmp.size() > 0){
			lastID = "" + tmp.get(tmp.size() -1).getId();
			// A page shorter than 10 rows means the history is used up, so reaching the top stops
			// loading.
			pageAble = tmp.size() == 10;
		}else{
			pageAble = false;
		}
	}

	/**
	 * Posts the text with the peer uid. On success the server's content and pdate are stored as a
	 * local message with type and type2 both 0, and it is appended to the view.
	 */
	private void sendMessage(String sendStr) {
		showLoading("发送消息...");
		AjaxParams params = new AjaxParams();
		params.put("content", sendStr);
		params.put("uid", uid);
		HTTPUtils.post("message&m=messageSendText", params, new AjaxCallBack<String>() {
			
			@Override
            public void onSuccess(String response) {
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(response);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					} else {
						Map<String, String> msgMap = new HashMap<String, String>();
						msgMap.put("uid", uid);
						msgMap.put("name", uname);
						msgMap.put("content", jsonData.getString("content"));
						msgMap.put("avatar", uavatar);
						msgMap.put("pdate", jsonData.getString("pdate"));
						msgMap.put("unread", "0");
						msgMap.put("type", "0");
						msgMap.put("type2", "0");
						msgMap.put("extracontent", "");
						msgMap.put("extracontent2", "");
						msgMap.put("myuid", Global.getInstance().getUid());
						// The row returned by the local insert is the one appended, so the view
						// and the database hold the same message.
						CHMessage chMessage = CHMessageDB.insertMessage(MessageChattingActivity.this, msgMap, true);
						messages.add(chMessage);
						chatHistoryAdapter.notifyDataSetChanged();
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
            	hideLoading();
            	showToast("网络连接失败");
            }
        });
	}

	private void photoDo(int which) {
		// Request codes 1 and 2 are the ones onActivityResult checks for the camera and the
		// gallery.
		if (which == 0) { // camera
			CameraUtils.openCamera(MessageChattingActivity.this, 1);
		} else {
			CameraUtils.openPhotos(MessageChattingActivity.this, 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		byte[] myByteArray = null;
		
		// A camera result is read with null data, while a gallery result needs a non-null data
		// intent to find the picked image.
		if (requestCode == 1 && resultCode == RESULT_OK){//camera
			myByteArray = CameraUtils.getFileData(MessageChattingActivity.this, CameraUtils.TYPE_CAMERA, null);
		}
		
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			myByteArray = CameraUtils.getFileData(MessageChattingActivity.this, CameraUtils.TYPE_PHOTOS, data);
		}
		
		//上传
		if(myByteArray != null){
			showLoading("发送消息...");
			AjaxParams params = new AjaxParams();
			params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio", "image/*");
			params.put("uid", uid);
			HTTPUtils.upload("upload&m=messageSendImg", params, new AjaxCallBack<String>() {
				
				@Override
                public void onSuccess(String response) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(response);
						if (jsonData.getInt("s") == 0) {
							logout();
						} else if(jsonData.getInt("s") == 1){
							showDialog(jsonData.getString("c"));
						} else {
							Map<String, String> msgMap = new HashMap<String, String>();
							msgMap.put("uid", uid);
							msgMap.put("name", uname);
							msgMap.put("content", jsonData.getString("content"));
							msgMap.put("avatar", uavatar);
							msgMap.put("pdate", jsonData.getString("pdate"));
							msgMap.put("unread", "0");
							msgMap.put("type", "0");
							// type2 is 1 here against 0 for text in sendMessage, and the two
							// extracontent fields from the server are stored with the message.
							msgMap.put("type2", "1");
							msgMap.put("extracontent", jsonData.getString("extracontent"));
							msgMap.put("extracontent2", jsonData.getString("extracontent2"));
							msgMap.put("myuid", Global.getInstance().getUid());
							CHMessage chMessage = CHMessageDB.insertMessage(MessageChattingActivity.this, msgMap, true);
							messages.add(chMessage);
							chatHistoryAdapter.notifyDataSetChanged();
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }

                @Override
                public void onFailure(Throwable error, int errorNo, String strMsg) {
                	hideLoading();
                	showToast("网络连接失败");
                }
            });
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Saved for onScrollStateChanged, which receives only the state.
		firstItem = firstVisibleItem;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Called when the scroll state changes.
		/*scrollState有三种状态，分别是SCROLL_STATE_IDLE、SCROLL_STATE_TOUCH_SCROLL和SCROLL_STATE_FLING。
	    SCROLL_STATE_IDLE是当屏幕停止滚动时
	    SCROLL_STATE_TOUCH_SCROLL是当用户在以触屏方式滚动屏幕并且手指仍然还在屏幕上时
	    SCROLL_STATE_FLING是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时*/
		if(firstItem == 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pageAble){
			initMessages();
		}else if(scrollState == SCROLL_STATE_FLING){
			InputMethodManager imm = (InputMethodManager)textEditor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
			if(imm.isActive()){
            	imm.hideSoftInputFromWindow(textEditor.getApplicationWindowToken(),0);   
            } 
		}
	}

	/********  BroadcastReceiver *********/
	class MessageNormalReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only pushes from this peer are shown here. The message is built from the intent
			// extras and appended to the view, without a local insert in this method.
			if(uid.equals(intent.getStringExtra("uid"))){
				// The session is marked read because the user is looking at it.
				CHSessionDB.updateReaded(MessageChattingActivity.this, uid);
				
				CHMessage chMessage = new CHMessage();
				
				chMessage.setSessionid(intent.getStringExtra("sessionid"));
				chMessage.setType(intent.getStringExtra("type"));
				chMessage.setType2(intent.getStringExtra("type2"));
				chMessage.setContent(intent.getStringExtra("content"));
				chMessage.setExtracontent(intent.getStringExtra("extracontent"));
				chMessage.setExtracontent2(intent.getStringExtra("extracontent2"));
				chMessage.setPdate(intent.getStringExtra("pdate"));
				messages.add(chMessage);
				// The adapter is null until the profile request has succeeded and initMessages has
				// run, so the list is refreshed only when it exists.
				if (chatHistoryAdapter != null) {
					chatHistoryAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
