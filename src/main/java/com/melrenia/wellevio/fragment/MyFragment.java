/*
 * Builds the "我的" (my) tab: it fetches the user's profile summary from the server and shows it in
 * a pull-to-refresh list through MyAdapter. onActivityCreated wires the title bar, progress bar
 * and list, and onResume registers a broadcast receiver and starts the first fetch. Each fetch
 * runs through initView, whose success callback stores the response in userInfo and level, writes
 * the tab's read flag to SharedPreferences and installs a new adapter and click listener. A pull
 * gesture or any of four push broadcasts calls initView again, and taps on list cells or on the
 * header's dialog open other activities, chosen by the cell's tag and by level.
 */
package com.melrenia.wellevio.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.DiscoveryPennyActivity;
import com.melrenia.wellevio.MessageActivity;
import com.melrenia.wellevio.MoreActivity;
import com.melrenia.wellevio.MyBaseActivity;
import com.melrenia.wellevio.MyFavoritesActivity;
import com.melrenia.wellevio.MyFindCarActivity;
import com.melrenia.wellevio.MyFriendActivity;
import com.melrenia.wellevio.MyMoneyActivity;
import com.melrenia.wellevio.MainActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.ShareActivity;
import com.melrenia.wellevio.UserDetailActivity;
import com.melrenia.wellevio.adapter.MyAdapter;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.db.CHSessionDB;
import com.melrenia.wellevio.receiver.GetuiPushReceiver;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends ObvaVo168Fragment{
	/**
	 * Rebuilt from scratch on every successful load; its keys are the values MyAdapter receives,
	 * and which keys exist depends on level.
	 */
	private Map<String,String> userInfo;
	/**
	 * Account level from the last successful response; it picks the extra userInfo keys, the
	 * header dialog's options and is passed on to MyBaseActivity.
	 */
	private int level;
	//我
	private ListView list1;
	private ProgressBar progressBar;
	/**
	 * Created once and reused, so each onResume registers the same instance that onPause
	 * unregisters.
	 */
	private MessageMyReceiver receiverMy;
	private PullToRefreshListView mPullRefreshListView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
        // The inflated view is returned as is; later lookups go through activity.findViewById, so
        // the ids must resolve in the host activity's view tree.
        return inflater.inflate(R.layout.my, container, false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		((TextView)activity.findViewById(R.id.title4)).setText("我的");
		
		// The right-hand title button is relabelled "设置" (settings), made visible and set to open
		// MoreActivity.
		Button rightButton = (Button) activity.findViewById(R.id.rightButton4);
		rightButton.setText("设置");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(activity, MoreActivity.class);
                startActivity(intent);
            }
        });
        
        progressBar=(ProgressBar)activity.findViewById(R.id.progressBar4);
        // Visible until the first response; the success and failure callbacks both hide it, and
        // later refreshes do not show it again.
        progressBar.setVisibility(View.VISIBLE);
        
    	mPullRefreshListView = (PullToRefreshListView)activity.findViewById(R.id.list4);
        // A pull starts a new fetch; initView calls onRefreshComplete in both callbacks to stop
        // the pull indicator.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	initView();
            }
        });
        
        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		//我的tab的未读消息通知
		IntentFilter filter = new IntentFilter();
		// Only the normal, comment, jiaoyi and order actions are listened for; GetuiPushReceiver's
		// news action is not in this filter.
		filter.addAction(GetuiPushReceiver.MESSAGE_RECEIVED_NORMAL);
		filter.addAction(GetuiPushReceiver.MESSAGE_RECEIVED_COMMENT);
		filter.addAction(GetuiPushReceiver.MESSAGE_RECEIVED_JIAOYI);
		filter.addAction(GetuiPushReceiver.MESSAGE_RECEIVED_ORDER);
		if(receiverMy == null)
		{
			receiverMy = new MessageMyReceiver();
		}
		// Registered on every resume and unregistered in onPause, so pushes trigger reloads only
		// while this fragment is resumed.
		activity.registerReceiver(receiverMy, filter);
		
		// When global.isLogoutIndex() is true the fetch is skipped and the list keeps whatever it
		// showed before.
		if(!global.isLogoutIndex()){
    		initView();
    	}
	}

	@Override
	public void onPause(){
		super.onPause();
		
		activity.unregisterReceiver(receiverMy);
	}
	
	private void initView(){
		// GET to the "my&m=myIndex" endpoint with no parameters; the response body arrives as a
		// JSON string in onSuccess.
		HTTPUtils.get("my&m=myIndex", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String data) 
			{
				// Both loading indicators are cleared before parsing, so they stop even when the
				// status is an error or the JSON fails to parse.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				
				try {
					JSONObject jsonData = new JSONObject(data);
					// Field "s" is a status: 0 calls logout(), 1 shows the server's message from
					// "c" in a dialog, and any other value means the profile object is in "l".
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}else{
						JSONObject userInfoJson = jsonData.getJSONObject("l");
						level = userInfoJson.getInt("level");
						
						//是否显示发表
						if(userInfoJson.getString("showPub").equals("0")){
							((MainActivity) global.getMaintabs()).view();
							((MainActivity) global.getMaintabs()).delPub();
						}else{
							((MainActivity) global.getMaintabs()).view();
						}
						
						// A fresh map each time, so keys from an earlier response with a different
						// level do not carry over.
						userInfo=new HashMap<String, String>(); 
						userInfo.put("avatar", userInfoJson.getString("avatar"));
						userInfo.put("type", userInfoJson.getString("type"));
						userInfo.put("type2", userInfoJson.getString("type2"));
						userInfo.put("name", userInfoJson.getString("name"));
						
						//从sqlite中获取未读消息数
						int unread = CHSessionDB.getUnreadNum(activity);
						// The unread count comes from the local session database, not the server,
						// and is stored as a string like the other values.
						userInfo.put("unread", ""+unread);
						
						userInfo.put("comment", userInfoJson.getString("comment"));
						userInfo.put("jiaoyi", userInfoJson.getString("jiaoyi"));
						userInfo.put("order_c", userInfoJson.getString("order_c"));
						
						userInfo.put("money", userInfoJson.getString("money"));
						
						//记录是否已经读过该tab的全部消息
						SharedPreferences pre=activity.getSharedPreferences("unread"+global.getUid(), Context.MODE_PRIVATE);
						SharedPreferences.Editor editor= pre.edit();
						
						// readMy is true only when the local unread count and the server's
						// comment, jiaoyi and order counts are all zero or less; for example
						// unread 0, comment 0, jiaoyi 2, order 0 gives false.
						if(unread <= 0 && userInfoJson.getInt("comment") <= 0 && userInfoJson.getInt("jiaoyi") <= 0 && userInfoJson.getInt("order") <= 0){
    						editor.putBoolean("readMy", true);
    					}else{
    						editor.putBoolean("readMy", false);
    					}
						// commit() writes synchronously, and it runs before the main tabs'
						// checkRedDot is called.
						editor.commit();
						
						//更新tab的未读数显示
						global.getMaintabs().checkRedDot();
						
						// Levels 1, 2 and 3 each add their own extra keys; any other level adds
						// none and the adapter gets only the common ones.
						if(level == 1){
							userInfo.put("post", userInfoJson.getString("post"));
							userInfo.put("coname", userInfoJson.getString("coname"));
						}else if(level == 2){
							userInfo.put("address", userInfoJson.getString("address"));
							userInfo.put("realshop", userInfoJson.getString("realshop"));
							userInfo.put("license", userInfoJson.getString("license"));
						}else if(level == 3){
							userInfo.put("address", userInfoJson.getString("address"));
							userInfo.put("license", userInfoJson.getString("license"));
							
							// Level 3 also reads five fields from the nested "service" object; if
							// any is missing a JSONException is thrown and no adapter is set.
							userInfo.put("next_title", userInfoJson.getJSONObject("service").getString("next_title"));
							userInfo.put("next_title2", userInfoJson.getJSONObject("service").getString("next_title2"));
							userInfo.put("next_head", userInfoJson.getJSONObject("service").getString("next_head"));
							userInfo.put("next_url", userInfoJson.getJSONObject("service").getString("next_url"));
							userInfo.put("next_tel", userInfoJson.getJSONObject("service").getString("next_tel"));
						}
						
						// A new adapter and a new click listener replace the old ones on every
						// successful load.
						MyAdapter adapter = new MyAdapter(activity,userInfo,level);
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new MyOnItemClickListener());
					}
				} catch (JSONException e) {
					// On a parse error the list keeps its previous adapter, and keys already
					// written to the new userInfo are never shown.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				// On network failure only a toast is shown, and the list keeps its last content.
				showToast("网络连接失败");
			}
		});
	}

	/**
     * 列表点击
     */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//通过cell的tag，区分不同的cell
			String tag = (String)view.getTag();
			// Cells are told apart by their String tag, which MyAdapter must set; a tag matching
			// none of these branches does nothing.
			if(tag.equals("header"))
			{
				//个人主页
				selectWay();
			}
			else if(tag.equals("wallet"))
			{
				//钱包
				Intent intent = new Intent(activity,MyMoneyActivity.class);
				startActivity(intent);
			}
			else if(tag.equals("order"))
			{
				// The "order" cell opens DiscoveryPennyActivity.
				Intent intent = new Intent(activity,DiscoveryPennyActivity.class);
				startActivity(intent);
			}
			else if(tag.equals("buy"))
			{
				//我的求购
				Intent intent = new Intent(activity,MyFindCarActivity.class);
				startActivity(intent);
			}
			else if(tag.equals("message"))
			{
				//我的消息
				Intent intent = new Intent(activity,MessageActivity.class);
				startActivity(intent);
			}
			else if(tag.equals("favorites"))
			{
				//我的收藏
				Intent intent = new Intent(activity,MyFavoritesActivity.class);
				startActivity(intent);
			}
			else if(tag.equals("friend"))
			{
				//我的朋友圈
				Intent intent = new Intent(activity,MyFriendActivity.class);
				startActivity(intent);
			}
			else if(tag.equals("base"))
			{
				//基本资料
				Intent intent = new Intent(activity,MyBaseActivity.class);
				// The current level is passed on so the profile editor can match the account's
				// level.
				intent.putExtra("level", level);
				startActivity(intent);
			}
		}
	}
	
	/**
     * 个人主页/基本信息
     */
    private void selectWay(){
    	String[] ways;
        // Level 3 gets two options and the others get three; with level 3, which can only be 0 or
        // 1, so the share branch is never reached.
        if(level == 3){
            ways = "进入我的主页,修改基本信息/头像".split(",");
        }else{
            ways = "进入我的主页,修改基本信息/头像,分享我的主页".split(",");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择");
        builder.setItems(ways,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index of the tapped entry in ways: 0 opens the user's own page
                    // with their uid, 1 the base-info editor, 2 the share screen.
                    if(which == 0){
                    	Intent intent = new Intent(activity,UserDetailActivity.class);
                    	intent.putExtra("uid", global.getUid());
                        startActivity(intent);
                    }else if(which == 1){
                    	Intent intent = new Intent(activity,MyBaseActivity.class);
                    	intent.putExtra("level", level);
                        startActivity(intent);
                    }else if(which == 2){
                        Intent intent = new Intent(activity,ShareActivity.class);
                        // Sharing starts from the my-index source with id "0".
                        intent.putExtra("from", ShareActivity.FX_FROM_MY_INDEX);
                        intent.putExtra("id", "0");
                        startActivity(intent);
                    }
                }
            });
        // The cancel button has an empty handler and only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
   	 * 我的tab的未读
   	 */
   	class MessageMyReceiver extends BroadcastReceiver{

   		@Override
   		public void onReceive(Context mcontext, Intent intent) {
   			// Any of the four filtered push actions triggers a full reload of the profile, which
   			// also recomputes readMy and the red dot.
   			initView();
   		}
   		
   	}
}
