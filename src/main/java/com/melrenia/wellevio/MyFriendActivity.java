/*
 * Shows the followed-people list as letter groups and keeps it in step with the server. Pulling
 * the list down and every onResume both call initView, which fetches the groups into dataList; the
 * side letter bar scrolls the list to the group whose title matches the touched letter. The first
 * successful load builds the adapter and shows the letter bar, later loads refill the same list
 * and only notify the adapter, and the init flag tells the two cases apart.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyFriendAdapter;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.view.SlideBarMyFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendActivity extends V40ObvaVo168Activity {
	/**
	 * One item per server group, a title plus its member maps, in reply order; the letter bar
	 * scans it by title.
	 */
	private List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();
	private MyFriendAdapter adapter;
	private SlideBarMyFriend mSlideBarMyFriend;
	private TextView float_letter;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	/**
	 * True until the first reply that carries a list; decides whether initView builds a new
	 * adapter or refreshes the existing one.
	 */
	private boolean init = true;
	private ProgressBar progressBar;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_friend);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		
		showTitle("我关注的人");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// 初始化内容
						initView();
					}

				});
        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
		
		float_letter = (TextView) findViewById(R.id.float_letter);
		mSlideBarMyFriend = (SlideBarMyFriend) findViewById(R.id.slideBar);
		mSlideBarMyFriend.setOnTouchLetterChangeListenner(new SlideBarMyFriend.OnTouchLetterChangeListenner() {

			@Override
			public void onTouchLetterChange(boolean isTouched, String s) {
				// The floating letter shows while the finger is down and hides 100 ms after
				// release.
				float_letter.setText(s);
				if (isTouched) {
					float_letter.setVisibility(View.VISIBLE);
				} else {
					float_letter.postDelayed(new Runnable() {
						@Override
						public void run() {
							float_letter.setVisibility(View.GONE);
						}
					}, 100);
				}

				// '+' jumps to position 0; any other letter selects the first group whose title
				// equals it, at position i + 1, one past that top slot. Example: letter B matching
				// the group at index 2 selects position 3. A letter with no group leaves the list
				// where it is.
				if (!s.equals("+")) {
					for (int i = 0; i < dataList.size(); i++) {
						SimpeGroupItem detailInfo = dataList
								.get(i);
						if (s.equals(detailInfo.getTitle())) {
							list1.setSelection(i + 1);
							break;
						}
					}
				} else {
					list1.setSelection(0);
				}
			}

		});
	}
	
	/**
	 * Reloads on every return to the screen, including the first one right after onCreate, so
	 * initView also does the initial load.
	 */
	protected void onResume() {
		super.onResume();
		initView();
	}
	
	
	/**
	 * s 0 logs out, s 1 shows the message in c, and any other value carries the groups in l, each
	 * with a title t and its members in l.
	 */
	private void initView(){
        HTTPUtils.get("my&m=myFriend", null, new AjaxCallBack<String>() {

        	//成功后调用
            @Override
            public void onSuccess(String t) {
    			// Both loading states stop before parsing, so a malformed reply still ends them;
    			// the JSONException is only printed.
    			progressBar.setVisibility(View.GONE);
    			mPullRefreshListView.onRefreshComplete();
            	try {
            		JSONObject jsonData = new JSONObject(t);
            		
            		if(jsonData.getInt("s")==0){
            			//没有登录过期，去登陆
            			logout();
            		}else if(jsonData.getInt("s")==1){
            			//消息框
                		showDialog(jsonData.getString("c"));
            		}else{
            			JSONArray jsonList = jsonData.getJSONArray("l");

            			// The first load starts a fresh list; later loads empty the existing one
            			// in place, since the adapter was built with that list object and is
            			// afterwards only notified.
            			if(init){
            				dataList = new ArrayList<SimpeGroupItem>();
            			}else{
            				dataList.clear();
            			}
            			
            			for(int i=0;i<jsonList.length();i++){
            				JSONObject detailInfo = (JSONObject)jsonList.get(i);
            				
            				JSONArray detailInfoArr = detailInfo.getJSONArray("l");
            				List<Map<String, String>> circleList = new ArrayList<Map<String, String>>();
        					
            				for(int j=0;j<detailInfoArr.length();j++){
	            				
            					JSONObject detailInfo2 = (JSONObject)detailInfoArr.get(j);
            					
            					// A member with uid "0" keeps only uid and title, and
            					// clickListItem treats that uid as the add-contact entry; any
            					// other member needs every listed key, or getString throws and
            					// parsing stops.
            					if(detailInfo2.getString("uid").equals("0")){
		        					Map<String, String> map = new HashMap<String, String>();
		        					map.put("uid", detailInfo2.getString("uid"));
		        					map.put("title", detailInfo2.getString("title"));
		        					circleList.add(map);
		        				}else{
		        					Map<String, String> map = new HashMap<String, String>();
		        					map.put("uid", detailInfo2.getString("uid"));
		        					map.put("avatar", detailInfo2.getString("avatar"));
		        					map.put("title", detailInfo2.getString("title"));
		        					map.put("type", detailInfo2.getString("type"));
		        					map.put("type2",detailInfo2.getString("type2"));
		        					map.put("realshop", detailInfo2.getString("realshop"));
		        					map.put("license", detailInfo2.getString("license"));
		        					map.put("level", detailInfo2.getString("level"));
		        					
		        					circleList.add(map);
		        				}
            				}

        					dataList.add(new SimpeGroupItem(detailInfo.getString("t"), circleList));
            			}
            			
            			if(init){
        					adapter = new MyFriendAdapter(MyFriendActivity.this, dataList);
            				list1.setAdapter(adapter);
            				mSlideBarMyFriend.setVisibility(View.VISIBLE);
            			}else{
            				adapter.notifyDataSetChanged();
            			}
            			
    					// Cleared only after a reply with a list, so logout, message and failure
    					// replies leave the next load still building the adapter.
    					init = false;
            		}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }       
            
        	//失败调用
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
    			progressBar.setVisibility(View.GONE);
    			mPullRefreshListView.onRefreshComplete();
    			showToast("网络连接失败");
            }
        });
	}
	
	//listitem被点击
	@Override
	public void clickListItem(Map<String, String> tag) {
		// uid "0" opens the add-contact screen; any other uid opens that user's detail screen with
		// the uid as the extra "uid".
		if(tag.get("uid").equals("0")){
			//添加联系人
			Intent intent = new Intent(this, MyFriendAddActivity.class);
			startActivity(intent);
		}else{
			//查看用户信息
			Intent intent = new Intent(this, UserDetailActivity.class);
			intent.putExtra("uid", tag.get("uid"));
			startActivity(intent); 			
		}
	}
}
