/*
 * Shows the current user's message inbox as a pull-to-refresh list made of a comment-count row and
 * the chat sessions stored locally. initView fetches the unread comment count from the server and
 * stores it in comment, then calls initMessage. initMessage rebuilds dataList from that count plus
 * the CHSession rows in the local FinalDb. On its first run it creates the adapter, and after that
 * it only notifies it. Pull-to-refresh, an OK result from the comment screen, onResume and the
 * "normal message" broadcast all lead back into initMessage. A long press on a session row records
 * its id, uid and name, and the context menu's delete item uses them to remove that session first
 * on the server and then locally.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MessageAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.db.CHSession;
import com.melrenia.wellevio.db.CHSessionDB;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CommitPrefEdits")
public class MessageActivity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private MessageAdapter adapter;
	private MessageNormalReceiver receiver;

	/**
	 * Rows for MessageAdapter, where each map's "tag" is sep, comment, session or footer. After
	 * the first build the same list object is cleared and refilled, so the adapter built on it
	 * keeps seeing the current rows.
	 */
	private List<Map<String, String>> dataList;
	
	/**
	 * These three are set by the long-click listener from the pressed row and read later by the
	 * context menu and by the delete callback: the local session id, the peer uid and the menu
	 * header.
	 */
	private String deleteId;
	private String deleteUid;
	private String menuTitle;
	private ProgressBar progressBar;
	/**
	 * Unread comment count from the last successful messageIndex response; it stays 0 until one
	 * arrives.
	 */
	private int comment = 0;
	private FinalDb db;

	/**
	 * True until initMessage has run once; it decides between creating the list and adapter and
	 * clearing and refreshing them.
	 */
	private boolean init=true;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be used.
		requestWindowFeature(getWindow().FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		showTitle("我的消息");
		showBackButton();
		
		db = FinalDb.create(this, "wellevio_12");
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						initView();
					}
				});

		list1 = mPullRefreshListView.getRefreshableView();
		
		list1.setOnItemLongClickListener(new List1OnItemLongClickListener());
		
		// The long-click listener runs before this menu is built, so menuTitle and the delete ids
		// already hold the pressed row's values when it is read.
		list1.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderTitle(menuTitle);
				// Item id 0 is the delete action handled in onContextItemSelected; id 1 has no
				// handling there.
				menu.add(0, 0, 0, "删除与TA的对话");
				menu.add(0, 1, 1, "取消");
			}
		});
		
		list1.setDividerHeight(0);
		

		// onResume runs right after this and builds the list from local data with comment still 0.
		// This request updates the count when it succeeds.
		initView();
		
	}
    
    @Override
	public void onResume() {
		super.onResume();
		/*************** 接收推送信息 *****************/
		IntentFilter filter = new IntentFilter();
		// A broadcast with this action rebuilds the list from the local database; the receiver is
		// registered only between onResume and onPause.
		filter.addAction("normal message"); 
		if (receiver == null) {
			receiver = new MessageNormalReceiver();
		}
		registerReceiver(receiver, filter);
		
		initMessage();
	}

	@Override
	public void onPause() {
		super.onPause();
		/*************** 取消推送注册 *****************/
		unregisterReceiver(receiver);
	}


	/**
	 * Status s of 0 logs out and 1 shows the message in c; any other value reads l.comment and
	 * rebuilds the rows. Success and failure both hide the spinner and end the refresh animation.
	 * A parse error is only printed, which leaves the list as it was.
	 */
	private void initView(){
		HTTPUtils.get("message&m=messageIndex", null,
				new AjaxCallBack<String>() { 
					@Override
					public void onSuccess(String response) {
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						try {
							JSONObject jsonData = new JSONObject(response);
							if (jsonData.getInt("s") == 0) {
								logout();
							}else if(jsonData.getInt("s") == 1){
								showDialog(jsonData.getString("c"));
							}
							else {
								comment = jsonData.getJSONObject("l").getInt("comment");
								
								initMessage();
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
	                public void onFailure(Throwable error, int errorNo, String strMsg) {
	                	progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
	                	showToast("网络连接失败");
	                }
				}
		);
	}

	/**
	 * Rows are added in display order: separator, comment row, a second separator and one row per
	 * session only if sessions exist, then the footer. With two stored sessions that gives 6 rows;
	 * with none it gives 3.
	 */
	private void initMessage() {
		//首次进入生成datalist
		if(init){
			dataList = new ArrayList<Map<String, String>>();
		}
		else{
			dataList.clear();
		}
		Map<String, String> map=new HashMap<String, String>();
		map.put("tag","sep");				    
		dataList.add(map);
		
		map=new HashMap<String, String>();
		map.put("tag","comment");
		map.put("unread","" + comment);

		dataList.add(map);
		
		
		// Only sessions whose myuid matches the logged-in user are listed, newest pdate first.
		List<CHSession> sessions = db.findAllByWhere(CHSession.class, " myuid='"+global.getUid()+"' ORDER BY pdate DESC");
		if(sessions.size() > 0){
			map=new HashMap<String, String>();
			map.put("tag","sep");	
			dataList.add(map);
			
			
			for ( int i = 0; i < sessions.size(); i++ ) {
				CHSession session = sessions.get(i);
				
				map=new HashMap<String, String>();
				map.put("tag","session");
				// id is the local row id used for local deletion; uid is the peer handed to the
				// chat screen and to the server delete.
				map.put("id",""+session.getId());
				map.put("uid", session.getUid());
				map.put("name", session.getName());
				map.put("content", session.getContent());
				map.put("avatar", session.getAvatar());
				map.put("pdate", session.getPdate());
				map.put("unread", session.getUnread());
				dataList.add(map);
			}
		}
		
		map=new HashMap<String, String>();
		map.put("tag","footer");
		dataList.add(map);
		
		// The click listener is attached only once, together with the adapter.
		if(init){
			adapter = new MessageAdapter(this, dataList);
			list1.setAdapter(adapter);
			
			list1.setOnItemClickListener(new List1OnItemClickListener());
		}
		else{
			adapter.notifyDataSetChanged();
		}
		init=false;
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the comment screen started from the comment row; the count is fetched
		// again only when it returns RESULT_OK.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			initView();
		}
		
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long luid) {
			// Rows are told apart by the map read from the row view's tag, not by position.
			final Map<String, String> tagMap = (Map<String, String>) v.getTag();
			
			if (tagMap.get("tag").equals("comment")) {
				Intent intent = new Intent(MessageActivity.this, CommentActivity.class);
				intent.putExtra("comment", comment);
				startActivityForResult(intent, 1);
				
			}else if (tagMap.get("tag").equals("session")) {
				Intent intent = new Intent(MessageActivity.this, MessageChattingActivity.class);
				intent.putExtra("uid", tagMap.get("uid"));
				startActivity(intent);

			} 
		}
	}
	
	class List1OnItemLongClickListener implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v,
				int position, long id) {
			final Map<String, String> ruinfo = (Map<String, String>) v.getTag();
			// These are recorded for every long-pressed row; for rows other than sessions the keys
			// are absent and the fields become null.
			deleteId = ruinfo.get("id");
			deleteUid=ruinfo.get("uid");
			menuTitle=ruinfo.get("name");
			// Returning false lets the context menu open for session rows. Returning true consumes
			// the press on every other row, so they get no menu.
			if (ruinfo.get("tag").equals("session")) {
				return false;
			}
			return true;
		}
	}
	
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		// Only the delete item acts here. The local session row is removed only after the server
		// answers with a status other than 0 or 1, so a failed request leaves the list unchanged.
		if (item.getItemId() == 0) {
			showLoading("正在删除...");
			AjaxParams params = new AjaxParams();
			params.put("uid", deleteUid);
			HTTPUtils.post("message&m=deleteSession", params, new AjaxCallBack<String>() {
				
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
							// deleteId is read when the response arrives, so it refers to the row
							// long-pressed most recently by then.
							CHSessionDB.deleteSession(MessageActivity.this, deleteId);
							initMessage();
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
        return super.onContextItemSelected(item);       
    }
	
	

	/******** 接收推送信息 BroadcastReceiver **********/
	class MessageNormalReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The intent's contents are not used; the list is simply rebuilt from the local
			// database.
			initMessage();
		}
	}

}
